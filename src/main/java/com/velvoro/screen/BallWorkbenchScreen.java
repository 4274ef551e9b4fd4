package com.velvoro.screen;

import com.velvoro.block.entity.BallWorkbenchBlockEntity;
import com.velvoro.component.BallConfiguration;
import com.velvoro.menu.BallWorkbenchMenu;
import com.velvoro.network.SetDesignPacket;
import com.velvoro.registry.ModDataComponents;
import com.velvoro.registry.ModLidDesigns;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

import org.joml.Matrix4f;

/**
 * The ball workbench screen: background texture, procedurally drawn design
 * selectors for the top and bottom lid (the GUI png has no button art), crosses
 * over lid slots the current design doesn't use, and a live 3D and flat preview
 * of the ball. Hovering a part's slot dims the other parts and makes the hovered
 * one blink.
 */
public class BallWorkbenchScreen extends AbstractContainerScreen<BallWorkbenchMenu> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "velvoro", "textures/gui/ball_workbench.png");
    private static final ResourceLocation CROSS = ResourceLocation.fromNamespaceAndPath(
            "velvoro", "textures/gui/cross.png");

    private static final int GUI_WIDTH = 176;
    private static final int GUI_HEIGHT = 207;

    // --- drawn button geometry (mirrored by mouseClicked) ---
    private static final int BTN_X = 12;          // button span, GUI-local
    private static final int TOP_BTN_Y = 14;      // top button, above the top lid row
    private static final int BOT_BTN_Y = 101;     // bottom button, below the bottom lid row
    private static final int BTN_W = 66;
    private static final int BTN_H = 10;
    private static final int ARROW_W = 12;

    /** Live 3D ball preview — top of the empty area (GUI-local). */
    private static final int PREVIEW_X = 130;
    private static final int PREVIEW_SIZE = 34;
    private static final int PREVIEW_3D_Y = 10;
    /** Flat 2× icon under the 3D preview. */
    private static final int PREVIEW_ICON_Y = 82;

    /** Alpha for parts other than the hovered one. */
    private static final float DIMMED_ALPHA = 0.30f;

    public BallWorkbenchScreen(BallWorkbenchMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = GUI_WIDTH;
        this.imageHeight = GUI_HEIGHT;
        // With a height of 207, the inventory label sits at y 116.
        this.inventoryLabelY = imageHeight - 91;
        this.inventoryLabelX = 8;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        // Tooltips are drawn after super.render so they appear above the slots and the preview.
        renderTooltip(graphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.blit(TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight, imageWidth, imageHeight);
        drawDesignButton(graphics, true, mouseX, mouseY);
        drawDesignButton(graphics, false, mouseX, mouseY);
        drawInactiveCrosses(graphics);
        String hovered = hoveredPartKey(mouseX, mouseY);
        float blink = blinkAlpha(partialTick);
        renderPreview(graphics, hovered, blink);
    }

    /**
     * Which named part the cursor is over, or null. For the lid slots the part
     * name comes from the current design; slots the design doesn't use give null.
     */
    private String hoveredPartKey(int mouseX, int mouseY) {
        // Slots 0–3 are the top lid colors, 4–7 the bottom lid colors, 8 the rim and 9 the button.
        // The keys returned here must equal Part.key() values, or nothing gets highlighted.
        for (int i = 0; i <= BallWorkbenchBlockEntity.SLOT_BUTTON; i++) {
            net.minecraft.world.inventory.Slot slot = menu.getSlot(i);
            if (mouseX >= leftPos + slot.x && mouseX < leftPos + slot.x + 16
                    && mouseY >= topPos + slot.y && mouseY < topPos + slot.y + 16) {
                if (i < BallWorkbenchBlockEntity.SLOT_BOTTOM_LID_1) {
                    // A slot past the design's lidColorCount is crossed out, so hovering it dims
                    // nothing.
                    return i < currentDesign(true).lidColorCount()
                            ? currentDesign(true).partName("top", i) : null;
                }
                if (i < BallWorkbenchBlockEntity.SLOT_RIM) {
                    int k = i - BallWorkbenchBlockEntity.SLOT_BOTTOM_LID_1;
                    return k < currentDesign(false).lidColorCount()
                            ? currentDesign(false).partName("bottom", k) : null;
                }
                return i == BallWorkbenchBlockEntity.SLOT_RIM ? "rim" : "button";
            }
        }
        return null;
    }

    /** Pulsing alpha for the hovered part — the eye is drawn to it. */
    private static float blinkAlpha(float partialTick) {
        // The phase advances about 0.105 radians per game tick. Adding partialTick keeps the pulse
        // smooth between ticks.
        double phase = (net.minecraft.client.Minecraft.getInstance().level.getGameTime() + partialTick)
                * (Math.PI / 30);
        // Alpha swings between 0.15 when sin is -1 and 0.50 when sin is +1, so the white overlay
        // never fully hides the part under it.
        return 0.15f + 0.35f * (0.5f + 0.5f * (float) Math.sin(phase));
    }

    /** Crosses on the lid slots the current design doesn't use. */
    private void drawInactiveCrosses(GuiGraphics graphics) {
        int topCount = currentDesign(true).lidColorCount();
        int bottomCount = currentDesign(false).lidColorCount();
        // The x offsets are the menu's lid slots; y 28 and 82 below have to match its lid rows,
        // or the crosses land beside them.
        // Crosses fill from lidColorCount up to the fourth slot. A design using all four slots
        // draws none.
        for (int k = topCount; k < BallWorkbenchBlockEntity.LID_SLOT_COUNT; k++) {
            graphics.blit(CROSS, leftPos + BallWorkbenchMenu.LID_X[k], topPos + 28, 0, 0, 16, 16, 16, 16);
        }
        for (int k = bottomCount; k < BallWorkbenchBlockEntity.LID_SLOT_COUNT; k++) {
            graphics.blit(CROSS, leftPos + BallWorkbenchMenu.LID_X[k], topPos + 82, 0, 0, 16, 16, 16, 16);
        }
    }

    private ModLidDesigns.LidDesign currentDesign(boolean topLid) {
        int idx = topLid ? menu.getTopDesign() : menu.getBottomDesign();
        // floorMod keeps any synced index in range, including negative ones. For example, -1 with
        // 5 designs gives 4. ALL must not be empty, since floorMod by zero throws.
        return ModLidDesigns.ALL.get(Math.floorMod(idx, ModLidDesigns.ALL.size()));
    }

    private void drawDesignButton(GuiGraphics graphics, boolean topLid, int mouseX, int mouseY) {
        int y = topLid ? TOP_BTN_Y : BOT_BTN_Y;
        int base = leftPos + BTN_X;
        boolean hovered = mouseX >= base && mouseX < base + BTN_W
                && mouseY >= topPos + y && mouseY < topPos + y + BTN_H;
        int bg = hovered ? 0xCC303030 : 0xAA202020;
        graphics.fill(base, topPos + y, base + BTN_W, topPos + y + BTN_H, bg);
        // Each arrow is an ARROW_W-wide zone at one end of the bar. The same spans are used by
        // inArrow for clicks, so changing one without the other breaks the buttons.
        int leftX = base + ARROW_W;
        int rightX = base + BTN_W - ARROW_W;
        boolean leftHover = mouseX >= base && mouseX < leftX && mouseY >= topPos + y && mouseY < topPos + y + BTN_H;
        boolean rightHover = mouseX >= rightX && mouseX < base + BTN_W
                && mouseY >= topPos + y && mouseY < topPos + y + BTN_H;
        // The arrow zones are filled again over the full bar so that only the hovered arrow gets
        // lighter.
        graphics.fill(base, topPos + y, leftX, topPos + y + BTN_H, leftHover ? 0xCC505050 : bg);
        graphics.fill(rightX, topPos + y, base + BTN_W, topPos + y + BTN_H, rightHover ? 0xCC505050 : bg);
        String name = currentDesign(topLid).name();
        int nameWidth = font.width(name);
        // The name is centered between the arrows. For example, a 30 px name in the 42 px middle
        // starts 6 px after leftX.
        graphics.drawString(font, name, leftX + (rightX - leftX - nameWidth) / 2, topPos + y + 1,
                hovered ? 0xFFFFFF : 0xD0D0D0, false);
        graphics.drawString(font, "◀", base + 2, topPos + y + 1, leftHover ? 0xFFFFFF : 0xA0A0A0, false);
        graphics.drawString(font, "▶", rightX + 3, topPos + y + 1, rightHover ? 0xFFFFFF : 0xA0A0A0, false);
    }

    /**
     * Live preview. With all apricorn slots empty and a ball in the core, that
     * ball is shown. Otherwise the parts of the current designs are shown,
     * colored by the apricorns in the slots.
     */
    private void renderPreview(GuiGraphics graphics, String hovered, float blink) {
        boolean apricornsEmpty = true;
        // All ten color slots, rim and button included, must be empty before the core ball is
        // previewed.
        for (int i = 0; i <= BallWorkbenchBlockEntity.SLOT_BUTTON; i++) {
            if (!menu.getSlot(i).getItem().isEmpty()) {
                apricornsEmpty = false;
                break;
            }
        }
        if (apricornsEmpty) {
            // A workbench ball in the core: its configuration as 3D model and
            // flat 2× icon, part by part.
            ItemStack core = menu.getSlot(BallWorkbenchBlockEntity.SLOT_CORE).getItem();
            if (core.has(ModDataComponents.BALL_CONFIG.get())) {
                renderBallPreview(graphics, core, hovered, blink);
                renderItemPreview(graphics, core, hovered, blink);
                return;
            }
            // A plain Cobblemon ball in the core → its own full sprite.
            if (core.getItem() instanceof com.cobblemon.mod.common.item.PokeBallItem) {
                renderBallPreview(graphics, core, hovered, blink);
                return;
            }
        }
        // This is reached with an empty core too, and then shows the current designs in gray.
        List<BallConfiguration.Part> parts = statePreviewParts();
        renderParts(graphics, parts, hovered, blink);
        renderFlatParts(graphics, parts, hovered, blink);
    }

    /** Flat preview members (2× icon) — the stored configuration of a ball item. */
    private void renderItemPreview(GuiGraphics graphics, ItemStack stack, String hovered, float blink) {
        BallConfiguration config = stack.get(ModDataComponents.BALL_CONFIG.get());
        if (config == null) {
            return;
        }
        renderFlatParts(graphics, config.parts(), hovered, blink);
    }

    /**
     * Parts from the current designs and the slot contents: one per used lid
     * color slot, plus rim and button, each colored by the apricorn in its slot
     * (or gray).
     */
    private List<BallConfiguration.Part> statePreviewParts() {
        // The capacity of 10 covers the most parts possible: four top, four bottom, rim and
        // button. List order is draw order, so later parts cover earlier ones.
        List<BallConfiguration.Part> parts = new ArrayList<>(10);
        com.velvoro.registry.ModLidDesigns.LidDesign top = currentDesign(true);
        for (int k = 0; k < top.lidColorCount(); k++) {
            parts.add(new BallConfiguration.Part(top.partName("top", k),
                    slotColor(menu.getSlot(k).getItem())));
        }
        com.velvoro.registry.ModLidDesigns.LidDesign bottom = currentDesign(false);
        for (int k = 0; k < bottom.lidColorCount(); k++) {
            parts.add(new BallConfiguration.Part(bottom.partName("bottom", k),
                    slotColor(menu.getSlot(BallWorkbenchBlockEntity.SLOT_BOTTOM_LID_1 + k).getItem())));
        }
        parts.add(new BallConfiguration.Part("rim", slotColor(menu.getSlot(BallWorkbenchBlockEntity.SLOT_RIM).getItem())));
        parts.add(new BallConfiguration.Part("button", slotColor(menu.getSlot(BallWorkbenchBlockEntity.SLOT_BUTTON).getItem())));
        return parts;
    }

    /** Preview color of a slot: the apricorn's color prefix, or gray for an empty slot. */
    private static String slotColor(ItemStack stack) {
        if (stack.isEmpty()) {
            return "gray";
        }
        String path = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
        // For example, "red_apricorn" gives "red". Any item whose registry path lacks that suffix
        // previews as gray.
        return path.endsWith("_apricorn") ? path.substring(0, path.length() - "_apricorn".length()) : "gray";
    }

    // ================= 3D preview =================

    /**
     * 3D preview of a ball: the parts of a workbench ball's configuration
     * ({@link com.velvoro.client.PartTextures#gui}), or the full sprite
     * of a plain Cobblemon ball. Parts other than the hovered one are dimmed,
     * the hovered one blinks.
     */
    private void renderBallPreview(GuiGraphics graphics, ItemStack stack, String hovered, float blink) {
        if (stack.isEmpty()) {
            return;
        }
        BallConfiguration config = stack.get(ModDataComponents.BALL_CONFIG.get());
        if (config == null) {
            // A base Cobblemon ball in the core: full uncut sprite (no parts).
            if (stack.getItem() instanceof com.cobblemon.mod.common.item.PokeBallItem pokeBallItem) {
                String ballName = pokeBallItem.getPokeBall().getName().getPath();
                ResourceLocation tex = ResourceLocation.fromNamespaceAndPath(
                        "cobblemon", "textures/gui/ball/" + ballName + ".png");
                // Balls without a GUI texture show nothing instead of a missing-texture quad.
                if (com.velvoro.client.TextureExists.exists(tex)) {
                    blitPreviewPart(graphics, tex);
                }
            }
            return;
        }
        renderParts(graphics, config.parts(), hovered, blink);
    }

    /** Draw members on the 3D screen. */
    private void renderParts(GuiGraphics graphics, List<BallConfiguration.Part> parts, String hovered, float blink) {
        for (BallConfiguration.Part part : parts) {
            ResourceLocation tex = com.velvoro.client.PartTextures.gui(part.color(), part.key());
            // Parts without a texture for their color are skipped silently. This also happens for
            // a color such as gray if no sprite exists.
            if (!com.velvoro.client.TextureExists.exists(tex)) {
                continue;
            }
            // With nothing hovered, every part is drawn at full opacity.
            if (hovered != null && !part.key().equals(hovered)) {
                blitTintedPreviewPart(graphics, tex, DIMMED_ALPHA);
                continue;
            }
            // The hovered part is drawn opaque first, then a white copy of it is blended on top at
            // the blink alpha.
            blitPreviewPart(graphics, tex);
            // The hovered sub-part blinks so it's immediately clear which one is
            // highlighted (a single part, not its whole category).
            if (part.key().equals(hovered)) {
                blitTintedPreviewPart(graphics,
                        com.velvoro.client.WhiteOverlay.white(tex), blink);
            }
        }
    }

    /** Draw ITEM FORM members under the 3D model (2×) — same key/opacity rules. */
    private void renderFlatParts(GuiGraphics graphics, List<BallConfiguration.Part> parts, String hovered, float blink) {
        for (BallConfiguration.Part part : parts) {
            ResourceLocation tex = com.velvoro.client.PartTextures.item(part.color(), part.key());
            if (!com.velvoro.client.TextureExists.exists(tex)) {
                continue;
            }
            if (hovered != null && !part.key().equals(hovered)) {
                blitTintedPreviewIcon(graphics, tex, DIMMED_ALPHA);
                continue;
            }
            blitPreviewIcon(graphics, tex);
            if (part.key().equals(hovered)) {
                blitTintedPreviewIcon(graphics,
                        com.velvoro.client.WhiteOverlay.white(tex), blink);
            }
        }
    }

    /** Opaque sprite part for the 3D preview: scaled to the preview height, centered horizontally. */
    private void blitPreviewPart(GuiGraphics graphics, ResourceLocation tex) {
        // The 22 px sprite height is stretched to the 34 px preview: scale ≈ 1.545. The 18 px
        // width becomes ≈ 27.8 px, centered by ≈ 3.1 px.
        final float scale = PREVIEW_SIZE / 22f;
        PoseStack pose = graphics.pose();
        pose.pushPose();
        pose.translate(leftPos + PREVIEW_X + (PREVIEW_SIZE - 18f * scale) / 2d,
                topPos + PREVIEW_3D_Y, 100d);
        pose.scale(scale, scale, 1f);
        // Only the top 22 rows of the 18×44 sheet are drawn, v from 0 to 0.5.
        graphics.blit(tex, 0, 0, 0, 0, 18, 22, 18, 44);
        pose.popPose();
    }

    /** Opaque sprite part as a 2× icon under the 3D model. */
    private void blitPreviewIcon(GuiGraphics graphics, ResourceLocation tex) {
        PoseStack pose = graphics.pose();
        pose.pushPose();
        // A 16×16 icon at 2× covers 32×32 px, inset by 1 px.
        pose.translate(leftPos + PREVIEW_X + 1, topPos + PREVIEW_ICON_Y + 1, 100f);
        pose.scale(2f, 2f, 1f);
        graphics.blit(tex, 0, 0, 0, 0, 16, 16, 16, 16);
        pose.popPose();
    }

    /** Tinted member (white/dim) for the 3D screen. */
    private void blitTintedPreviewPart(GuiGraphics graphics, ResourceLocation tex, float alpha) {
        final float scale = PREVIEW_SIZE / 22f;
        PoseStack pose = graphics.pose();
        pose.pushPose();
        pose.translate(leftPos + PREVIEW_X + (PREVIEW_SIZE - 18f * scale) / 2d,
                topPos + PREVIEW_3D_Y, 100d);
        pose.scale(scale, scale, 1f);
        // Must use the same region and transform as blitPreviewPart so the dimmed or white copy
        // lines up exactly.
        blitTintedQuad(pose.last().pose(), tex, 0, 0, 0, 0, 18, 22, 18, 44, 1f, 1f, 1f, alpha);
        pose.popPose();
    }

    /** Tinted member as an icon under the 3D model. */
    private void blitTintedPreviewIcon(GuiGraphics graphics, ResourceLocation tex, float alpha) {
        PoseStack pose = graphics.pose();
        pose.pushPose();
        pose.translate(leftPos + PREVIEW_X + 1, topPos + PREVIEW_ICON_Y + 1, 100f);
        pose.scale(2f, 2f, 1f);
        blitTintedQuad(pose.last().pose(), tex, 0, 0, 0, 0, 16, 16, 16, 16, 1f, 1f, 1f, alpha);
        pose.popPose();
    }

    /** Textured quad with a color tint and alpha via RenderSystem, drawn with the given matrix. */
    private static void blitTintedQuad(Matrix4f matrix, ResourceLocation tex,
                                        int x, int y, int u, int v, int w, int h,
                                        int texW, int texH, float r, float g, float b, float a) {
        // Pixel coordinates become 0–1 UVs. For 18×22 out of 18×44, u runs 0–1 and v runs 0–0.5.
        float u0 = u / (float) texW;
        float u1 = (u + w) / (float) texW;
        float v0 = v / (float) texH;
        float v1 = (v + h) / (float) texH;
        RenderSystem.setShaderTexture(0, tex);
        RenderSystem.setShader(GameRenderer::getPositionTexColorShader);
        // Blending must be on, or the alpha in the vertex color has no effect.
        RenderSystem.enableBlend();
        BufferBuilder builder = Tesselator.getInstance().begin(
                VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX_COLOR);
        // Vertices go top-left, bottom-left, bottom-right, top-right, matching the QUADS mode.
        builder.addVertex(matrix, x, y, 0f).setUv(u0, v0).setColor(r, g, b, a);
        builder.addVertex(matrix, x, y + h, 0f).setUv(u0, v1).setColor(r, g, b, a);
        builder.addVertex(matrix, x + w, y + h, 0f).setUv(u1, v1).setColor(r, g, b, a);
        builder.addVertex(matrix, x + w, y, 0f).setUv(u1, v0).setColor(r, g, b, a);
        BufferUploader.drawWithShader(builder.buildOrThrow());
    }

    // ================= input =================

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only left clicks on an arrow are consumed. Everything else, slot clicks included, goes
        // on to the container.
        if (button == 0) {
            double x = mouseX - leftPos;
            double y = mouseY - topPos;
            // Coordinates are converted to GUI-local, the same space as the BTN_* constants.
            if (inArrow(x, y, TOP_BTN_Y, false)) { cycleDesign(true, false); return true; }
            if (inArrow(x, y, TOP_BTN_Y, true)) { cycleDesign(true, true); return true; }
            if (inArrow(x, y, BOT_BTN_Y, false)) { cycleDesign(false, false); return true; }
            if (inArrow(x, y, BOT_BTN_Y, true)) { cycleDesign(false, true); return true; }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    private void cycleDesign(boolean topLid, boolean forward) {
        int current = topLid ? menu.getTopDesign() : menu.getBottomDesign();
        // The screen never changes the design itself. It asks the server and redraws once the
        // menu's synced value changes. Wraps at both ends of ALL.
        int next = Math.floorMod(current + (forward ? 1 : -1), ModLidDesigns.ALL.size());
        PacketDistributor.sendToServer(new SetDesignPacket(topLid, next));
    }

    private static boolean inArrow(double x, double y, int buttonY, boolean right) {
        // Left arrow spans 12–24 and right arrow 66–78 in GUI-local x.
        double left = right ? BTN_X + BTN_W - ARROW_W : BTN_X;
        return x >= left && x < left + ARROW_W && y >= buttonY && y < buttonY + BTN_H;
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.drawString(font, this.title, titleLabelX, titleLabelY, 0x404040, false);
        graphics.drawString(font, this.playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0x404040, false);
    }
}
