// Stand-in for Minecraft's ItemRenderer: records each item it is asked to draw (renderStatic is a mixin target).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    public void renderStatic(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose,
                             MultiBufferSource buffer, Level level, int seed) {
        if (!stack.isEmpty()) {
            RenderSystem.recordDraw("item", stack, pose, context, light, overlay, seed);
        }
    }

    /**
     * foil and noEntity are ignored; Minecraft adds a glint buffer when foil is true.
     */
    public static VertexConsumer getFoilBufferDirect(MultiBufferSource buffer, RenderType type, boolean noEntity, boolean foil) {
        return buffer.getBuffer(type);
    }
}
