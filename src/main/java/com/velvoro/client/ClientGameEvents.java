/*
 * Adds tooltip lines to Cobblemon PokeBallItem stacks that carry the BALL_CONFIG component. There
 * is always a catch-rate line when the ball path yields one, and while Shift is held a type-bonus
 * line and one line per configured part are added as well. Catch rates come from ModConfig by
 * exact registry path, and any other modular_<type>_ball path falls back to the type-gem bonus. It
 * also drops a thrown ball's entry from BallConfigClientCache when that entity leaves the level.
 */
package com.velvoro.client;

import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.item.PokeBallItem;
import com.velvoro.component.BallConfiguration;
import com.velvoro.config.ModConfig;
import com.velvoro.registry.ModDataComponents;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/**
 * Client-only game-bus events: modular ball tooltips and cleanup of the
 * client-side thrown-ball cache.
 */
@EventBusSubscriber(modid = "velvoro", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public final class ClientGameEvents {

    private ClientGameEvents() {}

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (!(stack.getItem() instanceof PokeBallItem pokeBallItem)) return;
        BallConfiguration config = stack.get(ModDataComponents.BALL_CONFIG.get());
        if (config == null) return;           // Not a modular ball: leave alone.

        // Catch-rate line.
        String rate = catchRateTooltip(pokeBallItem);
        // The string is empty only when the ball path does not match modular_<x>_ball, so those
        // balls get no catch-rate line.
        if (!rate.isEmpty()) {
            event.getToolTip().add(Component.literal(rate).withStyle(ChatFormatting.GRAY));
        }

        // Config breakdown on shift.
        if (Screen.hasShiftDown()) {
            // Any path of the form modular_<x>_ball yields a non-null value here, so only the
            // type-gem balls' types are taken; the metal balls get no type bonus line.
            String typeBonus = typeGemType(pokeBallItem);
            if (typeBonus != null && com.velvoro.registry.ModItems.TYPE_GEM_ITEMS.containsKey(typeBonus)) {
                event.getToolTip().add(Component.empty());
                event.getToolTip().add(Component.literal("▪ Type bonus: ")
                        .withStyle(ChatFormatting.GRAY)
                        .append(Component.literal(capitalize(typeBonus))
                                .withStyle(s -> s.withColor(typeColor(typeBonus)))));
            }
            event.getToolTip().add(Component.empty());
            // Each part prints its key in title case and its color through the translation key
            // "apricorn.velvoro.<color>"; for example, a part with key "top_shell" and color "red"
            // shows as "Top Shell" followed by that entry.
            for (BallConfiguration.Part part : config.parts()) {
                event.getToolTip().add(Component.literal("▪ " + prettyPart(part.key()) + ": ")
                        .withStyle(ChatFormatting.GRAY)
                        .append(Component.translatable(
                                "apricorn.velvoro." + part.color())
                                .withStyle(ChatFormatting.WHITE)));
            }
        }
    }

    private static String typeGemType(PokeBallItem item) {
        return TypeGemColors.typeFromBallPath(item.getPokeBall().getName().getPath());
    }

    private static int typeColor(String type) {
        return TypeGemColors.color(type);
    }

    private static String capitalize(String s) {
        // Upper-cases only the first character, so "fire" becomes "Fire".
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    private static String prettyPart(String partKey) {
        // Splits on underscores and title-cases each word, so "top_shell" becomes "Top Shell".
        String[] words = partKey.split("_");
        StringBuilder sb = new StringBuilder();
        for (String word : words) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return sb.toString();
    }

    /**
     * Maps the ball's registry name to its configured catch-rate multiplier
     * and returns a human-friendly string, or an empty string if the ball
     * has no such line.
     */
    private static String catchRateTooltip(PokeBallItem item) {
        String path = item.getPokeBall().getName().getPath();
        String result;
        // The six metal and nether star paths are matched exactly; every other path falls through
        // to the type-gem case.
        switch (path) {
            case "modular_copper_ball" -> result = formatMultiplier(ModConfig.copperCatchRate());
            case "modular_iron_ball" -> result = formatMultiplier(ModConfig.ironCatchRate());
            case "modular_gold_ball" -> result = formatMultiplier(ModConfig.goldCatchRate());
            case "modular_diamond_ball" -> result = formatMultiplier(ModConfig.diamondCatchRate());
            case "modular_netherite_ball" -> result = formatMultiplier(ModConfig.netheriteCatchRate());
            // When the guaranteed option is on, the nether star multiplier is not shown at all.
            case "modular_nether_star_ball" -> result = ModConfig.netherStarGuaranteed()
                    ? "Guaranteed capture"
                    : formatMultiplier(ModConfig.netherStarCatchRate());
            default -> {
                String type = typeGemType(item);
                // For modular_fire_ball with a typeGemBonus of 2.0, this yields "2× catch rate vs
                // Fire".
                result = type != null ? formatMultiplier(ModConfig.typeGemBonus()) + " vs " + capitalize(type) : "";
            }
        }
        return result;
    }

    /** Formats e.g. 2.5f as "2.5× catch rate", 3.0f as "3× catch rate". */
    private static String formatMultiplier(float multiplier) {
        if (multiplier == (float) Math.floor(multiplier)) {
            return ((int) multiplier) + "× catch rate";
        }
        return multiplier + "× catch rate";
    }

    @SubscribeEvent
    public static void onEntityLeaveLevel(EntityLeaveLevelEvent event) {
        if (event.getEntity() instanceof EmptyPokeBallEntity ball) {
            // The entry is keyed by the entity's network id, the same key the cache is filled with
            // for in-flight balls.
            BallConfigClientCache.remove(ball.getId());
        }
    }
}
