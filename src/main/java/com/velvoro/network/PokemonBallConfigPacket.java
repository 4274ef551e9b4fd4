/*
 * Defines a network payload keyed by a Pokémon's UUID whose config may be null. clear builds the
 * null form.
 */
package com.velvoro.network;

import com.velvoro.component.BallConfiguration;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Associates a Pokemon's UUID with its {@link com.velvoro.component.BallConfiguration},
 * or clears the association when the config is null.
 */
public record PokemonBallConfigPacket(
    UUID pokemonUuid,
    BallConfiguration config
) implements CustomPacketPayload {

    public static final Type<PokemonBallConfigPacket> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("velvoro", "pokemon_ball_config")
    );

    public static final StreamCodec<FriendlyByteBuf, PokemonBallConfigPacket> CODEC = StreamCodec.of(
        (buf, pkt) -> {
            // The UUID travels as text and is parsed back with UUID.fromString, so a malformed
            // string makes decoding throw.
            buf.writeUtf(pkt.pokemonUuid().toString());
            // A presence flag comes before the config. On decode the flag is read first to decide
            // whether the config codec runs, which keeps both sides aligned on the byte stream
            // when the config is null.
            buf.writeBoolean(pkt.config() != null);
            if (pkt.config() != null) {
                BallConfiguration.PACKET_CODEC.encode(buf, pkt.config());
            }
        },
        buf -> {
            UUID uuid = UUID.fromString(buf.readUtf());
            BallConfiguration config = buf.readBoolean()
                ? BallConfiguration.PACKET_CODEC.decode(buf)
                : null;
            return new PokemonBallConfigPacket(uuid, config);
        }
    );

    public static PokemonBallConfigPacket clear(UUID pokemonUuid) {
        return new PokemonBallConfigPacket(pokemonUuid, null);
    }

    public BallConfiguration toConfig() {
        return config;
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
