// Stand-in for Minecraft's Slot: one place of a Container shown in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    public final Container container;
    public int index;
    public final int x;
    public final int y;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public ItemStack getItem() { return container.getItem(slot); }

    public boolean hasItem() { return !getItem().isEmpty(); }

    public void set(ItemStack stack) {
        container.setItem(slot, stack);
        setChanged();
    }

    public void setChanged() { container.setChanged(); }

    public boolean mayPlace(ItemStack stack) { return true; }

    public boolean mayPickup(Player player) { return true; }

    public int getMaxStackSize() { return container.getMaxStackSize(); }

    public int getMaxStackSize(ItemStack stack) {
        return Math.min(getMaxStackSize(), stack.getMaxStackSize());
    }

    public ItemStack remove(int amount) { return container.removeItem(slot, amount); }

    public void onTake(Player player, ItemStack stack) { setChanged(); }

    /** Removes up to count items (no more than decrement) and reports the take. */
    public ItemStack safeTake(int count, int decrement, Player player) {
        if (!mayPickup(player)) return ItemStack.EMPTY;
        ItemStack taken = remove(Math.min(count, decrement));
        if (!taken.isEmpty()) onTake(player, taken);
        return taken;
    }

    /** Moves up to count items of the stack into this slot; returns what is left of the stack. */
    public ItemStack safeInsert(ItemStack stack, int count) {
        if (stack.isEmpty() || !mayPlace(stack)) return stack;
        ItemStack here = getItem();
        int n = Math.min(Math.min(count, stack.getCount()), getMaxStackSize(stack) - here.getCount());
        if (n <= 0) return stack;
        if (here.isEmpty()) set(stack.split(n));
        else if (ItemStack.isSameItemSameComponents(here, stack)) {
            stack.shrink(n);
            here.grow(n);
            set(here);
        }
        return stack;
    }
}
