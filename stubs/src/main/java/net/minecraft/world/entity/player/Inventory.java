// Stand-in for Minecraft's player Inventory: 36 main slots (0-8 the hotbar) as a Container, plus the offhand.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final List<ItemStack> items = Arrays.asList(new ItemStack[36]);
    public final List<ItemStack> offhand = Arrays.asList(ItemStack.EMPTY);
    public int selected;
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
        items.replaceAll(s -> ItemStack.EMPTY);
    }

    @Override
    public int getContainerSize() { return items.size(); }

    @Override
    public ItemStack getItem(int slot) { return items.get(slot); }

    @Override
    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }

    @Override
    public ItemStack removeItem(int slot, int amount) { return items.get(slot).split(amount); }

    public Component getDisplayName() { return Component.translatable("container.inventory"); }

    public ItemStack getSelected() { return items.get(selected); }

    /** Merges the stack into matching stacks, then into empty slots, shrinking it by what fit. True when all of it fit. */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        for (ItemStack s : items) {
            if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack)) {
                int n = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                if (n > 0) {
                    s.grow(n);
                    stack.shrink(n);
                }
            }
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) items.set(i, stack.split(stack.getMaxStackSize()));
        }
        return stack.isEmpty();
    }
}
