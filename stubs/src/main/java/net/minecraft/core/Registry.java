// Stand-in for Minecraft's Registry: an insertion-ordered map between ids and values, with an optional default value.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    private final Supplier<? extends T> defaultValue;
    private final Map<TagKey<T>, Set<T>> tags = new HashMap<>();

    /** defaultValue (may be null) is what get and getKey fall back to for unknown ids and values. */
    public Registry(ResourceKey<? extends Registry<T>> key, Supplier<? extends T> defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * Only duplicate ids throw; a value registered twice gets its id overwritten here, while
     * Minecraft also rejects duplicate values and writes to frozen registries.
     */
    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        if (registry.byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate id " + id + " in registry " + registry.key.location());
        }
        registry.byId.put(id, value);
        registry.byValue.put(value, id);
        return value;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public ResourceLocation getKey(T value) {
        ResourceLocation id = byValue.get(value);
        return id != null || defaultValue == null ? id : byValue.get(defaultValue.get());
    }

    public T get(ResourceLocation id) {
        T value = byId.get(id);
        return value != null || defaultValue == null ? value : defaultValue.get();
    }

    public boolean containsKey(ResourceLocation id) {
        return byId.containsKey(id);
    }

    public Set<ResourceLocation> keySet() {
        return byId.keySet();
    }

    /** Puts value in the tag, as the host's tag data would. */
    public void addToTag(TagKey<T> tag, T value) {
        tags.computeIfAbsent(tag, t -> Collections.newSetFromMap(new IdentityHashMap<>())).add(value);
    }

    public boolean isInTag(TagKey<T> tag, T value) {
        return tags.getOrDefault(tag, Set.of()).contains(value);
    }

    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
