// Stand-in for FTB Ultimine's CropLikeHandler: says which blocks are crops and harvests them into a drop collector.
package dev.ftb.mods.ftbultimine.api.crop;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public interface CropLikeHandler {
    boolean isApplicable(Level level, BlockPos pos, BlockState state);

    boolean doHarvesting(Player player, BlockPos pos, BlockState state, Drops drops);

    boolean isEquivalent(BlockState original, BlockState candidate);

    /** Collects the items a harvest yields. */
    final class Drops {
        public final List<ItemStack> items = new ArrayList<>();

        public void add(ItemStack stack) {
            items.add(stack);
        }
    }
}
