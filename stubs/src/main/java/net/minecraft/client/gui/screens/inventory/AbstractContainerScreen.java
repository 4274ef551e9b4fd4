// Stand-in for Minecraft's AbstractContainerScreen: a screen over a menu, drawing background, widgets and labels.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    protected final T menu;
    protected final Component playerInventoryTitle;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int titleLabelX = 8;
    protected int titleLabelY = 6;
    protected int inventoryLabelX = 8;
    protected int inventoryLabelY = imageHeight - 94;
    protected int leftPos;
    protected int topPos;
    protected Slot hoveredSlot;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
        this.playerInventoryTitle = playerInventory.getDisplayName();
    }

    @Override
    public T getMenu() { return menu; }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    /**
     * Draws no slots, slot highlight or carried stack, which Minecraft's container screen does.
     */
    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderBg(graphics, partialTick, mouseX, mouseY);
        super.render(graphics, mouseX, mouseY, partialTick);
        hoveredSlot = findSlot(mouseX, mouseY);
        graphics.pose().pushPose();
        graphics.pose().translate(leftPos, topPos, 0f);
        renderLabels(graphics, mouseX, mouseY);
        graphics.pose().popPose();
    }

    protected abstract void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.drawString(font, title, titleLabelX, titleLabelY, 0x404040, false);
        graphics.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0x404040, false);
    }

    protected void renderTooltip(GuiGraphics graphics, int x, int y) {
        if (hoveredSlot != null && hoveredSlot.hasItem()) {
            graphics.renderTooltip(font, hoveredSlot.getItem(), x, y);
        }
    }

    private Slot findSlot(double x, double y) {
        for (Slot slot : menu.slots) {
            if (x >= leftPos + slot.x - 1 && x < leftPos + slot.x + 17 && y >= topPos + slot.y - 1 && y < topPos + slot.y + 17) {
                return slot;
            }
        }
        return null;
    }

    /**
     * Only a pickup, or a quick move with shift held, on a slot; Minecraft also handles drags,
     * double clicks and clicks outside the window, and sends the click through the game mode to
     * the server.
     */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (super.mouseClicked(mouseX, mouseY, button)) return true;
        Slot slot = findSlot(mouseX, mouseY);
        if (slot == null) return false;
        menu.clicked(slot.index, button, hasShiftDown() ? ClickType.QUICK_MOVE : ClickType.PICKUP, minecraft.player);
        return true;
    }
}
