// Stand-in for Minecraft's BlockStateProperties: the shared properties this mod's blocks use.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

/**
 * Holds three of the game's many shared properties.
 */
public final class BlockStateProperties {
    public static final IntegerProperty AGE_3 = IntegerProperty.create("age", 0, 3);
    public static final IntegerProperty STAGE = IntegerProperty.create("stage", 0, 1);
    public static final DirectionProperty HORIZONTAL_FACING =
            DirectionProperty.create("facing", Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);

    private BlockStateProperties() {}
}
