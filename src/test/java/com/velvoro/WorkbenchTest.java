/*
 * Drives the Ball Workbench through server-side menu clicks, design packets, server ticks and
 * client rendering. place() gives each test a fresh block entity at POS, an empty player inventory
 * and an empty draw log, and restoreConfig() resets every config value afterwards. use() opens the
 * menu with an empty-hand use and keeps it in m, and put() and fill() click stacks into its slots.
 * A SetDesignPacket (top flag, design index) changes a design on the server, and a server tick
 * carries it to the client's block entity and screen. The slots exercised are 0–3 top lid, 4–7
 * bottom lid, 8 rim, 9 button, 10 core and 11 output, followed by 36 player slots.
 */
package com.velvoro;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.velvoro.block.entity.BallWorkbenchBlockEntity;
import com.velvoro.component.BallConfiguration;
import com.velvoro.config.ModConfig;
import com.velvoro.menu.BallWorkbenchMenu;
import com.velvoro.network.SetDesignPacket;
import com.velvoro.registry.ModBlockEntityTypes;
import com.velvoro.registry.ModBlocks;
import com.velvoro.registry.ModDataComponents;
import com.velvoro.registry.ModItems;
import com.velvoro.screen.BallWorkbenchScreen;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.host.GameHost;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The Ball Workbench on the stand-in host. */
class WorkbenchTest {
    /**
     * A hit at (1.5, 0.5, 1.5) lands at the centre of this block.
     */
    static final BlockPos POS = new BlockPos(1, 0, 1);
    /**
     * These static fields are shared across tests. place() and load() replace be, and use()
     * replaces m, so helpers always act on the latest ones.
     */
    static ServerPlayer p;
    static BallWorkbenchBlockEntity be;
    static BallWorkbenchMenu m;

    @BeforeAll
    static void start() {
        GameHost.start();
        p = GameHost.player;
    }

    /** A fresh workbench at POS, an empty player inventory and draw log. */
    @BeforeEach
    void place() {
        // Closes any menu left open by the previous test before its block is removed.
        p.closeContainer();
        p.getInventory().items.replaceAll(s -> ItemStack.EMPTY);
        // Removing first makes setBlock create a new block entity even when the previous test left
        // a workbench here. Flag 3 updates neighbours and sends the change to clients.
        GameHost.level.removeBlock(POS, false);
        GameHost.level.setBlock(POS, ModBlocks.BALL_WORKBENCH.get().defaultBlockState(), 3);
        be = (BallWorkbenchBlockEntity) GameHost.level.getBlockEntity(POS);
        RenderSystem.DRAWS.clear();
    }

    @AfterEach
    void restoreConfig() {
        // Undoes every cfg() change so that config values do not leak into the next test.
        ModConfig.SPEC.getValues().forEach(WorkbenchTest::reset);
    }

    /**
     * A generic helper ties set and getDefault to the same T, which the forEach over wildcard
     * config values could not do itself.
     */
    static <T> void reset(ModConfigSpec.ConfigValue<T> v) {
        v.set(v.getDefault());
    }

    @SuppressWarnings("unchecked")
    static <T> void cfg(String path, T value) {
        ModConfigSpec.ConfigValue<T> v = (ModConfigSpec.ConfigValue<T>) ModConfig.SPEC.getValues().stream()
                .filter(c -> String.join(".", c.getPath()).equals(path)).findFirst().orElseThrow();
        v.set(value);
    }

    static ItemStack st(String id, int n) {
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(id)), n);
    }

    static ItemStack apricorn(String color, int n) {
        // The seven listed colours come from cobblemon and any other colour from velvoro, so
        // "khaki" resolves to velvoro:khaki_apricorn.
        return st((List.of("red", "yellow", "green", "blue", "black", "white", "pink").contains(color) ? "cobblemon:" : "velvoro:") + color + "_apricorn", n);
    }

    /** The player uses the workbench with an empty hand. */
    static BallWorkbenchMenu use() {
        // Empty main hand, clicking the top face of POS.
        p.gameMode.useItemOn(p, GameHost.level, ItemStack.EMPTY, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(1.5, 0.5, 1.5), Direction.UP, POS, false));
        // Also stores the opened menu in m, which put() and the tests click on.
        return m = (BallWorkbenchMenu) p.containerMenu;
    }

    /** A click on a slot with the stack on the cursor, as the server gets it; returns what stays on the cursor. */
    static ItemStack put(int slot, ItemStack stack) {
        // A left PICKUP click places the carried stack where the slot allows it. A rejected stack
        // stays whole on the cursor and is returned, then the cursor is cleared so the next put
        // starts empty.
        m.setCarried(stack);
        m.clicked(slot, 0, ClickType.PICKUP, p);
        ItemStack left = m.getCarried();
        m.setCarried(ItemStack.EMPTY);
        return left;
    }

    /** Top lid red + yellow (great), bottom blue, rim black, button white, and the core, n of each. */
    static void fill(String core, int n) {
        // Top design 5 is the two-apricorn "great" design, so slot 1 accepts yellow only after
        // this packet. It has to come before the puts.
        PacketDistributor.sendToServer(new SetDesignPacket(true, 5));
        put(0, apricorn("red", n));
        put(1, apricorn("yellow", n));
        put(4, apricorn("blue", n));
        put(8, apricorn("black", n));
        put(9, apricorn("white", n));
        put(10, st(core, n));
    }

    static int count(net.minecraft.world.item.Item item) {
        // Sums counts over the 36 main inventory slots only, so a stack on the cursor or dropped
        // in the world is not counted.
        return p.getInventory().items.stream().filter(s -> s.is(item)).mapToInt(ItemStack::getCount).sum();
    }

    static BallWorkbenchScreen screen() {
        return (BallWorkbenchScreen) GameHost.client.screen;
    }

    static List<RenderSystem.Draw> draws(String kind, Object subject) {
        // A null subject matches any draw of the kind.
        return RenderSystem.DRAWS.stream().filter(d -> d.kind().equals(kind) && (subject == null || subject.equals(d.subject()))).toList();
    }

    @Test
    void usingTheWorkbenchOpensItsMenuOnBothSides() {
        use();
        assertSame(be, m.getBlockEntity());
        // The client has its own menu on the client level's block entity, a different object from
        // the server's be. It has 12 workbench and 36 player slots.
        BallWorkbenchMenu client = screen().getMenu();
        assertSame(client, GameHost.client.player.containerMenu);
        assertSame(GameHost.client.level.getBlockEntity(POS), client.getBlockEntity());
        assertNotSame(be, client.getBlockEntity());
        assertEquals(12 + 36, client.slots.size());
    }

    @Test
    void fullInputsPreviewTheCoresBallWithTheDesign() {
        use();
        // A fire gem core gives the fire type-gem ball. Under default config one full set of
        // inputs previews 1 ball carrying the great/poke design.
        fill("cobblemon:fire_gem", 1);
        ItemStack out = m.getSlot(11).getItem();
        assertSame(ModItems.TYPE_GEM_ITEMS.get("fire").get(), out.getItem());
        assertEquals(1, out.getCount());
        assertEquals(new BallConfiguration("great", "poke", List.of("red", "yellow"), List.of("blue"), "black", "white"),
                out.get(ModDataComponents.BALL_CONFIG.get()));
        // Clicking a nether star onto the core swaps it in, and the preview changes at once.
        put(10, st("minecraft:nether_star", 1));
        assertSame(ModItems.MODULAR_NETHER_STAR_BALL.get(), m.getSlot(11).getItem().getItem());
    }

    @Test
    void outputCountFollowsTheModeCappedAt64() {
        use();
        // With the fixed count set to 7 the output shows 7.
        cfg("crafting.fixedOutputCount", 7);
        fill("minecraft:iron_ingot", 1);
        assertEquals(7, m.getSlot(11).getItem().getCount());
        cfg("crafting.outputMode", ModConfig.CraftingOutputMode.APRICORNS);
        cfg("crafting.ballsPerApricorn", 2);
        // Re-sending the same design is followed by the output showing the new count. In APRICORNS
        // mode five apricorns at 2 each give 10.
        PacketDistributor.sendToServer(new SetDesignPacket(true, 5));
        assertEquals(10, m.getSlot(11).getItem().getCount());
        cfg("crafting.ballsPerApricorn", 13);
        PacketDistributor.sendToServer(new SetDesignPacket(true, 5));
        // At 13 per apricorn, 5 × 13 = 65 is capped to 64.
        assertEquals(64, m.getSlot(11).getItem().getCount());
    }

    @Test
    void slotRulesAndMissingInputs() {
        use();
        // The default top design leaves slot 1 inactive, so the apricorn comes back.
        assertEquals(1, put(1, apricorn("red", 1)).getCount(), "inactive lid slot");
        assertEquals(1, put(0, st("minecraft:iron_ingot", 1)).getCount(), "not an apricorn");
        assertEquals(1, put(10, apricorn("red", 1)).getCount(), "not a core");
        assertEquals(1, put(11, apricorn("red", 1)).getCount(), "output");
        fill("minecraft:diamond", 1);
        assertFalse(m.getSlot(11).getItem().isEmpty());
        // A poke ball placed in the core swaps out the diamond, which comes back on the cursor,
        // and leaves no output.
        assertTrue(put(10, st("cobblemon:poke_ball", 1)).is(BuiltInRegistries.ITEM.get(ResourceLocation.parse("minecraft:diamond"))));
        assertTrue(m.getSlot(11).getItem().isEmpty(), "a ball core has no ball");
        put(10, st("minecraft:diamond", 1));
        // A PICKUP with an empty cursor takes the rim apricorn out of slot 8.
        m.clicked(8, 0, ClickType.PICKUP, p);
        assertTrue(m.getSlot(11).getItem().isEmpty(), "no rim");
    }

    @Test
    void takingTheOutputConsumesOneOfEachInput() {
        use();
        fill("minecraft:gold_ingot", 2);
        // With 2 of each input, taking the output removes one from each of the six filled slots,
        // and a new output appears from what remains.
        m.clicked(11, 0, ClickType.PICKUP, p);
        assertSame(ModItems.MODULAR_GOLD_BALL.get(), m.getCarried().getItem());
        for (int i : new int[] {0, 1, 4, 8, 9, 10}) assertEquals(1, m.getSlot(i).getItem().getCount());
        assertFalse(m.getSlot(11).getItem().isEmpty());
        m.clicked(11, 0, ClickType.QUICK_MOVE, p);
        // Shift-clicking uses up the last set and puts that one ball in the inventory. The first
        // ball is still on the cursor, so the count is 1.
        assertEquals(1, count(ModItems.MODULAR_GOLD_BALL.get()));
        for (int i = 0; i < 12; i++) assertTrue(m.getSlot(i).getItem().isEmpty(), "slot " + i);
    }

    @Test
    void partialTakesOfTheOutputLoseNoBall() {
        use();
        cfg("crafting.outputMode", ModConfig.CraftingOutputMode.APRICORNS);
        fill("minecraft:iron_ingot", 3);
        // Top design 0 deactivates slot 1, and its yellow goes back to the still-empty inventory.
        // The four remaining apricorns give 4 balls under the default config.
        PacketDistributor.sendToServer(new SetDesignPacket(true, 0));
        m.clicked(11, 1, ClickType.PICKUP, p);
        // The right-click PICKUP is expected to take all 4, not half, and to use up one set (slot
        // 0 goes from 3 to 2).
        assertEquals(4, m.getCarried().getCount(), "a right-click takes the whole output");
        assertEquals(2, m.getSlot(0).getItem().getCount());
        // The refreshed output carries the same item and design, so this copy stacks with it.
        ItemStack ball = m.getSlot(11).getItem().copy();
        for (int i = 0; i < 36; i++) p.getInventory().items.set(i, st("minecraft:iron_ingot", 64));
        // Filling the inventory and leaving 63 balls in slot 0 leaves room for exactly one ball.
        p.getInventory().items.set(0, ball.copyWithCount(63));
        m.clicked(11, 0, ClickType.QUICK_MOVE, p);
        // Of the 4 balls one fits (63 + 1 = 64) and 3 are dropped into the level as item entities,
        // while only one set of inputs is used.
        assertEquals(64, count(ball.getItem()));
        assertEquals(3, GameHost.level.getAllEntities().stream()
                .mapToInt(e -> e instanceof ItemEntity ie && ie.getItem().is(ball.getItem()) ? ie.getItem().getCount() : 0).sum());
        assertEquals(1, m.getSlot(0).getItem().getCount(), "one set consumed");
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Test
    void theClientsWorkbenchFollowsDesignChanges() {
        use();
        fill("minecraft:copper_ingot", 1);
        // -1 gives the luxury bottom design, and the tick carries it to the client's block entity.
        PacketDistributor.sendToServer(new SetDesignPacket(false, -1));
        GameHost.server.tickServer();
        BallWorkbenchBlockEntity client = screen().getMenu().getBlockEntity();
        assertEquals(be.getBottomDesignIndex(), client.getBottomDesignIndex());
        // Slot 5, the second bottom lid slot, accepts an apricorn on the client once the new
        // design arrives.
        assertTrue(client.inventory.isItemValid(5, apricorn("red", 1)), "the client's slot rule reads the new design");
        // The renderer is created through the provider registered for the workbench type, as the
        // game would create it.
        BlockEntityRenderer ber = ((BlockEntityRendererProvider) GameHost.BLOCK_ENTITY_RENDERERS.get(ModBlockEntityTypes.BALL_WORKBENCH.get()))
                .create(new BlockEntityRendererProvider.Context());
        ber.render(client, 0f, new PoseStack(), new MultiBufferSource.BufferSource(), 0xF000F0, 0);
        // The copper core is still in slot 10, yet no item draw is expected here.
        assertTrue(draws("item", null).isEmpty());
    }

    @Test
    void designArrowsChangeTheDesignAndReturnDisplacedApricorns() {
        use();
        // The arrow at offset (15, 17) from the screen origin (125, 16) changes the top design on
        // the server immediately, wrapping index 0 to 24.
        GameHost.client.screen.mouseClicked(125 + 15, 16 + 17, 0);
        assertEquals(24, be.getTopDesignIndex());
        GameHost.server.tickServer();
        // Design 24 accepts an apricorn in all four top lid slots.
        for (int i = 0; i < 4; i++) put(i, apricorn("red", 1));
        // The arrow at offset 70 wraps 24 back to 0. Design 0 keeps only slot 0, so three reds
        // return to the inventory.
        GameHost.client.screen.mouseClicked(125 + 70, 16 + 17, 0);
        assertEquals(0, be.getTopDesignIndex());
        assertEquals(3, count(apricorn("red", 1).getItem()));
        assertTrue(m.getSlot(1).getItem().isEmpty());
        GameHost.server.tickServer();
        // The client menu shows the new top design only after a tick.
        assertEquals(0, screen().getMenu().getTopDesign());
        screen().render(new GuiGraphics(), 0, 0, 0f);
        // With both designs at index 0, the render draws "poke" twice and six cross blits.
        assertEquals(2, draws("text", "poke").size());
        assertEquals(6, draws("blit", ResourceLocation.parse("velvoro:textures/gui/cross.png")).size());
    }

    @Test
    void designPacketWrapsDropsWhatDoesNotFitAndNeedsTheMenu() {
        use();
        PacketDistributor.sendToServer(new SetDesignPacket(false, -1));
        // -1 gives luxury, whose slot 7 accepts the red apricorn below.
        assertEquals("luxury", be.bottomDesign().name());
        put(7, apricorn("red", 1));
        // With the inventory full, the apricorn displaced by the next design change cannot return
        // to it.
        for (int i = 0; i < 36; i++) p.getInventory().items.set(i, st("minecraft:iron_ingot", 64));
        PacketDistributor.sendToServer(new SetDesignPacket(false, 25));
        // Index 25 names the poke design, and the red apricorn is dropped into the level. removeIf
        // both asserts the drop and removes it so later tests do not count it.
        assertEquals("poke", be.bottomDesign().name());
        assertTrue(GameHost.level.getAllEntities().removeIf(e -> e instanceof ItemEntity ie && ie.getItem().is(apricorn("red", 1).getItem())));
        p.closeContainer();
        // With the menu closed the packet changes nothing, so the index stays 25.
        PacketDistributor.sendToServer(new SetDesignPacket(false, 3));
        assertEquals(25, be.getBottomDesignIndex());
    }

    /** A workbench loaded from a save, as the level adds a saved block entity. */
    static BallWorkbenchBlockEntity load(CompoundTag tag) {
        // Creates, loads and adds the block entity the way the level does for a saved one, then
        // replaces be with it.
        BlockState state = ModBlocks.BALL_WORKBENCH.get().defaultBlockState();
        BlockEntity loaded = ModBlocks.BALL_WORKBENCH.get().newBlockEntity(POS, state);
        loaded.loadWithComponents(tag, GameHost.REGISTRIES);
        GameHost.level.setBlockEntity(loaded);
        return be = (BallWorkbenchBlockEntity) loaded;
    }

    @Test
    void saveAndLoadKeepInventoryAndDesignsAndReachTheClient() {
        use();
        fill("minecraft:netherite_ingot", 3);
        PacketDistributor.sendToServer(new SetDesignPacket(false, 14));
        put(5, apricorn("pink", 1));
        put(6, apricorn("pink", 1));
        BallWorkbenchBlockEntity old = be;
        // The round trip keeps the top design 5 from fill(), the bottom design 14 and all 12
        // slots, including the preview in 11.
        load(be.saveWithoutMetadata(GameHost.REGISTRIES));
        assertEquals(5, be.getTopDesignIndex());
        assertEquals(14, be.getBottomDesignIndex());
        for (int i = 0; i < 12; i++) assertTrue(ItemStack.matches(old.inventory.getStackInSlot(i), be.inventory.getStackInSlot(i)), "slot " + i);
        // Reopening on the loaded entity checks that the client receives the same slots and bottom
        // design.
        use();
        BallWorkbenchBlockEntity client = screen().getMenu().getBlockEntity();
        for (int i = 0; i < 12; i++) assertTrue(ItemStack.matches(be.inventory.getStackInSlot(i), client.inventory.getStackInSlot(i)), "slot " + i);
        assertEquals(14, client.getBottomDesignIndex());
    }

    /**
     * Builds the tag in an older shape: an "Inventory" compound holding a "Size" and an "Items"
     * list, with each id in the next Slot from 0.
     */
    static CompoundTag legacy(int size, String... ids) {
        ListTag items = new ListTag();
        for (int i = 0; i < ids.length; i++) {
            CompoundTag t = new CompoundTag();
            t.putInt("Slot", i);
            items.add(st(ids[i], 1).save(GameHost.REGISTRIES, t));
        }
        CompoundTag inv = new CompoundTag();
        inv.put("Items", items);
        inv.putInt("Size", size);
        CompoundTag tag = new CompoundTag();
        tag.put("Inventory", inv);
        return tag;
    }

    @Test
    void legacySavesLandInTheRemappedSlots() {
        // A size-6 save holds lid, lid, rim, button and core in order. After the remapping the
        // output in slot 11 is rebuilt as a poke/poke copper design.
        load(legacy(6, "cobblemon:red_apricorn", "cobblemon:blue_apricorn", "cobblemon:black_apricorn",
                "cobblemon:white_apricorn", "minecraft:copper_ingot"));
        assertEquals(new BallConfiguration("poke", "poke", List.of("red"), List.of("blue"), "black", "white"),
                be.inventory.getStackInSlot(11).get(ModDataComponents.BALL_CONFIG.get()));
        // A size-8 save has two apricorns per lid. Taking the iron ball uses up slots 0, 4, 8, 9
        // and 10 and leaves yellow in 1 and green in 5, outside design 0's active slots.
        load(legacy(8, "cobblemon:red_apricorn", "cobblemon:yellow_apricorn", "cobblemon:blue_apricorn",
                "cobblemon:green_apricorn", "cobblemon:black_apricorn", "cobblemon:white_apricorn", "minecraft:iron_ingot"));
        assertSame(ModItems.MODULAR_IRON_BALL.get(), be.inventory.getStackInSlot(11).getItem());
        use().clicked(11, 0, ClickType.PICKUP, p);
        for (int i = 0; i < 12; i++) assertEquals(i == 1 || i == 5, !be.inventory.getStackInSlot(i).isEmpty(), "slot " + i);
    }

    @SuppressWarnings("unchecked")
    @Test
    void screenDrawsButtonsCrossesPreviewAndBlinksTheHoveredPart() {
        use();
        // The khaki top lid and pink rim are the parts the draws below are checked for.
        put(0, apricorn("khaki", 1));
        put(8, apricorn("pink", 1));
        GameHost.server.tickServer();
        // The blink depends on the client level's game time, which is fixed here at 15.
        GameHost.client.level.setGameTime(15);
        // The mouse position is over the top lid, so that part blinks.
        screen().render(new GuiGraphics(), 125 + 14, 16 + 29, 0f);
        assertEquals(1, draws("blit", ResourceLocation.parse("velvoro:textures/gui/ball_workbench.png")).size());
        assertEquals(2, draws("text", "poke").size());
        assertEquals(6, draws("fill", null).size());
        assertEquals(6, draws("blit", ResourceLocation.parse("velvoro:textures/gui/cross.png")).size());
        ResourceLocation lid = ResourceLocation.parse("velvoro:textures/gui/ball/parts/khaki_top_lid.png");
        assertEquals(1, draws("blit", lid).size());
        assertEquals(1, draws("blit", ResourceLocation.parse("velvoro:textures/item/modular_ball/khaki_top_lid.png")).size());
        List<RenderSystem.Draw> meshes = draws("mesh", null);
        // The hovered lid is drawn from a generated texture at this "white/" location, with 0.5 at
        // index 8 of its first vertex array. The rim's mesh uses its normal texture with 0.3.
        ResourceLocation white = ResourceLocation.parse("velvoro:white/velvoro/textures/gui/ball/parts/khaki_top_lid.png");
        assertEquals(white, meshes.get(0).subject());
        assertEquals(0.5f, ((List<float[]>) meshes.get(0).args().get(1)).get(0)[8], 1e-6);
        assertEquals(ResourceLocation.parse("velvoro:textures/gui/ball/parts/pink_rim.png"), meshes.get(1).subject());
        assertEquals(0.3f, ((List<float[]>) meshes.get(1).args().get(1)).get(0)[8], 1e-6);
        // The generated texture's first pixel is 0x80FFFFFF.
        assertEquals(0x80FFFFFF, ((DynamicTexture) GameHost.client.getTextureManager().getTexture(white)).getPixels().getPixelRGBA(0, 0));
    }

    @Test
    void aPlainBallInTheCoreShowsItsSprite() {
        use();
        put(10, st("cobblemon:poke_ball", 1));
        GameHost.server.tickServer();
        screen().render(new GuiGraphics(), 0, 0, 0f);
        // A plain Cobblemon ball in the core draws its GUI sprite.
        assertEquals(1, draws("blit", ResourceLocation.parse("cobblemon:textures/gui/ball/poke_ball.png")).size());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Test
    void rendererDrawsTheOutputOrCoreTwiceOrNothing() {
        BlockEntityRenderer ber = ((BlockEntityRendererProvider) GameHost.BLOCK_ENTITY_RENDERERS.get(ModBlockEntityTypes.BALL_WORKBENCH.get()))
                .create(new BlockEntityRendererProvider.Context());
        use();
        BlockEntity client = GameHost.client.level.getBlockEntity(POS);
        // An empty workbench draws no item.
        ber.render(client, 0f, new PoseStack(), new MultiBufferSource.BufferSource(), 0xF000F0, 0);
        assertTrue(draws("item", null).isEmpty());
        put(10, st("cobblemon:poke_ball", 1));
        GameHost.server.tickServer();
        // The poke ball core alone is drawn twice (draws 0 and 1).
        ber.render(client, 0f, new PoseStack(), new MultiBufferSource.BufferSource(), 0xF000F0, 0);
        // fill() swaps the poke ball out for a copper core, so the copper ball output is drawn
        // instead.
        fill("minecraft:copper_ingot", 1);
        GameHost.server.tickServer();
        ber.render(client, 0f, new PoseStack(), new MultiBufferSource.BufferSource(), 0xF000F0, 0);
        List<RenderSystem.Draw> items = draws("item", null);
        assertEquals(4, items.size());
        assertTrue(((ItemStack) items.get(0).subject()).is(st("cobblemon:poke_ball", 1).getItem()));
        assertSame(ModItems.MODULAR_COPPER_BALL.get(), ((ItemStack) items.get(2).subject()).getItem());
        // Each of the two draws uses its own context, GROUND first and then GUI.
        assertEquals(List.of(ItemDisplayContext.GROUND, ItemDisplayContext.GUI), List.of(items.get(2).args().get(0), items.get(3).args().get(0)));
    }
}
