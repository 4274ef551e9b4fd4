// Stand-in for Minecraft's BlockPlaceContext: where a block item would put its block.
package net.minecraft.world.item.context;

import java.util.Arrays;
import java.util.Comparator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;

    public BlockPlaceContext(UseOnContext context) {
        super(context.getPlayer(), context.getHand(), context.hitResult);
        BlockPos hit = context.getClickedPos();
        this.relativePos = getLevel().getBlockState(hit).isAir() ? hit : hit.relative(context.getClickedFace());
    }

    /** The clicked block if it is air, else the block in front of the clicked face. */
    @Override
    public BlockPos getClickedPos() { return relativePos; }

    public boolean canPlace() { return getLevel().getBlockState(relativePos).isAir(); }

    /** All six directions, the one the player looks along most closely first. */
    public Direction[] getNearestLookingDirections() {
        Vec3 look = getPlayer().getLookAngle();
        Direction[] dirs = Direction.values().clone();
        Arrays.sort(dirs, Comparator.comparingDouble(d -> -(d.getStepX() * look.x + d.getStepY() * look.y + d.getStepZ() * look.z)));
        return dirs;
    }
}
