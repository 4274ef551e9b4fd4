/*
 * Draws the ball icon in Cobblemon's trade screen as a stack of per-part textures for a Pokémon
 * that has a resolved ball configuration. The wrapper sees every blitk call in renderPokemonInfo.
 * Draws that are not ball icons, and Pokémon without a config, pass through unchanged. Otherwise
 * the wrapper repeats the call once per part, in the order of config.parts(), so later parts paint
 * over earlier ones.
 */
package com.velvoro.mixin;

import com.cobblemon.mod.common.client.gui.trade.TradeGUI;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.velvoro.client.PartTextures;
import com.velvoro.client.PokemonBallConfigCache;
import com.velvoro.client.TextureExists;
import com.velvoro.component.BallConfiguration;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Cobblemon's TradeGUI.renderPokemonInfo draws the ball icon with the single
 * caught-ball item texture. Swap in the Pokémon's own per-part layers instead.
 */
@Mixin(value = TradeGUI.class, remap = false)
public class TradeGUIBallIconMixin {

    /**
     * The parameter list mirrors the wrapped call in order, ending with the mask and marker
     * values, so each original.call below can forward all of them unchanged.
     */
    @WrapOperation(
        method = "renderPokemonInfo(Lcom/cobblemon/mod/common/pokemon/Pokemon;ZLnet/minecraft/client/gui/GuiGraphics;IIIII)V",
        at = @At(value = "INVOKE", target = "Lcom/cobblemon/mod/common/api/gui/GuiUtilsKt;blitk$default(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/resources/ResourceLocation;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;ZFILjava/lang/Object;)V"),
        remap = false
    )
    private void wrapTradeBallIcon(PoseStack matrixStack, ResourceLocation texture, Number x, Number y,
                                   Number width, Number height, Number uOffset, Number vOffset,
                                   Number textureWidth, Number textureHeight, Number tileWidth, Number tileHeight,
                                   Number red, Number green, Number blue, boolean blend, float alpha, int mask,
                                   Object marker, Operation<Void> original,
                                   @Local(argsOnly = true) Pokemon pokemon) {
        // Only intercept the ball item icon; other draws in this method pass through.
        if (!texture.getPath().startsWith("textures/item/poke_balls/")) {
            original.call(matrixStack, texture, x, y, width, height, uOffset, vOffset,
                textureWidth, textureHeight, tileWidth, tileHeight, red, green, blue, blend, alpha, mask, marker);
            return;
        }

        BallConfiguration config = PokemonBallConfigCache.resolveConfig(pokemon);
        // A null result means no configuration is known for this Pokémon, so the normal
        // caught-ball icon is drawn as before.
        if (config == null) {
            original.call(matrixStack, texture, x, y, width, height, uOffset, vOffset,
                textureWidth, textureHeight, tileWidth, tileHeight, red, green, blue, blend, alpha, mask, marker);
            return;
        }

        // Draw each existing part layer at the same spot, using its full 16x16 item texture.
        for (BallConfiguration.Part part : config.parts()) {
            ResourceLocation partTex = PartTextures.item(part.color(), part.key());
            // A part whose texture is not found is skipped, so a config in which no part texture
            // exists draws no ball icon at all.
            if (!TextureExists.exists(partTex)) continue;
            // UV offset resets to 0,0 and the texture and tile sizes are forced to 16, while
            // position, size, tint, blend and alpha stay as the caller passed them.
            original.call(matrixStack, partTex, x, y, width, height, 0, 0,
                16, 16, 16, 16, red, green, blue, blend, alpha, mask, marker);
        }
    }
}
