/*
 * Registers the ball_config item data component, which holds a BallConfiguration saved with the
 * stack through CODEC and sent to clients through STREAM_CODEC.
 */
package com.velvoro.registry;

import com.velvoro.component.BallConfiguration;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModDataComponents {
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENT_TYPES =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "velvoro");

    /**
     * cacheEncoding reuses encoded results for equal values, so a BallConfiguration should not be
     * changed after it is set on a stack.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<BallConfiguration>> BALL_CONFIG = DATA_COMPONENT_TYPES.register(
            "ball_config",
            () -> DataComponentType.<BallConfiguration>builder()
                    .persistent(BallConfiguration.CODEC)
                    .networkSynchronized(BallConfiguration.STREAM_CODEC)
                    .cacheEncoding()
                    .build()
    );

    private ModDataComponents() {}
}
