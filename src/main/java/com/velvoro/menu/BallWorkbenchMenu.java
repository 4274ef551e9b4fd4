package com.velvoro.menu;

import com.velvoro.block.entity.BallWorkbenchBlockEntity;
import com.velvoro.registry.ModMenuTypes;

import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * The Ball Workbench menu: slots 0-11 are the block entity's inventory in slot order, then the
 * player's inventory. The two design indices are synced from the block entity through data slots.
 */
public class BallWorkbenchMenu extends AbstractContainerMenu {

    /** x of the four lid slots in each row; the screen draws its crosses at the same places. */
    public static final int[] LID_X = {13, 31, 49, 67};

    private final BallWorkbenchBlockEntity blockEntity;
    private final DataSlot topDesign;
    private final DataSlot bottomDesign;

    /** Client side: the server sends the block position in the menu's extra buffer. */
    public BallWorkbenchMenu(int id, Inventory playerInv, RegistryFriendlyByteBuf buf) {
        this(id, playerInv, (BallWorkbenchBlockEntity) playerInv.player.level().getBlockEntity(buf.readBlockPos()));
    }

    public BallWorkbenchMenu(int id, Inventory playerInv, BallWorkbenchBlockEntity blockEntity) {
        super(ModMenuTypes.BALL_WORKBENCH.get(), id);
        this.blockEntity = blockEntity;
        // Lid slots: top row at y 28, bottom row at y 82, where the screen draws its crosses.
        for (int k = 0; k < BallWorkbenchBlockEntity.LID_SLOT_COUNT; k++) addSlot(new SlotItemHandler(blockEntity.inventory, BallWorkbenchBlockEntity.SLOT_TOP_LID_1 + k, LID_X[k], 28));
        for (int k = 0; k < BallWorkbenchBlockEntity.LID_SLOT_COUNT; k++) addSlot(new SlotItemHandler(blockEntity.inventory, BallWorkbenchBlockEntity.SLOT_BOTTOM_LID_1 + k, LID_X[k], 82));
        addSlot(new SlotItemHandler(blockEntity.inventory, BallWorkbenchBlockEntity.SLOT_RIM, 31, 55));
        addSlot(new SlotItemHandler(blockEntity.inventory, BallWorkbenchBlockEntity.SLOT_BUTTON, 49, 55));
        addSlot(new SlotItemHandler(blockEntity.inventory, BallWorkbenchBlockEntity.SLOT_CORE, 94, 55));
        addSlot(new SlotItemHandler(blockEntity.inventory, BallWorkbenchBlockEntity.SLOT_OUTPUT, 130, 55) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }

            /** A crafted result is taken whole, whatever the click. */
            @Override
            public ItemStack remove(int amount) {
                return super.remove(getItem().getCount());
            }

            @Override
            public void onTake(Player player, ItemStack stack) {
                blockEntity.consumeInputs();
                super.onTake(player, stack);
            }
        });
        // Player inventory under the label at y 116, hotbar below it.
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++) addSlot(new Slot(playerInv, col + row * 9 + 9, 8 + col * 18, 127 + row * 18));
        for (int col = 0; col < 9; col++) addSlot(new Slot(playerInv, col, 8 + col * 18, 185));

        topDesign = addDataSlot(designSlot(blockEntity::getTopDesignIndex, blockEntity::setTopDesignIndex));
        bottomDesign = addDataSlot(designSlot(blockEntity::getBottomDesignIndex, blockEntity::setBottomDesignIndex));
    }

    /** Reads the block entity's index; on the client, the synced value is set on the client's copy. */
    private DataSlot designSlot(IntSupplier index, IntConsumer setIndex) {
        return new DataSlot() {
            @Override public int get() { return index.getAsInt(); }
            @Override public void set(int v) { setIndex.accept(v); }
        };
    }

    public BallWorkbenchBlockEntity getBlockEntity() {
        return blockEntity;
    }

    public int getTopDesign() {
        return topDesign.get();
    }

    public int getBottomDesign() {
        return bottomDesign.get();
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();
        int end = BallWorkbenchBlockEntity.TOTAL_SLOTS;
        // Workbench slots move to the player's inventory, the player's items into the inputs.
        if (index < end ? !moveItemStackTo(stack, end, slots.size(), true)
                : !moveItemStackTo(stack, 0, BallWorkbenchBlockEntity.SLOT_OUTPUT, false)) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        slot.onTake(player, copy);
        // What does not fit of the output is dropped at the player, as the crafting menu does.
        if (index == BallWorkbenchBlockEntity.SLOT_OUTPUT) player.drop(stack, false);
        return copy;
    }

    @Override
    public boolean stillValid(Player player) {
        return blockEntity.stillValid(player);
    }
}
