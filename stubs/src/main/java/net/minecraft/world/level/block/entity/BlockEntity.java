// Stand-in for Minecraft's BlockEntity (with NeoForge's onLoad/handleUpdateTag): extra data kept at a block position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockEntityType<?> type;
    protected Level level;
    protected final BlockPos worldPosition;
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.worldPosition = pos.immutable();
        this.blockState = state;
    }

    public BlockEntityType<?> getType() { return type; }

    public Level getLevel() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public BlockPos getBlockPos() { return worldPosition; }

    public BlockState getBlockState() { return blockState; }

    public void setBlockState(BlockState state) { this.blockState = state; }

    /** The stand-in world keeps everything in memory, so there is nothing to mark. */
    public void setChanged() {
    }

    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
    }

    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
    }

    public final void loadWithComponents(CompoundTag tag, HolderLookup.Provider registries) {
        loadAdditional(tag, registries);
    }

    public final CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag, registries);
        return tag;
    }

    /** What the client receives when the chunk is sent. */
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) { return new CompoundTag(); }

    /** Client side of getUpdateTag. */
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
        loadWithComponents(tag, registries);
    }

    /** Called once the block entity has been added to its level. */
    public void onLoad() {
    }
}
