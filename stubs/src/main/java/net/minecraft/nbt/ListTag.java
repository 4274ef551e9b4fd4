// Stand-in for Minecraft's ListTag: a list of tags.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    public Tag get(int index) {
        return list.get(index);
    }

    public int size() {
        return list.size();
    }

    /**
     * No element-type check: Minecraft's throws when a tag of another type is added, while here
     * the list just mixes types.
     */
    public void add(int index, Tag tag) {
        list.add(index, tag);
    }

    public String getString(int index) {
        return index >= 0 && index < size() && get(index) instanceof StringTag s ? s.value() : "";
    }

    public CompoundTag getCompound(int index) {
        return index >= 0 && index < size() && get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** The element type id, or 0 when empty. */
    public int getElementType() {
        return list.isEmpty() ? 0 : list.get(0).getId();
    }

    public byte getId() {
        return TAG_LIST;
    }

    public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag t : list) copy.add(t.copy());
        return copy;
    }

    public String getAsString() {
        return list.toString();
    }
}
