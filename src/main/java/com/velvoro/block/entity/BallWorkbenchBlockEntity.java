/*
 * Runs a twelve-slot workbench in which apricorns in the lid, rim and button slots, plus a core
 * item, produce a preview ball in the output slot. On the server, a change to any input or to a
 * design selection reaches computeOutput through the handler's onContentsChanged or through
 * recompute. Both paths are guarded by the computing flag. computeOutput maps the core's registry
 * id to a ball item, reads one colour per active lid slot as the chosen designs allow, and
 * attaches them as a BallConfiguration component. consumeInputs later takes one item from exactly
 * those slots. Design indices and the inventory are saved and synced, and six- or eight-slot
 * inventories are remapped on load.
 */
package com.velvoro.block.entity;

import com.velvoro.component.BallConfiguration;
import com.velvoro.config.ModConfig;
import com.velvoro.menu.BallWorkbenchMenu;
import com.velvoro.registry.ModBlockEntityTypes;
import com.velvoro.registry.ModDataComponents;
import com.velvoro.registry.ModItems;
import com.velvoro.registry.ModLidDesigns;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * The Ball Workbench block entity. The selected top and bottom lid designs (ModLidDesigns)
 * decide how many of each lid's four colour slots are in use.
 *
 * The output slot (SLOT_OUTPUT) holds a live preview that is recomputed whenever an input
 * or a design selection changes.
 *
 * Inputs: one apricorn per active lid colour slot, a Rim apricorn, a Button apricorn and a core item.
 */
public class BallWorkbenchBlockEntity extends BlockEntity implements MenuProvider {

    /**
     * Slots 0–3 are top lid colours, 4–7 bottom lid colours, then rim, button, core and output.
     * The range checks in isItemValid, consumeInputs and hasAnyApricorns rely on this contiguous
     * order.
     */
    public static final int SLOT_TOP_LID_1    = 0;
    public static final int SLOT_TOP_LID_2    = 1;
    public static final int SLOT_TOP_LID_3    = 2;
    public static final int SLOT_TOP_LID_4    = 3;
    public static final int SLOT_BOTTOM_LID_1 = 4;
    public static final int SLOT_BOTTOM_LID_2 = 5;
    public static final int SLOT_BOTTOM_LID_3 = 6;
    public static final int SLOT_BOTTOM_LID_4 = 7;
    public static final int SLOT_RIM          = 8;
    public static final int SLOT_BUTTON       = 9;
    public static final int SLOT_CORE         = 10;
    public static final int SLOT_OUTPUT       = 11;
    /**
     * Also the saved handler size that loadAdditional restores directly, without remapping.
     */
    public static final int TOTAL_SLOTS       = 12;
    public static final int LID_SLOT_COUNT    = 4;

    // ── accepted ingredient items ───────────────────────────────────────────
    private static final java.util.Set<net.minecraft.resources.ResourceLocation> APRICORN_IDS = java.util.Set.of(
            ResourceLocation.parse("cobblemon:red_apricorn"),    ResourceLocation.parse("cobblemon:yellow_apricorn"),
            ResourceLocation.parse("cobblemon:green_apricorn"),  ResourceLocation.parse("cobblemon:blue_apricorn"),
            ResourceLocation.parse("cobblemon:black_apricorn"),  ResourceLocation.parse("cobblemon:white_apricorn"),
            ResourceLocation.parse("cobblemon:pink_apricorn"),
            ResourceLocation.parse("velvoro:orange_apricorn"),     ResourceLocation.parse("velvoro:magenta_apricorn"),
            ResourceLocation.parse("velvoro:light_blue_apricorn"), ResourceLocation.parse("velvoro:gray_apricorn"),
            ResourceLocation.parse("velvoro:light_gray_apricorn"), ResourceLocation.parse("velvoro:cyan_apricorn"),
            ResourceLocation.parse("velvoro:purple_apricorn"),     ResourceLocation.parse("velvoro:brown_apricorn"),
            ResourceLocation.parse("velvoro:khaki_apricorn"));

    // ── core item → ball item lookup ─────────────────────────────────────
    private static java.util.Map<net.minecraft.resources.ResourceLocation, Item> CORE_TO_BALL_CACHE = null;
    /**
     * Builds the map on the first call and reuses it afterwards, resolving the deferred ball items
     * at that moment. It holds six vanilla core ids plus one cobblemon id per TYPE_GEM_ITEMS
     * entry.
     */
    private static java.util.Map<net.minecraft.resources.ResourceLocation, Item> getCoreToBall() {
        if (CORE_TO_BALL_CACHE == null) {
            java.util.Map<net.minecraft.resources.ResourceLocation, Item> m = new java.util.HashMap<>();
            m.put(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("minecraft", "copper_ingot"),  ModItems.MODULAR_COPPER_BALL.get());
            m.put(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("minecraft", "iron_ingot"),    ModItems.MODULAR_IRON_BALL.get());
            m.put(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("minecraft", "gold_ingot"),    ModItems.MODULAR_GOLD_BALL.get());
            m.put(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("minecraft", "diamond"),       ModItems.MODULAR_DIAMOND_BALL.get());
            m.put(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("minecraft", "nether_star"),   ModItems.MODULAR_NETHER_STAR_BALL.get());
            m.put(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("minecraft", "netherite_ingot"), ModItems.MODULAR_NETHERITE_BALL.get());
            for (java.util.Map.Entry<String, net.neoforged.neoforge.registries.DeferredItem<com.cobblemon.mod.common.item.PokeBallItem>> e : ModItems.TYPE_GEM_ITEMS.entrySet()) {
                // The key gets a "_gem" suffix, so an entry keyed "fire" maps cobblemon:fire_gem
                // to that entry's ball item.
                m.put(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("cobblemon", e.getKey() + "_gem"), e.getValue().get());
            }
            CORE_TO_BALL_CACHE = m;
        }
        return CORE_TO_BALL_CACHE;
    }


    /**
     * True while the output slot is being rewritten, so a change notification raised during that
     * write does not start a second computation.
     */
    private boolean computing;

    // Selected lid layouts; saved with the block entity.
    private int topDesignIndex;
    /**
     * May hold any int, including a negative or too-large saved value; topDesign and bottomDesign
     * reduce it with floorMod before indexing.
     */
    private int bottomDesignIndex;

    public final ItemStackHandler inventory = new ItemStackHandler(TOTAL_SLOTS) {
        @Override
        protected void onContentsChanged(int slot) {
            if (slot == SLOT_OUTPUT) return; // changes to the output slot don't trigger a recompute
            setChanged();
            // Only the server computes the preview; on the client a change just marks the entity
            // dirty.
            if (level != null && !level.isClientSide && !computing) {
                computing = true;
                inventory.setStackInSlot(SLOT_OUTPUT, computeOutput());
                computing = false;
                setChanged();
            }
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Top lid slots are 0–3. With a top design whose lidColorCount is 2, slot 1 gives 1 <
            // 2 and accepts an apricorn, while slot 2 gives 2 < 2 and rejects everything.
            if (slot >= SLOT_TOP_LID_1
                    && slot < SLOT_TOP_LID_1 + LID_SLOT_COUNT) {
                // Inactive colour slots - beyond the lid's colour count - take no input.
                return slot - SLOT_TOP_LID_1 < topDesign().lidColorCount() && isApricorn(stack);
            }
            if (slot >= SLOT_BOTTOM_LID_1
                    && slot < SLOT_BOTTOM_LID_1 + LID_SLOT_COUNT) {
                // Same rule offset by 4: with a bottom count of 3, slots 4, 5 and 6 accept
                // apricorns and slot 7 takes nothing.
                return slot - SLOT_BOTTOM_LID_1 < bottomDesign().lidColorCount() && isApricorn(stack);
            }
            if (slot == SLOT_RIM || slot == SLOT_BUTTON) return isApricorn(stack);
            // Any PokeBallItem is accepted as well. computeOutput still returns EMPTY for one
            // whose id is not a key in the core map.
            if (slot == SLOT_CORE) return isValidCore(stack) || stack.getItem() instanceof com.cobblemon.mod.common.item.PokeBallItem;
            // The output slot, and any index outside 0–10, accepts no inserted items.
            return false;
        }
    };

    public BallWorkbenchBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntityTypes.BALL_WORKBENCH.get(), pos, state);
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory playerInv, Player player) {
        return new BallWorkbenchMenu(id, playerInv, this);
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.velvoro.ball_workbench");
    }

    /**
     * Fails once the block entity at this position has been replaced or removed.
     */
    public boolean stillValid(Player player) {
        if (level == null || level.getBlockEntity(worldPosition) != this) return false;
        // Compares squared distance to the block centre, so 64 allows a player up to 8 blocks
        // away.
        return player.distanceToSqr(worldPosition.getX() + 0.5, worldPosition.getY() + 0.5, worldPosition.getZ() + 0.5) <= 64;
    }

    // ── design selection ────────────────────────────────────────────────────

    public int getTopDesignIndex()    { return topDesignIndex; }
    public int getBottomDesignIndex() { return bottomDesignIndex; }

    /** Applies a design selection and recomputes the preview. */
    public void setTopDesignIndex(int index) {
        // Stored unreduced; topDesign applies the wrap when the value is read.
        this.topDesignIndex = index;
        recompute();
    }

    public void setBottomDesignIndex(int index) {
        this.bottomDesignIndex = index;
        recompute();
    }

    /** Cycles the top or bottom lid design. */
    public void cycleDesign(boolean top) {
        // Steps to the next design and wraps past the end. With three designs, index 2 becomes 0.
        if (top) setTopDesignIndex(Math.floorMod(topDesignIndex + 1, ModLidDesigns.ALL.size()));
        else     setBottomDesignIndex(Math.floorMod(bottomDesignIndex + 1, ModLidDesigns.ALL.size()));
    }

    public ModLidDesigns.LidDesign topDesign() {
        return ModLidDesigns.ALL.get(Math.floorMod(topDesignIndex, ModLidDesigns.ALL.size()));
    }

    public ModLidDesigns.LidDesign bottomDesign() {
        return ModLidDesigns.ALL.get(Math.floorMod(bottomDesignIndex, ModLidDesigns.ALL.size()));
    }

    /**
     * Same guarded, server-only rewrite as onContentsChanged. It is needed here because a design
     * change touches no inventory slot and so raises no handler notification.
     */
    private void recompute() {
        setChanged();
        if (level != null && !level.isClientSide && !computing) {
            computing = true;
            inventory.setStackInSlot(SLOT_OUTPUT, computeOutput());
            computing = false;
            setChanged();
        }
    }

    /**
     * Builds the preview ball from the current inputs, or EMPTY when ingredients are
     * missing/invalid. Called whenever any input changes.
     */
    public ItemStack computeOutput() {
        ModLidDesigns.LidDesign top = topDesign();
        ModLidDesigns.LidDesign bottom = bottomDesign();

        List<String> topHues    = lidColors(SLOT_TOP_LID_1,    top.lidColorCount());
        List<String> bottomHues = lidColors(SLOT_BOTTOM_LID_1, bottom.lidColorCount());
        ItemStack rim    = inventory.getStackInSlot(SLOT_RIM);
        ItemStack button = inventory.getStackInSlot(SLOT_BUTTON);
        ItemStack core   = inventory.getStackInSlot(SLOT_CORE);
        // A null list means an active lid slot is empty. That, or an empty rim, button or core,
        // yields no preview.
        if (topHues == null || bottomHues == null
                || rim.isEmpty() || button.isEmpty() || core.isEmpty()) return ItemStack.EMPTY;

        // The core is looked up by registry id, so an accepted item without a mapping (such as a
        // plain PokeBallItem) ends here with EMPTY.
        net.minecraft.world.item.Item ballItem = getCoreToBall().get(BuiltInRegistries.ITEM.getKey(core.getItem()));
        if (ballItem == null) return ItemStack.EMPTY;

        // Apricorns spent per craft: one for every active lid colour slot, plus the rim and button.
        int apricornsUsed = top.lidColorCount() + bottom.lidColorCount() + 2;

        // Example: a top design with 2 colours and a bottom design with 3 give apricornsUsed = 2 +
        // 3 + 2 = 7.
        ItemStack result = new ItemStack(ballItem, craftOutputCount(apricornsUsed));
        result.set(ModDataComponents.BALL_CONFIG.get(), new BallConfiguration(
                top.name(), bottom.name(),
                topHues, bottomHues, apricornColor(rim), apricornColor(button)));
        return result;
    }

    /**
     * Items crafted per operation, sized by the configured crafting-output mode.
     *
     * @param apricornsUsed apricorns consumed per crafting operation
     */
    private static int craftOutputCount(int apricornsUsed) {
        // In APRICORNS mode, 7 apricorns at 2 balls each give 14, while at 10 each they give 70,
        // which the cap below cuts to 64. The max keeps a zero or negative product at 1.
        int count = switch (ModConfig.craftingOutputMode()) {
            case FIXED -> ModConfig.fixedCraftOutputCount();
            case APRICORNS -> Math.max(1, apricornsUsed * ModConfig.ballsPerApricorn());
        };
        // An item stack holds at most 64 items.
        return Math.min(count, 64);
    }

    /** The apricorn colour of each of the first count lid slots starting at firstSlot, or null if any of them is empty. */
    private List<String> lidColors(int firstSlot, int count) {
        // Only the first count slots are read, so apricorns left in inactive slots never affect
        // colours. A count of 0 returns an empty list, not null.
        List<String> hues = new ArrayList<>(count);
        for (int k = 0; k < count; k++) {
            ItemStack s = inventory.getStackInSlot(firstSlot + k);
            // Returning null instead of a partial list lets computeOutput treat any missing colour
            // as an incomplete recipe.
            if (s.isEmpty()) return null;
            hues.add(apricornColor(s));
        }
        return hues;
    }

    /** Consumes one of each input when a finished ball is crafted (the output slot is untouched). */
    public void consumeInputs() {
        // Uses the current design counts, so only the active lid slots lose an item and inactive
        // slots keep their contents.
        int topHues    = topDesign().lidColorCount();
        int bottomHues = bottomDesign().lidColorCount();
        for (int i = SLOT_TOP_LID_1;    i < SLOT_TOP_LID_1 + topHues;    i++) shrink(i);
        for (int i = SLOT_BOTTOM_LID_1; i < SLOT_BOTTOM_LID_1 + bottomHues; i++) shrink(i);
        shrink(SLOT_RIM);
        shrink(SLOT_BUTTON);
        shrink(SLOT_CORE);
    }

    private void shrink(int slot) {
        // Copies, shrinks and writes the stack back through setStackInSlot, so the handler's
        // change hook runs and the preview is rebuilt after each consumption.
        ItemStack s = inventory.getStackInSlot(slot).copy();
        s.shrink(1);
        inventory.setStackInSlot(slot, s);
    }

    public boolean hasAnyApricorns() {
        // Scans slots 0 through 9, which covers every lid, rim and button slot but not the core or
        // output.
        for (int i = SLOT_TOP_LID_1; i <= SLOT_BUTTON; i++) if (!inventory.getStackInSlot(i).isEmpty()) return true;
        return false;
    }

    public static boolean isApricorn(ItemStack stack) {
        // Matches the item's registry id against the fixed set of sixteen apricorn ids.
        return APRICORN_IDS.contains(BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }

    public static boolean isValidCore(ItemStack stack) {
        return getCoreToBall().containsKey(BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }

    private static String apricornColor(ItemStack stack) {
        // Keeps the path only, so cobblemon:red_apricorn gives "red" and
        // velvoro:light_blue_apricorn gives "light_blue".
        return BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath().replace("_apricorn", "");
    }

    // ── persistence ─────────────────────────────────────────────────────────

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Uses the same keys that getUpdateTag writes and loadAdditional reads.
        tag.put("Inventory", inventory.serializeNBT(registries));
        tag.putInt("TopDesign", topDesignIndex);
        tag.putInt("BottomDesign", bottomDesignIndex);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains("Inventory")) {
            CompoundTag inv = tag.getCompound("Inventory");
            // The handler's serialized Size chooses the restore path. Any size other than 6, 8 or
            // TOTAL_SLOTS leaves the current inventory unchanged.
            int size = inv.getInt("Size");
            if (size == 6) {
                // Pre-design layout: 0 top.colour, 1 bottom.colour, 2 rim, 3 button, 4 core, 5 output.
                int[] remap = new int[]{SLOT_TOP_LID_1, SLOT_BOTTOM_LID_1, SLOT_RIM, SLOT_BUTTON, SLOT_CORE, SLOT_OUTPUT};
                // Each old slot index picks its new slot from remap; for example, old slot 1
                // (bottom colour) lands in slot 4 and old slot 4 (core) in slot 10.
                restoreLegacyInventory(inv, registries, remap);
            } else
            if (size == 8) {
                // Eight-slot layout with two colours per lid: old slot 3 maps to slot 5 (second
                // bottom colour) and old slot 4 to slot 8 (rim).
                int[] remap = new int[]{SLOT_TOP_LID_1, SLOT_TOP_LID_2, SLOT_BOTTOM_LID_1, SLOT_BOTTOM_LID_2, SLOT_RIM, SLOT_BUTTON, SLOT_CORE, SLOT_OUTPUT};
                restoreLegacyInventory(inv, registries, remap);
            } else if (size == TOTAL_SLOTS) {
                inventory.deserializeNBT(registries, inv);
            }
        }
        // Missing keys read as 0, which selects the first design.
        topDesignIndex    = tag.getInt("TopDesign");
        bottomDesignIndex = tag.getInt("BottomDesign");
    }

    private void restoreLegacyInventory(CompoundTag inv, HolderLookup.Provider registries, int[] remap) {
        ListTag items = inv.getList("Items", Tag.TAG_COMPOUND);
        for (int i = 0; i < items.size(); i++) {
            CompoundTag it = items.getCompound(i);
            int oldSlot = it.getInt("Slot");
            // Entries with an out-of-range slot or no item id are skipped, and a stack that fails
            // to parse is stored as EMPTY.
            if (oldSlot >= 0 && oldSlot < remap.length && it.contains("id")) {
                inventory.setStackInSlot(remap[oldSlot], ItemStack.parse(registries, it).orElse(ItemStack.EMPTY));
            }
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = super.getUpdateTag(registries);
        // Sends the inventory and both design indices to the client with the block's update data.
        tag.put("Inventory", inventory.serializeNBT(registries));
        tag.putInt("TopDesign", topDesignIndex);
        tag.putInt("BottomDesign", bottomDesignIndex);
        return tag;
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Resizes a handler of any other size so that every slot index up to SLOT_OUTPUT exists
        // before the preview is written.
        if (inventory.getSlots() != TOTAL_SLOTS) inventory.setSize(TOTAL_SLOTS);
        // Recompute the preview after loading.
        inventory.setStackInSlot(SLOT_OUTPUT, computeOutput());
    }
}
