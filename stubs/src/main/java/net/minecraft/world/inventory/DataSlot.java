// Stand-in for Minecraft's DataSlot: one int of a menu that is synced to the client's copy.
package net.minecraft.world.inventory;

public abstract class DataSlot {
    private int prevValue;

    public abstract int get();

    public abstract void set(int value);

    /** True when the value changed since the last check. */
    public boolean checkAndClearUpdateFlag() {
        int now = get();
        boolean changed = now != prevValue;
        prevValue = now;
        return changed;
    }
}
