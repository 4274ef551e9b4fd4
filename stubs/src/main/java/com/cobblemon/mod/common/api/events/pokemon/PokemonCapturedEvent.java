// Stand-in for Cobblemon's PokemonCapturedEvent: the caught Pokemon, its catcher and the ball entity.
package com.cobblemon.mod.common.api.events.pokemon;

import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import net.minecraft.server.level.ServerPlayer;

public record PokemonCapturedEvent(Pokemon pokemon, ServerPlayer player, EmptyPokeBallEntity pokeBallEntity) {
    public Pokemon getPokemon() { return pokemon; }
    public ServerPlayer getPlayer() { return player; }
    public EmptyPokeBallEntity getPokeBallEntity() { return pokeBallEntity; }
}
