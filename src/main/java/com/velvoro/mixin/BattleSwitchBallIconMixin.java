package com.velvoro.mixin;

import com.cobblemon.mod.common.client.gui.battle.subscreen.BattleSwitchPokemonSelection;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.velvoro.client.PartTextures;
import com.velvoro.client.PokemonBallConfigCache;
import com.velvoro.client.TextureExists;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Injects into BattleSwitchPokemonSelection$SwitchTile.render to replace the
 * ball-icon blit with one using the Pokemon's own NBT config ball parts.
 *
 * Strategy: the render method draws the ball icon via GuiUtilsKt.blitk$default
 * identified by its texture ResourceLocation. We intercept that call via
 * WrapOperation and issue one call per existing per-part ball texture instead.
 *
 * If no BallConfiguration is resolved for the Pokemon, the original call proceeds
 * unchanged. Otherwise only the part textures are drawn, not the base texture.
 */
@Mixin(value = BattleSwitchPokemonSelection.SwitchTile.class, remap = false)
public class BattleSwitchBallIconMixin {

    /**
     * This is the tile's own Pokemon, so each tile resolves the config of the Pokemon it shows.
     */
    @Shadow
    private Pokemon pokemon;

    /**
     * Wraps every GuiUtilsKt.blitk$default call in the render method. When the texture
     * being drawn is the ball icon (path under textures/gui/ball/), draws one
     * per-part texture for each Part in the Pokemon's BallConfiguration instead.
     */
    @WrapOperation(
            method = "render(Lnet/minecraft/client/gui/GuiGraphics;DDF)V",
            at = @At(value = "INVOKE", target = "Lcom/cobblemon/mod/common/api/gui/GuiUtilsKt;blitk$default(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/resources/ResourceLocation;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;ZFILjava/lang/Object;)V"),
            remap = false
    )
    private void wrapSwitchTileBallIcon(
            PoseStack matrixStack, ResourceLocation texture,
            Number x, Number y, Number width, Number height,
            Number uOffset, Number vOffset,
            Number textureWidth, Number textureHeight,
            Number tileWidth, Number tileHeight,
            Number red, Number green, Number blue,
            boolean blend, float alpha, int mask,
            Object marker,
            Operation<Void> original
    ) {
        // Only process ball icon textures (shared base texture).
        if (!texture.getPath().startsWith("textures/gui/ball/")) {
            // mask and marker are Kotlin's default-argument bitmask and marker. They are forwarded
            // unchanged so the defaulted parameters keep their values.
            original.call(matrixStack, texture, x, y, width, height, uOffset, vOffset,
                    textureWidth, textureHeight, tileWidth, tileHeight,
                    red, green, blue, blend, alpha, mask, marker);
            return;
        }

        // Attempt to resolve a BallConfiguration for this Pokemon
        var config = PokemonBallConfigCache.resolveConfig(pokemon);
        if (config == null) {
            // No ball data - draw only the base texture, original behavior
            original.call(matrixStack, texture, x, y, width, height, uOffset, vOffset,
                    textureWidth, textureHeight, tileWidth, tileHeight,
                    red, green, blue, blend, alpha, mask, marker);
            return;
        }

        // Draw a per-part texture for each Part whose texture exists.
        // All parts are drawn at the same position in list order, so later parts layer over
        // earlier ones. An empty part list, or one whose textures are all missing, draws nothing
        // for the icon.
        for (var part : config.parts()) {
            // Only the texture changes. Position, size, UV and colour arguments are reused from
            // the original call.
            ResourceLocation partTex = PartTextures.gui(part.color(), part.key());
            // A part with no GUI texture is skipped rather than drawn.
            if (!TextureExists.exists(partTex)) continue;

            original.call(matrixStack, partTex, x, y, width, height, uOffset, vOffset,
                    textureWidth, textureHeight, tileWidth, tileHeight,
                    red, green, blue, blend, alpha, mask, marker);
        }
    }
}
