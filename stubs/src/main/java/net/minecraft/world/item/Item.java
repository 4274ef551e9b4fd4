// Stand-in for Minecraft's Item: a kind of item with its stack size and name.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private final int maxStackSize;

    public Item(Properties properties) { this.maxStackSize = properties.maxStackSize; }

    @Override
    public Item asItem() { return this; }

    public int getMaxStackSize() { return maxStackSize; }

    public ItemStack getDefaultInstance() { return new ItemStack(this); }

    public String getDescriptionId() { return getOrCreateDescriptionId(); }

    /**
     * The string is rebuilt from the registry key on every call, where Minecraft's Item works it
     * out once and keeps it in a field.
     */
    protected String getOrCreateDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId()); }

    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    /** A use of the item in the air; plain items do nothing. */
    public InteractionResult use(net.minecraft.world.level.Level level, net.minecraft.world.entity.player.Player player,
            net.minecraft.world.InteractionHand hand) { return InteractionResult.PASS; }

    @Override
    public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

    public static class Properties {
        int maxStackSize = 64;

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }
    }
}
