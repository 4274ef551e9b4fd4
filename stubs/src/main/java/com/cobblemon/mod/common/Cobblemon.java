// Stand-in for Cobblemon's main object: its server-side party storage, one party per player.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;

public final class Cobblemon {
    public static final Cobblemon INSTANCE = new Cobblemon();
    private final Storage storage = new Storage();

    private Cobblemon() {}

    public Storage getStorage() {
        return storage;
    }

    public static final class Storage {
        private final Map<UUID, List<Pokemon>> parties = new HashMap<>();

        public List<Pokemon> getParty(ServerPlayer player) {
            return parties.computeIfAbsent(player.getUUID(), id -> new ArrayList<>());
        }
    }
}
