/*
 * Registers the ball workbench menu type; IMenuTypeExtension.create lets the client
 * BallWorkbenchMenu constructor read extra buffer data sent when the menu opens.
 */
package com.velvoro.registry;

import com.velvoro.menu.BallWorkbenchMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(Registries.MENU, "velvoro");

    /**
     * Reuses the name ball_workbench, which is allowed because each registry has its own names.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<BallWorkbenchMenu>> BALL_WORKBENCH =
            MENU_TYPES.register("ball_workbench", () -> IMenuTypeExtension.create(BallWorkbenchMenu::new));

    private ModMenuTypes() {}
}
