// Stand-in for PokeCapsule's EjectHandler: turns a party Pokemon back into its ball item, named after it (kept if the inventory is full).
package com.pokecapsule.event;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.List;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class EjectHandler {
    public void handleEject(ServerPlayer player, int slot) {
        List<Pokemon> party = Cobblemon.INSTANCE.getStorage().getParty(player);
        if (slot < 0 || slot >= party.size()) return;
        Pokemon pokemon = party.remove(slot);
        ItemStack stack = new ItemStack(pokemon.getCaughtBall().item());
        stack.set(DataComponents.CUSTOM_NAME, Component.literal(pokemon.getSpecies().getName()));
        if (!player.getInventory().add(stack)) {
            party.add(slot, pokemon);
        }
    }
}
