/*
 * Registers the single block entity type in the velvoro namespace, binding
 * BallWorkbenchBlockEntity to the ball workbench block; the holder resolves only once this
 * register has run.
 */
package com.velvoro.registry;

import com.velvoro.block.entity.BallWorkbenchBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntityTypes {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "velvoro");

    /**
     * The block is read inside the supplier, after blocks are registered; build(null) supplies no
     * data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BallWorkbenchBlockEntity>> BALL_WORKBENCH =
            BLOCK_ENTITY_TYPES.register("ball_workbench", () ->
                    BlockEntityType.Builder.of(BallWorkbenchBlockEntity::new, ModBlocks.BALL_WORKBENCH.get()).build(null));

    private ModBlockEntityTypes() {}
}
