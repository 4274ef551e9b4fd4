/*
 * Drives the mod's client-side display through the started game host and checks what comes out:
 * tooltip lines posted on the game bus, item name styles, registered loaders and baked models,
 * per-render-type vertices from ball and Pokémon renderers, logged GUI draws for ball icons, and
 * lang lookups. A design reaches the client in one of three ways: a BALL_CONFIG stack component, a
 * persistent-data tag, or a packet sent to the player. Several tests combine these to check which
 * one wins. Helpers such as draws, party and tooltip reset shared state around each render (the
 * RenderSystem draw log, the client party, Screen.shiftDown), so results from one call do not leak
 * into the next.
 */
package com.velvoro;

import static net.neoforged.fml.host.GameHost.client;
import static net.neoforged.fml.host.GameHost.player;
import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.api.pokeball.PokeBalls;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.types.ElementalTypes;
import com.cobblemon.mod.common.block.entity.HealingMachineBlockEntity;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.gui.battle.subscreen.BattleSwitchPokemonSelection;
import com.cobblemon.mod.common.client.gui.interact.partyselect.PartySlotButton;
import com.cobblemon.mod.common.client.gui.summary.Summary;
import com.cobblemon.mod.common.client.gui.trade.TradeGUI;
import com.cobblemon.mod.common.client.render.block.HealingMachineRenderer;
import com.cobblemon.mod.common.client.render.pokeball.PokeBallRenderer;
import com.cobblemon.mod.common.client.render.pokemon.PokemonRenderer;
import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.velvoro.client.BallEntityTextureCache;
import com.velvoro.client.PartTextures;
import com.velvoro.client.model.ModularBall3DGeometryLoader;
import com.velvoro.client.model.ModularBallBakedModel;
import com.velvoro.client.model.ModularBallGeometryLoader;
import com.velvoro.client.model.Part3DModelRegistry;
import com.velvoro.client.model.PartModelRegistry;
import com.velvoro.component.BallConfiguration;
import com.velvoro.config.ModConfig;
import com.velvoro.network.BallConfigSyncPacket;
import com.velvoro.network.PokemonBallConfigPacket;
import com.velvoro.registry.BallPartColor;
import com.velvoro.registry.ModDataComponents;
import com.velvoro.registry.ModItems;
import com.velvoro.registry.ModPokeBalls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.ModList;
import net.neoforged.fml.host.GameHost;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** What the client shows: the config screen, tooltips, names, models, rendered balls, ball icons and the lang file. */
class DisplayTest {
    /** Cyan top lid and purple rim have part textures in test resources; red lid and white button have none. */
    static final BallConfiguration DESIGN = design("purple");
    /**
     * FIRE is a modular ball kind; POKE_BALL is Cobblemon's stock ball, which serves as the
     * baseline that designed renders are compared against.
     */
    static final PokeBall POKE_BALL = PokeBalls.INSTANCE.getPOKE_BALL(), FIRE = ModPokeBalls.FIRE_BALL;
    /**
     * The texture a stock Poké Ball draws with; tests assert that stock balls still use it and
     * nothing else.
     */
    static final ResourceLocation STOCK = ResourceLocation.fromNamespaceAndPath("cobblemon", "textures/poke_balls/poke_ball.png");

    @BeforeAll
    static void start() {
        // Runs once for the class; client, player, level and gameBus used below all come from
        // GameHost.
        GameHost.start();
    }

    /**
     * Every design here shares cyan top lid, red bottom lid and white button and both leading
     * arguments "poke"; only the rim colour varies, so design("blue") and design("green") differ
     * from DESIGN in the rim alone.
     */
    static BallConfiguration design(String rim) {
        return new BallConfiguration("poke", "poke", List.of("cyan"), List.of("red"), rim, "white");
    }

    static ResourceLocation id(String path) {
        // Mod-namespace location, used for model ids, loader ids and texture ids alike.
        return ResourceLocation.fromNamespaceAndPath("velvoro", path);
    }

    /**
     * Builds a fresh stack, attaches the design as BALL_CONFIG only when it is non-null, posts the
     * tooltip event and returns the plain text of whatever listeners appended. The list starts
     * empty, so an empty result means no listener added anything.
     */
    static List<String> tooltip(Item item, BallConfiguration design, boolean shift) {
        ItemStack stack = new ItemStack(item);
        if (design != null) stack.set(ModDataComponents.BALL_CONFIG.get(), design);
        // shiftDown is a static flag, so it is set only for the post and cleared right after;
        // otherwise a shift tooltip would leak into later calls.
        Screen.shiftDown = shift;
        List<Component> lines = new ArrayList<>();
        GameHost.gameBus.post(new ItemTooltipEvent(stack, client.player, lines));
        Screen.shiftDown = false;
        return lines.stream().map(Component::getString).toList();
    }

    /** Renders with a buffer source that keeps each render type's vertices; types left empty were not drawn. */
    static Map<RenderType, List<float[]>> drawn(Consumer<MultiBufferSource> render) {
        // Builders are kept in the order the renderer first asks for each render type; the
        // LinkedHashMap preserves that order so tests can compare key lists exactly.
        Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();
        // The lambda is the buffer source: repeated requests for the same type return the same
        // builder, and a new QUADS POSITION_TEX_COLOR builder is made on first request.
        render.accept(t -> buffers.computeIfAbsent(t, k -> new BufferBuilder(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX_COLOR)));
        Map<RenderType, List<float[]>> out = new LinkedHashMap<>();
        buffers.forEach((t, b) -> {
            try {
                // buildOrThrow throws IllegalStateException when no vertex was added, so such
                // types are dropped; an empty map therefore means nothing was drawn.
                out.put(t, b.buildOrThrow().vertices());
            } catch (IllegalStateException empty) { /* asked for, nothing drawn */ }
        });
        return out;
    }

    static RenderType entity(String color, String part) {
        return RenderType.entityCutout(PartTextures.entity(color, part));
    }

    static Map<RenderType, List<float[]>> thrown(EmptyPokeBallEntity ball) {
        // Renders the entity at zero yaw and partial tick with a fresh pose stack.
        return drawn(buf -> new PokeBallRenderer().render(ball, 0, 0, new PoseStack(), buf, 0xF000F0));
    }

    static EmptyPokeBallEntity ball(PokeBall kind) {
        // The entity is not added to the level here; tests that need level membership add it
        // themselves.
        return new EmptyPokeBallEntity(kind, client.level);
    }

    static Pokemon pokemon(PokeBall ball) {
        // An Eevee of Normal type caught in the given ball, with no design of its own.
        return new Pokemon(new Species("eevee"), ElementalTypes.NORMAL, null, ball);
    }

    static Pokemon designed(PokeBall ball, BallConfiguration design) {
        Pokemon p = pokemon(ball);
        // The design is delivered to the client by packet keyed by the Pokémon's UUID, not stored
        // on the Pokemon object itself.
        PacketDistributor.sendToPlayer(player, new PokemonBallConfigPacket(p.getUuid(), design));
        return p;
    }

    static List<RenderSystem.Draw> draws(Runnable render) {
        // Clearing before the render and copying after means the result holds only this render's
        // draws and is unaffected by later ones.
        RenderSystem.DRAWS.clear();
        render.run();
        return List.copyOf(RenderSystem.DRAWS);
    }

    static void party(Pokemon... members) {
        // Writes all six slots: members in order, then null, so party() with no arguments empties
        // the client party.
        for (int i = 0; i < 6; i++) CobblemonClient.INSTANCE.getStorage().getParty().set(i, i < members.length ? members[i] : null);
    }

    static List<ItemStack> healingMachine(UUID user, Pokemon... party) {
        // Machine at the origin, activated for user with the given party in order.
        HealingMachineBlockEntity machine = new HealingMachineBlockEntity(new BlockPos(0, 0, 0), null);
        machine.activate(user, Arrays.asList(party));
        // Every logged draw subject is cast to ItemStack, giving the shown ball stacks in draw
        // order.
        return draws(() -> new HealingMachineRenderer<>(null).render(machine, 0,
                new PoseStack(), new MultiBufferSource.BufferSource(), 0, 0)).stream().map(d -> (ItemStack) d.subject()).toList();
    }

    @Test
    void configButtonMakesNeoForgesConfigurationScreen() {
        // Fetches the mod's container and its config screen factory; orElseThrow fails the test if
        // either is missing.
        var container = ModList.get().getModContainerById("velvoro").orElseThrow();
        // Screen is abstract, hence the empty anonymous subclass; only its identity matters,
        // checked as the parent below.
        Screen modList = new Screen(Component.literal("Mods")) {};
        Screen screen = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, modList);
        ConfigurationScreen config = assertInstanceOf(ConfigurationScreen.class, screen);
        assertSame(container, config.mod);
        assertSame(modList, config.parent);
    }

    @Test
    void tooltipShowsCatchRateAndOnShiftTypeBonusAndParts() {
        Item fire = ModItems.MODULAR_FIRE_BALL.get();
        // Without shift only the catch-rate line appears. With shift, a blank line, the type
        // bonus, another blank line and one line per part follow, in top lid, bottom lid, rim,
        // button order.
        assertEquals(List.of("5× catch rate vs Fire"), tooltip(fire, DESIGN, false));
        assertEquals(List.of("5× catch rate vs Fire", "", "▪ Type bonus: Fire", "", "▪ Top Lid: Cyan", "▪ Bottom Lid: Red",
                "▪ Rim: Purple", "▪ Button: White"), tooltip(fire, DESIGN, true));
        // No tooltip without a BALL_CONFIG, even with shift held, and none on a non-mod item that
        // carries a design.
        assertEquals(List.of(), tooltip(fire, null, true));
        assertEquals(List.of(), tooltip(Items.DIAMOND, DESIGN, true));
    }

    @Test
    @SuppressWarnings("unchecked")
    void catchRateLineFollowsTierAndConfigAndMetalBallsHaveNoTypeBonus() {
        // Metal tiers show a plain multiplier with no type named.
        assertEquals("3× catch rate", tooltip(ModItems.MODULAR_DIAMOND_BALL.get(), DESIGN, false).get(0));
        assertEquals("1.5× catch rate", tooltip(ModItems.MODULAR_IRON_BALL.get(), DESIGN, false).get(0));
        Item star = ModItems.MODULAR_NETHER_STAR_BALL.get();
        assertEquals("Guaranteed capture", tooltip(star, DESIGN, false).get(0));
        // Locates the nether-star flag by its config path; the cast is unchecked because getValues
        // yields untyped values.
        var guaranteed = (ModConfigSpec.ConfigValue<Boolean>) ModConfig.SPEC.getValues().stream()
                .filter(v -> v.getPath().equals(List.of("catchRates", "netherStarGuaranteed"))).findFirst().orElseThrow();
        // With the flag off the nether-star ball falls back to a plain 5× line; it is then set
        // back to true, the value the first assertion relied on.
        guaranteed.set(false);
        assertEquals("5× catch rate", tooltip(star, DESIGN, false).get(0));
        guaranteed.set(true);
        // Metal balls skip the type-bonus block: with shift the catch-rate line is followed
        // straight by a blank line and the parts.
        List<String> iron = tooltip(ModItems.MODULAR_IRON_BALL.get(), DESIGN, true);
        assertEquals(List.of("1.5× catch rate", "", "▪ Top Lid: Cyan", "▪ Bottom Lid: Red", "▪ Rim: Purple", "▪ Button: White"), iron);
    }

    @Test
    void gemBallNamesTakeTheirTypeColourOthersAreUntouched() {
        ItemStack fire = new ItemStack(ModItems.MODULAR_FIRE_BALL.get());
        Component name = fire.getItem().getName(fire);
        assertEquals("Modular Fire Ball", name.getString());
        // Masking with 0xFFFFFF keeps only the RGB bits, so any alpha in the stored colour does
        // not affect the comparison.
        assertEquals(0xFCD343, name.getStyle().getColor() & 0xFFFFFF);
        // A metal modular ball, the stock Poké Ball and a vanilla item all keep a null colour; the
        // name string is the failure message.
        for (Item other : List.of(ModItems.MODULAR_IRON_BALL.get(), POKE_BALL.item(), Items.DIAMOND)) {
            Component plain = other.getName(new ItemStack(other));
            assertNull(plain.getStyle().getColor(), plain.getString());
        }
    }

    @Test
    void modelEventsRegisterLoadersAndPartsAndBakeEveryBall() {
        // Each loader is registered under its own id, and as the same singleton instance.
        assertSame(ModularBallGeometryLoader.INSTANCE, GameHost.GEOMETRY_LOADERS.get(id("modular_ball")));
        assertSame(ModularBall3DGeometryLoader.INSTANCE, GameHost.GEOMETRY_LOADERS.get(id("modular_ball_3d")));
        // 16 colours x 124 parts, flat and 3D, plus both models of the 24 balls.
        assertEquals(2 * 16 * 124 + 2 * 24, GameHost.ADDITIONAL_MODELS.stream().filter(m -> m.id().getNamespace().equals("velvoro")).count());
        // Spot-checks one 3D part id, which uses the standalone variant.
        assertTrue(GameHost.ADDITIONAL_MODELS.contains(new ModelResourceLocation(id("item/modular_ball/part_3d/khaki_luxury_bottom_lid_4"), "standalone")));
        // Only the two part models in test resources baked.
        BakedModel top = PartModelRegistry.get("red_top_lid"), rim = PartModelRegistry.get("blue_rim");
        assertNotNull(top);
        assertNotNull(rim);
        // Cyan has no model of its own in test resources.
        assertNull(PartModelRegistry.get("cyan_top_lid"));
        assertTrue(Part3DModelRegistry.isEmpty());
        // These non-empty transforms are the ones every flat ball model must share below.
        assertFalse(top.getTransforms().transforms().isEmpty());
        var models = client.getModelManager();
        // For every registered ball: the inventory model is flat and takes the part transforms,
        // while its _3d standalone model is gui3d with no transforms.
        for (PokeBall ball : ModPokeBalls.allBalls()) {
            BakedModel flat = models.getModel(new ModelResourceLocation(ball.getName(), "inventory"));
            BakedModel solid = models.getModel(new ModelResourceLocation(id("item/" + ball.getName().getPath() + "_3d"), "standalone"));
            assertInstanceOf(ModularBallBakedModel.class, flat);
            assertInstanceOf(ModularBallBakedModel.class, solid);
            assertFalse(flat.isGui3d());
            assertTrue(solid.isGui3d());
            assertEquals(top.getTransforms(), flat.getTransforms());
            assertEquals(ItemTransforms.NO_TRANSFORMS, solid.getTransforms());
        }
        // Cyan top lid falls back to red; blue rim is its own; red bottom lid and white button have no model.
        ItemStack stack = new ItemStack(ModItems.MODULAR_FIRE_BALL.get());
        BakedModel flat = models.getModel(new ModelResourceLocation(id("modular_fire_ball"), "inventory"));
        assertEquals(List.of(top), flat.getRenderPasses(stack, false));
        stack.set(ModDataComponents.BALL_CONFIG.get(), design("blue"));
        // With a blue rim the rim's own model is added as a second pass after the top-lid pass.
        assertEquals(List.of(top, rim), flat.getRenderPasses(stack, false));
        // Mod blocks whose id ends in _apricorn or _apricorn_sapling; exactly 18 must exist, each
        // in the cutout chunk layer.
        var cutout = BuiltInRegistries.BLOCK.keySet().stream().filter(k -> k.toString().matches("velvoro:.*_apricorn(_sapling)?")).toList();
        assertEquals(18, cutout.size());
        for (var k : cutout) assertEquals(RenderType.cutout(), ItemBlockRenderTypes.getChunkRenderType(BuiltInRegistries.BLOCK.get(k).defaultBlockState()));
    }

    @Test
    void thrownModularBallDrawsOnePassPerPartTexture() {
        EmptyPokeBallEntity ball = ball(FIRE);
        // The sync packet is keyed by entity id, so the design is never stored on the entity
        // itself here.
        PacketDistributor.sendToPlayer(player, new BallConfigSyncPacket(ball.getId(), DESIGN));
        // Only parts with a texture get a pass: the cyan top lid and the purple rim, in that
        // order. The red bottom lid and white button add nothing.
        assertEquals(List.of(entity("cyan", "top_lid"), entity("purple", "rim")), List.copyOf(thrown(ball).keySet()));
        ResourceLocation texture = new PokeBallRenderer().getTextureLocation(ball);
        // The texture reported for the entity is the cached composite built for this exact design.
        assertEquals(BallEntityTextureCache.get(DESIGN), texture);
        // The cyan lid layer [cyan, clear] under the rim layer [clear, red].
        NativeImage composite = ((DynamicTexture) client.getTextureManager().getTexture(texture)).getPixels();
        assertEquals(0xFFFFFF00, composite.getPixelRGBA(0, 0));
        assertEquals(0xFF0000FF, composite.getPixelRGBA(1, 0));
    }

    @Test
    void thrownBallDesignComesFromCacheThenPersistentDataThenDefaultAndStockBallsRenderAsBefore() {
        EmptyPokeBallEntity ball = ball(FIRE);
        // Added to the client level so that discard below removes it and drops its cache entry.
        client.level.addFreshEntity(ball);
        // Persistent data holds a green-rim design, so the result shows whether cache or tag was
        // used.
        design("green").writeToTag(ball.getPersistentData());
        PacketDistributor.sendToPlayer(player, new BallConfigSyncPacket(ball.getId(), DESIGN));
        var cached = thrown(ball);
        // The cached design wins over the tag: the purple rim draws, not green.
        assertEquals(List.of(entity("cyan", "top_lid"), entity("purple", "rim")), List.copyOf(cached.keySet()));
        ball.discard(); // leaving the client level drops the cache entry
        // With the cache gone the tag is used; green has no rim texture, so only the cyan lid pass
        // remains.
        assertEquals(List.of(entity("cyan", "top_lid")), List.copyOf(thrown(ball).keySet()));
        EmptyPokeBallEntity bare = ball(FIRE);
        // With neither cache entry nor tag no part pass is drawn, yet the texture is still the
        // composite for DEFAULT.
        assertEquals(Map.of(), thrown(bare));
        assertEquals(BallEntityTextureCache.get(BallConfiguration.DEFAULT), new PokeBallRenderer().getTextureLocation(bare));
        EmptyPokeBallEntity stock = ball(POKE_BALL);
        // Stock balls keep Cobblemon's texture and a single cutout pass.
        assertEquals(STOCK, new PokeBallRenderer().getTextureLocation(stock));
        var stockDrawn = thrown(stock);
        assertEquals(List.of(RenderType.entityCutout(STOCK)), List.copyOf(stockDrawn.keySet()));
        // Each part pass holds exactly the stock pass's vertices, so part layers reuse the ball
        // geometry and differ only in texture.
        for (List<float[]> part : cached.values()) assertArrayEquals(stockDrawn.values().iterator().next().toArray(), part.toArray());
    }

    @Test
    void sentOutPokemonsBallDrawsItsDesignOrTheOriginal() {
        PokemonRenderer renderer = new PokemonRenderer();
        // The Pokémon's design arrives by packet through designed before the entity is rendered.
        var mine = drawn(buf -> renderer.renderTransition(new PokemonEntity(client.level, designed(FIRE, DESIGN)),
                0, new PoseStack(), buf, 0));
        var stock = drawn(buf -> renderer.renderTransition(new PokemonEntity(client.level, pokemon(POKE_BALL)),
                0, new PoseStack(), buf, 0));
        assertEquals(List.of(entity("cyan", "top_lid"), entity("purple", "rim")), List.copyOf(mine.keySet()));
        assertEquals(List.of(RenderType.entityCutout(STOCK)), List.copyOf(stock.keySet()));
        // As with thrown balls, each part layer repeats the stock geometry exactly.
        for (List<float[]> part : mine.values()) assertArrayEquals(stock.values().iterator().next().toArray(), part.toArray());
    }

    /**
     * name labels failures, part maps (colour, part) to the texture set that screen uses, and
     * render draws the screen for one Pokémon.
     */
    record Icon(String name, BiFunction<String, String, ResourceLocation> part, Consumer<Pokemon> render) {}

    @Test
    void ballIconsDrawTheDesignInPlaceOfTheStockBallAndPassOtherDrawsThrough() {
        // plain gives the baseline draws; mine differs only in its ball and in having DESIGN sent
        // for it.
        Pokemon plain = pokemon(POKE_BALL), mine = designed(FIRE, DESIGN);
        for (Icon icon : List.of(
                new Icon("party", PartTextures::gui, p -> {
                    party(p);
                    new PartySlotButton(10, 20, new PokemonProperties(), POKE_BALL).render(new GuiGraphics(), 0, 0, 0);
                }),
                new Icon("summary", PartTextures::item, p -> new Summary(p).render(new GuiGraphics(), 0, 0, 0)),
                new Icon("trade", PartTextures::item, p -> new TradeGUI(p, null).render(new GuiGraphics(), 0, 0, 0)),
                new Icon("battle", PartTextures::gui, p -> new BattleSwitchPokemonSelection.SwitchTile(p, 5, 5).render(new GuiGraphics(), 0, 0, 0)))) {
            // Expected: the stock draws, with the one ball icon swapped for the design's two part layers.
            List<String> expected = new ArrayList<>();
            // Counts stock ball draws; each screen must contain exactly one.
            int balls = 0;
            for (RenderSystem.Draw d : draws(() -> icon.render.accept(plain))) {
                // Stock icons live under textures/gui/ball or textures/item/poke_balls; anything
                // else must pass through unchanged.
                boolean ball = ((ResourceLocation) d.subject()).getPath().matches("textures/(gui/ball|item/poke_balls)/poke_ball.png");
                balls += ball ? 1 : 0;
                if (!ball) expected.add(d.subject() + " " + d.args());
                else for (String p : List.of("cyan top_lid", "purple rim"))
                    expected.add(icon.part.apply(p.split(" ")[0], p.split(" ")[1]) + " " + d.args());
            }
            assertEquals(1, balls, icon.name);
            // The designed render must match the expected list exactly: same order and same
            // arguments, with each part layer taking the replaced icon's arguments.
            assertEquals(expected, draws(() -> icon.render.accept(mine)).stream().map(d -> d.subject() + " " + d.args()).toList(), icon.name);
        }
        // The ballTier entry picks which modular item the healing machine shows for a designed
        // Pokémon.
        mine.getPersistentData().putString("ballTier", "modular_gold_ball");
        party(mine, plain);
        // The machine's balls come back in party order: mine first, then plain.
        List<ItemStack> balls = healingMachine(client.player.getUUID(), mine, plain);
        assertSame(ModItems.MODULAR_GOLD_BALL.get(), balls.get(0).getItem());
        assertEquals(DESIGN, balls.get(0).get(ModDataComponents.BALL_CONFIG.get()));
        assertSame(POKE_BALL.item(), balls.get(1).getItem());
        assertNull(balls.get(1).get(ModDataComponents.BALL_CONFIG.get()));
        // Another player's machine shows that player's own balls.
        assertSame(POKE_BALL.item(), healingMachine(UUID.randomUUID(), plain, plain).get(0).getItem());
    }

    @Test
    void iconRulesForStoredAndClearedDesignsPartyOrderAndUntieredBalls() {
        Pokemon stored = pokemon(FIRE);
        // The design lives only in persistent data, with no packet sent.
        DESIGN.writeToTag(stored.getPersistentData());
        Runnable summary = () -> new Summary(stored).render(new GuiGraphics(), 0, 0, 0);
        assertTrue(draws(summary).stream().anyMatch(d -> d.subject().equals(PartTextures.item("cyan", "top_lid"))));
        // A clear packet marks the Pokemon as having no design, over its persistent data.
        PacketDistributor.sendToPlayer(player, PokemonBallConfigPacket.clear(stored.getUuid()));
        // After clearing, the fifth draw is the fire ball's own item texture rather than a part
        // layer.
        assertEquals(id("textures/item/poke_balls/modular_fire_ball.png"), draws(summary).get(4).subject());
        // Party select: the Kth button shows the Kth filled slot; a modular ball without a design draws no ball.
        Pokemon plain = pokemon(FIRE), mine = designed(FIRE, DESIGN);
        // Slots 0 and 2 are filled and slot 1 is empty, so the second filled slot is not the
        // second slot.
        party(plain, null, mine);
        Screen select = new Screen(Component.literal("Select")) {
            @Override
            protected void init() {
                // Two buttons; the first maps to plain, whose modular ball has no design and so
                // draws no ball icon.
                addRenderableWidget(new PartySlotButton(0, 0, new PokemonProperties(), FIRE));
                addRenderableWidget(new PartySlotButton(0, 30, new PokemonProperties(), FIRE));
            }
        };
        // Setting the screen runs init, which adds the buttons; it is cleared again after
        // rendering.
        client.setScreen(select);
        // Keeps only ball-icon draws, each paired with its second draw argument, so the check
        // shows which button drew them.
        List<String> icons = draws(() -> select.render(new GuiGraphics(), 0, 0, 0)).stream()
                .map(d -> ((ResourceLocation) d.subject()).getPath() + " " + d.args().get(1)).filter(s -> s.contains("/ball/")).toList();
        client.setScreen(null);
        // Both layers come from the second button, the one for mine.
        assertEquals(List.of(PartTextures.gui("cyan", "top_lid").getPath() + " 36.0", PartTextures.gui("purple", "rim").getPath() + " 36.0"), icons);
        // Healing machine: without a known tier the designed ball is a copper ball.
        party(mine);
        // A missing tier and an unknown tier both fall back to the copper ball.
        assertSame(ModItems.MODULAR_COPPER_BALL.get(), healingMachine(client.player.getUUID(), mine).get(0).getItem());
        mine.getPersistentData().putString("ballTier", "no_such_ball");
        assertSame(ModItems.MODULAR_COPPER_BALL.get(), healingMachine(client.player.getUUID(), mine).get(0).getItem());
        // Empties the party so later tests start clean.
        party();
    }

    @Test
    void langNamesEveryKeyTheCodeUsesAndEveryBlockAndItem() {
        // Fixed keys the code looks up, then one apricorn key per part colour, then every mod item
        // and block description id.
        List<String> keys = new ArrayList<>(List.of("itemGroup.velvoro.modular_balls_tab", "container.velvoro.ball_workbench",
                "catchrate.velvoro.guaranteed", "catchrate.velvoro.tier_bonus", "catchrate.velvoro.type_match", "catchrate.velvoro.type_mismatch"));
        BallPartColor.KEYS.forEach(c -> keys.add("apricorn.velvoro." + c));
        for (var k : BuiltInRegistries.ITEM.keySet()) if (k.getNamespace().equals("velvoro")) keys.add(BuiltInRegistries.ITEM.get(k).getDescriptionId());
        for (var k : BuiltInRegistries.BLOCK.keySet()) if (k.getNamespace().equals("velvoro")) keys.add(BuiltInRegistries.BLOCK.get(k).getDescriptionId());
        // Language.getOrDefault returns the key itself when it is missing, so any inequality means
        // the key has a translation.
        for (String key : keys) assertNotEquals(key, Language.getInstance().getOrDefault(key));
        // Each crafting output mode must show a translated name, not a raw velvoro key.
        for (ModConfig.CraftingOutputMode mode : ModConfig.CraftingOutputMode.values())
            assertFalse(mode.getTranslatedName().getString().startsWith("velvoro."), mode.name());
    }
}
