// Stand-in for Minecraft's MinecraftServer: one integrated server with a single level and its players.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final Thread serverThread = Thread.currentThread();
    private final ServerLevel overworld = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList(this);
    private int tickCount;

    public ServerLevel overworld() { return overworld; }

    public PlayerList getPlayerList() { return playerList; }

    /** True on the thread that created the server. */
    public boolean isSameThread() { return Thread.currentThread() == serverThread; }

    public void tickServer() {
        tickCount++;
        overworld.tick();
    }
}
