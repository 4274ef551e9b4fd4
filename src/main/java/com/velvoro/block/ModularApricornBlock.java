/*
 * A directional fruit block hangs off a neighbour tagged as Cobblemon apricorn leaves and grows
 * through ages 0 to 3. Random ticks and bone meal each raise the age by one. At age 3, random
 * ticking stops, and a right-click, a left-click or shearing drops loot and resets the same block
 * to age 0. If the block it faces stops being apricorn leaves, it turns to air, dropping its
 * harvest first when ripe. The outline is chosen from four per-direction arrays indexed by age.
 */
package com.velvoro.block;

import com.cobblemon.mod.common.block.ShearableBlock;
import com.mojang.serialization.MapCodec;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ModularApricornBlock extends HorizontalDirectionalBlock implements BonemealableBlock, ShearableBlock {
    /**
     * AGE runs from 0 to 3, and only 3 counts as ripe in every interaction below.
     */
    public static final IntegerProperty AGE = BlockStateProperties.AGE_3;
    /**
     * canSurvive requires the faced block to carry this tag.
     */
    private static final TagKey<Block> APRICORN_LEAVES = TagKey.create(Registries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("cobblemon", "apricorn_leaves"));
    /**
     * Color is not part of the block properties, so the codec passes it separately.
     */
    private final String color;

    public ModularApricornBlock(BlockBehaviour.Properties properties, String color) {
        super(properties);
        this.color = color;
    }

    public String getColor() { return this.color; }

    /**
     * Block.dropResources spawns loot only on a server level, so on the client a harvest resets
     * the state without drops.
     */
    private void dropHarvest(Level level, BlockPos pos, BlockState state) {
        Block.dropResources(state, level, pos);
    }

    @Override
    public MapCodec<ModularApricornBlock> codec() {
        // The rebuilt block takes this instance's color, since simpleCodec only supplies
        // properties.
        return simpleCodec(p -> new ModularApricornBlock(p, this.color));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // States lack any property not added here, and getValue on FACING or AGE would then throw.
        builder.add(FACING, AGE);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        int age = state.getValue(AGE);
        // The Direction enum also has UP and DOWN, so default is needed even though FACING only
        // holds horizontal values. AGE 0 to 3 indexes the four-element arrays.
        return switch (state.getValue(FACING)) {
            case NORTH -> NORTH[age];
            case SOUTH -> SOUTH[age];
            case EAST -> EAST[age];
            case WEST -> WEST[age];
            default -> NORTH[age];
        };
    }

    @Override
    public boolean isRandomlyTicking(BlockState state) {
        // Ripe blocks get no random ticks, so grow is never asked to set AGE to 4, which setValue
        // would reject.
        return state.getValue(AGE) < 3;
    }

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Only one in five random ticks grows the fruit.
        if (random.nextInt(5) == 0) {
            grow(state, level, pos);
        }
    }

    @Override
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // FACING points at the supporting leaves: for example, FACING=NORTH checks the block at
        // pos.north(), matching NORTH shapes that touch z=0.
        return level.getBlockState(pos.relative(state.getValue(FACING))).is(APRICORN_LEAVES);
    }

    @Override
    public BlockState updateShape(BlockState state, Direction side, BlockState offState, LevelAccessor level,
                                  BlockPos pos, BlockPos offPos) {
        // Only a change on the facing side triggers the survival check; updates from other sides
        // fall through to the default handling.
        if (side == state.getValue(FACING) && !state.canSurvive(level, pos)) {
            // Drops need a Level, so a LevelAccessor that is not one removes the fruit without
            // loot.
            if (state.getValue(AGE) == 3 && level instanceof Level lvl) {
                dropHarvest(lvl, pos, state);
            }
            return Blocks.AIR.defaultBlockState();
        }
        return super.updateShape(state, side, offState, level, pos, offPos);
    }

    @Override
    public ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                           Player player, InteractionHand hand, BlockHitResult hit) {
        // A ripe fruit is harvested whatever item is held. An unripe one passes through to
        // useWithoutItem, which also passes.
        if (state.getValue(AGE) == 3) {
            harvest(level, pos, state);
            return ItemInteractionResult.SUCCESS;
        }
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (state.getValue(AGE) == 3) {
            harvest(level, pos, state);
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    /**
     * Left-clicking a ripe fruit harvests it without breaking the block.
     */
    @Override
    public void attack(BlockState state, Level level, BlockPos pos, Player player) {
        if (state.getValue(AGE) == 3) {
            harvest(level, pos, state);
        }
    }

    /**
     * Harvesting resets the same block to age 0 rather than removing it. UPDATE_ALL notifies
     * neighbors and sends the change to clients.
     */
    private void harvest(Level level, BlockPos pos, BlockState state) {
        dropHarvest(level, pos, state);
        level.setBlock(pos, state.setValue(AGE, 0), Block.UPDATE_ALL);
        level.gameEvent(GameEvent.BLOCK_CHANGE, pos, GameEvent.Context.of(state));
    }

    @Override
    public boolean attemptShear(Level level, BlockState state, BlockPos pos, Function0<Unit> successCallback) {
        // Unripe fruit returns false, so the shearing caller sees no success and the callback is
        // not run.
        if (state.getValue(AGE) != 3) return false;
        level.playSound(null, pos, SoundEvents.SHEEP_SHEAR, SoundSource.BLOCKS, 1.0f, 1.0f);
        harvest(level, pos, state);
        successCallback.invoke();
        level.gameEvent(null, GameEvent.SHEAR, pos);
        return true;
    }

    private void grow(BlockState state, ServerLevel level, BlockPos pos) {
        // There is no upper bound check; callers only invoke grow when AGE is below 3.
        level.setBlock(pos, state.setValue(AGE, state.getValue(AGE) + 1), Block.UPDATE_ALL);
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        return state.getValue(AGE) < 3;
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        // Bone meal never fails, so each valid use advances exactly one age.
        return true;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        grow(state, level, pos);
    }

    private static VoxelShape or(VoxelShape a, VoxelShape b) {
        return Shapes.or(a, b);
    }

    /**
     * Each array holds one shape per age: a body plus a smaller cap on top, widening from 3 to 6
     * pixels. At age 3 the NORTH body spans x 5–11, y 3–9 and z 0–6 against the leaves side.
     */
    private static final VoxelShape[] NORTH = {
            or(Block.box(6.5, 8.0, 0.0, 9.5, 11.0, 3.0), Block.box(7.0, 10.5, 0.5, 9.0, 11.5, 2.5)),
            or(Block.box(6.0, 6.5, 0.0, 10.0, 10.5, 4.0), Block.box(6.5, 10.0, 0.5, 9.5, 11.0, 3.5)),
            or(Block.box(5.5, 4.75, 0.0, 10.5, 9.75, 5.0), Block.box(6.0, 9.5, 0.5, 10.0, 10.5, 4.5)),
            or(Block.box(5.0, 3.0, 0.0, 11.0, 9.0, 6.0), Block.box(6.0, 9.0, 1.0, 10.0, 10.0, 5.0))
    };
    /**
     * This is the NORTH set mirrored so the shapes touch z=16.
     */
    private static final VoxelShape[] SOUTH = {
            or(Block.box(6.5, 8.0, 13.0, 9.5, 11.0, 16.0), Block.box(7.0, 10.5, 13.5, 9.0, 11.5, 15.5)),
            or(Block.box(6.0, 6.5, 12.0, 10.0, 10.5, 16.0), Block.box(6.5, 10.0, 12.5, 9.5, 11.0, 15.5)),
            or(Block.box(5.5, 4.75, 11.0, 10.5, 9.75, 16.0), Block.box(6.0, 9.5, 11.5, 10.0, 10.5, 15.5)),
            or(Block.box(5.0, 3.0, 10.0, 11.0, 9.0, 16.0), Block.box(6.0, 9.0, 11.0, 10.0, 10.0, 15.0))
    };
    /**
     * This is the NORTH set rotated so the shapes touch x=16.
     */
    private static final VoxelShape[] EAST = {
            or(Block.box(13.0, 8.0, 6.5, 16.0, 11.0, 9.5), Block.box(13.5, 10.5, 7.0, 15.5, 11.5, 9.0)),
            or(Block.box(12.0, 6.5, 6.0, 16.0, 10.5, 10.0), Block.box(12.5, 10.0, 6.5, 15.5, 11.0, 9.5)),
            or(Block.box(11.0, 4.75, 5.5, 16.0, 9.75, 10.5), Block.box(11.5, 9.5, 6.0, 15.5, 10.5, 10.0)),
            or(Block.box(10.0, 3.0, 5.0, 16.0, 9.0, 11.0), Block.box(11.0, 9.0, 6.0, 15.0, 10.0, 10.0))
    };
    /**
     * This is the NORTH set rotated so the shapes touch x=0.
     */
    private static final VoxelShape[] WEST = {
            or(Block.box(0.0, 8.0, 6.5, 3.0, 11.0, 9.5), Block.box(0.5, 10.5, 7.0, 2.5, 11.5, 9.0)),
            or(Block.box(0.0, 6.5, 6.0, 4.0, 10.5, 10.0), Block.box(0.5, 10.0, 6.5, 3.5, 11.0, 9.5)),
            or(Block.box(0.0, 4.75, 5.5, 5.0, 9.75, 10.5), Block.box(0.5, 9.5, 6.0, 4.5, 10.5, 10.0)),
            or(Block.box(0.0, 3.0, 5.0, 6.0, 9.0, 11.0), Block.box(1.0, 9.0, 6.0, 5.0, 10.0, 10.0))
    };
}
