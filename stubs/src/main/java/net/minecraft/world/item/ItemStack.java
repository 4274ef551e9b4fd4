// Stand-in for Minecraft's ItemStack: an item, a count and data components, saved to NBT with the components' codecs.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import com.mojang.serialization.Codec;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this(item == null ? null : item.asItem(), count, new LinkedHashMap<>());
    }

    private ItemStack(Item item, int count, Map<DataComponentType<?>, Object> components) {
        this.item = item;
        this.count = count;
        this.components = components;
    }

    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }

    public boolean is(Item other) { return getItem() == other; }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int count) { this.count = count; }

    public void grow(int amount) { setCount(count + amount); }

    public void shrink(int amount) { grow(-amount); }

    /**
     * This reads the limit from the item, where Minecraft reads the stack's max_stack_size
     * component, so setting that component changes the limit there but not here.
     */
    public int getMaxStackSize() { return getItem().getMaxStackSize(); }

    /** Takes up to amount items off this stack into a new one. */
    public ItemStack split(int amount) {
        int n = Math.min(amount, getCount());
        ItemStack out = copyWithCount(n);
        shrink(n);
        return out;
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count, new LinkedHashMap<>(components));
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = copy();
        copy.setCount(count);
        return copy;
    }

    /**
     * This sees only components set on this stack, where Minecraft's stacks also report the item's
     * default components, which this stub never holds.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }

    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }

    /** Sets (or with null removes) a component; returns the previous value. */
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    @SuppressWarnings("unchecked")
    public DataComponentMap getComponents() {
        DataComponentMap.Builder builder = DataComponentMap.builder();
        components.forEach((type, value) -> builder.set((DataComponentType<Object>) type, value));
        return builder.build();
    }

    public void applyComponents(DataComponentMap map) {
        for (DataComponentType<?> type : map.keySet()) components.put(type, map.get(type));
    }

    public String getDescriptionId() { return getItem().getDescriptionId(); }

    public Component getHoverName() {
        Component name = get(DataComponents.CUSTOM_NAME);
        return name != null ? name : getItem().getName(this);
    }

    public InteractionResult useOn(UseOnContext context) { return getItem().useOn(context); }

    public InteractionResult use(net.minecraft.world.level.Level level, net.minecraft.world.entity.player.Player player,
            net.minecraft.world.InteractionHand hand) { return getItem().use(level, player, hand); }

    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.is(b.getItem()); }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) return false;
        return (a.isEmpty() && b.isEmpty()) || a.components.equals(b.components);
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        if (a == b) return true;
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    // ── NBT: {id, count, components: {component id: value written by its persistent codec}} ──

    public Tag save(HolderLookup.Provider registries) {
        return save(registries, new CompoundTag());
    }

    /** Writes this (non-empty) stack into prefix, which must be a CompoundTag. */
    public Tag save(HolderLookup.Provider registries, Tag prefix) {
        if (isEmpty()) throw new IllegalStateException("Cannot encode empty ItemStack");
        CompoundTag tag = (CompoundTag) prefix;
        tag.putString("id", BuiltInRegistries.ITEM.getKey(item).toString());
        tag.putInt("count", count);
        CompoundTag comps = new CompoundTag();
        components.forEach((type, value) -> {
            Codec<Object> codec = codecOf(type);
            if (codec != null) {
                comps.put(String.valueOf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type)),
                        codec.encodeStart(NbtOps.INSTANCE, value).getOrThrow());
            }
        });
        if (!comps.isEmpty()) tag.put("components", comps);
        return tag;
    }

    /** Reads a stack; empty when the id is missing or unknown, or a component does not decode. */
    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        if (!(tag instanceof CompoundTag c) || !c.contains("id")) return Optional.empty();
        ResourceLocation id = ResourceLocation.parse(c.getString("id"));
        if (!BuiltInRegistries.ITEM.containsKey(id)) return Optional.empty();
        // A stored count is taken as it is, even zero or above 99, where Minecraft's item codec
        // accepts only 1 to 99.
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(id), c.contains("count") ? c.getInt("count") : 1);
        CompoundTag comps = c.getCompound("components");
        for (String key : comps.getAllKeys()) {
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(key));
            Codec<Object> codec = type == null ? null : codecOf(type);
            if (codec == null) return Optional.empty();
            Optional<Object> value = codec.parse(NbtOps.INSTANCE, comps.get(key)).result();
            if (value.isEmpty()) return Optional.empty();
            stack.components.put(type, value.get());
        }
        return Optional.of(stack);
    }

    @SuppressWarnings("unchecked")
    private static Codec<Object> codecOf(DataComponentType<?> type) {
        return (Codec<Object>) type.codec();
    }

    @Override
    public String toString() {
        // Component values are printed too, where Minecraft prints only the count and the item.
        return getCount() + " " + getItem() + (components.isEmpty() ? "" : " " + components.values());
    }

}
