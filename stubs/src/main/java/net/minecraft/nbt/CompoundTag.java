// Stand-in for Minecraft's CompoundTag: an insertion-ordered map of named tags.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag put(String key, Tag tag) {
        return tags.put(key, tag);
    }

    public void putString(String key, String value) {
        tags.put(key, StringTag.valueOf(value));
    }

    public void putInt(String key, int value) {
        tags.put(key, IntTag.valueOf(value));
    }

    public Tag get(String key) {
        return tags.get(key);
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    /**
     * Exact id only: Minecraft's also lets 99 match any numeric tag.
     */
    public boolean contains(String key, int type) {
        Tag tag = tags.get(key);
        return tag != null && tag.getId() == type;
    }

    public String getString(String key) {
        return tags.get(key) instanceof StringTag s ? s.value() : "";
    }

    /**
     * Only an IntTag is read; Minecraft's reads any numeric tag.
     */
    public int getInt(String key) {
        return tags.get(key) instanceof IntTag i ? i.value() : 0;
    }

    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** The list under key if its elements have the given type (an empty list matches any type). */
    public ListTag getList(String key, int type) {
        if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type)) return l;
        return new ListTag();
    }

    public void remove(String key) {
        tags.remove(key);
    }

    public Set<String> getAllKeys() {
        return tags.keySet();
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    public byte getId() {
        return TAG_COMPOUND;
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.copy()));
        return copy;
    }

    /**
     * Gives Java map text, not Minecraft's SNBT.
     */
    public String getAsString() {
        return tags.toString();
    }

    public boolean equals(Object o) {
        return o instanceof CompoundTag c && tags.equals(c.tags);
    }

    public int hashCode() {
        return tags.hashCode();
    }
}
