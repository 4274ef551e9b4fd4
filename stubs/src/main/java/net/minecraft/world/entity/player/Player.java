// Stand-in for Minecraft's Player (with NeoForge's openMenu taking a buffer writer): a named LivingEntity with an Inventory.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final String name;
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, String name) {
        super(level);
        this.name = name;
        this.width = 0.6F;
        this.height = 1.8F;
    }

    public Inventory getInventory() { return inventory; }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand.get(0);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.items.set(inventory.selected, stack);
        else inventory.offhand.set(0, stack);
    }

    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }

    /** Menus are opened by the server player; elsewhere this does nothing. */
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        return OptionalInt.empty();
    }

    /** Throws the whole stack from the player's eyes as an item entity; the given stack is left empty. */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        ItemEntity entity = new ItemEntity(level(), getX(), getY() + height - 0.3, getZ(), stack.split(stack.getCount()));
        level().addFreshEntity(entity);
        return entity;
    }

    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        containerMenu = null;
    }

    @Override
    public String toString() { return getClass().getSimpleName() + "[" + name + "]"; }
}
