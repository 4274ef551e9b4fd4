// Stand-in for Minecraft's BlockEntityType: makes the block entities of one kind.
package net.minecraft.world.level.block.entity;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    private final BlockEntitySupplier<? extends T> factory;

    /** The valid blocks are not checked by the stand-in. */
    public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
        this.factory = factory;
    }

    public T create(BlockPos pos, BlockState state) { return factory.create(pos, state); }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }

    public static final class Builder<T extends BlockEntity> {
        private final BlockEntitySupplier<? extends T> factory;

        private Builder(BlockEntitySupplier<? extends T> factory) {
            this.factory = factory;
        }

        public static <T extends BlockEntity> Builder<T> of(BlockEntitySupplier<? extends T> factory, Block... blocks) {
            return new Builder<>(factory);
        }

        /** The argument is the data-fixer type, which the stand-in has no use for. */
        public BlockEntityType<T> build(Object dataFixerType) {
            return new BlockEntityType<>(factory, Set.of());
        }
    }
}
