// Stand-in for Cobblemon's ShearableBlock: a block that shears can harvest.
package com.cobblemon.mod.common.block;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public interface ShearableBlock {
    boolean attemptShear(Level level, BlockState state, BlockPos pos, Function0<Unit> successCallback);
}
