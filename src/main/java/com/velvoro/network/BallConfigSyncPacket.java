/*
 * Defines a network payload, typed as velvoro:ball_config_sync, that pairs an entity id with a
 * ball configuration.
 */
package com.velvoro.network;

import com.velvoro.component.BallConfiguration;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Carries the ball config that an entity is using.
 *
 *  @param entityId the entity id
 *  @param config   the ball config
 */
public record BallConfigSyncPacket(int entityId, BallConfiguration config) implements CustomPacketPayload {

    public static final Type<BallConfigSyncPacket> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("velvoro", "ball_config_sync")
    );

    /**
     * Writes the entity id as a four-byte int, then the config through its own packet codec, and
     * reads them back in the same order. There is no presence flag, so a config is expected on
     * both ends.
     */
    public static final StreamCodec<FriendlyByteBuf, BallConfigSyncPacket> CODEC = StreamCodec.of(
        (buf, pkt) -> {
            buf.writeInt(pkt.entityId());
            BallConfiguration.PACKET_CODEC.encode(buf, pkt.config());
        },
        buf -> new BallConfigSyncPacket(buf.readInt(), BallConfiguration.PACKET_CODEC.decode(buf))
    );

    public BallConfiguration toConfig() {
        return config;
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
