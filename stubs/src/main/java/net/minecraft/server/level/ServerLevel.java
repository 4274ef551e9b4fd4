// Stand-in for Minecraft's ServerLevel: the server's level.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() { return server; }

    /**
     * Builds a new list on each call; Minecraft's returns the level's own player list.
     */
    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : getAllEntities()) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    /** One game tick: time advances and every entity ticks. */
    public void tick() {
        gameTime++;
        for (Entity e : new ArrayList<>(getAllEntities())) e.tick();
    }
}
