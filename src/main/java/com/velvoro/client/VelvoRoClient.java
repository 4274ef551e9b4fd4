package com.velvoro.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * Client-side entrypoint.
 */
@Mod(value = "velvoro", dist = Dist.CLIENT)
public class VelvoRoClient {
    /**
     * The mod list's config button opens NeoForge's generated screen for the configs registered on
     * this container.
     */
    public VelvoRoClient(ModContainer container) {
        // Config button in the mods list, using NeoForge's configuration screen.
        container.registerExtensionPoint(IConfigScreenFactory.class,
                ConfigurationScreen::new);
    }
}
