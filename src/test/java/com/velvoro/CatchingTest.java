package com.velvoro;

import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.pokeball.PokeBalls;
import com.cobblemon.mod.common.api.pokeball.catching.CatchRateModifier;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.api.types.ElementalTypes;
import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.velvoro.client.BallConfigClientCache;
import com.velvoro.client.PokemonBallConfigCache;
import com.velvoro.component.BallConfiguration;
import com.velvoro.config.ModConfig;
import com.velvoro.event.PendingPokemonBallConfig;
import com.velvoro.network.PokemonBallConfigPacket;
import com.velvoro.registry.ModDataComponents;
import com.velvoro.registry.ModPokeBalls;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.host.GameHost;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Catch rates, thrown designs, capture, party sync, dropped balls and the cosmetic swap. */
class CatchingTest {
    static final BallConfiguration CFG = new BallConfiguration("great", "poke", List.of("blue", "white"),
            List.of("black"), "gray", "yellow");
    static final PokeBalls V = PokeBalls.INSTANCE;
    static ServerLevel level;

    @BeforeAll
    static void start() {
        GameHost.start();
        level = GameHost.level;
    }

    static Pokemon mon(ElementalType primary, ElementalType secondary, PokeBall ball) {
        return new Pokemon(new Species("eevee"), primary, secondary, ball);
    }

    static Pokemon mon(PokeBall ball) {
        return mon(ElementalTypes.NORMAL, null, ball);
    }

    static ItemStack stack(PokeBall ball, BallConfiguration config) {
        ItemStack s = new ItemStack(ball.item(), 4);
        if (config != null) s.set(ModDataComponents.BALL_CONFIG.get(), config);
        return s;
    }

    static BallConfiguration design(Entity e) {
        return BallConfiguration.fromTag(e.getPersistentData());
    }

    static BallConfiguration design(Pokemon p) {
        return BallConfiguration.fromTag(p.getPersistentData());
    }

    /** What the client's cache gives once the Pokemon's own data holds DEFAULT: shows a received packet. */
    static BallConfiguration clientSees(Pokemon p) {
        BallConfiguration.DEFAULT.writeToTag(p.getPersistentData());
        return PokemonBallConfigCache.resolveConfig(p);
    }

    static Entity last() {
        List<Entity> all = level.getAllEntities();
        return all.get(all.size() - 1);
    }

    static EmptyPokeBallEntity ballAt(PokeBall ball, BallConfiguration stamp, double x) {
        EmptyPokeBallEntity e = new EmptyPokeBallEntity(ball, level);
        e.setPos(x, 64, 0);
        if (stamp != null) stamp.writeToTag(e.getPersistentData());
        return e;
    }

    @SuppressWarnings("unchecked")
    static void config(String path, Object value) {
        ModConfig.SPEC.getValues().stream().filter(v -> String.join(".", v.getPath()).equals(path))
                .forEach(v -> ((net.neoforged.neoforge.common.ModConfigSpec.ConfigValue<Object>) v).set(value));
    }

    /** A registered ball's catch-rate modifier, looked up in Cobblemon's ball registry as Cobblemon does. */
    static CatchRateModifier modifier(String path) {
        return V.getPokeBall(ResourceLocation.fromNamespaceAndPath("velvoro", path)).getCatchRateModifier();
    }

    @Test
    void catchRateModifiersFollowTheLiveConfig() throws ReflectiveOperationException {
        Player thrower = GameHost.player;
        Pokemon normal = mon(V.getPOKE_BALL());
        Map<String, Double> tiers = Map.of("copper", 1.25, "iron", 2.5, "gold", 3.5, "diamond", 4.5, "netherite", 6.5);
        tiers.forEach((tier, m) -> config("catchRates." + tier, m));
        tiers.forEach((tier, m) -> {
            CatchRateModifier mod = modifier("modular_" + tier + "_ball");
            assertFalse(mod.isGuaranteed(), tier);
            assertEquals(0.4f * m.floatValue(), mod.modifyCatchRate(0.4f, thrower, normal), 1e-5, tier);
        });
        CatchRateModifier star = modifier("modular_nether_star_ball");
        config("catchRates.netherStarFallback", 7.0);
        assertTrue(star.isGuaranteed());
        assertEquals(102f, star.modifyCatchRate(0.4f, thrower, normal), 1e-3);
        config("catchRates.netherStarGuaranteed", false);
        assertFalse(star.isGuaranteed());
        assertEquals(2.8f, star.modifyCatchRate(0.4f, thrower, normal), 1e-5);

        config("catchRates.typeGemBonus", 3.0);
        for (String name : ModPokeBalls.TYPE_GEM_BALLS.keySet()) {
            ElementalType type = (ElementalType) ElementalTypes.class.getField(name.toUpperCase()).get(null);
            ElementalType other = type == ElementalTypes.ICE ? ElementalTypes.FIRE : ElementalTypes.ICE;
            CatchRateModifier mod = modifier("modular_" + name + "_ball");
            assertFalse(mod.isGuaranteed(), name);
            assertEquals(1.2f, mod.modifyCatchRate(0.4f, thrower, mon(type, null, null)), 1e-5, name);
            assertEquals(1.2f, mod.modifyCatchRate(0.4f, thrower, mon(other, type, null)), 1e-5, name);
            assertEquals(0.4f, mod.modifyCatchRate(0.4f, thrower, mon(other, null, null)), 1e-5, name);
        }
    }

    @Test
    void thrownModularBallCarriesItsDesign() {
        ItemStack held = stack(ModPokeBalls.IRON_BALL, CFG);
        GameHost.player.setItemInHand(InteractionHand.MAIN_HAND, held);
        GameHost.player.gameMode.useItem(GameHost.player, level, held, InteractionHand.MAIN_HAND);
        EmptyPokeBallEntity ball = (EmptyPokeBallEntity) last();
        assertSame(ModPokeBalls.IRON_BALL, ball.getPokeBall());
        assertEquals(CFG, design(ball));
        assertEquals(CFG, BallConfigClientCache.get(ball.getId()));
        ball.discard();
        assertNull(BallConfigClientCache.get(ball.getId()));
    }

    /** Posts NeoForge's RightClickItem for a player holding a designed gold ball, without a throw. */
    static void rightClick(Player player) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack(ModPokeBalls.GOLD_BALL, CFG));
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND));
    }

    static BallConfiguration spawned(PokeBall ball) {
        level.addFreshEntity(new EmptyPokeBallEntity(ball, level));
        return design(last());
    }

    @Test
    void queuedDesignSkipsOtherBallsStaysServerSideAndExpires() {
        rightClick(GameHost.player);
        assertNull(spawned(V.getPOKE_BALL()));
        assertEquals(CFG, spawned(ModPokeBalls.GOLD_BALL));
        rightClick(GameHost.client.player);
        assertNull(spawned(ModPokeBalls.GOLD_BALL));
        for (int age : new int[] {5, 6}) {
            rightClick(GameHost.player);
            for (int i = 0; i < age; i++) GameHost.server.tickServer();
            assertEquals(age == 5 ? CFG : null, spawned(ModPokeBalls.GOLD_BALL), "age " + age);
        }
    }

    @Test
    void captureAppliesTheStampedDesign() {
        Pokemon wild = mon(V.getPOKE_BALL());
        ballAt(ModPokeBalls.IRON_BALL, CFG, 0).capture(wild, GameHost.player);
        assertEquals(CFG, design(wild));
        assertEquals("modular_iron_ball", wild.getPersistentData().getString("ballTier"));
        assertSame(V.getGREAT_BALL(), wild.getCaughtBall());
        assertEquals(CFG, clientSees(wild));
    }

    @Test
    void captureMapsEveryBallAndFallsBackToDefault() {
        for (PokeBall ball : ModPokeBalls.allBalls()) {
            String path = ball.getName().getPath();
            PokeBall mapped = path.contains("iron") ? V.getGREAT_BALL() : path.contains("copper") ? V.getPOKE_BALL()
                    : path.contains("nether_star") ? V.getMASTER_BALL() : V.getULTRA_BALL();
            Pokemon wild = mon(V.getPOKE_BALL());
            ballAt(ball, null, 0).capture(wild, GameHost.player);
            assertSame(mapped, wild.getCaughtBall(), path);
            assertEquals(BallConfiguration.DEFAULT, design(wild), path);
            assertEquals(path, wild.getPersistentData().getString("ballTier"));
        }
        Pokemon wild = mon(V.getPOKE_BALL());
        ballAt(V.getGREAT_BALL(), CFG, 0).capture(wild, GameHost.player);
        assertSame(V.getGREAT_BALL(), wild.getCaughtBall());
        assertNull(design(wild));
        assertFalse(wild.getPersistentData().contains("ballTier"));
        assertNull(PokemonBallConfigCache.resolveConfig(wild));
    }

    @Test
    void dataSyncSendsStoredPartyDesignsAndClearWins() {
        Pokemon stored = mon(V.getULTRA_BALL()), plain = mon(V.getPOKE_BALL());
        CFG.writeToTag(stored.getPersistentData());
        List<Pokemon> party = Cobblemon.INSTANCE.getStorage().getParty(GameHost.player);
        party.add(stored);
        party.add(plain);
        CobblemonEvents.DATA_SYNCHRONIZED.post(GameHost.player);
        assertEquals(CFG, clientSees(stored));
        assertEquals(BallConfiguration.DEFAULT, clientSees(plain));
        PacketDistributor.sendToPlayer(GameHost.player, PokemonBallConfigPacket.clear(stored.getUuid()));
        assertNull(PokemonBallConfigCache.resolveConfig(stored));
        assertNotNull(design(stored));
    }

    @Test
    void droppedModularBallItemKeepsItsDesign() {
        ballAt(ModPokeBalls.DIAMOND_BALL, CFG, 10).onHitBlock(new BlockHitResult(new Vec3(10, 64, 0), Direction.UP,
                new BlockPos(10, 63, 0), false));
        assertEquals(CFG, ((ItemEntity) last()).getItem().get(ModDataComponents.BALL_CONFIG.get()));
        ballAt(ModPokeBalls.FIRE_BALL, CFG, 12).drop();
        assertEquals(CFG, ((ItemEntity) last()).getItem().get(ModDataComponents.BALL_CONFIG.get()));
    }

    @Test
    void onlyTheNearestItemOfAModularBallIsStamped() {
        ItemEntity other = new ItemEntity(level, 20.3, 64, 0, new ItemStack(ModPokeBalls.GOLD_BALL.item()));
        level.addFreshEntity(other);
        ballAt(ModPokeBalls.GOLD_BALL, CFG, 20).drop();
        assertEquals(CFG, ((ItemEntity) last()).getItem().get(ModDataComponents.BALL_CONFIG.get()));
        assertNull(other.getItem().get(ModDataComponents.BALL_CONFIG.get()));
        ballAt(V.getPOKE_BALL(), CFG, 22).drop();
        assertNull(((ItemEntity) last()).getItem().get(ModDataComponents.BALL_CONFIG.get()));
        ballAt(ModPokeBalls.GOLD_BALL, null, 24).drop();
        assertNull(((ItemEntity) last()).getItem().get(ModDataComponents.BALL_CONFIG.get()));
    }

    @Test
    void cosmeticOfferAppliesAtOnceOrStages() {
        Pokemon modular = mon(ModPokeBalls.IRON_BALL), plain = mon(V.getPOKE_BALL()), viaCosmetic = mon(ModPokeBalls.IRON_BALL);
        new PokemonEntity(level, modular).offerItem(GameHost.player, stack(ModPokeBalls.GOLD_BALL, CFG), true);
        new PokemonEntity(level, plain).offerItem(GameHost.player, stack(ModPokeBalls.GOLD_BALL, CFG), true);
        new PokemonEntity(level, viaCosmetic).offerCosmeticItem(GameHost.player, stack(ModPokeBalls.GOLD_BALL, CFG));
        // Applied at once on the iron ball (tier iron); staged ones are applied on the swap to gold.
        for (Pokemon p : List.of(modular, plain, viaCosmetic)) {
            assertEquals(CFG, design(p));
            assertSame(V.getULTRA_BALL(), p.getCaughtBall());
            assertEquals(p == modular ? "modular_iron_ball" : "modular_gold_ball", p.getPersistentData().getString("ballTier"));
            assertEquals(CFG, clientSees(p));
        }
    }

    @Test
    void caughtBallHookUsesFreshStagesKeepsDesignsAndClearsStaleOnes() {
        Pokemon fresh = mon(V.getPOKE_BALL()), stale = mon(V.getPOKE_BALL());
        long now = level.getGameTime();
        PendingPokemonBallConfig.offer(fresh.getUuid(), CFG, now - 60);
        PendingPokemonBallConfig.offer(stale.getUuid(), CFG, now - 61);
        fresh.setCaughtBall(ModPokeBalls.GOLD_BALL);
        stale.setCaughtBall(ModPokeBalls.GOLD_BALL);
        assertEquals(CFG, design(fresh));
        assertEquals(BallConfiguration.DEFAULT, design(stale));

        fresh.setCaughtBall(ModPokeBalls.NETHER_STAR_BALL);
        assertEquals(CFG, design(fresh));
        assertSame(V.getMASTER_BALL(), fresh.getCaughtBall());
        fresh.setCaughtBall(V.getMASTER_BALL());
        assertEquals(CFG, design(fresh));
        fresh.setCaughtBall(V.getPOKE_BALL());
        assertNull(design(fresh));
        assertNull(PokemonBallConfigCache.resolveConfig(fresh));
    }

    @Test
    void clientSideCallsAndCallsOffTheServerThreadChangeNothing() {
        Pokemon offered = mon(ModPokeBalls.IRON_BALL), stored = mon(V.getPOKE_BALL()), bare = mon(V.getPOKE_BALL());
        CFG.writeToTag(stored.getPersistentData());
        ItemStack gold = stack(ModPokeBalls.GOLD_BALL, CFG);
        CompletableFuture.runAsync(() -> {
            PokemonEntity client = new PokemonEntity(GameHost.client.level, offered);
            client.offerItem(GameHost.client.player, gold, true);
            client.offerCosmeticItem(GameHost.client.player, gold);
            stored.setCaughtBall(V.getGREAT_BALL());
            bare.setCaughtBall(ModPokeBalls.IRON_BALL);
        }).join();
        assertNull(design(offered));
        assertEquals(CFG, design(stored));
        assertNull(design(bare));
        assertSame(ModPokeBalls.IRON_BALL, bare.getCaughtBall());
        offered.setCaughtBall(ModPokeBalls.IRON_BALL);
        assertEquals(BallConfiguration.DEFAULT, design(offered));
    }
}
