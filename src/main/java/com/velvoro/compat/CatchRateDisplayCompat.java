/*
 * Connects modular Poké Balls to Catch Rate Display purely through reflection, so nothing here
 * links against that mod when it is absent. registerIfPresent runs at most once; it first tries
 * the per-ball registry, registering one dynamic proxy per ball spec that answers evaluate calls
 * with a multiplier result. Only if that path returns false or throws does it register a single
 * legacy modifier, which finds the modular ball the player is holding. Both paths read ModConfig
 * each time they are evaluated, so config changes show up without registering again.
 */
package com.velvoro.compat;

import com.cobblemon.mod.common.item.PokeBallItem;
import com.velvoro.VelvoRo;
import com.velvoro.config.ModConfig;
import com.velvoro.registry.ModItems;
import com.velvoro.registry.ModPokeBalls;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.registries.DeferredItem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Optional compatibility hook for Catch Rate Display.
 *
 * <p>Uses the per-ball API when it is present and falls back to the legacy
 * modifier API otherwise. Does nothing when Catch Rate Display is absent.</p>
 */
public final class CatchRateDisplayCompat {

    /**
     * Checked against ModList before any reflection is attempted.
     */
    private static final String MOD_ID = "catchrate_display";
    /**
     * Logs under the main mod class so these messages sit with the rest of the mod's output.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(VelvoRo.class);

    /**
     * Guards registerIfPresent; once set, later calls return immediately whatever the earlier
     * outcome was.
     */
    private static boolean attempted;

    public static void registerIfPresent() {
        if (attempted) return;
        // Set before the load check and before registering, so an absent mod or a failed
        // registration is never retried on a later call.
        attempted = true;
        if (!ModList.get().isLoaded(MOD_ID)) return;

        try {
            // A false return (registry class missing) or any throw falls through to the legacy API
            // below; only a true return skips it.
            if (registerBallApi()) {
                LOGGER.info("[VelvoRo] Catch Rate Display integration registered via the 2.12+ ball API");
                return;
            }
        } catch (Throwable t) {
            LOGGER.warn("[VelvoRo] Failed to register Catch Rate Display ball integration", t);
        }

        try {
            registerModifierFallback();
            LOGGER.info("[VelvoRo] Catch Rate Display integration registered via the legacy modifier API");
        } catch (Throwable t) {
            LOGGER.warn("[VelvoRo] Failed to register Catch Rate Display modifier integration", t);
        }
    }

    // ── Catch Rate Display 2.12+ ──────────────────────────────────────────────

    private static boolean registerBallApi() throws Throwable {
        Class<?> registryClass;
        try {
            // A missing registry class marks a Catch Rate Display without the per-ball API,
            // reported as false rather than an error so the caller can fall back.
            registryClass = Class.forName("com.catchrate.api.CatchRateBallRegistry");
        } catch (ClassNotFoundException absent) {
            return false;
        }

        // Once the registry exists, these classes are expected too; if one is missing, the
        // ClassNotFoundException reaches the caller, which logs it and tries the legacy API.
        Class<?> providerClass = Class.forName("com.catchrate.api.CatchRateBallProvider");
        Class<?> resultClass = Class.forName("com.catchrate.api.BallApiResult");
        // INSTANCE is read as a static field, hence the null receiver.
        Object registry = registryClass.getField("INSTANCE").get(null);
        Method register = registryClass.getMethod("registerBall", ResourceLocation.class, providerClass);

        for (BallSpec spec : ballSpecs()) {
            // Each spec gets its own proxy capturing that spec; only a one-argument evaluate call
            // produces a result, and any other method called on the proxy returns null.
            Object provider = Proxy.newProxyInstance(providerClass.getClassLoader(), new Class<?>[]{providerClass},
                            (proxy, method, args) -> {
                                if (!"evaluate".equals(method.getName()) || args == null || args.length != 1) {
                                    return null;
                                }
                                return evaluateBall(spec, args[0], resultClass);
                            });
            register.invoke(registry, spec.id(), provider);
            // The same provider is also registered under the vanilla namespace with the same path,
            // so velvoro:modular_iron_ball is also known as minecraft:modular_iron_ball.
            register.invoke(registry, ResourceLocation.withDefaultNamespace(spec.id().getPath()), provider);
        }

        return true;
    }

    /**
     * Builds a BallApiResult for one ball against the evaluation context; any failure, reflective
     * or otherwise, yields null instead of propagating.
     */
    private static Object evaluateBall(BallSpec spec, Object context, Class<?> resultClass) {
        try {
            float multiplier;
            boolean applies = true;
            boolean guaranteed = false;
            String descriptionKey;

            // A non-null gemType marks a type-gem ball; tier balls carry null here.
            if (spec.gemType() != null) {
                String primaryType = readString(context, "getPrimaryType");
                String secondaryType = readString(context, "getSecondaryType");
                // Case-insensitive match against either type: gem "fire" matches a primary type
                // "Fire". A null primary never matches, and the secondary is compared only when
                // present.
                applies = spec.gemType().equalsIgnoreCase(primaryType)
                        || (secondaryType != null && spec.gemType().equalsIgnoreCase(secondaryType));
                // A non-matching gem ball reports the neutral 1.0 and applies=false rather than
                // being omitted.
                multiplier = applies ? spec.multiplier().get() : 1.0f;
                descriptionKey = applies
                        ? "catchrate.velvoro.type_match" : "catchrate.velvoro.type_mismatch";
            } else {
                multiplier = spec.multiplier().get();
                // Tier balls always apply; only the guaranteed flag varies, and it picks the
                // description key.
                guaranteed = spec.guaranteed().getAsBoolean();
                descriptionKey = guaranteed
                        ? "catchrate.velvoro.guaranteed" : "catchrate.velvoro.tier_bonus";
            }

            // Resolve the translation key to its display text before handing it over.
            String description = Language.getInstance().getOrDefault(descriptionKey);
            // The constructor is looked up by its exact parameter order: multiplier, applies,
            // description text, guaranteed.
            return resultClass.getConstructor(float.class, boolean.class, String.class, boolean.class)
                    .newInstance(multiplier, applies, description, guaranteed);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Looks up a public no-argument method by name on the context's runtime class; a null result
     * stays null, anything else is converted with toString.
     */
    private static String readString(Object context, String methodName) throws Throwable {
        Object value = context.getClass().getMethod(methodName).invoke(context);
        return value == null ? null : value.toString();
    }

    /**
     * Six tier specs, then one spec per type-gem entry; ids come from the item registry through
     * DeferredItem.get(), so items must already be registered when this runs.
     */
    private static List<BallSpec> ballSpecs() {
        List<BallSpec> specs = new ArrayList<>();

        addTier(specs, ModItems.MODULAR_COPPER_BALL, ModConfig::copperCatchRate, () -> false);
        addTier(specs, ModItems.MODULAR_IRON_BALL, ModConfig::ironCatchRate, () -> false);
        addTier(specs, ModItems.MODULAR_GOLD_BALL, ModConfig::goldCatchRate, () -> false);
        addTier(specs, ModItems.MODULAR_DIAMOND_BALL, ModConfig::diamondCatchRate, () -> false);
        addTier(specs, ModItems.MODULAR_NETHERITE_BALL, ModConfig::netheriteCatchRate, () -> false);
        // A guaranteed Nether Star ball reports a catch rate of 255.
        addTier(specs, ModItems.MODULAR_NETHER_STAR_BALL,
                () -> ModConfig.netherStarGuaranteed() ? 255.0f : ModConfig.netherStarCatchRate(),
                ModConfig::netherStarGuaranteed);

        // The map key becomes the gemType compared against the Pokémon's types; every gem ball
        // shares the single typeGemBonus multiplier.
        for (Map.Entry<String, DeferredItem<PokeBallItem>> entry : ModItems.TYPE_GEM_ITEMS.entrySet()) {
            specs.add(new BallSpec(itemId(entry.getValue()), entry.getKey(),
                    ModConfig::typeGemBonus, () -> false));
        }

        return specs;
    }

    private static void addTier(List<BallSpec> specs, DeferredItem<PokeBallItem> ball,
                                Supplier<Float> multiplier, BooleanSupplier guaranteed) {
        specs.add(new BallSpec(itemId(ball), null, multiplier, guaranteed));
    }

    private static ResourceLocation itemId(DeferredItem<PokeBallItem> ball) {
        return BuiltInRegistries.ITEM.getKey(ball.get());
    }

    /**
     * Multiplier and guaranteed are suppliers so evaluateBall reads the current config on each
     * call rather than a value captured at registration.
     */
    private record BallSpec(ResourceLocation id, String gemType,
                            Supplier<Float> multiplier, BooleanSupplier guaranteed) {}

    // ── Legacy modifier API ───────────────────────────────────────────────────

    private static void registerModifierFallback() throws Throwable {
        Class<?> providerClass = Class.forName("com.catchrate.api.CatchRateModifierProvider");
        Class<?> resultClass = Class.forName("com.catchrate.api.CatchRateModifierResult");
        // One proxy serves all modular balls; a target that is not a Player yields null, which
        // means no modifier.
        Object provider = Proxy.newProxyInstance(providerClass.getClassLoader(), new Class<?>[]{providerClass},
                        (proxy, method, args) -> {
                            if (!"evaluate".equals(method.getName()) || args == null || args.length != 1) {
                                return null;
                            }
                            Object target = args[0];
                            return target instanceof Player player ? evaluateHeldBall(player, resultClass) : null;
                        });

        Class<?> registryClass = Class.forName("com.catchrate.api.CatchRateModifierRegistry");
        Object registry = registryClass.getField("INSTANCE").get(null);
        // The method is resolved on the instance's runtime class rather than on registryClass.
        Method register = registry.getClass().getMethod("registerModifier", ResourceLocation.class, providerClass);
        // The legacy API takes a single modifier for all modular balls, keyed
        // "velvoro:catch_rate".
        register.invoke(registry,
                ResourceLocation.fromNamespaceAndPath("velvoro", "catch_rate"), provider);
    }

    /**
     * Returns null when no modular ball is found or on any failure; otherwise the result pairs the
     * ball's multiplier with its display name.
     */
    private static Object evaluateHeldBall(Player player, Class<?> resultClass) {
        try {
            ItemStack ball = heldModularBall(player);
            if (ball.isEmpty()) return null;
            float multiplier = catchMultiplier(ball);
            return resultClass.getConstructor(float.class, String.class)
                    .newInstance(multiplier, ball.getHoverName().getString());
        } catch (Throwable ignored) {
            // Any reflection failure simply yields no modifier.
            return null;
        }
    }

    /** Main hand first, then off hand, then the hotbar in slot order. */
    private static ItemStack heldModularBall(Player player) {
        // Returns the first match, so a ball in the main hand wins over one in the off hand and
        // over the hotbar.
        ItemStack main = player.getMainHandItem();
        if (isModularBall(main)) return main;
        ItemStack off = player.getOffhandItem();
        if (isModularBall(off)) return off;

        Inventory inventory = player.getInventory();
        // Only hotbar slots 0 to 8 are searched; balls elsewhere in the inventory are ignored.
        for (int slot = 0; slot < 9; slot++) {
            ItemStack stack = inventory.getItem(slot);
            if (isModularBall(stack)) return stack;
        }
        return ItemStack.EMPTY;
    }

    private static boolean isModularBall(ItemStack stack) {
        // Non-ball items are rejected before the namespace is read, so other velvoro items never
        // count.
        if (stack.isEmpty() || !(stack.getItem() instanceof PokeBallItem)) return false;
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // Any Poké Ball item in the "velvoro" namespace counts, whether tier or type gem.
        return id.getNamespace().equals("velvoro");
    }

    /** Catch multiplier of the given modular ball from the active config. */
    private static float catchMultiplier(ItemStack stack) {
        // Type-gem ids are recognised by stripping the prefix and suffix: "modular_x_ball" becomes
        // "x", which must be a key of TYPE_GEM_BALLS.
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        String path = id.getPath();
        if (path.startsWith("modular_") && path.endsWith("_ball")
                && ModPokeBalls.TYPE_GEM_BALLS.containsKey(
                path.substring("modular_".length(), path.length() - "_ball".length()))) {
            return ModConfig.typeGemBonus();
        }
        // Tier balls map to their config rate; any other velvoro ball falls back to the neutral
        // 1.0.
        return switch (path) {
            case "modular_copper_ball" -> ModConfig.copperCatchRate();
            case "modular_iron_ball" -> ModConfig.ironCatchRate();
            case "modular_gold_ball" -> ModConfig.goldCatchRate();
            case "modular_diamond_ball" -> ModConfig.diamondCatchRate();
            case "modular_netherite_ball" -> ModConfig.netheriteCatchRate();
            case "modular_nether_star_ball" -> ModConfig.netherStarGuaranteed()
                    ? 255.0f : ModConfig.netherStarCatchRate();
            default -> 1.0f;
        };
    }

    /**
     * Static utility holder; never instantiated.
     */
    private CatchRateDisplayCompat() {
    }
}
