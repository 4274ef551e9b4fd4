// Stand-in for Minecraft's TreeGrower: names the configured features a sapling grows into.
package net.minecraft.world.level.block.grower;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public final class TreeGrower {
    private final String name;
    private final Optional<ResourceKey<ConfiguredFeature<?, ?>>> megaTree;
    private final Optional<ResourceKey<ConfiguredFeature<?, ?>>> tree;
    private final Optional<ResourceKey<ConfiguredFeature<?, ?>>> flowers;

    public TreeGrower(String name, Optional<ResourceKey<ConfiguredFeature<?, ?>>> megaTree,
                      Optional<ResourceKey<ConfiguredFeature<?, ?>>> tree, Optional<ResourceKey<ConfiguredFeature<?, ?>>> flowers) {
        this.name = name;
        this.megaTree = megaTree;
        this.tree = tree;
        this.flowers = flowers;
    }

    public String name() { return name; }

    /** World generation is not stood in yet, so no tree is placed. */
    public boolean growTree(ServerLevel level, BlockPos pos, BlockState state, RandomSource random) {
        return false;
    }
}
