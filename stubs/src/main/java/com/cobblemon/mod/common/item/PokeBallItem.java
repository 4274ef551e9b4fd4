// Stand-in for Cobblemon's PokeBallItem: the item form of a PokeBall.
package com.cobblemon.mod.common.item;

import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.pokeball.PokeBall;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public class PokeBallItem extends Item {
    private final PokeBall pokeBall;

    public PokeBallItem(PokeBall pokeBall) {
        super(new Item.Properties());
        this.pokeBall = pokeBall;
    }

    public PokeBall getPokeBall() {
        return pokeBall;
    }

    /** Throws the ball: on the server an EmptyPokeBallEntity of this ball joins the level at the player's eyes, using up one item. */
    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (!level.isClientSide()) {
            EmptyPokeBallEntity ball = new EmptyPokeBallEntity(pokeBall, level);
            ball.setPos(player.getX(), player.getY() + 1.5, player.getZ());
            level.addFreshEntity(ball);
            player.getItemInHand(hand).shrink(1);
        }
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
