// Stand-in for Minecraft's NbtOps: lets codecs write to and read from NBT tags.
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    public Tag createString(String value) {
        return StringTag.valueOf(value);
    }

    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag s ? DataResult.success(s.value()) : DataResult.error(() -> "Not a string: " + input);
    }

    /**
     * Always a plain ListTag, even for mixed types; Minecraft's may build an array tag or wrap
     * mixed elements in compounds.
     */
    public Tag createList(Stream<Tag> values) {
        ListTag list = new ListTag();
        values.forEach(list::add);
        return list;
    }

    public DataResult<Stream<Tag>> getStream(Tag input) {
        return input instanceof ListTag l ? DataResult.success(l.stream()) : DataResult.error(() -> "Not a list: " + input);
    }

    public Tag createMap(Map<String, Tag> entries) {
        CompoundTag tag = new CompoundTag();
        entries.forEach(tag::put);
        return tag;
    }

    public DataResult<Map<String, Tag>> getMap(Tag input) {
        if (!(input instanceof CompoundTag c)) return DataResult.error(() -> "Not a map: " + input);
        Map<String, Tag> map = new LinkedHashMap<>();
        for (String key : c.getAllKeys()) map.put(key, c.get(key));
        return DataResult.success(map);
    }
}
