/*
 * Runs at the head of PokemonEntity's two item-offer methods, before Cobblemon handles the item,
 * and never cancels them. Both read the stack's BALL_CONFIG component, falling back to the default
 * when it is missing. The design is then either applied at once through ModularBallApplier or
 * staged in PendingPokemonBallConfig under the Pokémon's UUID with the current game time.
 * PokemonCaughtBallMixin consumes a staged entry after a later setCaughtBall to a modular ball,
 * but only while pollIfFresh still treats it as fresh. Staging must therefore happen before the
 * ball change, and the HEAD injection ensures that.
 */
package com.velvoro.mixin;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.item.PokeBallItem;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.velvoro.VelvoRo;
import com.velvoro.cobblemon.ModularBallApplier;
import com.velvoro.component.BallConfiguration;
import com.velvoro.event.PendingPokemonBallConfig;
import com.velvoro.registry.ModDataComponents;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Handles modular balls offered as cosmetic items to a Pokémon entity.
 *
 * On offerItem with a cosmetic modular ball: when the Pokémon's ball is
 * already modular, the item's design is applied now; otherwise it is staged
 * so the upcoming ball change picks it up. offerCosmeticItem always stages.
 * Server side only.
 */
@Mixin(value = PokemonEntity.class, remap = false)
public class PokemonEntityCosmeticSwapMixin {

    @Inject(
            method = "offerItem",
            at = @At("HEAD")
    )
    private void velvoro$normalizeCosmeticBallSwap(
            Player player,
            ItemStack stack,
            boolean isCosmetic,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // Non-cosmetic offers and client-side calls leave the offer untouched.
        if (!isCosmetic || player.level().isClientSide()) return;
        if (!(stack.getItem() instanceof PokeBallItem pokeBallItem)) return;
        if (!ModularBallApplier.isModularBall(pokeBallItem.getPokeBall())) return;

        // The cast relies on the client-side check above.
        ServerLevel level = (ServerLevel) player.level();
        PokemonEntity entity = (PokemonEntity) (Object) this;
        Pokemon pokemon = entity.getPokemon();

        BallConfiguration config = stack.get(ModDataComponents.BALL_CONFIG.get());
        if (config == null) config = BallConfiguration.DEFAULT;

        PokeBall currentBall = pokemon.getCaughtBall();
        // When the ball is already modular, the staged path is not used and the design is applied
        // right away.
        if (ModularBallApplier.isModularBall(currentBall)) {
            // Ball is already modular — apply immediately.
            VelvoRo.LOGGER.info("[ballswap] cosmetic swap applied after the species was already set: {} -> {}",
                    pokemon.getUuid(), currentBall.getName());
            // The design is applied to the current caught ball, not to the ball on the offered
            // item.
            ModularBallApplier.applyCosmeticBall(pokemon, currentBall, config, level.getServer());
        } else {
            // Non-modular ball: stage so the upcoming species flip picks it up.
            VelvoRo.LOGGER.info("[ballswap] cosmetic swap staged for {} (species set will pick it up)",
                    pokemon.getUuid());
            // The game-time stamp lets pollIfFresh reject this entry if the ball change comes too
            // late.
            PendingPokemonBallConfig.offer(pokemon.getUuid(), config, level.getGameTime());
        }
    }

    @Inject(
            method = "offerCosmeticItem",
            at = @At("HEAD")
    )
    private void velvoro$stageCosmeticBallConfig(
            Player player,
            ItemStack stack,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // This method has no cosmetic flag and does not check the current ball, so every modular
        // ball offered here is staged.
        if (player.level().isClientSide()) return;
        if (!(stack.getItem() instanceof PokeBallItem pokeBallItem)) return;
        if (!ModularBallApplier.isModularBall(pokeBallItem.getPokeBall())) return;

        ServerLevel level = (ServerLevel) player.level();
        PokemonEntity entity = (PokemonEntity) (Object) this;
        Pokemon pokemon = entity.getPokemon();

        BallConfiguration config = stack.get(ModDataComponents.BALL_CONFIG.get());
        if (config == null) config = BallConfiguration.DEFAULT;

        // The logged config flag only says whether the stack had a component, so false means the
        // default was staged.
        VelvoRo.LOGGER.info("[ballswap] cosmetic offer staged for {}: {} (config={})",
                pokemon.getUuid(), pokeBallItem.getPokeBall().getName(),
                stack.get(ModDataComponents.BALL_CONFIG.get()) != null);

        // The staged entry is read only when a later ball change to a modular ball polls it while
        // it is still fresh.
        PendingPokemonBallConfig.offer(pokemon.getUuid(), config, level.getGameTime());
    }
}
