/*
 * Static initialisation builds the register first and then adds each block to it as a supplier, so
 * no block object is created until NeoForge fires the block registry event for this register.
 * Workbench, apricorn and sapling entries share that one register. Apricorn and sapling entries
 * come from two helpers that derive the registry id from a color string. Two lookup methods then
 * map the same color strings back to the stored handles.
 */
package com.velvoro.registry;

import com.velvoro.block.BallWorkbench;
import com.velvoro.block.ModularApricornBlock;
import com.velvoro.block.ModularApricornSaplingBlock;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers the ball workbench plus one apricorn block and one sapling for each of the nine colors
 * under the "velvoro" namespace.
 */
public final class ModBlocks {

    /**
     * Declared first because static fields initialise in textual order. The color fields below
     * call register on it during class initialisation, so moving it below them would leave it null
     * and throw a NullPointerException.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("velvoro");

    /**
     * noOcclusion stops this block from hiding the faces of neighbouring blocks. The returned
     * handle resolves to the block only after registration has run.
     */
    public static final DeferredBlock<BallWorkbench> BALL_WORKBENCH = BLOCKS.register(
            "ball_workbench",
            () -> new BallWorkbench(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.WOOD)
                            .strength(2.5f)
                            .sound(SoundType.WOOD)
                            .noOcclusion()
                            .instrument(NoteBlockInstrument.BASS)
            )
    );

    private ModBlocks() {}

    private static DeferredBlock<ModularApricornBlock> registerApricorn(String color) {
        // The registry id is the color plus a suffix, so "light_blue" becomes
        // "light_blue_apricorn". The same color string is also passed into the block itself.
        // randomTicks is required for the block to receive random tick updates at all.
        return BLOCKS.register(color + "_apricorn", () -> new ModularApricornBlock(
                BlockBehaviour.Properties.of()
                        .mapColor(MapColor.WOOD)
                        .randomTicks()
                        .strength(2.0f)
                        .sound(SoundType.WOOD)
                        .noOcclusion(),
                color
        ));
    }

    private static DeferredBlock<ModularApricornSaplingBlock> registerSapling(String color) {
        // Sapling ids add "_apricorn_sapling", so "khaki" becomes "khaki_apricorn_sapling".
        // noCollission lets entities walk through the sapling, and instabreak removes it in a
        // single hit.
        return BLOCKS.register(color + "_apricorn_sapling", () -> new ModularApricornSaplingBlock(
                BlockBehaviour.Properties.of()
                        .mapColor(MapColor.PLANT)
                        .noCollission()
                        .randomTicks()
                        .instabreak()
                        .sound(SoundType.GRASS),
                color
        ));
    }

    /**
     * These color strings must match the cases in colorBlock and colorSapling exactly. A color
     * added here without a matching case there will make those lookups throw.
     */
    public static final DeferredBlock<ModularApricornBlock> ORANGE_APRICORN = registerApricorn("orange");
    public static final DeferredBlock<ModularApricornBlock> MAGENTA_APRICORN = registerApricorn("magenta");
    public static final DeferredBlock<ModularApricornBlock> LIGHT_BLUE_APRICORN = registerApricorn("light_blue");
    public static final DeferredBlock<ModularApricornBlock> GRAY_APRICORN = registerApricorn("gray");
    public static final DeferredBlock<ModularApricornBlock> LIGHT_GRAY_APRICORN = registerApricorn("light_gray");
    public static final DeferredBlock<ModularApricornBlock> CYAN_APRICORN = registerApricorn("cyan");
    public static final DeferredBlock<ModularApricornBlock> PURPLE_APRICORN = registerApricorn("purple");
    public static final DeferredBlock<ModularApricornBlock> BROWN_APRICORN = registerApricorn("brown");
    public static final DeferredBlock<ModularApricornBlock> KHAKI_APRICORN = registerApricorn("khaki");

    public static final DeferredBlock<ModularApricornSaplingBlock> ORANGE_APRICORN_SAPLING = registerSapling("orange");
    public static final DeferredBlock<ModularApricornSaplingBlock> MAGENTA_APRICORN_SAPLING = registerSapling("magenta");
    public static final DeferredBlock<ModularApricornSaplingBlock> LIGHT_BLUE_APRICORN_SAPLING = registerSapling("light_blue");
    public static final DeferredBlock<ModularApricornSaplingBlock> GRAY_APRICORN_SAPLING = registerSapling("gray");
    public static final DeferredBlock<ModularApricornSaplingBlock> LIGHT_GRAY_APRICORN_SAPLING = registerSapling("light_gray");
    public static final DeferredBlock<ModularApricornSaplingBlock> CYAN_APRICORN_SAPLING = registerSapling("cyan");
    public static final DeferredBlock<ModularApricornSaplingBlock> PURPLE_APRICORN_SAPLING = registerSapling("purple");
    public static final DeferredBlock<ModularApricornSaplingBlock> BROWN_APRICORN_SAPLING = registerSapling("brown");
    public static final DeferredBlock<ModularApricornSaplingBlock> KHAKI_APRICORN_SAPLING = registerSapling("khaki");

    /**
     * Matches the color exactly and case-sensitively, so "Orange" throws IllegalArgumentException,
     * and a null color throws NullPointerException from the string switch. It returns the deferred
     * handle rather than the block, so callers must not resolve it before registration.
     */
    public static DeferredBlock<ModularApricornBlock> colorBlock(String color) {
        return switch (color) {
            case "orange" -> ORANGE_APRICORN;
            case "magenta" -> MAGENTA_APRICORN;
            case "light_blue" -> LIGHT_BLUE_APRICORN;
            case "gray" -> GRAY_APRICORN;
            case "light_gray" -> LIGHT_GRAY_APRICORN;
            case "cyan" -> CYAN_APRICORN;
            case "purple" -> PURPLE_APRICORN;
            case "brown" -> BROWN_APRICORN;
            case "khaki" -> KHAKI_APRICORN;
            default -> throw new IllegalArgumentException("Unknown apricorn color: " + color);
        };
    }

    /**
     * Mirrors colorBlock case for case, with the same exceptions for unknown or null colors, but
     * returns the sapling handle.
     */
    public static DeferredBlock<ModularApricornSaplingBlock> colorSapling(String color) {
        return switch (color) {
            case "orange" -> ORANGE_APRICORN_SAPLING;
            case "magenta" -> MAGENTA_APRICORN_SAPLING;
            case "light_blue" -> LIGHT_BLUE_APRICORN_SAPLING;
            case "gray" -> GRAY_APRICORN_SAPLING;
            case "light_gray" -> LIGHT_GRAY_APRICORN_SAPLING;
            case "cyan" -> CYAN_APRICORN_SAPLING;
            case "purple" -> PURPLE_APRICORN_SAPLING;
            case "brown" -> BROWN_APRICORN_SAPLING;
            case "khaki" -> KHAKI_APRICORN_SAPLING;
            default -> throw new IllegalArgumentException("Unknown apricorn color: " + color);
        };
    }
}
