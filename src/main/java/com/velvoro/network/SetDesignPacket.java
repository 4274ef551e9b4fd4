/*
 * Defines a two-field payload, typed as velvoro:set_design, carrying a lid flag and a design
 * index.
 */
package com.velvoro.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SetDesignPacket(boolean topLid, int designIndex) implements CustomPacketPayload {

    public static final Type<SetDesignPacket> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("velvoro", "set_design")
    );

    /**
     * Encodes topLid as a boolean, then designIndex as a VarInt, and decodes them in that order
     * into the record constructor. Small indices take one byte, and the index is not range-checked
     * here.
     */
    public static final StreamCodec<FriendlyByteBuf, SetDesignPacket> CODEC = StreamCodec.composite(
        ByteBufCodecs.BOOL, SetDesignPacket::topLid,
        ByteBufCodecs.VAR_INT, SetDesignPacket::designIndex,
        SetDesignPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
