/*
 * Registers all items in the velvoro namespace: the workbench block item, six material balls,
 * eighteen type balls, and for each of nine apricorn colours a fruit block item, a sapling block
 * item and a seed. Static fields initialise in textual order, so each register call runs as its
 * field is set and registry order follows declaration order. Block and ball objects come from
 * ModBlocks and ModPokeBalls; only the seed helper looks up its block holders eagerly, while the
 * rest are read inside suppliers when item registration runs.
 */
package com.velvoro.registry;

import com.cobblemon.mod.common.item.PokeBallItem;
import com.velvoro.block.ModularApricornBlock;
import com.velvoro.block.ModularApricornSaplingBlock;
import com.velvoro.item.ModularApricornSeedItem;

import java.util.Map;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    /**
     * Must stay the first static field: registerApricorn and registerSeed use ITEMS during class
     * initialisation, and a field declared later would still be null then.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("velvoro");

    /**
     * The workbench block is read inside the supplier, which runs after blocks have been
     * registered, and the item uses default properties.
     */
    public static final DeferredItem<BlockItem> BALL_WORKBENCH = ITEMS.register(
            "ball_workbench",
            () -> new BlockItem(ModBlocks.BALL_WORKBENCH.get(), new Item.Properties())
    );

    /**
     * getCopperBall() is only called when the supplier runs during item registration, not when
     * ModItems loads.
     */
    public static final DeferredItem<PokeBallItem> MODULAR_COPPER_BALL = ITEMS.register(
            "modular_copper_ball",
            () -> new PokeBallItem(ModPokeBalls.getCopperBall())
    );

    public static final DeferredItem<PokeBallItem> MODULAR_IRON_BALL = ITEMS.register(
            "modular_iron_ball",
            () -> new PokeBallItem(ModPokeBalls.getIronBall())
    );

    public static final DeferredItem<PokeBallItem> MODULAR_GOLD_BALL = ITEMS.register(
            "modular_gold_ball",
            () -> new PokeBallItem(ModPokeBalls.getGoldBall())
    );

    public static final DeferredItem<PokeBallItem> MODULAR_DIAMOND_BALL = ITEMS.register(
            "modular_diamond_ball",
            () -> new PokeBallItem(ModPokeBalls.getDiamondBall())
    );

    public static final DeferredItem<PokeBallItem> MODULAR_NETHER_STAR_BALL = ITEMS.register(
            "modular_nether_star_ball",
            () -> new PokeBallItem(ModPokeBalls.getNetherStarBall())
    );

    public static final DeferredItem<PokeBallItem> MODULAR_NETHERITE_BALL = ITEMS.register(
            "modular_netherite_ball",
            () -> new PokeBallItem(ModPokeBalls.getNetheriteBall())
    );

    // The 18 type-gem balls.
    public static final DeferredItem<PokeBallItem> MODULAR_NORMAL_BALL = ITEMS.register(
            "modular_normal_ball", () -> new PokeBallItem(ModPokeBalls.NORMAL_BALL));
    /**
     * Unlike the material balls, the type balls read ModPokeBalls static fields inside the
     * supplier, so each field's value is taken at registration time.
     */
    public static final DeferredItem<PokeBallItem> MODULAR_FIRE_BALL = ITEMS.register(
            "modular_fire_ball", () -> new PokeBallItem(ModPokeBalls.FIRE_BALL));
    public static final DeferredItem<PokeBallItem> MODULAR_WATER_BALL = ITEMS.register(
            "modular_water_ball", () -> new PokeBallItem(ModPokeBalls.WATER_BALL));
    public static final DeferredItem<PokeBallItem> MODULAR_ELECTRIC_BALL = ITEMS.register(
            "modular_electric_ball", () -> new PokeBallItem(ModPokeBalls.ELECTRIC_BALL));
    public static final DeferredItem<PokeBallItem> MODULAR_GRASS_BALL = ITEMS.register(
            "modular_grass_ball", () -> new PokeBallItem(ModPokeBalls.GRASS_BALL));
    public static final DeferredItem<PokeBallItem> MODULAR_ICE_BALL = ITEMS.register(
            "modular_ice_ball", () -> new PokeBallItem(ModPokeBalls.ICE_BALL));
    public static final DeferredItem<PokeBallItem> MODULAR_FIGHTING_BALL = ITEMS.register(
            "modular_fighting_ball", () -> new PokeBallItem(ModPokeBalls.FIGHTING_BALL));
    public static final DeferredItem<PokeBallItem> MODULAR_POISON_BALL = ITEMS.register(
            "modular_poison_ball", () -> new PokeBallItem(ModPokeBalls.POISON_BALL));
    public static final DeferredItem<PokeBallItem> MODULAR_GROUND_BALL = ITEMS.register(
            "modular_ground_ball", () -> new PokeBallItem(ModPokeBalls.GROUND_BALL));
    public static final DeferredItem<PokeBallItem> MODULAR_FLYING_BALL = ITEMS.register(
            "modular_flying_ball", () -> new PokeBallItem(ModPokeBalls.FLYING_BALL));
    public static final DeferredItem<PokeBallItem> MODULAR_PSYCHIC_BALL = ITEMS.register(
            "modular_psychic_ball", () -> new PokeBallItem(ModPokeBalls.PSYCHIC_BALL));
    public static final DeferredItem<PokeBallItem> MODULAR_BUG_BALL = ITEMS.register(
            "modular_bug_ball", () -> new PokeBallItem(ModPokeBalls.BUG_BALL));
    public static final DeferredItem<PokeBallItem> MODULAR_ROCK_BALL = ITEMS.register(
            "modular_rock_ball", () -> new PokeBallItem(ModPokeBalls.ROCK_BALL));
    public static final DeferredItem<PokeBallItem> MODULAR_GHOST_BALL = ITEMS.register(
            "modular_ghost_ball", () -> new PokeBallItem(ModPokeBalls.GHOST_BALL));
    public static final DeferredItem<PokeBallItem> MODULAR_DARK_BALL = ITEMS.register(
            "modular_dark_ball", () -> new PokeBallItem(ModPokeBalls.DARK_BALL));
    public static final DeferredItem<PokeBallItem> MODULAR_DRAGON_BALL = ITEMS.register(
            "modular_dragon_ball", () -> new PokeBallItem(ModPokeBalls.DRAGON_BALL));
    public static final DeferredItem<PokeBallItem> MODULAR_STEEL_BALL = ITEMS.register(
            "modular_steel_ball", () -> new PokeBallItem(ModPokeBalls.STEEL_BALL));
    /**
     * All eighteen type balls must be declared before TYPE_GEM_ITEMS, because Map.entry throws on
     * a null value and a field declared later would still be null when the map is built. The map
     * keys are the lower-case type names also used in each registry name, e.g. "fire" maps to
     * modular_fire_ball; the map is immutable, has no defined iteration order, and get returns
     * null for an unknown type.
     */
    public static final DeferredItem<PokeBallItem> MODULAR_FAIRY_BALL = ITEMS.register(
            "modular_fairy_ball", () -> new PokeBallItem(ModPokeBalls.FAIRY_BALL));

    /** type key → the ball item. */
    public static final Map<String, DeferredItem<PokeBallItem>> TYPE_GEM_ITEMS = Map.ofEntries(
            Map.entry("normal", MODULAR_NORMAL_BALL),     Map.entry("fire", MODULAR_FIRE_BALL),
            Map.entry("water", MODULAR_WATER_BALL),       Map.entry("electric", MODULAR_ELECTRIC_BALL),
            Map.entry("grass", MODULAR_GRASS_BALL),       Map.entry("ice", MODULAR_ICE_BALL),
            Map.entry("fighting", MODULAR_FIGHTING_BALL), Map.entry("poison", MODULAR_POISON_BALL),
            Map.entry("ground", MODULAR_GROUND_BALL),     Map.entry("flying", MODULAR_FLYING_BALL),
            Map.entry("psychic", MODULAR_PSYCHIC_BALL),   Map.entry("bug", MODULAR_BUG_BALL),
            Map.entry("rock", MODULAR_ROCK_BALL),         Map.entry("ghost", MODULAR_GHOST_BALL),
            Map.entry("dark", MODULAR_DARK_BALL),         Map.entry("dragon", MODULAR_DRAGON_BALL),
            Map.entry("steel", MODULAR_STEEL_BALL),       Map.entry("fairy", MODULAR_FAIRY_BALL)
    );

    // Nine apricorn colours, each with a fruit block item, a sapling and a seed.
    public static final DeferredItem<BlockItem> ORANGE_APRICORN = registerApricorn("orange");
    /**
     * Together with the fruit item above, each colour registers three items in this order:
     * <color>_apricorn, <color>_apricorn_sapling, <color>_apricorn_seed; the sapling item holder
     * is not kept in a field.
     */
    public static final DeferredItem<Item> ORANGE_APRICORN_SEED = registerSeed("orange");
    public static final DeferredItem<BlockItem> MAGENTA_APRICORN = registerApricorn("magenta");
    public static final DeferredItem<Item> MAGENTA_APRICORN_SEED = registerSeed("magenta");
    public static final DeferredItem<BlockItem> LIGHT_BLUE_APRICORN = registerApricorn("light_blue");
    public static final DeferredItem<Item> LIGHT_BLUE_APRICORN_SEED = registerSeed("light_blue");
    /**
     * The nine colour strings are a subset of the BallPartColor keys and are passed unchanged to
     * ModBlocks, so a new colour needs both a matching fruit block and a matching sapling block
     * there.
     */
    public static final DeferredItem<BlockItem> GRAY_APRICORN = registerApricorn("gray");
    public static final DeferredItem<Item> GRAY_APRICORN_SEED = registerSeed("gray");
    public static final DeferredItem<BlockItem> LIGHT_GRAY_APRICORN = registerApricorn("light_gray");
    public static final DeferredItem<Item> LIGHT_GRAY_APRICORN_SEED = registerSeed("light_gray");
    public static final DeferredItem<BlockItem> CYAN_APRICORN = registerApricorn("cyan");
    public static final DeferredItem<Item> CYAN_APRICORN_SEED = registerSeed("cyan");
    public static final DeferredItem<BlockItem> PURPLE_APRICORN = registerApricorn("purple");
    public static final DeferredItem<Item> PURPLE_APRICORN_SEED = registerSeed("purple");
    public static final DeferredItem<BlockItem> BROWN_APRICORN = registerApricorn("brown");
    public static final DeferredItem<Item> BROWN_APRICORN_SEED = registerSeed("brown");
    public static final DeferredItem<BlockItem> KHAKI_APRICORN = registerApricorn("khaki");
    public static final DeferredItem<Item> KHAKI_APRICORN_SEED = registerSeed("khaki");

    /**
     * Registers <color>_apricorn as a plain BlockItem with the block fetched inside the supplier,
     * e.g. "cyan" gives item cyan_apricorn for ModBlocks.colorBlock("cyan").
     */
    private static DeferredItem<BlockItem> registerApricorn(String color) {
        return ITEMS.register(color + "_apricorn", () -> new BlockItem(ModBlocks.colorBlock(color).get(), new Item.Properties()));
    }

    /** Registers the apricorn sapling as a BlockItem, then the seed item that
     *  holds both the sapling and the fruit block of that colour. */
    private static DeferredItem<Item> registerSeed(String color) {
        // Both block holders are fetched now, during class initialisation, so ModBlocks must be
        // able to supply them before ModItems loads; only their get() calls are deferred to the
        // suppliers.
        DeferredBlock<ModularApricornSaplingBlock> sapling = ModBlocks.colorSapling(color);
        DeferredBlock<ModularApricornBlock> fruit = ModBlocks.colorBlock(color);
        // The sapling block item is registered before the seed and both use the same sapling
        // block; e.g. "brown" registers brown_apricorn_sapling, then brown_apricorn_seed.
        ITEMS.register(color + "_apricorn_sapling", () -> new BlockItem(sapling.get(), new Item.Properties()));
        // The seed item receives the sapling block and the fruit block of its colour, with default
        // item properties.
        return ITEMS.register(color + "_apricorn_seed",
                () -> new ModularApricornSeedItem(sapling.get(), fruit.get(), new Item.Properties()));
    }

    /**
     * Private constructor, because the class only holds static registrations.
     */
    private ModItems() {}
}
