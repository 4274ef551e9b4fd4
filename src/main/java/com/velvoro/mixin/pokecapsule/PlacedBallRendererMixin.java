/*
 * Copies the ball configuration stored on a placed ball's item stack onto the ball entity the
 * renderer draws with. The copy is injected just before the renderer's getModel() call inside
 * render, so the entity's persistent data holds this ball's config by the time the model is
 * fetched.
 */
package com.velvoro.mixin.pokecapsule;

import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.llamalad7.mixinextras.sugar.Local;
import com.velvoro.component.BallConfiguration;
import com.velvoro.registry.ModDataComponents;
import com.pokecapsule.block.PlacedBallBlockEntity;
import com.pokecapsule.block.PlacedBallBlockEntityRenderer;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * PlacedBallBlockEntityRenderer renders a placed ball through an EmptyPokeBallEntity.
 * Stamp the stored stack's ball config onto that render entity before the model is
 * fetched, so the modular parts are drawn.
 */
@Mixin(value = PlacedBallBlockEntityRenderer.class, remap = false)
public class PlacedBallRendererMixin {

    @Inject(
        method = "render(Lcom/pokecapsule/block/PlacedBallBlockEntity;FLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;II)V",
        at = @At(value = "INVOKE", target = "Lcom/cobblemon/mod/common/client/render/pokeball/PokeBallRenderer;getModel()Lcom/cobblemon/mod/common/client/render/models/blockbench/pokeball/PosablePokeBallModel;"),
        remap = false
    )
    private void stampPlacedBallConfig(CallbackInfo ci,
                                       @Local(argsOnly = true) PlacedBallBlockEntity blockEntity,
                                       @Local EmptyPokeBallEntity ballEntity) {
        ItemStack stack = blockEntity.getBallStack();
        BallConfiguration config = stack.get(ModDataComponents.BALL_CONFIG.get());
        // If the stack has no config, nothing is written, and any config already in the entity's
        // persistent data is left as it is.
        if (config != null) {
            config.writeToTag(ballEntity.getPersistentData());
        }
    }
}
