// Stand-in for Minecraft's Block: a BlockBehaviour with its state definition, default state and drops.
package net.minecraft.world.level.block;

import java.util.List;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour implements ItemLike {
    public static final int UPDATE_NEIGHBORS = 1;
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_ALL = 3;

    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultBlockState;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(builder);
        stateDefinition = builder.create(BlockState::new);
        registerDefaultState(stateDefinition.any());
    }

    @Override
    protected MapCodec<? extends Block> codec() { return simpleCodec(Block::new); }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void registerDefaultState(BlockState state) { this.defaultBlockState = state; }

    public final BlockState defaultBlockState() { return defaultBlockState; }

    public StateDefinition<Block, BlockState> getStateDefinition() { return stateDefinition; }

    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState();
    }

    /** A box in pixels (0-16) as a block-local shape. */
    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.box(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
    }

    /** The registered BlockItem that places this block (item-name block items do not count), or air. */
    @Override
    public Item asItem() {
        for (Item item : BuiltInRegistries.ITEM) {
            if (item instanceof BlockItem bi && !(item instanceof ItemNameBlockItem) && bi.getBlock() == this) return item;
        }
        return Items.AIR;
    }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
        return "block." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    /** Loot tables are left out: a block drops one of its own item, if it has one. */
    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity) {
        Item item = state.getBlock().asItem();
        return item == Items.AIR ? List.of() : List.of(new ItemStack(item));
    }

    public static void dropResources(BlockState state, Level level, BlockPos pos) {
        dropResources(state, level, pos, null);
    }

    public static void dropResources(BlockState state, Level level, BlockPos pos, BlockEntity blockEntity) {
        if (level instanceof ServerLevel serverLevel) {
            for (ItemStack drop : getDrops(state, serverLevel, pos, blockEntity)) popResource(level, pos, drop);
        }
    }

    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        if (stack.isEmpty() || level.isClientSide) return;
        level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
    }
}
