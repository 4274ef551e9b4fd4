// Stand-in for Minecraft's GameEvent: named world events that vibrations react to (only the constants here).
package net.minecraft.world.level.gameevent;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public final class GameEvent {
    public static final GameEvent BLOCK_CHANGE = new GameEvent();
    public static final GameEvent SHEAR = new GameEvent();

    public record Context(Entity sourceEntity, BlockState affectedState) {
        public static Context of(BlockState state) {
            return new Context(null, state);
        }
    }
}
