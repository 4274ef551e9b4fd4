// Stand-in for Minecraft's ConfiguredFeature: a world-gen feature with its settings (not stood in yet).
package net.minecraft.world.level.levelgen.feature;

public class ConfiguredFeature<FC, F> {
}
