package com.velvoro.cobblemon;

import com.cobblemon.mod.common.api.pokeball.PokeBalls;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.velvoro.VelvoRo;
import com.velvoro.component.BallConfiguration;
import com.velvoro.network.PokemonBallConfigPacket;
import com.velvoro.registry.ModPokeBalls;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Applies and clears a "modular pokeball" design on a Cobblemon {@link Pokemon}
 * by writing the {@link BallConfiguration} into the Pokemon's persistent NBT and
 * broadcasting a {@link PokemonBallConfigPacket} so every client can render the
 * correct ball design.
 *
 * <p>The Pokemon's caught ball itself is set to a vanilla Cobblemon
 * {@link PokeBall} mapped from the modular ball; the modular design lives in
 * the persistent data.
 *
 * <p>The class is final + private constructor so it cannot be instantiated — it
 * is a static helper because all state lives on the {@link Pokemon} instance the
 * caller passes in.
 */
public final class ModularBallApplier {

    /**
     * Holds only static helpers.
     */
    private ModularBallApplier() {}

    /**
     * Returns true iff {@code ball} is one of OUR modular pokeballs (registered
     * under the {@code velvoro:} namespace).
     */
    public static boolean isModularBall(PokeBall ball) {
        // Null gives false. Only the namespace is checked, so any ball registered under
        // velvoro counts.
        return ball != null
                && "velvoro".equals(ball.getName().getNamespace());
    }

    /**
     * Apply {@code config} as the cosmetic ball design on {@code pokemon}.
     *
     * <p>The configuration and the modular ball's tier are written to
     * {@link Pokemon#getPersistentData()}; {@code pokemon.setCaughtBall} is set
     * to the vanilla {@link PokeBall} returned by {@link #mapToVanillaBall(PokeBall)}.
     *
     * @param pokemon        mutable Pokemon to decorate.
     * @param modularBall    the modular ball whose tier is stored and mapped.
     * @param config         design to remember.
     * @param server         used to broadcast the packet to the clients.
     */
    public static void applyCosmeticBall(Pokemon pokemon, PokeBall modularBall,
                                          BallConfiguration config, MinecraftServer server) {
        // 1. Persist design and tier into the Pokemon's persistent data.
        config.writeToTag(pokemon.getPersistentData());
        // Only the path is stored; the namespace is dropped. This is written after the
        // configuration.
        pokemon.getPersistentData().putString("ballTier", modularBall.getName().getPath());

        // The caught ball is mapped to the nearest vanilla ball; the modular
        // identity survives in the persistent data.
        PokeBall vanillaBase = mapToVanillaBall(modularBall);
        // Cobblemon only ever sees the vanilla ball. The modular tier is recoverable only from
        // ballTier.
        pokemon.setCaughtBall(vanillaBase);

        // 2. Broadcast to all connected clients, including the originator.
        broadcast(server, new PokemonBallConfigPacket(pokemon.getUuid(), config));

        // Debug level only.
        VelvoRo.LOGGER.debug(
                "[ballswap] applied design {} for {} (mapped {} to {})",
                config, pokemon.getUuid(), modularBall.getName(), vanillaBase.getName());
    }

    /**
     * Clear the current cosmetic ball design from {@code pokemon}: drops the NBT
     * keys via {@link BallConfiguration#clearFromTag} and broadcasts a CLEAR
     * packet so receiving clients fall back to vanilla rendering.
     */
    public static void clearCosmeticBall(Pokemon pokemon, MinecraftServer server) {
        // The caught ball is left unchanged, so it stays the mapped vanilla ball.
        BallConfiguration.clearFromTag(pokemon.getPersistentData());
        // Clients receive the clear packet even if no design was stored.
        broadcast(server, PokemonBallConfigPacket.clear(pokemon.getUuid()));
    }

    /**
     * Set the caught ball to the vanilla ball mapped from {@code modularBall} and
     * re-broadcast the {@code existing} design, without writing the persistent data.
     */
    public static void remapSpeciesToVanilla(Pokemon pokemon, PokeBall modularBall,
                                              BallConfiguration existing,
                                              MinecraftServer server) {
        // Persistent data is untouched, so the stored design and ballTier stay as they were even
        // if modularBall differs from the stored tier.
        pokemon.setCaughtBall(mapToVanillaBall(modularBall));
        broadcast(server, new PokemonBallConfigPacket(pokemon.getUuid(), existing));
        // mapToVanillaBall is deterministic, so the name logged here matches the ball set above.
        VelvoRo.LOGGER.info(
                "[ballswap] remapped un-staged modular species {} for {} to {} (kept existing design)",
                modularBall.getName(), pokemon.getUuid(),
                mapToVanillaBall(modularBall).getName());
    }

    /**
     * Send the packet to every online player.
     */
    private static void broadcast(MinecraftServer server, PokemonBallConfigPacket packet) {
        // Only players online at this moment get the packet. With no players online, nothing is
        // sent.
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            PacketDistributor.sendToPlayer(player, packet);
        }
    }

    /**
     * Map a modular ball to the nearest applicable vanilla Cobblemon ball:
     * <ul>
     *   <li>ironball → greatball</li>
     *   <li>goldball / diamondball / netheriteball → ultraball</li>
     *   <li>netherstarball → masterball</li>
     *   <li>any type gem ball → ultraball</li>
     *   <li>anything else → pokeball</li>
     * </ul>
     */
    private static com.cobblemon.mod.common.pokeball.PokeBall mapToVanillaBall(
            com.cobblemon.mod.common.pokeball.PokeBall modularBall) {
        // Checks use identity (==), so only the exact registered instances match. The first match
        // wins.
        var v = com.cobblemon.mod.common.api.pokeball.PokeBalls.INSTANCE;
        if (modularBall == com.velvoro.registry.ModPokeBalls.getIronBall())        return v.getGREAT_BALL();
        if (modularBall == com.velvoro.registry.ModPokeBalls.getGoldBall())        return v.getULTRA_BALL();
        if (modularBall == com.velvoro.registry.ModPokeBalls.getDiamondBall())     return v.getULTRA_BALL();
        if (modularBall == com.velvoro.registry.ModPokeBalls.getNetheriteBall())   return v.getULTRA_BALL();
        if (modularBall == com.velvoro.registry.ModPokeBalls.getNetherStarBall())  return v.getMASTER_BALL();
        // Type gem balls are found by scanning the map's values.
        if (com.velvoro.registry.ModPokeBalls.TYPE_GEM_BALLS.containsValue(modularBall)) {
            return v.getULTRA_BALL();
        }
        // Fallback for every other ball, including balls outside velvoro.
        return v.getPOKE_BALL();
    }
}
