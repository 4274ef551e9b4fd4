// Stand-in for Cobblemon's CobblemonEvents: the two events this mod subscribes to.
package com.cobblemon.mod.common.api.events;

import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;
import com.cobblemon.mod.common.api.reactive.EventObservable;
import net.minecraft.server.level.ServerPlayer;

public final class CobblemonEvents {
    public static final EventObservable<PokemonCapturedEvent> POKEMON_CAPTURED = new EventObservable<>();
    public static final EventObservable<ServerPlayer> DATA_SYNCHRONIZED = new EventObservable<>();

    private CobblemonEvents() {}
}
