// Stand-in for Cobblemon's HealingMachineRenderer: draws the ball item of each Pokemon that the machine is healing.
package com.cobblemon.mod.common.client.render.block;

import com.cobblemon.mod.common.block.entity.HealingMachineBlockEntity;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public class HealingMachineRenderer<T extends BlockEntity> implements BlockEntityRenderer<T> {
    public HealingMachineRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(T blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int light, int overlay) {
        if (!(blockEntity instanceof HealingMachineBlockEntity machine)) return;
        int drawn = 0;
        for (PokeBall ball : machine.pokeBalls().values()) {
            poseStack.pushPose();
            poseStack.translate(0.35 + 0.3 * (drawn % 2), 0.6, 0.3 + 0.2 * (drawn / 2));
            Minecraft.getInstance().getItemRenderer().renderStatic(new ItemStack(ball.item()),
                    ItemDisplayContext.GROUND, light, overlay, poseStack, buffer, blockEntity.getLevel(), 0);
            poseStack.popPose();
            drawn++;
        }
    }
}
