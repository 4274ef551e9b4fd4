package com.velvoro.client;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.velvoro.component.BallConfiguration;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;

/**
 * Client-side cache: Pokemon UUID → ball design (BallConfiguration), with an
 * absence sentinel for Pokemon known to have no modular ball.
 */
public final class PokemonBallConfigCache {

    /** Absence sentinel: no modular ball for this Pokemon. */
    private static final BallConfiguration ABSENT =
            new BallConfiguration("", "", List.of(), List.of(), "", "");

    /**
     * Nothing is evicted; an entry stays until it is overwritten. ConcurrentHashMap rejects a null
     * config.
     */
    private static final Map<UUID, BallConfiguration> CACHE = new ConcurrentHashMap<>();

    private PokemonBallConfigCache() {}

    /** Store the full config for a Pokemon. */
    public static void put(UUID pokemonUuid, BallConfiguration config) {
        CACHE.put(pokemonUuid, config);
    }

    /** Mark a Pokemon as having no modular ball. */
    public static void putAbsent(UUID pokemonUuid) {
        // ABSENT is matched by identity, so an equal-valued config stored through put() is still
        // returned as a design.
        CACHE.put(pokemonUuid, ABSENT);
    }

    /**
     * Returns the cached ball design, null if the absence sentinel is stored,
     * or otherwise the design read from the Pokemon's persistent data.
     */
    public static BallConfiguration resolveConfig(Pokemon pokemon) {
        BallConfiguration cached = CACHE.get(pokemon.getUuid());
        // The sentinel stops the fallback, so persistent data is never read for a Pokemon marked
        // absent.
        if (cached == ABSENT) return null;
        if (cached != null) return cached;

        // Not cached: read the Pokemon's persistent data.
        CompoundTag tag = pokemon.getPersistentData();
        // The result isn't cached, so the tag is read again on every call until put or putAbsent
        // stores an entry.
        return BallConfiguration.fromTag(tag);
    }
}
