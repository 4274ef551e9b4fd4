package com.velvoro.event;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.velvoro.VelvoRo;
import com.velvoro.cobblemon.ModularBallApplier;
import com.velvoro.component.BallConfiguration;
import com.velvoro.network.BallConfigSyncPacket;
import com.velvoro.network.PokemonBallConfigPacket;
import com.velvoro.registry.ModDataComponents;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Annotation-scanned subscriber (@EventBusSubscriber) for server-side game events.
 *
 * Two responsibilities:
 *
 * 1. Entity join: when an EmptyPokeBallEntity with a modular ball type joins the level,
 *    stamp the thrown ball's NBT with the pending configuration from PendingBallConfig.
 *    Also broadcasts the stamped config to all clients via BallConfigSyncPacket.
 *
 * 2. Cobblemon events: after a Pokemon is captured, apply a cosmetic ball based on the
 *    stamped NBT; on data sync, push the party's ball configs to the player.
 */
@EventBusSubscriber(modid = "velvoro", bus = EventBusSubscriber.Bus.GAME)
public final class ServerEvents {

    // -------------------------------------------------------------------------
    // NeoForge event bus events
    // -------------------------------------------------------------------------

    /** Queues the design of a modular ball stack as it is thrown, for onEntityJoinLevel below. */
    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        BallConfiguration config = event.getItemStack().get(ModDataComponents.BALL_CONFIG.get());
        if (config != null && !event.getLevel().isClientSide()) PendingBallConfig.offer(config, event.getLevel().getGameTime());
    }

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof EmptyPokeBallEntity ball)) return;
        PokeBall pokeBall = ball.getPokeBall();
        // Only balls in this mod's namespace take a queued config. Any other ball joining the
        // level leaves the queue for the next modular throw.
        if (pokeBall == null || !pokeBall.getName().getNamespace().equals("velvoro")) return;

        // Only the server consumes the queue: in single-player the client's level shares it, and a
        // ball joining there would take another throw's config.
        if (event.getLevel().isClientSide()) return;

        // Consume the queued config for this throw, if a fresh one exists.
        BallConfiguration config = PendingBallConfig.poll(event.getLevel().getGameTime());
        // With no fresh config nothing is written, and the capture handler later falls back to
        // BallConfiguration.DEFAULT.
        if (config == null) return;

        // Overwrite persistentData so the capture flow reads back this exact config.
        config.writeToTag(ball.getPersistentData());

        // Broadcast to all clients so the flying-ball renderer can read the config directly.
        if (event.getLevel() instanceof ServerLevel serverLevel) {
            // The packet names the ball by its entity id, paired with the config just written.
            BallConfigSyncPacket packet = new BallConfigSyncPacket(ball.getId(), config);
            // Every player in this level receives it, not only those near the ball.
            for (ServerPlayer player : serverLevel.players()) {
                PacketDistributor.sendToPlayer(player, packet);
            }
        }
    }

    // -------------------------------------------------------------------------
    // Cobblemon event bus events
    // -------------------------------------------------------------------------

    public static void registerCobblemonEvents() {
        // Apply the config stamped on the thrown ball entity to the captured Pokemon.
        CobblemonEvents.POKEMON_CAPTURED.subscribe(event -> {
            EmptyPokeBallEntity ballEntity = event.getPokeBallEntity();
            // Non-modular balls are left to Cobblemon's normal capture handling.
            if (!ModularBallApplier.isModularBall(ballEntity.getPokeBall())) return;

            BallConfiguration config = BallConfiguration.fromTag(ballEntity.getPersistentData());
            // A capture whose ball was never stamped still gets a cosmetic ball, using the default
            // configuration.
            if (config == null) config = BallConfiguration.DEFAULT;

            ModularBallApplier.applyCosmeticBall(event.getPokemon(), ballEntity.getPokeBall(), config, ballEntity.getServer());
        });

        // Push every NBT-stamped config from the party to the client.
        CobblemonEvents.DATA_SYNCHRONIZED.subscribe(player -> {
            // A failure is logged rather than thrown, so the sync event itself is not broken.
            // Packets sent before the failure have already gone out.
            try {
                // Only the party is scanned. Pokemon held elsewhere are not sent here.
                for (Pokemon p : Cobblemon.INSTANCE.getStorage().getParty(player)) {
                    BallConfiguration cfg = BallConfiguration.fromTag(p.getPersistentData());
                    // Party members with no stamped config are skipped, so no packet is sent for
                    // them.
                    if (cfg == null) continue;
                    PacketDistributor.sendToPlayer(player,
                            new PokemonBallConfigPacket(p.getUuid(), cfg));
                }
            } catch (Exception e) {
                VelvoRo.LOGGER.warn("Failed to sync ball configs to {}", player, e);
            }
        });
    }
}
