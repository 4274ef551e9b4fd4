// Stand-in for Cobblemon's CobblemonClient: the client's copy of the player's party.
package com.cobblemon.mod.common.client;

import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CobblemonClient {
    public static final CobblemonClient INSTANCE = new CobblemonClient();
    private final Storage storage = new Storage();

    private CobblemonClient() {}

    public Storage getStorage() {
        return storage;
    }

    public static final class Storage {
        private final Party party = new Party();

        public Party getParty() {
            return party;
        }
    }

    /** Six slots; an empty slot holds null. */
    public static final class Party {
        private final List<Pokemon> slots = new ArrayList<>(Arrays.asList(new Pokemon[6]));

        public List<Pokemon> getSlots() {
            return slots;
        }

        public Pokemon get(int index) {
            return index >= 0 && index < slots.size() ? slots.get(index) : null;
        }

        public void set(int index, Pokemon pokemon) {
            slots.set(index, pokemon);
        }
    }
}
