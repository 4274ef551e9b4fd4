// Stand-in for Minecraft's TreeGrower: names the configured features a sapling grows into and grows its tree from the file.
package net.minecraft.world.level.block.grower;

import java.util.Optional;

import com.google.gson.JsonObject;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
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

    /**
     * Grows the regular tree when its configured feature's file, data/<ns>/worldgen/configured_feature/<path>.json,
     * is on the class path (else nothing grows). Only minecraft:tree with simple state providers is stood in, placed
     * plainly: a straight trunk of base_height + rand(height_rand_a + 1) + rand(height_rand_b + 1) blocks in place
     * of the sapling, then `height` square foliage layers of `radius`, the highest one block above the trunk plus
     * `offset`, filling air only.
     */
    public boolean growTree(ServerLevel level, BlockPos pos, BlockState state, RandomSource random) {
        if (tree.isEmpty()) return false;
        ResourceLocation id = tree.get().location();
        JsonObject feature = Block.readJson("data/" + id.getNamespace() + "/worldgen/configured_feature/" + id.getPath() + ".json");
        if (feature == null) return false;
        if (!feature.get("type").getAsString().equals("minecraft:tree")) throw new IllegalStateException("Feature not stood in: " + id);
        JsonObject config = feature.getAsJsonObject("config");
        JsonObject trunk = config.getAsJsonObject("trunk_placer"), foliage = config.getAsJsonObject("foliage_placer");
        BlockState log = simpleState(config, "trunk_provider"), leaves = simpleState(config, "foliage_provider");
        int height = trunk.get("base_height").getAsInt() + random.nextInt(trunk.get("height_rand_a").getAsInt() + 1)
                + random.nextInt(trunk.get("height_rand_b").getAsInt() + 1);
        for (int y = 0; y < height; y++) level.setBlock(pos.offset(0, y, 0), log, 3);
        int radius = foliage.get("radius").getAsInt(), top = height + foliage.get("offset").getAsInt();
        for (int y = top - foliage.get("height").getAsInt() + 1; y <= top; y++) {
            for (int x = -radius; x <= radius; x++) for (int z = -radius; z <= radius; z++) {
                if (level.getBlockState(pos.offset(x, y, z)).isAir()) level.setBlock(pos.offset(x, y, z), leaves, 3);
            }
        }
        return true;
    }

    private static BlockState simpleState(JsonObject config, String provider) {
        JsonObject p = config.getAsJsonObject(provider);
        JsonObject s = p.getAsJsonObject("state");
        ResourceLocation block = ResourceLocation.parse(s.get("Name").getAsString());
        if (!p.get("type").getAsString().equals("minecraft:simple_state_provider") || s.has("Properties") || !BuiltInRegistries.BLOCK.containsKey(block)) {
            throw new IllegalStateException("State provider not stood in: " + p);
        }
        return BuiltInRegistries.BLOCK.get(block).defaultBlockState();
    }
}
