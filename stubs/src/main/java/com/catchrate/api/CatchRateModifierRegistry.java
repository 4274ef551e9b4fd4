// Stand-in for Catch Rate Display's legacy CatchRateModifierRegistry: modifier id -> provider.
package com.catchrate.api;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public final class CatchRateModifierRegistry {
    public static final CatchRateModifierRegistry INSTANCE = new CatchRateModifierRegistry();
    private final Map<ResourceLocation, CatchRateModifierProvider> providers = new HashMap<>();

    private CatchRateModifierRegistry() {}

    public void registerModifier(ResourceLocation id, CatchRateModifierProvider provider) {
        providers.put(id, provider);
    }

    public CatchRateModifierProvider get(ResourceLocation id) {
        return providers.get(id);
    }
}
