// Stand-in for Minecraft's ItemBlockRenderTypes: the render layer chosen for each block.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class ItemBlockRenderTypes {
    private static final Map<Block, RenderType> LAYERS = new HashMap<>();

    public static void setRenderLayer(Block block, RenderType type) { LAYERS.put(block, type); }

    /** The layer set for the state's block, or null if none was set. */
    public static RenderType getChunkRenderType(BlockState state) { return LAYERS.get(state.getBlock()); }
}
