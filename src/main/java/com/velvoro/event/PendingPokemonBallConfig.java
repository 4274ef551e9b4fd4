package com.velvoro.event;

import com.velvoro.component.BallConfiguration;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Short-lived stash tying a {@link BallConfiguration} to the {@link UUID} of the
 * {@code Pokemon} it belongs to.
 *
 * Each entry expires after {@link #MAX_AGE_TICKS}, so a stale entry is not attributed
 * to a later lookup.
 */
public final class PendingPokemonBallConfig {
    private static final long MAX_AGE_TICKS = 60L;

    private record Entry(BallConfiguration config, long gameTick) {}

    private static final Map<UUID, Entry> PENDING = new ConcurrentHashMap<>();

    public static void offer(UUID pokemonUuid, BallConfiguration config, long gameTime) {
        // A second offer for the same UUID replaces the earlier entry and restarts its age.
        PENDING.put(pokemonUuid, new Entry(config, gameTime));
    }

    /**
     * Returns the fresh config and removes it, if a fresh entry exists for
     * {@code pokemonUuid}. Returns {@code null} otherwise (including expired or absent).
     * An expired entry is removed as well.
     */
    public static BallConfiguration pollIfFresh(UUID pokemonUuid, long gameTime) {
        // The entry is removed before its age is checked, so any lookup clears it, fresh or not,
        // and it can be read at most once.
        Entry entry = PENDING.remove(pokemonUuid);
        if (entry == null) {
            return null;
        }
        // With the 60-tick limit, an entry from tick 1000 is returned up to tick 1060.
        if (gameTime - entry.gameTick() > MAX_AGE_TICKS) {
            return null;
        }
        return entry.config();
    }

    private PendingPokemonBallConfig() {
    }
}
