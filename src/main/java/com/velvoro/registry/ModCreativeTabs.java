/*
 * Defines one creative tab with the workbench as its icon and a fixed list of nineteen entries:
 * nine apricorn fruit blocks, their nine seeds, then the workbench, each read from a ModItems
 * holder when the tab contents are built.
 */
package com.velvoro.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "velvoro");

    /**
     * The title is a translation key, so a lang entry with that exact key is needed or the raw key
     * is shown; icon and contents are suppliers, so item holders are only resolved after item
     * registration.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MODULAR_BALLS_TAB =
            CREATIVE_MODE_TABS.register("modular_balls_tab", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.velvoro.modular_balls_tab"))
                    .icon(() -> ModItems.BALL_WORKBENCH.get().getDefaultInstance())
                    .displayItems((params, output) -> {
                        // Apricorn blocks first (9), then their seeds (9), then the workbench.
                        output.accept(ModItems.GRAY_APRICORN.get());
                        output.accept(ModItems.LIGHT_GRAY_APRICORN.get());
                        output.accept(ModItems.ORANGE_APRICORN.get());
                        output.accept(ModItems.KHAKI_APRICORN.get());
                        output.accept(ModItems.CYAN_APRICORN.get());
                        output.accept(ModItems.LIGHT_BLUE_APRICORN.get());
                        output.accept(ModItems.PURPLE_APRICORN.get());
                        output.accept(ModItems.MAGENTA_APRICORN.get());
                        output.accept(ModItems.BROWN_APRICORN.get());
                        // Seeds repeat the colour order of the fruit blocks above; this order, not
                        // the field order in ModItems, sets the tab layout.
                        output.accept(ModItems.GRAY_APRICORN_SEED.get());
                        output.accept(ModItems.LIGHT_GRAY_APRICORN_SEED.get());
                        output.accept(ModItems.ORANGE_APRICORN_SEED.get());
                        output.accept(ModItems.KHAKI_APRICORN_SEED.get());
                        output.accept(ModItems.CYAN_APRICORN_SEED.get());
                        output.accept(ModItems.LIGHT_BLUE_APRICORN_SEED.get());
                        output.accept(ModItems.PURPLE_APRICORN_SEED.get());
                        output.accept(ModItems.MAGENTA_APRICORN_SEED.get());
                        output.accept(ModItems.BROWN_APRICORN_SEED.get());
                        // The modular ball items and apricorn sapling items are never accepted
                        // here, so they do not appear in this tab.
                        output.accept(ModItems.BALL_WORKBENCH.get());
                    })
                    .build());

    private ModCreativeTabs() {}
}
