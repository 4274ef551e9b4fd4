/*
 * Declares the mod's NeoForge configuration: one catch-rate multiplier per ball tier, a
 * nether-star switch with its fallback rate, a type-gem bonus, and how many balls the workbench
 * yields per craft. Every value is chained onto the single BUILDER in declaration order, and SPEC
 * is built from it afterwards, so any new value must be declared above SPEC to be part of the
 * spec. The static getters read the current value from the spec, turning doubles into floats for
 * the catch rates.
 */
package com.velvoro.config;

import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.TranslatableEnum;

public final class ModConfig {

    /**
     * Shared by every definition below, and its key paths group the entries into the catchRates
     * and crafting sections.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Each multiplier is limited to 0.01 to 100, so a rate can never be zero or negative.
     */
    private static final ModConfigSpec.DoubleValue COPPER_CATCH_RATE = BUILDER
            .comment("Catch rate multiplier for the Copper tier (Poke Ball).")
            .defineInRange("catchRates.copper", 1.0D, 0.01D, 100.0D);

    private static final ModConfigSpec.DoubleValue IRON_CATCH_RATE = BUILDER
            .comment("Catch rate multiplier for the Iron tier (Great Ball).")
            .defineInRange("catchRates.iron", 1.5D, 0.01D, 100.0D);

    private static final ModConfigSpec.DoubleValue GOLD_CATCH_RATE = BUILDER
            .comment("Catch rate multiplier for the Gold tier (Ultra Ball).")
            .defineInRange("catchRates.gold", 2.0D, 0.01D, 100.0D);

    private static final ModConfigSpec.DoubleValue DIAMOND_CATCH_RATE = BUILDER
            .comment("Catch rate multiplier for the Diamond tier (Giga Ball).")
            .defineInRange("catchRates.diamond", 3.0D, 0.01D, 100.0D);

    private static final ModConfigSpec.DoubleValue NETHERITE_CATCH_RATE = BUILDER
            .comment("Catch rate multiplier for the Netherite tier (Zeta Ball).")
            .defineInRange("catchRates.netherite", 5.0D, 0.01D, 100.0D);

    /**
     * Together with NETHER_STAR_CATCH_RATE: the fallback rate is described as applying only when
     * this flag is false.
     */
    private static final ModConfigSpec.BooleanValue NETHER_STAR_GUARANTEED = BUILDER
            .comment("Whether the Nether Star tier is a guaranteed capture.")
            .define("catchRates.netherStarGuaranteed", true);

    private static final ModConfigSpec.DoubleValue NETHER_STAR_CATCH_RATE = BUILDER
            .comment("Catch rate multiplier for the Nether Star tier when it is not guaranteed.")
            .defineInRange("catchRates.netherStarFallback", 5.0D, 0.01D, 100.0D);

    /**
     * Per the text, the bonus applies only against a matching type; otherwise the multiplier is
     * 1x.
     */
    private static final ModConfigSpec.DoubleValue TYPE_GEM_CATCH_BONUS = BUILDER
            .comment("Catch rate multiplier for type-gem balls against their matching type (1x otherwise).")
            .defineInRange("catchRates.typeGemBonus", 5.0D, 0.01D, 100.0D);

    /** How much the Modular Ball Workbench produces per craft. */
    public enum CraftingOutputMode implements TranslatableEnum {
        /** Always produces {@code fixedOutputCount} balls. */
        FIXED,
        /** Produces {@code ballsPerApricorn} balls for every apricorn used by the design. */
        APRICORNS;

        /**
         * Builds the key from the constant's name, so renaming a constant also changes the
         * translation key it needs.
         */
        @Override
        public Component getTranslatedName() {
            // Locale.ROOT keeps lowercasing independent of the system locale. FIXED maps to
            // "velvoro.configuration.outputMode.fixed".
            return Component
                    .translatable("velvoro.configuration.outputMode." + name().toLowerCase(Locale.ROOT));
        }
    }

    /**
     * Defaults to FIXED, so unless this is changed the workbench yields fixedOutputCount balls per
     * craft.
     */
    private static final ModConfigSpec.EnumValue<CraftingOutputMode> CRAFTING_OUTPUT_MODE = BUILDER
            .comment(
                    "How many Pok\u00e9 Balls the Modular Ball Workbench produces per craft.",
                    "FIXED: always 'crafting.fixedOutputCount' balls.",
                    "APRICORNS: 'crafting.ballsPerApricorn' balls for every apricorn used by the design.",
                    "The standard Pok\u00e9 Ball design uses 4 apricorns, the most complex designs use 10.")
            .defineEnum("crafting.outputMode", CraftingOutputMode.FIXED);

    /**
     * Read only when the mode is FIXED; the range 1 to 64 means a craft always yields at least one
     * ball.
     */
    private static final ModConfigSpec.IntValue FIXED_OUTPUT_COUNT = BUILDER
            .comment("Balls produced per craft when crafting.outputMode is FIXED.")
            .defineInRange("crafting.fixedOutputCount", 1, 1, 64);

    /**
     * Read only when the mode is APRICORNS, and limited to 1 to 64 per apricorn.
     */
    private static final ModConfigSpec.IntValue BALLS_PER_APRICORN = BUILDER
            .comment(
                    "Balls produced per apricorn used when crafting.outputMode is APRICORNS.",
                    "1 = one ball per apricorn, matching Cobblemon's own recipes (4 apricorns -> 4 balls).",
                    "Higher values multiply that output (e.g. 2 = 8 balls for a standard Pok\u00e9 Ball design).")
            .defineInRange("crafting.ballsPerApricorn", 1, 1, 64);

    /**
     * Built last, after every define call, so it covers all the values declared above.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * Private so the class cannot be instantiated; it is only a holder for static fields and
     * getters.
     */
    private ModConfig() {
    }

    /**
     * The floatValue conversion is the same for each catch-rate getter below, so callers receive
     * floats.
     */
    public static float copperCatchRate() {
        return COPPER_CATCH_RATE.get().floatValue();
    }

    public static float ironCatchRate() {
        return IRON_CATCH_RATE.get().floatValue();
    }

    public static float goldCatchRate() {
        return GOLD_CATCH_RATE.get().floatValue();
    }

    public static float diamondCatchRate() {
        return DIAMOND_CATCH_RATE.get().floatValue();
    }

    public static float netheriteCatchRate() {
        return NETHERITE_CATCH_RATE.get().floatValue();
    }

    public static boolean netherStarGuaranteed() {
        return NETHER_STAR_GUARANTEED.get();
    }

    public static float netherStarCatchRate() {
        return NETHER_STAR_CATCH_RATE.get().floatValue();
    }

    public static float typeGemBonus() {
        return TYPE_GEM_CATCH_BONUS.get().floatValue();
    }

    /**
     * Returns the enum constant, letting callers choose between fixedCraftOutputCount and
     * ballsPerApricorn.
     */
    public static CraftingOutputMode craftingOutputMode() {
        return CRAFTING_OUTPUT_MODE.get();
    }

    public static int fixedCraftOutputCount() {
        return FIXED_OUTPUT_COUNT.get();
    }

    public static int ballsPerApricorn() {
        return BALLS_PER_APRICORN.get();
    }
}
