// Stand-in for Cobblemon's GuiUtilsKt: blitk and its Kotlin default-argument bridge, drawing into the render log.
package com.cobblemon.mod.common.api.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.resources.ResourceLocation;

public final class GuiUtilsKt {
    private GuiUtilsKt() {}

    /** Draws width x height at x,y from the tile at u,v of a textureWidth x textureHeight sheet. */
    public static void blitk(PoseStack matrixStack, ResourceLocation texture, Number x, Number y, Number width,
                             Number height, Number uOffset, Number vOffset, Number textureWidth, Number textureHeight,
                             Number tileWidth, Number tileHeight, Number red, Number green, Number blue,
                             boolean blend, float alpha) {
        RenderSystem.recordDraw("blit", texture, matrixStack, x.floatValue(), y.floatValue(), width.floatValue(),
                height.floatValue(), uOffset.floatValue(), vOffset.floatValue(), textureWidth.floatValue(),
                textureHeight.floatValue(), tileWidth.floatValue(), tileHeight.floatValue(),
                red.floatValue(), green.floatValue(), blue.floatValue(), blend, alpha);
    }

    /** Kotlin's default-argument bridge: bit i of mask set means parameter i (matrixStack is 0) takes its default. */
    public static void blitk$default(PoseStack matrixStack, ResourceLocation texture, Number x, Number y, Number width,
                                     Number height, Number uOffset, Number vOffset, Number textureWidth,
                                     Number textureHeight, Number tileWidth, Number tileHeight, Number red,
                                     Number green, Number blue, boolean blend, float alpha, int mask, Object marker) {
        if ((mask & 1 << 6) != 0) uOffset = 0;
        if ((mask & 1 << 7) != 0) vOffset = 0;
        if ((mask & 1 << 8) != 0) textureWidth = width;
        if ((mask & 1 << 9) != 0) textureHeight = height;
        if ((mask & 1 << 10) != 0) tileWidth = width;
        if ((mask & 1 << 11) != 0) tileHeight = height;
        if ((mask & 1 << 12) != 0) red = 1;
        if ((mask & 1 << 13) != 0) green = 1;
        if ((mask & 1 << 14) != 0) blue = 1;
        if ((mask & 1 << 15) != 0) blend = false;
        if ((mask & 1 << 16) != 0) alpha = 1f;
        blitk(matrixStack, texture, x, y, width, height, uOffset, vOffset, textureWidth, textureHeight,
                tileWidth, tileHeight, red, green, blue, blend, alpha);
    }
}
