package com.velvoro;

import static net.neoforged.fml.host.GameHost.level;
import static net.neoforged.fml.host.GameHost.player;
import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.block.ShearableBlock;
import com.velvoro.block.ModularApricornBlock;
import com.velvoro.block.ModularApricornSaplingBlock;
import com.velvoro.registry.ModBlocks;
import com.velvoro.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.neoforged.fml.host.GameHost;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Apricorn fruit, seeds and saplings, driven as the host would. */
class ApricornTest {
    @BeforeAll
    static void start() {
        GameHost.start();
    }

    static Block block(String id) {
        return BuiltInRegistries.BLOCK.get(ResourceLocation.parse(id));
    }

    /** Leaves at pos and the colour's fruit east of them, facing west at the leaves. */
    static BlockPos fruit(BlockPos leaves, String color, int age) {
        level.setBlock(leaves, block("cobblemon:apricorn_leaves").defaultBlockState(), 3);
        level.setBlock(leaves.relative(Direction.EAST), ModBlocks.colorBlock(color).get().defaultBlockState()
                .setValue(ModularApricornBlock.FACING, Direction.WEST).setValue(ModularApricornBlock.AGE, age), 3);
        return leaves.relative(Direction.EAST);
    }

    static int age(BlockPos pos) {
        return level.getBlockState(pos).getValue(ModularApricornBlock.AGE);
    }

    /** The player uses the stack on a face of the block at pos. */
    static void use(ItemStack stack, BlockPos pos, Direction face) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        player.gameMode.useItemOn(player, level, stack, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.ZERO, face, pos, false));
    }

    /** Takes the dropped items off the level, as "count id". */
    static List<String> drops() {
        List<String> out = new ArrayList<>();
        for (Entity e : new ArrayList<>(level.getAllEntities())) {
            if (e instanceof ItemEntity item) {
                out.add(item.getItem().getCount() + " " + BuiltInRegistries.ITEM.getKey(item.getItem().getItem()));
                level.removeEntity(e);
            }
        }
        return out;
    }

    @Test
    void randomTicksAndBoneMealGrowFruitOneStage() {
        BlockPos pos = fruit(new BlockPos(0, 64, 0), "orange", 0);
        List<Integer> bounds = new ArrayList<>();
        level.getBlockState(pos).randomTick(level, pos, b -> { bounds.add(b); return 1; });
        assertEquals(0, age(pos));
        level.getBlockState(pos).randomTick(level, pos, b -> { bounds.add(b); return 0; });
        assertEquals(List.of(5, 5), bounds);
        assertEquals(1, age(pos));
        ItemStack meal = new ItemStack(Items.BONE_MEAL, 2);
        use(meal, pos, Direction.UP);
        use(meal, pos, Direction.UP);
        assertEquals(3, age(pos));
        assertEquals(0, meal.getCount());
        assertFalse(level.getBlockState(pos).isRandomlyTicking());
    }

    @Test
    void ripeFruitOfEachColourIsHarvestedByUseIntoItsLootAndReset() {
        for (int i = 0; i < StartTest.COLORS.size(); i++) {
            String color = StartTest.COLORS.get(i);
            BlockPos pos = fruit(new BlockPos(i * 4, 70, 0), color, 3);
            use(ItemStack.EMPTY, pos, Direction.UP);
            assertEquals(List.of("1 velvoro:" + color + "_apricorn"), drops(), color);
            assertEquals(0, age(pos));
        }
    }

    @Test
    void harvestByItemAttackAndShearsOnlyWhenRipe() {
        BlockPos pos = fruit(new BlockPos(0, 80, 0), "cyan", 2);
        ShearableBlock shearable = (ShearableBlock) level.getBlockState(pos).getBlock();
        int[] sheared = {0};
        use(ItemStack.EMPTY, pos, Direction.UP);
        level.getBlockState(pos).attack(level, pos, player);
        assertFalse(shearable.attemptShear(level, level.getBlockState(pos), pos, () -> { sheared[0]++; return Unit.INSTANCE; }));
        assertEquals(List.of(), drops());
        assertEquals(2, age(pos));
        assertEquals(0, sheared[0]);

        ItemStack shears = new ItemStack(Items.SHEARS);
        for (Runnable harvest : List.<Runnable>of(
                () -> use(shears, pos, Direction.UP),
                () -> level.getBlockState(pos).attack(level, pos, player),
                () -> assertTrue(shearable.attemptShear(level, level.getBlockState(pos), pos, () -> { sheared[0]++; return Unit.INSTANCE; })))) {
            level.setBlock(pos, level.getBlockState(pos).setValue(ModularApricornBlock.AGE, 3), 3);
            harvest.run();
            assertEquals(List.of("1 velvoro:cyan_apricorn"), drops());
            assertEquals(0, age(pos));
        }
        assertEquals(1, sheared[0]);
        assertEquals(1, shears.getCount());
    }

    @Test
    void fruitFallsWhenItsLeavesGoDroppingOnlyWhenRipe() {
        for (int age : new int[]{2, 3}) {
            BlockPos leaves = new BlockPos(age * 4, 90, 0), pos = fruit(leaves, "khaki", age), behind = pos.relative(Direction.EAST);
            level.setBlock(behind, Blocks.OAK_LOG.defaultBlockState(), 3);
            level.removeBlock(behind, false);
            assertEquals(age, age(pos));
            level.removeBlock(leaves, false);
            assertTrue(level.getBlockState(pos).isAir());
            assertEquals(age == 3 ? List.of("1 velvoro:khaki_apricorn") : List.of(), drops());
        }
    }

    @Test
    void shapesFollowAgeAndFacing() {
        Block fruit = ModBlocks.colorBlock("gray").get();
        for (Direction facing : List.of(Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST)) {
            for (int age = 0; age < 4; age++) {
                BlockState state = fruit.defaultBlockState().setValue(ModularApricornBlock.FACING, facing).setValue(ModularApricornBlock.AGE, age);
                AABB body = state.getShape(level, new BlockPos(0, 0, 0), CollisionContext.empty()).toAabbs().get(0);
                boolean x = facing.getAxis() == Direction.Axis.X;
                double min = x ? body.minX : body.minZ, max = x ? body.maxX : body.maxZ;
                assertEquals((3 + age) / 16.0, max - min, 1e-9, facing + " " + age);
                assertEquals(0.0, facing.getStepX() + facing.getStepZ() < 0 ? min : 1 - max, 1e-9, facing + " " + age);
            }
        }
    }

    @Test
    void seedPlacesFruitAgainstLeavesAndASaplingElsewhere() {
        BlockPos leaves = new BlockPos(0, 100, 0);
        level.setBlock(leaves, block("cobblemon:apricorn_leaves").defaultBlockState(), 3);
        player.setYRot(90);
        ItemStack seeds = new ItemStack(ModItems.PURPLE_APRICORN_SEED.get(), 2);
        use(seeds, leaves, Direction.EAST);
        BlockState fruit = level.getBlockState(leaves.relative(Direction.EAST));
        assertSame(ModBlocks.PURPLE_APRICORN.get(), fruit.getBlock());
        assertEquals(Direction.WEST, fruit.getValue(ModularApricornBlock.FACING));
        assertEquals(0, fruit.getValue(ModularApricornBlock.AGE));

        use(seeds, leaves, Direction.UP);
        assertSame(ModBlocks.PURPLE_APRICORN_SAPLING.get(), level.getBlockState(leaves.relative(Direction.UP)).getBlock());
        assertEquals(0, seeds.getCount());
    }

    @Test
    void saplingOfEachColourGrowsItsConfiguredTree() {
        for (int i = 0; i < StartTest.COLORS.size(); i++) {
            BlockPos pos = new BlockPos(i * 10, 110, 0);
            level.setBlock(pos, ModBlocks.colorSapling(StartTest.COLORS.get(i)).get().defaultBlockState(), 3);
            use(new ItemStack(Items.BONE_MEAL), pos, Direction.UP);
            assertInstanceOf(ModularApricornSaplingBlock.class, level.getBlockState(pos).getBlock());
            use(new ItemStack(Items.BONE_MEAL), pos, Direction.UP);
            assertSame(Blocks.OAK_LOG, level.getBlockState(pos.offset(0, 3, 0)).getBlock());
            assertSame(block("cobblemon:apricorn_leaves"), level.getBlockState(pos.offset(0, 3, 0).relative(Direction.EAST)).getBlock());
        }
    }
}
