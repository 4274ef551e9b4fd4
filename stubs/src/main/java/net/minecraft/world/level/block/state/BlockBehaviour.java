// Stand-in for Minecraft's BlockBehaviour: the overridable block callbacks and the block Properties builder.
package net.minecraft.world.level.block.state;

import java.util.function.Function;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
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
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final boolean hasCollision;
    protected final boolean isRandomlyTicking;

    protected BlockBehaviour(Properties properties) {
        this.hasCollision = properties.hasCollision;
        this.isRandomlyTicking = properties.isRandomlyTicking;
    }

    protected abstract MapCodec<? extends Block> codec();

    /** Block codecs are never run by the stand-in, so this gives none. */
    protected static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) {
        // Minecraft builds a real MapCodec here from the Properties codec and the factory. In this
        // stub, any block whose codec() returns this value gets null instead.
        return null;
    }

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.block();
    }

    protected boolean isRandomlyTicking(BlockState state) { return isRandomlyTicking; }

    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return true; }

    protected BlockState updateShape(BlockState state, Direction side, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        return state;
    }

    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    protected void attack(BlockState state, Level level, BlockPos pos, Player player) {
    }

    /** Only collision and random ticking matter to the stand-in; the other settings are accepted and dropped. */
    public static class Properties {
        boolean hasCollision = true;
        boolean isRandomlyTicking;

        public static Properties of() { return new Properties(); }

        public Properties mapColor(MapColor color) { return this; }

        public Properties strength(float strength) { return this; }

        public Properties instabreak() { return this; }

        public Properties sound(SoundType soundType) { return this; }

        public Properties instrument(NoteBlockInstrument instrument) { return this; }

        public Properties noOcclusion() { return this; }

        public Properties noCollission() {
            hasCollision = false;
            return this;
        }

        public Properties randomTicks() {
            isRandomlyTicking = true;
            return this;
        }
    }
}
