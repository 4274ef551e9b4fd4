// Stand-in for Cobblemon's PokemonEntity: a Pokemon in the world that can be offered a ball to change its caught ball.
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.item.PokeBallItem;
import com.cobblemon.mod.common.pokemon.Pokemon;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class PokemonEntity extends LivingEntity {
    private final Pokemon pokemon;

    public PokemonEntity(Level level, Pokemon pokemon) {
        super(level);
        this.pokemon = pokemon;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    /** Only a cosmetic ball offer is taken here: it becomes the caught ball and one item is used up. */
    public boolean offerItem(Player player, ItemStack stack, boolean isCosmetic) {
        return isCosmetic && swapBall(stack);
    }

    public boolean offerCosmeticItem(Player player, ItemStack stack) {
        return swapBall(stack);
    }

    private boolean swapBall(ItemStack stack) {
        if (!(stack.getItem() instanceof PokeBallItem item)) return false;
        pokemon.setCaughtBall(item.getPokeBall());
        stack.shrink(1);
        return true;
    }
}
