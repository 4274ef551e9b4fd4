/*
 * Replaces the texture of a modular ball entity at the head of getTextureLocation with a composite
 * texture built for its configuration. The configuration is resolved the same way as in
 * PokeBallRendererMixin.
 */
package com.velvoro.mixin;

import com.cobblemon.mod.common.client.render.pokeball.PokeBallRenderer;
import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.velvoro.client.BallConfigClientCache;
import com.velvoro.client.BallEntityTextureCache;
import com.velvoro.component.BallConfiguration;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Returns the composite ball entity texture for modular-pokeball entities,
 * cancelling {@code getTextureLocation} at its head. Other balls are left
 * to Cobblemon.
 */
@Mixin(value = PokeBallRenderer.class, remap = false)
public class PokeBallTextureMixin {

    @Inject(
            method = "getTextureLocation(Lcom/cobblemon/mod/common/entity/pokeball/EmptyPokeBallEntity;)Lnet/minecraft/resources/ResourceLocation;",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void compositeBallTexture(EmptyPokeBallEntity entity,
                                      CallbackInfoReturnable<ResourceLocation> cir) {
        // The null check comes first, so a ball entity without a ball falls through to Cobblemon.
        if (entity.getPokeBall() == null
                || !"velvoro".equals(entity.getPokeBall().getName().getNamespace())) {
            // Returning without a value lets the original method run.
            return;
        }
        BallConfiguration config = BallConfigClientCache.get(entity.getId());
        if (config == null) {
            config = BallConfiguration.fromTag(entity.getPersistentData());
        }
        if (config == null) {
            config = BallConfiguration.DEFAULT;
        }
        // Setting the return value cancels the method, and the texture comes from a cache keyed by
        // the config.
        cir.setReturnValue(BallEntityTextureCache.get(config));
    }
}
