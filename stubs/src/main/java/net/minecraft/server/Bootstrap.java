// Stand-in for Minecraft's Bootstrap: fills the built-in registries with the vanilla content before anything looks it up.
package net.minecraft.server;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public final class Bootstrap {
    private static boolean isBootstrapped;

    private Bootstrap() {}

    public static void bootStrap() {
        if (isBootstrapped) return;
        isBootstrapped = true;
        // Touching one field of each class runs its static registrations.
        if (Blocks.AIR == null || Items.AIR == null || DataComponents.CUSTOM_NAME == null) throw new IllegalStateException("Bootstrap failed");
    }
}
