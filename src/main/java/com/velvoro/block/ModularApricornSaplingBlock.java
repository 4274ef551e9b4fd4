package com.velvoro.block;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.grower.TreeGrower;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class ModularApricornSaplingBlock extends SaplingBlock {
    public ModularApricornSaplingBlock(BlockBehaviour.Properties properties, String color) {
        // Only the regular tree slot is filled, so growth always places
        // velvoro:<color>_apricorn_tree. That configured feature must exist for every
        // color used.
        super(new TreeGrower(
                "modular_" + color + "_apricorn",
                java.util.Optional.empty(),
                java.util.Optional.of(ResourceKey.create(Registries.CONFIGURED_FEATURE,
                        ResourceLocation.fromNamespaceAndPath("velvoro", color + "_apricorn_tree"))),
                java.util.Optional.empty()
        ), properties);
    }
}
