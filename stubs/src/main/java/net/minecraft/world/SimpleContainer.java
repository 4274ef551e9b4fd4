// Stand-in for Minecraft's SimpleContainer: a Container over a plain array.
package net.minecraft.world;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final ItemStack[] items;

    public SimpleContainer(int size) {
        items = new ItemStack[size];
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getContainerSize() { return items.length; }

    public ItemStack getItem(int slot) { return items[slot]; }

    public ItemStack removeItem(int slot, int amount) { return items[slot].split(amount); }

    /**
     * Stores the stack without calling setChanged, unlike Minecraft's SimpleContainer.
     */
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
}
