// Stand-in for PokeCapsule's PlacedBallBlockEntityRenderer: draws the placed ball through a ball entity and Cobblemon's ball model.
package com.pokecapsule.block;

import com.cobblemon.mod.common.client.render.models.blockbench.pokeball.PosablePokeBallModel;
import com.cobblemon.mod.common.client.render.pokeball.PokeBallRenderer;
import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.item.PokeBallItem;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

public class PlacedBallBlockEntityRenderer implements BlockEntityRenderer<PlacedBallBlockEntity> {
    private final PokeBallRenderer ballRenderer = new PokeBallRenderer();

    public PlacedBallBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(PlacedBallBlockEntity blockEntity, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int light, int overlay) {
        if (!(blockEntity.getBallStack().getItem() instanceof PokeBallItem item)) return;
        EmptyPokeBallEntity ballEntity = new EmptyPokeBallEntity(item.getPokeBall(), blockEntity.getLevel());
        PosablePokeBallModel model = ballRenderer.getModel();
        poseStack.pushPose();
        poseStack.translate(0.5, 0.0, 0.5);
        model.renderToBuffer(poseStack, buffer.getBuffer(RenderType.entityCutout(ballRenderer.getTextureLocation(ballEntity))),
                light, overlay, -1);
        poseStack.popPose();
    }
}
