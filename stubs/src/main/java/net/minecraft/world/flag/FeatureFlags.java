// Stand-in for Minecraft's FeatureFlags: the feature sets menu types are created with.
package net.minecraft.world.flag;

public final class FeatureFlags {
    public static final FeatureFlagSet VANILLA_SET = new FeatureFlagSet();

    private FeatureFlags() {}
}
