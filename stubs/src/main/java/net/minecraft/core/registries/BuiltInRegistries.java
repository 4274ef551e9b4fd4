// Stand-in for Minecraft's BuiltInRegistries: one map-backed registry per kind this mod uses, found by key through REGISTRY.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;

import java.util.function.Supplier;

/**
 * Holds only six registries, where Minecraft's holds every built-in kind.
 */
public final class BuiltInRegistries {
    /** The registry of registries, keyed by each registry key's location. */
    public static final Registry<Registry<?>> REGISTRY =
            new Registry<>(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("root")), null);
    public static final Registry<Item> ITEM = create(Registries.ITEM, () -> Items.AIR);
    public static final Registry<Block> BLOCK = create(Registries.BLOCK, () -> Blocks.AIR);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = create(Registries.BLOCK_ENTITY_TYPE, null);
    public static final Registry<MenuType<?>> MENU = create(Registries.MENU, null);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = create(Registries.CREATIVE_MODE_TAB, null);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = create(Registries.DATA_COMPONENT_TYPE, null);

    private static <T> Registry<T> create(ResourceKey<Registry<T>> key, Supplier<T> defaultValue) {
        return Registry.register(REGISTRY, key.location(), new Registry<>(key, defaultValue));
    }

    /** The built-in registry with the given key, or null. */
    @SuppressWarnings("unchecked")
    public static <T> Registry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) REGISTRY.get(key.location());
    }

    private BuiltInRegistries() {}
}
