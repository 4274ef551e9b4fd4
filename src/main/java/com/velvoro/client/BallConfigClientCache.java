/*
 * Keeps a static concurrent map from an entity id to its BallConfiguration: put stores or
 * replaces, get returns null for unknown ids, and remove drops one entry.
 */
package com.velvoro.client;

import com.velvoro.component.BallConfiguration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Client-side map: in-flight EmptyPokeBallEntity id → the ball's configuration. */
public final class BallConfigClientCache {
    private static final Map<Integer, BallConfiguration> CACHE = new ConcurrentHashMap<>();

    public static void put(int entityId, BallConfiguration config) { CACHE.put(entityId, config); }
    public static BallConfiguration get(int entityId) { return CACHE.get(entityId); }
    /**
     * ClientGameEvents calls this when an EmptyPokeBallEntity leaves the level, so entries do not
     * outlive their ball.
     */
    public static void remove(int entityId) { CACHE.remove(entityId); }

    private BallConfigClientCache() {}
}
