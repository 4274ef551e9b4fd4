// Stand-in for Cobblemon's EmptyPokeBallEntity: a thrown ball; on landing it drops its ball item, on a catch it posts the capture.
package com.cobblemon.mod.common.entity.pokeball;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.cobblemon.mod.common.pokemon.Pokemon;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class EmptyPokeBallEntity extends Entity {
    private final PokeBall pokeBall;

    public EmptyPokeBallEntity(PokeBall pokeBall, Level level) {
        super(level);
        this.pokeBall = pokeBall;
    }

    public PokeBall getPokeBall() {
        return pokeBall;
    }

    public void onHitBlock(BlockHitResult hitResult) {
        drop();
    }

    /** Leaves a fresh ball item where the entity is and removes the entity. */
    public void drop() {
        level().addFreshEntity(new ItemEntity(level(), getX(), getY(), getZ(), new ItemStack(pokeBall.item())));
        discard();
    }

    /** A successful catch: the ball becomes the Pokemon's, the Pokemon joins the party, then the event fires. */
    public void capture(Pokemon pokemon, ServerPlayer player) {
        pokemon.setCaughtBall(pokeBall);
        Cobblemon.INSTANCE.getStorage().getParty(player).add(pokemon);
        CobblemonEvents.POKEMON_CAPTURED.post(new PokemonCapturedEvent(pokemon, player, this));
        discard();
    }
}
