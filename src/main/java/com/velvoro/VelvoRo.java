/*
 * Mod entry point that wires registration, networking and setup. The constructor registers the
 * server config, attaches each deferred register to the mod event bus, and subscribes two
 * listeners. The first declares three network payloads. Two client-bound payloads fill client
 * caches on the main thread. A server-bound payload changes a lid design on the workbench the
 * sender has open and ejects items from lid slots the new design no longer uses. The second
 * listener registers the ball types, links them to their items and hooks the optional
 * integrations.
 */
package com.velvoro;

import com.cobblemon.mod.common.pokeball.PokeBall;
import com.velvoro.block.entity.BallWorkbenchBlockEntity;
import com.velvoro.client.BallConfigClientCache;
import com.velvoro.client.PokemonBallConfigCache;
import com.velvoro.cobblemon.CobblemonCompat;
import com.velvoro.compat.FtbUltimineCompat;
import com.velvoro.event.ServerEvents;
import com.velvoro.menu.BallWorkbenchMenu;
import com.velvoro.network.BallConfigSyncPacket;
import com.velvoro.network.PokemonBallConfigPacket;
import com.velvoro.network.SetDesignPacket;
import com.velvoro.registry.ModBlockEntityTypes;
import com.velvoro.registry.ModBlocks;
import com.velvoro.registry.ModCreativeTabs;
import com.velvoro.registry.ModDataComponents;
import com.velvoro.registry.ModItems;
import com.velvoro.registry.ModMenuTypes;
import com.velvoro.registry.ModPokeBalls;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod("velvoro")
public class VelvoRo {
    public static final String MOD_ID = "velvoro";
    public static final Logger LOGGER = LoggerFactory.getLogger(VelvoRo.class);

    public VelvoRo(IEventBus modEventBus) {
        // The config is registered only when a container for MOD_ID is found; ifPresent skips it
        // silently otherwise.
        ModList.get().getModContainerById(MOD_ID).ifPresent(container ->
                container.registerConfig(ModConfig.Type.SERVER, com.velvoro.config.ModConfig.SPEC)
        );

        // Deferred registers create their entries only once they are attached to the mod bus,
        // which must happen here, before the registry events fire.
        ModDataComponents.DATA_COMPONENT_TYPES.register(modEventBus);
        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModBlockEntityTypes.BLOCK_ENTITY_TYPES.register(modEventBus);
        ModMenuTypes.MENU_TYPES.register(modEventBus);
        ModCreativeTabs.CREATIVE_MODE_TABS.register(modEventBus);

        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::registerPayloads);
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Every payload registered through this registrar carries version "2", which NeoForge
        // compares between client and server when they connect.
        PayloadRegistrar r = event.registrar("2");

        // enqueueWork moves the cache write from the network thread onto the main client thread.
        r.playToClient(BallConfigSyncPacket.TYPE, BallConfigSyncPacket.CODEC, (pkt, ctx) ->
                ctx.enqueueWork(() -> BallConfigClientCache.put(pkt.entityId(), pkt.toConfig()))
        );

        r.playToClient(PokemonBallConfigPacket.TYPE, PokemonBallConfigPacket.CODEC, (pkt, ctx) ->
                ctx.enqueueWork(() -> {
                    // A null config is passed to putAbsent instead of being dropped, so that UUID
                    // still reaches the cache.
                    if (pkt.toConfig() == null) PokemonBallConfigCache.putAbsent(pkt.pokemonUuid());
                    else PokemonBallConfigCache.put(pkt.pokemonUuid(), pkt.toConfig());
                })
        );

        r.playToServer(SetDesignPacket.TYPE, SetDesignPacket.CODEC, (pkt, ctx) ->
                ctx.enqueueWork(() -> {
                    net.minecraft.server.level.ServerPlayer player = (net.minecraft.server.level.ServerPlayer) ctx.player();
                    if (player == null) return;
                    // The packet is ignored unless the sender has the workbench menu open, so only
                    // the block entity behind that menu is edited.
                    if (!(player.containerMenu instanceof BallWorkbenchMenu menu)) return;
                    BallWorkbenchBlockEntity blockEntity = menu.getBlockEntity();

                    // The design index is set before returnDisplacedItems runs, because that
                    // method reads the new design's lid color count to decide which slots to
                    // clear.
                    if (pkt.topLid()) {
                        blockEntity.setTopDesignIndex(pkt.designIndex());
                        returnDisplacedItems(player, blockEntity, true);
                    } else {
                        blockEntity.setBottomDesignIndex(pkt.designIndex());
                        returnDisplacedItems(player, blockEntity, false);
                    }
                })
        );
    }

    /** Move items in slots beyond the design's lid color count out of the grid and back to the player. */
    private static void returnDisplacedItems(net.minecraft.server.level.ServerPlayer player,
                                             BallWorkbenchBlockEntity blockEntity, boolean topLid) {
        int max = (topLid ? blockEntity.topDesign() : blockEntity.bottomDesign()).lidColorCount();
        int baseSlot = topLid ? BallWorkbenchBlockEntity.SLOT_TOP_LID_1 : BallWorkbenchBlockEntity.SLOT_BOTTOM_LID_1;
        // This clears offsets max through LID_SLOT_COUNT-1. For example, with a lidColorCount of 2
        // and a LID_SLOT_COUNT of 4, offsets 2 and 3 are cleared. If max is at least
        // LID_SLOT_COUNT, the loop does nothing.
        for (int i = max; i < BallWorkbenchBlockEntity.LID_SLOT_COUNT; i++) {
            net.minecraft.world.item.ItemStack stack = blockEntity.inventory.getStackInSlot(baseSlot + i);
            if (!stack.isEmpty()) {
                // Inventory.add shrinks the stack by what it inserts and returns false when some
                // is left, and that remainder is dropped at the player's position.
                if (!player.getInventory().add(stack))
                    net.minecraft.world.Containers.dropItemStack(
                            player.level(), player.getX(), player.getY(), player.getZ(), stack);
                // The slot is emptied whether the stack went to the inventory or was dropped.
                blockEntity.inventory.setStackInSlot(baseSlot + i, net.minecraft.world.item.ItemStack.EMPTY);
            }
        }
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork defers these calls to the main thread after parallel setup, because they
        // touch shared registries.
        event.enqueueWork(() -> {
            ModPokeBalls.register();

            linkPokeBallItems();

            ServerEvents.registerCobblemonEvents();

            FtbUltimineCompat.registerIfPresent();
        });
    }

    private static void linkPokeBallItems() {
        CobblemonCompat.linkItem(ModPokeBalls.getCopperBall(), ModItems.MODULAR_COPPER_BALL.get());
        CobblemonCompat.linkItem(ModPokeBalls.getIronBall(), ModItems.MODULAR_IRON_BALL.get());
        CobblemonCompat.linkItem(ModPokeBalls.getGoldBall(), ModItems.MODULAR_GOLD_BALL.get());
        CobblemonCompat.linkItem(ModPokeBalls.getDiamondBall(), ModItems.MODULAR_DIAMOND_BALL.get());
        CobblemonCompat.linkItem(ModPokeBalls.getNetherStarBall(), ModItems.MODULAR_NETHER_STAR_BALL.get());
        CobblemonCompat.linkItem(ModPokeBalls.getNetheriteBall(), ModItems.MODULAR_NETHERITE_BALL.get());
        for (java.util.Map.Entry<String, PokeBall> e : ModPokeBalls.TYPE_GEM_BALLS.entrySet()) {
            // A gem ball whose key has no entry in TYPE_GEM_ITEMS is left unlinked.
            net.neoforged.neoforge.registries.DeferredItem<com.cobblemon.mod.common.item.PokeBallItem> item = ModItems.TYPE_GEM_ITEMS.get(e.getKey());
            if (item != null) CobblemonCompat.linkItem(e.getValue(), item.get());
        }
    }
}
