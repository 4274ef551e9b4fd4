// Stand-in for Minecraft's AbstractContainerMenu: slots, data slots, clicks and syncing to a client copy.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Handles only PICKUP and QUICK_MOVE clicks; Minecraft's menu also handles swaps, throws, drags,
 * clones and collecting.
 */
public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final List<ItemStack> lastSlots = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;
    private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        lastSlots.add(ItemStack.EMPTY);
        return slot;
    }

    protected DataSlot addDataSlot(DataSlot dataSlot) {
        dataSlots.add(dataSlot);
        return dataSlot;
    }

    public Slot getSlot(int index) { return slots.get(index); }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    public ItemStack getCarried() { return carried; }

    public void setCarried(ItemStack stack) { this.carried = stack; }

    public void setSynchronizer(ContainerSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
        sync(true);
    }

    /** Sends every slot and data value that changed since the last call. */
    public void broadcastChanges() { sync(false); }

    /**
     * Unlike Minecraft, the carried stack is never synced here and no state id is sent with a
     * change.
     */
    private void sync(boolean all) {
        for (int i = 0; i < slots.size(); i++) {
            ItemStack now = slots.get(i).getItem();
            if (all || !ItemStack.matches(lastSlots.get(i), now)) {
                lastSlots.set(i, now.copy());
                if (synchronizer != null) synchronizer.sendSlotChange(this, i, now.copy());
            }
        }
        for (int i = 0; i < dataSlots.size(); i++) {
            DataSlot ds = dataSlots.get(i);
            if (ds.checkAndClearUpdateFlag() || all) {
                if (synchronizer != null) synchronizer.sendDataChange(this, i, ds.get());
            }
        }
    }

    /** Client side of sendSlotChange. */
    public void setItem(int slotId, int stateId, ItemStack stack) { getSlot(slotId).set(stack); }

    /** Client side of sendDataChange. */
    public void setData(int id, int value) { dataSlots.get(id).set(value); }

    /** PICKUP with button 0 takes or places a whole stack, button 1 half or one; QUICK_MOVE is a shift-click. */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // Any index outside the slot list is ignored here; Minecraft treats -999 as a click
        // outside the window and drops the carried stack.
        if (slotId < 0 || slotId >= slots.size()) return;
        Slot slot = slots.get(slotId);
        if (clickType == ClickType.QUICK_MOVE) {
            if (!slot.mayPickup(player)) return;
            ItemStack moved = quickMoveStack(player, slotId);
            while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) moved = quickMoveStack(player, slotId);
            return;
        }
        ItemStack here = slot.getItem();
        if (here.isEmpty()) {
            if (!carried.isEmpty()) setCarried(slot.safeInsert(carried, button == 0 ? carried.getCount() : 1));
        } else if (slot.mayPickup(player)) {
            if (carried.isEmpty()) {
                setCarried(slot.safeTake(button == 0 ? here.getCount() : (here.getCount() + 1) / 2, Integer.MAX_VALUE, player));
            } else if (slot.mayPlace(carried)) {
                if (ItemStack.isSameItemSameComponents(here, carried)) {
                    setCarried(slot.safeInsert(carried, button == 0 ? carried.getCount() : 1));
                } else if (carried.getCount() <= slot.getMaxStackSize(carried)) {
                    slot.set(carried);
                    setCarried(here);
                }
            } else if (ItemStack.isSameItemSameComponents(here, carried)
                    && carried.getCount() + here.getCount() <= carried.getMaxStackSize()) {
                carried.grow(slot.safeTake(here.getCount(), here.getCount(), player).getCount());
            }
        }
        if (carried.isEmpty()) carried = ItemStack.EMPTY;
    }

    /** Merges the stack into matching stacks of slots start..end-1, then into empty ones; true if any moved. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int k = 0; k < end - start && !stack.isEmpty(); k++) {
                Slot slot = slots.get(reverse ? end - 1 - k : start + k);
                ItemStack here = slot.getItem();
                boolean fits = pass == 0 ? !here.isEmpty() && ItemStack.isSameItemSameComponents(here, stack) : here.isEmpty();
                if (!fits) continue;
                int before = stack.getCount();
                slot.safeInsert(stack, before);
                moved |= stack.getCount() != before;
            }
        }
        return moved;
    }

    /** Called when the menu closes: whatever the cursor holds goes back to the player. */
    public void removed(Player player) {
        if (!carried.isEmpty()) player.getInventory().add(carried);
        carried = ItemStack.EMPTY;
    }
}
