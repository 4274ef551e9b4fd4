/*
 * Checks what the mod's start leaves registered. It expects 24 velvoro PokeBalls, each found in
 * both private maps of PokeBalls and paired both ways with its registered PokeBallItem. It also
 * expects three network payloads, an apricorn block, sapling and seed for nine colours, and the
 * workbench block and item. A second test builds the creative tab and checks its exact order and
 * title.
 */
package com.velvoro;

import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.api.pokeball.PokeBalls;
import com.cobblemon.mod.common.item.PokeBallItem;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.velvoro.network.BallConfigSyncPacket;
import com.velvoro.network.PokemonBallConfigPacket;
import com.velvoro.network.SetDesignPacket;
import com.velvoro.registry.ModCreativeTabs;
import com.velvoro.registry.ModPokeBalls;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.fml.host.GameHost;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mod's start on the stand-in host. */
class StartTest {
    /**
     * The nine apricorn colours expected under the velvoro namespace. The tab test below uses its
     * own ordering, so this list's order does not matter.
     */
    static final List<String> COLORS = List.of("orange", "magenta", "light_blue", "gray", "light_gray",
            "cyan", "purple", "brown", "khaki");

    @BeforeAll
    static void start() {
        GameHost.start();
    }

    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("velvoro", path);
    }

    @SuppressWarnings("unchecked")
    static Map<ResourceLocation, PokeBall> ballMap(String name) throws ReflectiveOperationException {
        Field f = PokeBalls.class.getDeclaredField(name);
        f.setAccessible(true);
        return (Map<ResourceLocation, PokeBall>) f.get(null);
    }

    @Test
    void startRegistersBallsPayloadsAndContent() throws ReflectiveOperationException {
        List<PokeBall> balls = ModPokeBalls.allBalls();
        assertEquals(24, balls.size());
        for (PokeBall ball : balls) {
            assertEquals("velvoro", ball.getName().getNamespace());
            // The same ball object must sit in both the "defaults" and "custom" maps under its
            // name.
            assertSame(ball, ballMap("defaults").get(ball.getName()));
            assertSame(ball, ballMap("custom").get(ball.getName()));
            // The registry item with the ball's name must be a PokeBallItem (otherwise
            // ClassCastException) and must point back at this exact ball.
            PokeBallItem item = (PokeBallItem) BuiltInRegistries.ITEM.get(ball.getName());
            assertSame(item, ball.item());
            assertSame(ball, item.getPokeBall());
        }
        // Payload ids are checked by direction: two packets go to the client and SetDesignPacket
        // goes to the server.
        assertTrue(PayloadRegistrar.TO_CLIENT.containsKey(BallConfigSyncPacket.TYPE.id()));
        assertTrue(PayloadRegistrar.TO_CLIENT.containsKey(PokemonBallConfigPacket.TYPE.id()));
        assertTrue(PayloadRegistrar.TO_SERVER.containsKey(SetDesignPacket.TYPE.id()));
        for (String c : COLORS) {
            assertTrue(BuiltInRegistries.BLOCK.containsKey(id(c + "_apricorn")), c);
            assertTrue(BuiltInRegistries.BLOCK.containsKey(id(c + "_apricorn_sapling")), c);
            assertTrue(BuiltInRegistries.ITEM.containsKey(id(c + "_apricorn_seed")), c);
        }
        assertTrue(BuiltInRegistries.BLOCK.containsKey(id("ball_workbench")));
        assertTrue(BuiltInRegistries.ITEM.containsKey(id("ball_workbench")));
    }

    @Test
    void creativeTabListsItsEntriesInOrder() {
        CreativeModeTab tab = ModCreativeTabs.MODULAR_BALLS_TAB.get();
        // The contents have to be built before getDisplayItems is read.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false, GameHost.REGISTRIES));
        // The tab's colour order, which differs from COLORS.
        List<String> order = List.of("gray", "light_gray", "orange", "khaki", "cyan", "light_blue", "purple", "magenta", "brown");
        List<String> ids = tab.getDisplayItems().stream()
                .map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList();
        // 19 entries: nine apricorns at 0–8, the nine seeds in the same colour order at 9–17, then
        // the workbench at 18. For example, i = 2 expects orange_apricorn at 2 and
        // orange_apricorn_seed at 11.
        assertEquals(19, ids.size());
        for (int i = 0; i < 9; i++) {
            assertEquals(order.get(i) + "_apricorn", ids.get(i));
            assertEquals(order.get(i) + "_apricorn_seed", ids.get(9 + i));
        }
        assertEquals("ball_workbench", ids.get(18));
        assertEquals("Modular Balls", tab.getDisplayName().getString());
    }
}
