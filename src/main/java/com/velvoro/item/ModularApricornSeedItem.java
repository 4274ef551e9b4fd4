/*
 * Lets a modular apricorn seed place its fruit block hanging from nearby apricorn leaves when the
 * player aims beside them. Otherwise it places its sapling block as a normal block item would.
 */
package com.velvoro.item;

import com.velvoro.block.ModularApricornBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * BlockItem for modular apricorn saplings that allows planting the seed directly onto
 * cobblemon:apricorn_leaves, placing the fruit facing the leaves it hangs from.
 */
public class ModularApricornSeedItem extends ItemNameBlockItem {

    /**
     * Any block in the cobblemon:apricorn_leaves tag counts as a leaf that can hold the fruit.
     */
    private static final TagKey<Block> APRICORN_LEAVES =
            TagKey.create(Registries.BLOCK,
                    ResourceLocation.fromNamespaceAndPath("cobblemon", "apricorn_leaves"));

    /**
     * This block is placed instead of the sapling when a leaf is found. The sapling block passed
     * to the constructor goes to the superclass as the default.
     */
    private final Block fruitBlock;

    public ModularApricornSeedItem(Block saplingBlock, Block fruitBlock, Item.Properties properties) {
        super(saplingBlock, properties);
        this.fruitBlock = fruitBlock;
    }

    @Override
    @Nullable
    public BlockState getPlacementState(BlockPlaceContext context) {
        BlockPos pos = context.getClickedPos();
        Level level = context.getLevel();

        // Directions are tried in the context's nearest-looking order, and the first one that
        // gives a fruit able to survive wins. Vertical directions are skipped.
        for (Direction dir : context.getNearestLookingDirections()) {
            if (dir.getAxis().isHorizontal()) {
                // Example: looking north, the leaf is checked one block south of the clicked
                // position, and the fruit gets FACING south, pointing at that leaf.
                BlockPos leafPos = pos.relative(dir.getOpposite());
                if (level.getBlockState(leafPos).is(APRICORN_LEAVES)) {
                    BlockState fruitState = fruitBlock.defaultBlockState()
                            .setValue(ModularApricornBlock.FACING, dir.getOpposite())
                            .setValue(ModularApricornBlock.AGE, 0);
                    // If the fruit can't survive here, the loop goes on to the next direction
                    // instead of returning null.
                    if (fruitState.canSurvive(level, pos)) {
                        return fruitState;
                    }
                }
            }
        }
        // With no usable leaf in any horizontal direction, placement falls back to the sapling
        // block.
        return super.getPlacementState(context);
    }
}
