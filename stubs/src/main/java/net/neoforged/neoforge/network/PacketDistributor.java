// Stand-in for NeoForge's PacketDistributor: encodes a payload into real bytes and hands the decoded copy to the other side's handler.
package net.neoforged.neoforge.network;

import java.util.Map;

import io.netty.buffer.Unpooled;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.host.GameHost;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload) {
        if (GameHost.player != null) deliver(PayloadRegistrar.TO_SERVER, payload, GameHost.player);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        // One integrated client: only the host's connected player has a client to receive it.
        if (player != null && player == GameHost.player && GameHost.client != null)
            deliver(PayloadRegistrar.TO_CLIENT, payload, GameHost.client.player);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(Map<ResourceLocation, PayloadRegistrar.Registration<?>> side,
            CustomPacketPayload payload, Player receiver) {
        ResourceLocation id = payload.type().id();
        PayloadRegistrar.Registration<T> reg = (PayloadRegistrar.Registration<T>) side.get(id);
        if (reg == null) throw new IllegalStateException("No handler registered for payload " + id + " on the receiving side");
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        reg.codec().encode(buf, (T) payload);
        T copy = reg.codec().decode(buf);
        reg.handler().handle(copy, new IPayloadContext() {
            @Override
            public void enqueueWork(Runnable task) {
                // Runs the task at once on the sending thread, where NeoForge queues it for the
                // receiving side's main thread, so here the handler's effects already hold when
                // the send call returns.
                task.run();
            }

            @Override
            public Player player() {
                return receiver;
            }
        });
    }
}
