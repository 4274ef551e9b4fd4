/*
 * Builds the mod's Cobblemon PokeBall constants and hands them to a compatibility layer for
 * registration. Six material balls take their catch multiplier from ModConfig through suppliers,
 * so the config is read whenever the modifier calls them. The nether star ball can also switch to
 * a guaranteed-catch mode. Eighteen type gem balls share one factory that pairs each elemental
 * type with a TypeGemCatchModifier using the configured gem bonus. The static initializer collects
 * every ball into ALL; register() passes that list on, and allBalls() returns a read-only copy of
 * it.
 */
package com.velvoro.registry;

import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.api.types.ElementalTypes;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.velvoro.cobblemon.CobblemonCompat;
import com.velvoro.cobblemon.ConfigurableCatchModifier;
import com.velvoro.cobblemon.TypeGemCatchModifier;
import com.velvoro.config.ModConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class ModPokeBalls {

    /**
     * Every ball id and model location built here lives in the "velvoro" namespace.
     */
    private static ResourceLocation modRes(String path) {
        return ResourceLocation.fromNamespaceAndPath("velvoro", path);
    }

    /**
     * The second supplier fills the same slot that netherStarModifier gives the guaranteed-catch
     * setting. Here it always returns false, so only the multiplier comes from config.
     */
    private static ConfigurableCatchModifier configMultiplier(Supplier<Float> mult) {
        return new ConfigurableCatchModifier(mult, () -> false);
    }

    /**
     * Both lambdas read ModConfig each time they are called. When the guaranteed flag is on, the
     * multiplier becomes 255f; for example, with the flag off and a configured rate of 3.0, the
     * modifier gets 3.0f and false.
     */
    private static ConfigurableCatchModifier netherStarModifier() {
        return new ConfigurableCatchModifier(
                () -> ModConfig.netherStarGuaranteed() ? 255f : ModConfig.netherStarCatchRate(),
                ModConfig::netherStarGuaranteed
        );
    }

    // === Material Modular Balls (catch rates from config) ===

    public static final PokeBall COPPER_BALL = new PokeBall(
            modRes("modular_copper_ball"),
            configMultiplier(() -> ModConfig.copperCatchRate()),
            List.of(),
            0.8f,
            modRes("modular_copper_ball"),
            modRes("item/modular_copper_ball_3d"),
            1.5f,
            false
    );

    /**
     * This uses the same argument layout as the copper ball: id, modifier, empty list, 0.8f, a
     * second location equal to the id, the 3D model path, 1.5f and false. Only the names and the
     * config getter differ.
     */
    public static final PokeBall IRON_BALL = new PokeBall(
            modRes("modular_iron_ball"),
            configMultiplier(() -> ModConfig.ironCatchRate()),
            List.of(),
            0.8f,
            modRes("modular_iron_ball"),
            modRes("item/modular_iron_ball_3d"),
            1.5f,
            false
    );

    public static final PokeBall GOLD_BALL = new PokeBall(
            modRes("modular_gold_ball"),
            configMultiplier(() -> ModConfig.goldCatchRate()),
            List.of(),
            0.8f,
            modRes("modular_gold_ball"),
            modRes("item/modular_gold_ball_3d"),
            1.5f,
            false
    );

    public static final PokeBall DIAMOND_BALL = new PokeBall(
            modRes("modular_diamond_ball"),
            configMultiplier(() -> ModConfig.diamondCatchRate()),
            List.of(),
            0.8f,
            modRes("modular_diamond_ball"),
            modRes("item/modular_diamond_ball_3d"),
            1.5f,
            false
    );

    /**
     * This is the only material ball built with netherStarModifier instead of configMultiplier.
     */
    public static final PokeBall NETHER_STAR_BALL = new PokeBall(
            modRes("modular_nether_star_ball"),
            netherStarModifier(),
            List.of(),
            0.8f,
            modRes("modular_nether_star_ball"),
            modRes("item/modular_nether_star_ball_3d"),
            1.5f,
            false
    );

    public static final PokeBall NETHERITE_BALL = new PokeBall(
            modRes("modular_netherite_ball"),
            configMultiplier(() -> ModConfig.netheriteCatchRate()),
            List.of(),
            0.8f,
            modRes("modular_netherite_ball"),
            modRes("item/modular_netherite_ball_3d"),
            1.5f,
            false
    );

    // === Type Gem Modular Balls (all use the configured type gem bonus for their type) ===

    private static PokeBall typeGemBall(String typeName, ElementalType type) {
        // For "fire" this gives velvoro:modular_fire_ball, used for both the ball id and
        // the second location. The 3D model is velvoro:item/modular_fire_ball_3d.
        var loc = modRes("modular_" + typeName + "_ball");
        // Each call creates a separate TypeGemCatchModifier. The bonus is passed as a method
        // reference, so each one reads ModConfig.typeGemBonus when it is used rather than once at
        // class load.
        return new PokeBall(
                loc,
                new TypeGemCatchModifier(type, ModConfig::typeGemBonus),
                List.of(),
                0.8f,
                loc,
                modRes("item/modular_" + typeName + "_ball_3d"),
                1.5f,
                false
        );
    }

    /**
     * The string argument must match this mod's asset names, since it becomes part of both the
     * ball id and the 3D model path.
     */
    public static final PokeBall NORMAL_BALL   = typeGemBall("normal", ElementalTypes.NORMAL);
    public static final PokeBall FIRE_BALL     = typeGemBall("fire", ElementalTypes.FIRE);
    public static final PokeBall WATER_BALL    = typeGemBall("water", ElementalTypes.WATER);
    public static final PokeBall ELECTRIC_BALL = typeGemBall("electric", ElementalTypes.ELECTRIC);
    public static final PokeBall GRASS_BALL    = typeGemBall("grass", ElementalTypes.GRASS);
    public static final PokeBall ICE_BALL      = typeGemBall("ice", ElementalTypes.ICE);
    public static final PokeBall FIGHTING_BALL = typeGemBall("fighting", ElementalTypes.FIGHTING);
    public static final PokeBall POISON_BALL   = typeGemBall("poison", ElementalTypes.POISON);
    public static final PokeBall GROUND_BALL   = typeGemBall("ground", ElementalTypes.GROUND);
    public static final PokeBall FLYING_BALL   = typeGemBall("flying", ElementalTypes.FLYING);
    public static final PokeBall PSYCHIC_BALL  = typeGemBall("psychic", ElementalTypes.PSYCHIC);
    public static final PokeBall BUG_BALL      = typeGemBall("bug", ElementalTypes.BUG);
    public static final PokeBall ROCK_BALL     = typeGemBall("rock", ElementalTypes.ROCK);
    public static final PokeBall GHOST_BALL    = typeGemBall("ghost", ElementalTypes.GHOST);
    public static final PokeBall DARK_BALL     = typeGemBall("dark", ElementalTypes.DARK);
    public static final PokeBall DRAGON_BALL   = typeGemBall("dragon", ElementalTypes.DRAGON);
    public static final PokeBall STEEL_BALL    = typeGemBall("steel", ElementalTypes.STEEL);
    public static final PokeBall FAIRY_BALL    = typeGemBall("fairy", ElementalTypes.FAIRY);

    /**
     * Map.ofEntries builds an immutable map and throws at class initialization if a key appears
     * twice. Its iteration order is unspecified, so this map gives no fixed order for the type gem
     * balls.
     */
    public static final Map<String, PokeBall> TYPE_GEM_BALLS = Map.ofEntries(
            Map.entry("normal", NORMAL_BALL),
            Map.entry("fire", FIRE_BALL),
            Map.entry("water", WATER_BALL),
            Map.entry("electric", ELECTRIC_BALL),
            Map.entry("grass", GRASS_BALL),
            Map.entry("ice", ICE_BALL),
            Map.entry("fighting", FIGHTING_BALL),
            Map.entry("poison", POISON_BALL),
            Map.entry("ground", GROUND_BALL),
            Map.entry("flying", FLYING_BALL),
            Map.entry("psychic", PSYCHIC_BALL),
            Map.entry("bug", BUG_BALL),
            Map.entry("rock", ROCK_BALL),
            Map.entry("ghost", GHOST_BALL),
            Map.entry("dark", DARK_BALL),
            Map.entry("dragon", DRAGON_BALL),
            Map.entry("steel", STEEL_BALL),
            Map.entry("fairy", FAIRY_BALL)
    );

    // === Registration ===

    private static final List<PokeBall> ALL = new ArrayList<>();

    static {
        // This static block runs after every field above it has been initialized, because static
        // initializers run in textual order. ALL is already created at this point, and all
        // eighteen type gem balls exist before the map's values are copied in.
        ALL.add(COPPER_BALL);
        ALL.add(IRON_BALL);
        ALL.add(GOLD_BALL);
        ALL.add(DIAMOND_BALL);
        ALL.add(NETHER_STAR_BALL);
        ALL.add(NETHERITE_BALL);
        // These values arrive in the map's unspecified order. ALL therefore keeps the six material
        // balls first, in this order, but the type gem balls follow in no guaranteed sequence.
        ALL.addAll(TYPE_GEM_BALLS.values());
    }

    /**
     * The private constructor prevents instantiation; everything here is static.
     */
    private ModPokeBalls() {}

    public static void register() {
        // This passes ALL itself rather than a copy, unlike allBalls.
        CobblemonCompat.registerBalls(ALL);
    }

    public static List<PokeBall> allBalls() {
        // List.copyOf returns an unmodifiable snapshot, so callers cannot add to or remove from
        // ALL through it.
        return List.copyOf(ALL);
    }

    /**
     * These getters cover only the six material balls. Type gem balls are reached through their
     * constants or TYPE_GEM_BALLS.
     */
    public static PokeBall getCopperBall() { return COPPER_BALL; }
    public static PokeBall getIronBall() { return IRON_BALL; }
    public static PokeBall getGoldBall() { return GOLD_BALL; }
    public static PokeBall getDiamondBall() { return DIAMOND_BALL; }
    public static PokeBall getNetherStarBall() { return NETHER_STAR_BALL; }
    public static PokeBall getNetheriteBall() { return NETHERITE_BALL; }
}
