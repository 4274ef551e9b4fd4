// Stand-in for Minecraft's GuiGraphics: records every GUI draw in RenderSystem.DRAWS with the current pose.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();

    public PoseStack pose() { return pose; }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        RenderSystem.recordDraw("blit", texture, pose, x, y, u, v, width, height, texWidth, texHeight);
    }

    /**
     * Corners are recorded as given; Minecraft swaps reversed corners before drawing.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {
        RenderSystem.recordDraw("fill", color, pose, x1, y1, x2, y2);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        RenderSystem.recordDraw("text", text, pose, x, y, color, shadow);
        return x + font.width(text) + (shadow ? 1 : 0);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        return drawString(font, text.getString(), x, y, color, shadow);
    }

    public void renderTooltip(Font font, ItemStack stack, int x, int y) {
        RenderSystem.recordDraw("tooltip", stack, pose, x, y);
    }
}
