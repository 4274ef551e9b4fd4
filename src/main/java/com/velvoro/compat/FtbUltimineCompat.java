/*
 * Registers modular apricorn blocks as crop-like targets with FTB Ultimine, using reflection and
 * dynamic proxies so nothing here depends on that mod directly. registerIfPresent runs at most
 * once and subscribes a listener to Ultimine's register event; when that event fires, the listener
 * builds a handler proxy and passes it to the event's dispatcher. The handler accepts only fully
 * grown (age 3) apricorns, adds their drops to the collection Ultimine supplies, and resets the
 * block to age 0 instead of breaking it.
 */
package com.velvoro.compat;

import com.velvoro.VelvoRo;
import com.velvoro.block.ModularApricornBlock;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.neoforged.fml.ModList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Optional FTB Ultimine support for bulk apricorn harvesting. */
public final class FtbUltimineCompat {

    private static final String MOD_ID = "ftbultimine";
    private static final Logger LOGGER = LoggerFactory.getLogger(VelvoRo.class);

    /**
     * Set before the load check, so registration is attempted at most once per run whatever the
     * outcome.
     */
    private static boolean attempted;

    public static void registerIfPresent() {
        if (attempted) return;
        attempted = true;
        if (!ModList.get().isLoaded(MOD_ID)) return;

        try {
            Class<?> eventClass = Class.forName(
                    "dev.ftb.mods.ftbultimine.api.crop.RegisterCropLikeEvent");
            Class<?> dispatcherClass = Class.forName(
                    "dev.ftb.mods.ftbultimine.api.crop.RegisterCropLikeEvent$Dispatcher");
            Class<?> handlerClass = Class.forName(
                    "dev.ftb.mods.ftbultimine.api.crop.CropLikeHandler");
            Class<?> architecturyEventClass = Class.forName("dev.architectury.event.Event");

            // The listener proxy handles only a one-argument register call; equals, hashCode,
            // toString and any other call go to objectMethod.
            Object eventListener = Proxy.newProxyInstance(eventClass.getClassLoader(),
                    new Class<?>[]{eventClass}, (proxy, method, args) -> {
                        if (!"register".equals(method.getName()) || args == null || args.length != 1) {
                            return objectMethod(proxy, method, args);
                        }
                        Object dispatcher = args[0];
                        // A fresh handler proxy is created each time the event fires and is
                        // registered with that dispatcher.
                        Object handler = Proxy.newProxyInstance(handlerClass.getClassLoader(),
                                new Class<?>[]{handlerClass}, FtbUltimineCompat::handleCropCall);
                        dispatcherClass.getMethod("registerHandler", handlerClass).invoke(dispatcher, handler);
                        return null;
                    });

            // REGISTER is a static Architectury Event; its register(Object) is invoked
            // reflectively because the listener type is only known at runtime.
            Object registerEvent = eventClass.getField("REGISTER").get(null);
            Method register = architecturyEventClass.getMethod("register", Object.class);
            register.invoke(registerEvent, eventListener);
            LOGGER.info("[VelvoRo] FTB Ultimine integration registered (bulk apricorn harvesting)");
        } catch (Throwable t) {
            LOGGER.warn("[VelvoRo] Failed to register FTB Ultimine integration", t);
        }
    }

    /**
     * Dispatches on method name and reads arguments by position; isApplicable expects the block
     * state at index 2, doHarvesting expects player, position, state and a drop collection at
     * indexes 0 to 3.
     */
    private static Object handleCropCall(Object proxy, Method method, Object[] args) throws Throwable {
        return switch (method.getName()) {
            // Only age exactly 3 is harvestable; younger apricorns are left for Ultimine to skip.
            case "isApplicable" -> args[2] instanceof BlockState state
                    && state.getBlock() instanceof ModularApricornBlock
                    && state.getValue(ModularApricornBlock.AGE) == 3;
            case "doHarvesting" -> {
                // Any unexpected argument type, a null collection, or a client-side level yields
                // false and leaves the world unchanged.
                if (!(args[0] instanceof Player player)
                        || !(args[1] instanceof BlockPos pos)
                        || !(args[2] instanceof BlockState state)
                        || args[3] == null
                        || !(player.level() instanceof ServerLevel level)) {
                    yield false;
                }
                // Drops are rolled from the block state with no block entity.
                List<ItemStack> drops = Block.getDrops(state, level, pos, null);
                // add is resolved on the collection's runtime class, then called once per drop.
                Method add = args[3].getClass().getMethod("add", ItemStack.class);
                for (ItemStack drop : drops) {
                    add.invoke(args[3], drop);
                }
                // The block is reset to age 0 rather than removed, so the apricorn stays in place
                // to regrow; UPDATE_ALL notifies neighbours and clients.
                level.setBlock(pos, state.setValue(ModularApricornBlock.AGE, 0), Block.UPDATE_ALL);
                level.gameEvent(GameEvent.BLOCK_CHANGE, pos, GameEvent.Context.of(state));
                yield true;
            }
            // Any two modular apricorn blocks count as equivalent, regardless of age.
            case "isEquivalent" -> args[0] instanceof BlockState original
                    && args[1] instanceof BlockState candidate
                    && original.getBlock() instanceof ModularApricornBlock
                    && candidate.getBlock() instanceof ModularApricornBlock;
            default -> objectMethod(proxy, method, args);
        };
    }

    /**
     * Gives both proxies identity-based equals and hashCode and a fixed toString; any other method
     * returns null.
     */
    private static Object objectMethod(Object proxy, Method method, Object[] args) {
        return switch (method.getName()) {
            case "equals" -> proxy == (args == null || args.length != 1 ? null : args[0]);
            case "hashCode" -> System.identityHashCode(proxy);
            case "toString" -> "VelvoRo apricorn crop handler";
            default -> null;
        };
    }

    /**
     * Static utility holder; never instantiated.
     */
    private FtbUltimineCompat() {
    }
}
