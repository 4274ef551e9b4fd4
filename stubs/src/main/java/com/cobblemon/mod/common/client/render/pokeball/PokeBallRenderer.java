// Stand-in for Cobblemon's PokeBallRenderer: draws a thrown ball entity with its ball's texture.
package com.cobblemon.mod.common.client.render.pokeball;

import com.cobblemon.mod.common.client.render.models.blockbench.pokeball.PosablePokeBallModel;
import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public class PokeBallRenderer {
    private final PosablePokeBallModel model = new PosablePokeBallModel();

    public PosablePokeBallModel getModel() {
        return model;
    }

    public ResourceLocation getTextureLocation(EmptyPokeBallEntity entity) {
        return texture(entity.getPokeBall());
    }

    public static ResourceLocation texture(PokeBall ball) {
        ResourceLocation name = ball.getName();
        return ResourceLocation.fromNamespaceAndPath(name.getNamespace(), "textures/poke_balls/" + name.getPath() + ".png");
    }

    /**
     * Ignores yaw and partialTicks and applies no rotation or animation, so the model is drawn at
     * the entity's origin with overlay 0 and colour -1, unlike Cobblemon's renderer, which orients
     * and animates the ball.
     */
    public void render(EmptyPokeBallEntity entity, float yaw, float partialTicks, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();
        VertexConsumer vertices = buffer.getBuffer(RenderType.entityCutout(getTextureLocation(entity)));
        getModel().renderToBuffer(poseStack, vertices, packedLight, 0, -1);
        poseStack.popPose();
    }
}
