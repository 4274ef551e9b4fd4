// Stand-in for Minecraft's Blocks: the vanilla blocks this mod names, registered under minecraft:.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of().noCollission()));
    /** The trunk the mod's configured tree features name. */
    public static final Block OAK_LOG = register("oak_log", new Block(BlockBehaviour.Properties.of()));

    private static Block register(String id, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(id), block);
    }

    private Blocks() {}
}
