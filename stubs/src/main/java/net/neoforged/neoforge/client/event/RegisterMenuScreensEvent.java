// Stand-in for NeoForge's RegisterMenuScreensEvent: links a menu type to the screen the client opens for it.
package net.neoforged.neoforge.client.event;

import java.util.function.BiConsumer;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/**
 * register hands each menu type and screen constructor straight to the consumer given at
 * construction.
 */
public class RegisterMenuScreensEvent extends Event implements IModBusEvent {
    private final BiConsumer<MenuType<?>, MenuScreens.ScreenConstructor<?, ?>> sink;

    public RegisterMenuScreensEvent(BiConsumer<MenuType<?>, MenuScreens.ScreenConstructor<?, ?>> sink) {
        this.sink = sink;
    }

    public <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void register(MenuType<? extends M> type,
            MenuScreens.ScreenConstructor<M, U> factory) {
        sink.accept(type, factory);
    }
}
