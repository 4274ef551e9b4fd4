// Stand-in for Cobblemon's HealingMachineBlockEntity: the player using the machine and the balls of the party it heals, by party slot.
package com.cobblemon.mod.common.block.entity;

import com.cobblemon.mod.common.pokeball.PokeBall;
import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class HealingMachineBlockEntity extends BlockEntity {
    private UUID currentUser;
    private final Map<Integer, PokeBall> pokeBalls = new TreeMap<>();

    public HealingMachineBlockEntity(BlockPos pos, BlockState state) {
        super(null, pos, state);
    }

    public UUID getCurrentUser() { return currentUser; }

    public Map<Integer, PokeBall> pokeBalls() { return pokeBalls; }

    /** A player puts a party in: the machine keeps the player and each filled slot's ball. */
    public void activate(UUID user, List<Pokemon> party) {
        currentUser = user;
        pokeBalls.clear();
        for (int slot = 0; slot < party.size(); slot++) {
            if (party.get(slot) != null) pokeBalls.put(slot, party.get(slot).getCaughtBall());
        }
    }
}
