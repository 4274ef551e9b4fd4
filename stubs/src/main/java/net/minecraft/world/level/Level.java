// Stand-in for Minecraft's Level: block states, block entities and entities kept in maps and a list.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;

public abstract class Level implements LevelAccessor {
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    protected long gameTime;

    protected Level(boolean isClientSide) { this.isClientSide = isClientSide; }

    @Override
    public boolean isClientSide() { return isClientSide; }

    public long getGameTime() { return gameTime; }

    /**
     * This always gives null, where a Minecraft server level gives its server.
     */
    public MinecraftServer getServer() { return null; }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : Blocks.AIR.defaultBlockState();
    }

    /**
     * Stores the state, creates or drops the block entity when the block changes, and (unless flag
     * 16 is given) lets the six neighbours update their shape against the new state.
     */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        BlockEntity be = blockEntities.get(pos);
        if (be != null && old.getBlock() != state.getBlock()) {
            blockEntities.remove(pos);
            be = null;
        }
        if (be != null) be.setBlockState(state);
        else if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity created = entityBlock.newBlockEntity(pos, state);
            if (created != null) setBlockEntity(created);
        }
        // Only flag 16 changes what happens here. Neighbours get no neighborChanged call, onPlace
        // and onRemove are not run, and there is no build-height check, all of which Minecraft's
        // setBlock does.
        if ((flags & 16) == 0) {
            for (Direction dir : Direction.values()) {
                BlockPos np = pos.relative(dir);
                BlockState ns = getBlockState(np);
                BlockState updated = ns.updateShape(dir.getOpposite(), state, this, np, pos);
                if (updated != ns) setBlock(np, updated, flags);
            }
        }
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        // isMoving is ignored and the block always becomes air, where Minecraft leaves the
        // position's fluid and adds flag 64 when the block is moving.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /** Every block entity in the level (the host mirrors them into the client's level). */
    public java.util.Collection<BlockEntity> getBlockEntities() { return blockEntities.values(); }

    public void setBlockEntity(BlockEntity be) {
        be.setLevel(this);
        blockEntities.put(be.getBlockPos().immutable(), be);
        be.onLoad();
    }

    /** Adds the entity unless an EntityJoinLevelEvent listener cancels it. */
    public boolean addFreshEntity(Entity entity) {
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        if (entities.remove(entity)) NeoForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
    }

    public List<Entity> getAllEntities() { return entities; }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && e.getBoundingBox().intersects(area) && filter.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    public List<? extends Player> players() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p) out.add(p);
        return out;
    }

    /**
     * These do nothing here, where Minecraft plays the sound and sends the game event to its
     * listeners.
     */
    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void gameEvent(GameEvent event, BlockPos pos, GameEvent.Context context) {
    }

    public void gameEvent(Entity entity, GameEvent event, BlockPos pos) {
    }
}
