package com.velvoro.client;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

/**
 * Cached existence check for texture locations. Locations found missing are
 * remembered until the cache is cleared.
 */
public final class TextureExists {

    /**
     * Only misses are cached. A texture that exists is looked up in the resource manager again on
     * every call.
     */
    private static final Set<ResourceLocation> MISSING = ConcurrentHashMap.newKeySet();

    private TextureExists() {}

    /** True when the resource backing this texture location is present. */
    public static boolean exists(ResourceLocation texture) {
        // A remembered miss stays false even if a resource pack adds the texture, until clear()
        // runs.
        if (MISSING.contains(texture)) return false;
        if (Minecraft.getInstance().getResourceManager()
                .getResource(texture).isPresent()) {
            return true;
        }
        MISSING.add(texture);
        return false;
    }

    /** Invalidate the cache (e.g. after model baking). */
    public static void clear() {
        MISSING.clear();
    }
}
