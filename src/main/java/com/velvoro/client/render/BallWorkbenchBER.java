package com.velvoro.client.render;

import com.cobblemon.mod.common.item.PokeBallItem;
import com.velvoro.block.entity.BallWorkbenchBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Draws one stack above the workbench twice: a spinning ground-style model and a flat GUI icon
 * turned toward the camera.
 */
public class BallWorkbenchBER implements BlockEntityRenderer<BallWorkbenchBlockEntity> {

    public BallWorkbenchBER(BlockEntityRendererProvider.Context ctx) {}

    @Override
    public void render(BallWorkbenchBlockEntity entity, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // The output slot takes priority. When it is empty, computeOutput runs on every rendered
        // frame.
        ItemStack output = entity.inventory.getStackInSlot(BallWorkbenchBlockEntity.SLOT_OUTPUT);
        if (output.isEmpty()) {
            output = entity.computeOutput();
        }
        // If no apricorns loaded, show the ball core directly
        if (output.isEmpty() && !entity.hasAnyApricorns()) {
            // The core slot is shown only when nothing else is available, no apricorns are loaded,
            // and it holds a PokeBallItem.
            ItemStack core = entity.inventory.getStackInSlot(BallWorkbenchBlockEntity.SLOT_CORE);
            if (!core.isEmpty() && core.getItem() instanceof PokeBallItem) {
                output = core;
            }
        }
        if (output.isEmpty()) return;

        // Calculate yaw from player camera to block for GUI flat face alignment
        Camera camera = Minecraft.getInstance().gameRenderer.getMainCamera();
        // Camera offset from the block centre in the horizontal plane.
        double dx = camera.getPosition().x - (entity.getBlockPos().getX() + 0.5);
        double dz = camera.getPosition().z - (entity.getBlockPos().getZ() + 0.5);
        // Example: a camera due +Z of the centre gives atan2 = 90 degrees, so playerYaw = 0, and
        // the icon below is turned 180 degrees.
        float playerYaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;

        // Get constant rotation time
        long time = System.currentTimeMillis();
        // Wall-clock spin of one full turn per 3600 ms, independent of partialTick and game pause.
        // Example: time % 3600 = 1800 gives 180 degrees.
        float angle = (time % 3600L) / 10.0F;

        // Push pose for GROUND rendering (constant 3D rotation)
        poseStack.pushPose();
        // Raised to 1.65 so the spinning model sits clear above the flat icon at 1.02.
        poseStack.translate(0.5, 1.65, 0.5);
        poseStack.scale(0.70F, 0.70F, 0.70F);
        poseStack.mulPose(Axis.YP.rotationDegrees(angle));

        Minecraft.getInstance().getItemRenderer().renderStatic(
            output,
            ItemDisplayContext.GROUND,
            packedLight,
            packedOverlay,
            poseStack,
            buffer,
            entity.getLevel(),
            0);

        // Each render has its own push and pop, so the second transform starts again from the
        // block origin.
        poseStack.popPose();

        // Push pose for GUI rendering (player-facing 2D flat face)
        poseStack.pushPose();
        poseStack.translate(0.5, 1.02, 0.5);
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - playerYaw));
        // Turns the upright GUI icon to lie horizontal. The Y rotation before it aims the icon at
        // the camera.
        poseStack.mulPose(Axis.XP.rotationDegrees(90.0F));
        poseStack.scale(0.5F, 0.5F, 0.5F);

        Minecraft.getInstance().getItemRenderer().renderStatic(
            output,
            ItemDisplayContext.GUI,
            packedLight,
            packedOverlay,
            poseStack,
            buffer,
            entity.getLevel(),
            0);

        poseStack.popPose();
    }
}
