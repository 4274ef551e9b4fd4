package com.velvoro.client.model;

import java.util.Collections;
import java.util.Map;

import net.minecraft.client.resources.model.BakedModel;

import org.jetbrains.annotations.Nullable;

/**
 * Registry of part-3D {@link BakedModel}s, keyed by composite part key.
 */
public final class Part3DModelRegistry {

    /**
     * Starts empty, so get returns null and isEmpty is true until setModels runs.
     */
    private static Map<String, BakedModel> models = Collections.emptyMap();

    private Part3DModelRegistry() {}

    /** Replace the part-3D map wholesale. */
    public static void setModels(Map<String, BakedModel> newModels) {
        // Keeps the caller's map itself, not a copy, so later changes to that map show through
        // get.
        models = newModels;
    }

    /** Lookup a single part-3D model by composite key. Returns {@code null} if absent. */
    @Nullable
    public static BakedModel get(String key) {
        // Null for any key not in the map.
        return models.get(key);
    }

    /** {@code true} while no models are registered. */
    public static boolean isEmpty() {
        return models.isEmpty();
    }
}
