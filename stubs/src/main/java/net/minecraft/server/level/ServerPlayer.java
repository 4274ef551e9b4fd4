// Stand-in for Minecraft's ServerPlayer: a player on the server, who opens menus.
package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.function.Consumer;

import io.netty.buffer.Unpooled;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    /** Set by the host: gets each opened server menu with the bytes written for the client's copy. */
    public static MenuOpener menuOpener;

    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    /** Builds the provider's menu, writes the extra data for the client and hands both to the host. */
    @Override
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (containerMenu != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        extraData.accept(buf);
        containerMenu = menu;
        if (menuOpener != null) menuOpener.open(this, menu, provider.getDisplayName(), buf);
        return OptionalInt.of(containerCounter);
    }

    /** Each tick sends the open menu's changed slots and data to the client's copy. */
    @Override
    public void tick() {
        super.tick();
        if (containerMenu != null) containerMenu.broadcastChanges();
    }

    public interface MenuOpener {
        void open(ServerPlayer player, AbstractContainerMenu menu, Component title, RegistryFriendlyByteBuf extraData);
    }
}
