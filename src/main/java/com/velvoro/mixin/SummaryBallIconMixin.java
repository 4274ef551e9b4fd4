package com.velvoro.mixin;

import com.cobblemon.mod.common.client.gui.summary.Summary;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.velvoro.client.PartTextures;
import com.velvoro.client.PokemonBallConfigCache;
import com.velvoro.client.TextureExists;
import com.velvoro.component.BallConfiguration;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Replaces the ball icon drawn in Cobblemon's Summary screen with a modular-ball icon
 * layered from the per-part item textures.
 *
 * <p>Points at the 5th {@code blitk$default(...)} call in {@code Summary.render}.
 */
@Mixin(value = Summary.class, remap = false)
public class SummaryBallIconMixin {

    /**
     * Read at draw time, so the substituted icon always follows whichever Pokémon the screen
     * currently has selected.
     */
    @Shadow private Pokemon selectedPokemon;

    /**
     * Wraps the 5th {@code blitk$default(...)} call inside {@code Summary.render}.
     * Only calls whose texture path starts with {@code textures/item/poke_balls/} are
     * replaced; everything else is passed through unchanged.
     */
    @WrapOperation(method = "render(Lnet/minecraft/client/gui/GuiGraphics;IIF)V",
            at = @At(value = "INVOKE", ordinal = 4,
                    target = "Lcom/cobblemon/mod/common/api/gui/GuiUtilsKt;blitk$default(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/resources/ResourceLocation;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;ZFILjava/lang/Object;)V"),
            remap = false)
    private void wrapSummaryBallIcon(PoseStack matrixStack, ResourceLocation texture, Number x, Number y,
                                     Number width, Number height, Number uOffset, Number vOffset,
                                     Number textureWidth, Number textureHeight,
                                     Number tileWidth, Number tileHeight,
                                     Number red, Number green, Number blue,
                                     boolean blend, float alpha, int mask, Object marker,
                                     Operation<Void> original) {
        // Only substitute when the blit draws a poke ball item texture.
        if (!texture.getPath().startsWith("textures/item/poke_balls/")) {
            // Non-ball blits are forwarded with every argument untouched, including the Kotlin
            // default-argument mask and marker.
            original.call(matrixStack, texture, x, y, width, height, uOffset, vOffset,
                    textureWidth, textureHeight, tileWidth, tileHeight,
                    red, green, blue, blend, alpha, mask, marker);
            return;
        }

        // A null config means this Pokémon has no modular ball, so the stock icon is drawn
        // instead.
        BallConfiguration config = PokemonBallConfigCache.resolveConfig(selectedPokemon);
        if (config == null) {
            original.call(matrixStack, texture, x, y, width, height, uOffset, vOffset,
                    textureWidth, textureHeight, tileWidth, tileHeight,
                    red, green, blue, blend, alpha, mask, marker);
            return;
        }

        // Parts are drawn in list order, so later parts paint over earlier ones. An empty parts
        // list draws no icon at all, not even the original.
        for (BallConfiguration.Part part : config.parts()) {
            var partTex = PartTextures.item(part.color(), part.key());
            // A part whose item texture is not present is skipped, and the remaining parts still
            // draw.
            if (!TextureExists.exists(partTex)) continue;
            // Draw each existing part texture as its own full 16x16 layer, in order.
            original.call(matrixStack, partTex, x, y, width, height, 0, 0,
                    16, 16, 16, 16,
                    red, green, blue, blend, alpha, mask, marker);
        }
    }
}
