package com.velvoro.event;

import com.velvoro.component.BallConfiguration;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Short-lived queue tying an offered {@link BallConfiguration} to the tick a throw is
 * released, so that the {@code EmptyPokeBallEntity} joining the level shortly afterwards
 * can be configured with it.
 *
 * A queue is used because several configs may be offered within the same tick, and each
 * of them should be matched to its own spawned ball rather than overwritten.
 */
public final class PendingBallConfig {
    /** Entries older than this many ticks are dropped rather than matched to a later throw. */
    private static final long MAX_AGE_TICKS = 5L;

    private record Entry(BallConfiguration config, long gameTick) {}

    private static final Queue<Entry> QUEUE = new ConcurrentLinkedQueue<>();

    public static void offer(BallConfiguration config, long gameTime) {
        QUEUE.offer(new Entry(config, gameTime));
    }

    /**
     * Pops and returns the oldest still-fresh config, or {@code null} if none.
     * Expired entries encountered along the way are discarded and will never be
     * matched to a later spawn.
     */
    public static BallConfiguration poll(long gameTime) {
        // Entries come out oldest first. The loop discards expired entries at the head until it
        // finds a fresh one or the queue is empty.
        while (true) {
            Entry entry = QUEUE.peek();
            if (entry == null) {
                return null;
            }
            // Age is counted in game ticks: an entry offered at tick 100 still matches a poll at
            // tick 105, but is dropped at tick 106.
            if (gameTime - entry.gameTick() > MAX_AGE_TICKS) {
                QUEUE.poll();
                continue;
            }
            QUEUE.poll();
            return entry.config();
        }
    }

    private PendingBallConfig() {
    }
}
