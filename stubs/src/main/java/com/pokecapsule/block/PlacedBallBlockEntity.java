// Stand-in for PokeCapsule's PlacedBallBlockEntity: a ball item placed as a block.
package com.pokecapsule.block;

import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class PlacedBallBlockEntity extends BlockEntity {
    public static final BlockEntityType<PlacedBallBlockEntity> TYPE = new BlockEntityType<>(PlacedBallBlockEntity::new, Set.of());
    private ItemStack ballStack = ItemStack.EMPTY;

    public PlacedBallBlockEntity(BlockPos pos, BlockState state) {
        super(TYPE, pos, state);
    }

    public ItemStack getBallStack() {
        return ballStack;
    }

    public void setBallStack(ItemStack ballStack) {
        this.ballStack = ballStack;
        setChanged();
    }
}
