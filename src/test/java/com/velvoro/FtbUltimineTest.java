/*
 * Checks the crop handler the mod gives FTB Ultimine. The ftbultimine mod is marked loaded before
 * the host starts, and the one handler registered into a dispatcher is kept for all tests. Tests
 * then query it the way Ultimine does, through isApplicable, isEquivalent and doHarvesting, on
 * apricorn states of a given colour and AGE placed in the shared level.
 */
package com.velvoro;

import static net.neoforged.fml.host.GameHost.level;
import static org.junit.jupiter.api.Assertions.*;

import com.velvoro.block.ModularApricornBlock;
import com.velvoro.registry.ModBlocks;

import dev.ftb.mods.ftbultimine.api.crop.CropLikeHandler;
import dev.ftb.mods.ftbultimine.api.crop.RegisterCropLikeEvent;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModList;
import net.neoforged.fml.host.GameHost;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** FTB Ultimine's crop handler, registered at common setup and called as Ultimine calls it. */
class FtbUltimineTest {
    /**
     * Set once in start and shared by every test.
     */
    static CropLikeHandler handler;

    @BeforeAll
    static void start() {
        // Marked loaded before start so that common setup registers the Ultimine hook.
        ModList.get().setLoaded("ftbultimine");
        GameHost.start();
        RegisterCropLikeEvent.Dispatcher dispatcher = new RegisterCropLikeEvent.Dispatcher();
        // Each listener registers into the dispatcher; exactly one handler must result.
        RegisterCropLikeEvent.REGISTER.listeners().forEach(l -> l.register(dispatcher));
        assertEquals(1, dispatcher.handlers.size());
        handler = dispatcher.handlers.get(0);
    }

    static BlockState apricorn(String color, int age) {
        // The colour's apricorn block with its AGE property set to age.
        return ModBlocks.colorBlock(color).get().defaultBlockState().setValue(ModularApricornBlock.AGE, age);
    }

    @Test
    void ripeApricornIsHarvestedIntoTheCollectorAndReset() {
        BlockPos pos = new BlockPos(0, 64, 0);
        // Age 3 is ripe; the harvest test needs that state in the level.
        BlockState ripe = apricorn("brown", 3);
        level.setBlock(pos, ripe, 3);
        assertTrue(handler.isApplicable(level, pos, ripe));
        CropLikeHandler.Drops drops = new CropLikeHandler.Drops();
        // A server-side player harvests: one brown apricorn item goes into drops and the block
        // resets to age 0.
        assertTrue(handler.doHarvesting(GameHost.player, pos, ripe, drops));
        assertEquals(1, drops.items.size());
        assertEquals("velvoro:brown_apricorn", BuiltInRegistries.ITEM.getKey(drops.items.get(0).getItem()).toString());
        assertEquals(apricorn("brown", 0), level.getBlockState(pos));
    }

    @Test
    void onlyRipeApricornsApplyAnyTwoAreEquivalentAndClientHarvestsNothing() {
        BlockPos pos = new BlockPos(0, 70, 0);
        BlockState leaves = BuiltInRegistries.BLOCK.get(ResourceLocation.parse("cobblemon:apricorn_leaves")).defaultBlockState();
        // Unripe apricorns and Cobblemon's own apricorn leaves are not applicable.
        assertFalse(handler.isApplicable(level, pos, apricorn("cyan", 2)));
        assertFalse(handler.isApplicable(level, pos, leaves));
        // Any two mod apricorns are equivalent whatever their colour or age, but not one paired
        // with leaves or logs, in either argument order.
        assertTrue(handler.isEquivalent(apricorn("cyan", 0), apricorn("khaki", 3)));
        assertFalse(handler.isEquivalent(apricorn("cyan", 3), leaves));
        assertFalse(handler.isEquivalent(Blocks.OAK_LOG.defaultBlockState(), apricorn("cyan", 3)));

        level.setBlock(pos, apricorn("cyan", 3), 3);
        CropLikeHandler.Drops drops = new CropLikeHandler.Drops();
        // Harvesting with the client player returns false, collects nothing and leaves the block
        // ripe.
        assertFalse(handler.doHarvesting(GameHost.client.player, pos, apricorn("cyan", 3), drops));
        assertTrue(drops.items.isEmpty());
        assertEquals(apricorn("cyan", 3), level.getBlockState(pos));
    }
}
