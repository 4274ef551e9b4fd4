/*
 * Tests that ejecting a party Pokemon through EjectHandler leaves a ball item in the player's
 * inventory, and that a placed ball draws with its stack's design. The item comes from a
 * "ballTier" string in the Pokemon's persistent data, or else from the ball it was caught in.
 * pokemon() builds an Eevee carrying DESIGN and an optional tier. eject() then clears the
 * inventory, makes that Pokemon the only party member, ejects party slot 0 and reads inventory
 * slot 0 back. Every test shares GameHost.player, its party and its inventory, so each eject
 * overwrites what the previous one left.
 */
package com.velvoro;

import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokeball.PokeBalls;
import com.cobblemon.mod.common.api.types.ElementalTypes;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.pokecapsule.block.PlacedBallBlockEntity;
import com.pokecapsule.block.PlacedBallBlockEntityRenderer;
import com.pokecapsule.event.EjectHandler;
import com.velvoro.client.BallEntityTextureCache;
import com.velvoro.component.BallConfiguration;
import com.velvoro.registry.ModDataComponents;
import com.velvoro.registry.ModItems;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.host.GameHost;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** PokeCapsule's eject and placed-ball renderer, with the two mixins applied. */
class PokeCapsuleTest {
    /**
     * The one design written into every Pokemon built by pokemon(). It is compared with the
     * ejected stack's BALL_CONFIG component and used as the texture cache key in the render test.
     */
    static final BallConfiguration DESIGN = new BallConfiguration("poke", "poke", List.of("blue"), List.of("black"), "yellow", "red");
    static final PokeBalls BALLS = PokeBalls.INSTANCE;

    @BeforeAll
    static void start() {
        // Runs once before any test in the class; every test here depends on GameHost.player and
        // GameHost.client.level.
        GameHost.start();
    }

    static Pokemon pokemon(PokeBall caught, String tier) {
        Pokemon pokemon = new Pokemon(new Species("Eevee"), ElementalTypes.NORMAL, null, caught);
        // The design is written into the Pokemon's persistent data, and that is where the eject is
        // expected to read it back from.
        DESIGN.writeToTag(pokemon.getPersistentData());
        // A null tier leaves the key absent, so the ball the Pokemon was caught in decides the
        // item.
        if (tier != null) pokemon.getPersistentData().putString("ballTier", tier);
        return pokemon;
    }

    static List<Pokemon> party() {
        return Cobblemon.INSTANCE.getStorage().getParty(GameHost.player);
    }

    /** Ejects the party's only Pokemon into an empty inventory. */
    static ItemStack eject(Pokemon pokemon) {
        // Emptying every slot makes the ejected ball land in slot 0, the slot this method returns.
        Collections.fill(GameHost.player.getInventory().items, ItemStack.EMPTY);
        List<Pokemon> party = party();
        party.clear();
        party.add(pokemon);
        // Index 0 is the party slot. The empty-party assertion checks that the Pokemon left the
        // party rather than being copied.
        new EjectHandler().handleEject(GameHost.player, 0);
        assertTrue(party.isEmpty());
        return GameHost.player.getInventory().getItem(0);
    }

    @Test
    void ejectGivesTheStoredTierBallWithTheDesign() {
        // The catch was in a great ball, but the stored tier wins: the result is the diamond ball,
        // with DESIGN copied onto it and the species name as its hover name.
        ItemStack stack = eject(pokemon(BALLS.getGREAT_BALL(), "modular_diamond_ball"));
        assertSame(ModItems.MODULAR_DIAMOND_BALL.get(), stack.getItem());
        assertEquals(DESIGN, stack.get(ModDataComponents.BALL_CONFIG.get()));
        assertEquals("Eevee", stack.getHoverName().getString());
    }

    @Test
    void tierFallbacksPlainStacksAndAFullInventory() {
        Map<PokeBall, Item> tiers = Map.of(BALLS.getGREAT_BALL(), ModItems.MODULAR_IRON_BALL.get(),
                BALLS.getULTRA_BALL(), ModItems.MODULAR_GOLD_BALL.get(),
                BALLS.getMASTER_BALL(), ModItems.MODULAR_NETHER_STAR_BALL.get(),
                BALLS.getPOKE_BALL(), ModItems.MODULAR_COPPER_BALL.get());
        // With no stored tier the caught ball picks the tier. Great gives iron, ultra gives gold,
        // master gives nether star and poke gives copper.
        tiers.forEach((caught, tier) -> assertSame(tier, eject(pokemon(caught, null)).getItem()));
        // A stored tier naming no ball item falls back to the caught ball.
        assertSame(ModItems.MODULAR_GOLD_BALL.get(), eject(pokemon(BALLS.getULTRA_BALL(), "ball_workbench")).getItem());

        // This Pokemon has no design in its persistent data, so the result is Cobblemon's own
        // ultra ball item with no BALL_CONFIG component.
        ItemStack plain = eject(new Pokemon(new Species("Eevee"), ElementalTypes.NORMAL, null, BALLS.getULTRA_BALL()));
        assertSame(BALLS.getULTRA_BALL().item(), plain.getItem());
        assertNull(plain.get(ModDataComponents.BALL_CONFIG.get()));

        // A full inventory: the wrapped add's false reaches PokeCapsule, which keeps the Pokemon.
        Collections.fill(GameHost.player.getInventory().items, new ItemStack(Items.SHEARS));
        // The eject just above left the party empty, so this add makes the party exactly one
        // Pokemon. That one must still be there after the failed eject.
        party().add(pokemon(BALLS.getPOKE_BALL(), null));
        new EjectHandler().handleEject(GameHost.player, 0);
        assertEquals(1, party().size());
    }

    @Test
    void placedBallRendersItsStackDesign() {
        // The block state is plain air. Setting the level gives the renderer a level to draw in.
        PlacedBallBlockEntity blockEntity = new PlacedBallBlockEntity(new BlockPos(0, 64, 0), Blocks.AIR.defaultBlockState());
        blockEntity.setLevel(GameHost.client.level);
        ItemStack stack = new ItemStack(ModItems.MODULAR_GOLD_BALL.get());
        stack.set(ModDataComponents.BALL_CONFIG.get(), DESIGN);
        blockEntity.setBallStack(stack);
        // Clearing the log makes only this render's draws count.
        RenderSystem.DRAWS.clear();
        new PlacedBallBlockEntityRenderer(new BlockEntityRendererProvider.Context())
                .render(blockEntity, 0f, new PoseStack(), new MultiBufferSource.BufferSource(), 0xF000F0, 0);
        // Only "buffer" draws are kept. The single expected layer is entityCutout over the cached
        // texture for DESIGN, so any extra or default-texture layer fails.
        List<Object> layers = RenderSystem.DRAWS.stream().filter(d -> d.kind().equals("buffer")).map(d -> d.subject()).toList();
        assertEquals(List.of(RenderType.entityCutout(BallEntityTextureCache.get(DESIGN))), layers);
    }
}
