// Stand-in for NeoForge's ItemStackHandler: a list of stacks that reports every change and saves to NBT.
package net.neoforged.neoforge.items;

import java.util.Arrays;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler {
    /**
     * A plain array here, where NeoForge's handler holds a NonNullList, so subclasses index it
     * directly rather than calling get and set.
     */
    protected ItemStack[] stacks;

    public ItemStackHandler(int size) {
        setSize(size);
    }

    public void setSize(int size) {
        stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.EMPTY);
    }

    public int getSlots() {
        return stacks.length;
    }

    public ItemStack getStackInSlot(int slot) {
        return stacks[slot];
    }

    public void setStackInSlot(int slot, ItemStack stack) {
        stacks[slot] = stack;
        onContentsChanged(slot);
    }

    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack existing = stacks[slot];
        if (amount <= 0 || existing.isEmpty()) return ItemStack.EMPTY;
        int taken = Math.min(amount, Math.min(existing.getCount(), existing.getMaxStackSize()));
        if (!simulate) {
            stacks[slot] = taken == existing.getCount() ? ItemStack.EMPTY : existing.copyWithCount(existing.getCount() - taken);
            onContentsChanged(slot);
        }
        return existing.copyWithCount(taken);
    }

    public int getSlotLimit(int slot) {
        return 99;
    }

    public boolean isItemValid(int slot, ItemStack stack) {
        return true;
    }

    public CompoundTag serializeNBT(HolderLookup.Provider registries) {
        ListTag items = new ListTag();
        for (int i = 0; i < stacks.length; i++) {
            if (stacks[i].isEmpty()) continue;
            CompoundTag itemTag = new CompoundTag();
            itemTag.putInt("Slot", i);
            items.add(stacks[i].save(registries, itemTag));
        }
        CompoundTag tag = new CompoundTag();
        tag.put("Items", items);
        tag.putInt("Size", stacks.length);
        return tag;
    }

    public void deserializeNBT(HolderLookup.Provider registries, CompoundTag tag) {
        setSize(tag.contains("Size") ? tag.getInt("Size") : stacks.length);
        ListTag items = tag.getList("Items", Tag.TAG_COMPOUND);
        for (int i = 0; i < items.size(); i++) {
            CompoundTag itemTag = items.getCompound(i);
            int slot = itemTag.getInt("Slot");
            if (slot >= 0 && slot < stacks.length) stacks[slot] = ItemStack.parse(registries, itemTag).orElse(ItemStack.EMPTY);
        }
        onLoad();
    }

    protected void onLoad() {
    }

    protected void onContentsChanged(int slot) {
    }
}
