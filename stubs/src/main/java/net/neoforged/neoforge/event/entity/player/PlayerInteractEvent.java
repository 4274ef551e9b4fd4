// Stand-in for NeoForge's PlayerInteractEvent: posted on the game bus when a player uses something; RightClickItem is a use of the held item.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayerInteractEvent extends Event {
    private final Player player;
    private final InteractionHand hand;

    protected PlayerInteractEvent(Player player, InteractionHand hand) {
        this.player = player;
        this.hand = hand;
    }

    public Player getEntity() { return player; }

    public InteractionHand getHand() { return hand; }

    public ItemStack getItemStack() { return player.getItemInHand(hand); }

    public Level getLevel() { return player.level(); }

    /** Posted before the held item's own use; cancelling it stops that use. */
    public static class RightClickItem extends PlayerInteractEvent implements ICancellableEvent {
        public RightClickItem(Player player, InteractionHand hand) {
            super(player, hand);
        }
    }
}
