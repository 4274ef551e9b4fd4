// Stand-in for Minecraft's LivingEntity: an entity with two hands (empty unless a subclass holds items).
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public LivingEntity(Level level) { super(level); }

    public ItemStack getItemInHand(InteractionHand hand) { return ItemStack.EMPTY; }

    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }

    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }
}
