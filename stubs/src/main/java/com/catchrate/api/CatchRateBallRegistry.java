// Stand-in for Catch Rate Display's CatchRateBallRegistry: ball id -> provider.
package com.catchrate.api;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public final class CatchRateBallRegistry {
    public static final CatchRateBallRegistry INSTANCE = new CatchRateBallRegistry();
    private final Map<ResourceLocation, CatchRateBallProvider> providers = new HashMap<>();

    private CatchRateBallRegistry() {}

    public void registerBall(ResourceLocation ballId, CatchRateBallProvider provider) {
        providers.put(ballId, provider);
    }

    public CatchRateBallProvider get(ResourceLocation ballId) {
        return providers.get(ballId);
    }
}
