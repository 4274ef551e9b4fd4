// Stand-in for Minecraft's FeatureFlagSet: a set of enabled features (always the vanilla set here).
package net.minecraft.world.flag;

public final class FeatureFlagSet {
}
