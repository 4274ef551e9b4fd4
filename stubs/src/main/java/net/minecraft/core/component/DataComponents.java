// Stand-in for Minecraft's DataComponents: the vanilla components this mod reads, registered under minecraft:.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Saves plain text only, losing style, and is not synced, unlike Minecraft's.
 */
public final class DataComponents {
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name",
            DataComponentType.<Component>builder().persistent(Codec.STRING.xmap(Component::literal, Component::getString)));

    private static <T> DataComponentType<T> register(String name, DataComponentType.Builder<T> builder) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, ResourceLocation.withDefaultNamespace(name), builder.build());
    }

    private DataComponents() {}
}
