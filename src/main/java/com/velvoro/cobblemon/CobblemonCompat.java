package com.velvoro.cobblemon;

import com.cobblemon.mod.common.api.pokeball.PokeBalls;
import com.cobblemon.mod.common.item.PokeBallItem;
import com.cobblemon.mod.common.pokeball.PokeBall;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Reflection isolation layer for Cobblemon's internal {@code PokeBalls} API.
 *
 * <p>Reaches into the static {@code defaults} / {@code custom} maps of
 * {@code PokeBalls} and the non-public {@code setItem$common} method of
 * {@code PokeBall} reflectively.
 *
 * <p>Every reflective call lives here. Other classes call into
 * {@link #registerBalls} and {@link #linkItem} and stay agnostic to Cobblemon's
 * internal layout.
 */
public final class CobblemonCompat {

    /**
     * The Cobblemon version this isolation layer was written against; named
     * in the error messages when reflection fails.
     */
    public static final String COBBLEMON_VERSION = "1.7.3";

    /**
     * Holds only static helpers.
     */
    private CobblemonCompat() {}

    /**
     * Inject each ball into Cobblemon's {@code PokeBalls.defaults} and
     * {@code PokeBalls.custom} maps, keyed by the ball's name. A field that
     * does not hold a map is skipped.
     */
    @SuppressWarnings("unchecked")
    public static void registerBalls(List<PokeBall> balls) {
        // Every ball goes into both maps. Map.put replaces any entry that already has the same
        // name, and a later duplicate in the list wins.
        for (String fieldName : List.of("defaults", "custom")) {
            try {
                Field field = PokeBalls.class.getDeclaredField(fieldName);
                field.setAccessible(true);
                // Null receiver because the field is static.
                Object raw = field.get(null);
                // A null value also fails this check, so that map is skipped without error.
                if (!(raw instanceof Map<?, ?>)) continue;
                // Unchecked cast: the key and value types are not verified here.
                Map<ResourceLocation, PokeBall> map = (Map<ResourceLocation, PokeBall>) raw;
                for (PokeBall ball : balls) {
                    map.put(ball.getName(), ball);
                }
            } catch (ReflectiveOperationException e) {
                // If "custom" fails after "defaults" succeeded, the balls already added to
                // defaults stay there.
                throw new IllegalStateException(
                        "Failed to inject modular balls into PokeBalls." + fieldName
                                + " — Cobblemon " + COBBLEMON_VERSION + " internals changed", e);
            }
        }
    }

    /**
     * Set the {@code PokeBall.item} field to the paired {@code PokeBallItem}
     * through the non-public {@code setItem$common} setter.
     */
    public static void linkItem(PokeBall ball, PokeBallItem item) {
        try {
            // Looked up by exact name and parameter type on every call.
            Method setter = PokeBall.class.getDeclaredMethod("setItem$common", PokeBallItem.class);
            setter.setAccessible(true);
            // An exception thrown by the setter itself arrives as InvocationTargetException, a
            // ReflectiveOperationException. It is wrapped with the same "internals changed"
            // message.
            setter.invoke(ball, item);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(
                    "Failed to link PokeBall.item for " + ball.getName()
                            + " — Cobblemon " + COBBLEMON_VERSION + " internals changed", e);
        }
    }
}
