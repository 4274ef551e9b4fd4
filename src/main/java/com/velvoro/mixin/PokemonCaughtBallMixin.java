package com.velvoro.mixin;

import com.cobblemon.mod.common.pokeball.PokeBall;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.velvoro.VelvoRo;
import com.velvoro.cobblemon.ModularBallApplier;
import com.velvoro.component.BallConfiguration;
import com.velvoro.event.PendingPokemonBallConfig;

import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Keeps the cosmetic design in step with {@code Pokemon.setCaughtBall}.
 *
 * Before the change, a design is dropped when the ball moves from a
 * non-modular ball to a different non-modular ball. After a change to a
 * modular ball, a freshly staged config is applied; without one, an existing
 * design is remapped, or the default design is applied.
 */
@Mixin(value = Pokemon.class, remap = false)
public class PokemonCaughtBallMixin {

    /**
     * Clears the stored design when a non-modular ball replaces a different
     * non-modular ball. Server thread only.
     */
    @Inject(method = "setCaughtBall", at = @At("HEAD"))
    private void velvoro$dropStaleDesignBeforeBallChange(PokeBall newBall, CallbackInfo ci) {
        // Both hooks do nothing without a server or off its thread, so client-side calls to
        // setCaughtBall are ignored.
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null || !server.isSameThread()) return;
        Pokemon pokemon = (Pokemon) (Object) this;
        // Changes to a modular ball are left to the TAIL hook.
        if (ModularBallApplier.isModularBall(newBall)) return;
        // At HEAD the field still holds the previous ball.
        PokeBall oldBall = pokemon.getCaughtBall();
        // Nothing to clear without a stored design.
        if (BallConfiguration.fromTag(pokemon.getPersistentData()) == null) return;
        // A design survives a move from a modular ball, a null new ball, or re-setting the same
        // ball instance. The ball comparison is by reference.
        if (newBall == null || ModularBallApplier.isModularBall(oldBall) || oldBall == newBall) return;
        VelvoRo.LOGGER.info("[ballswap] clearing stale design for {} (ball changed to {})",
                pokemon.getUuid(), newBall.getName());
        ModularBallApplier.clearCosmeticBall(pokemon, server);
    }

    /**
     * After a change to a modular ball: applies a config staged for this
     * Pokémon if it is still fresh, otherwise remaps an existing design or
     * falls back to the default design. Server thread only.
     */
    @Inject(method = "setCaughtBall", at = @At("TAIL"))
    private void velvoro$applyStagedDesignAfterBallChange(PokeBall newBall, CallbackInfo ci) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null || !server.isSameThread()) return;
        if (!ModularBallApplier.isModularBall(newBall)) return;

        Pokemon pokemon = (Pokemon) (Object) this;
        // Freshness of staged configs is judged against overworld game time.
        long tick = server.overworld().getGameTime();
        // Configs are staged by PokemonEntityCosmeticSwapMixin through
        // PendingPokemonBallConfig.offer.
        var pending = PendingPokemonBallConfig.pollIfFresh(pokemon.getUuid(), tick);
        if (pending != null) {
            VelvoRo.LOGGER.info("[ballswap] applying staged design for {} (species {})",
                    pokemon.getUuid(), newBall.getName());
            ModularBallApplier.applyCosmeticBall(pokemon, newBall, pending, server);
            return;
        }

        // Un-staged path. Diagnostic: log the un-staged change with a short stack trace.
        var trace = Thread.currentThread().getStackTrace();
        var sb = new StringBuilder();
        // Starting at 2 skips getStackTrace and this method. The loop logs at most 12 frames.
        for (int i = 2; i < Math.min(trace.length, 14); i++) {
            sb.append("\n  at ").append(trace[i]);
        }
        VelvoRo.LOGGER.info(
                "[ballswap] un-staged modular species set for {}: {} (design-present={}){}",
                pokemon.getUuid(), newBall.getName(),
                BallConfiguration.fromTag(pokemon.getPersistentData()) != null, sb);

        // Keep a design the Pokémon still carries; only apply the default when there is none.
        BallConfiguration existing = BallConfiguration.fromTag(pokemon.getPersistentData());
        // An existing design is remapped rather than replaced, so the custom parts are kept.
        if (existing != null) {
            ModularBallApplier.remapSpeciesToVanilla(pokemon, newBall, existing, server);
            return;
        }
        VelvoRo.LOGGER.info("[ballswap] un-staged modular species {} for {} without design -> default",
                newBall.getName(), pokemon.getUuid());
        ModularBallApplier.applyCosmeticBall(pokemon, newBall, BallConfiguration.DEFAULT, server);
    }
}
