/*
 * Record carrying a role string and an integer level, with a type id under the setweaver namespace
 * and a codec so the networking layer can send it as a custom payload.
 */
package com.ixladex.setweaver.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * S2C payload that syncs the player's role and level to the client.
 */
public record PlayerDataPayload(String role, int level) implements CustomPacketPayload {

    public static final Type<PlayerDataPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("setweaver", "player_data")
    );

    /**
     * Writes the role as a UTF-8 string and then the level as a variable-length int, and reads
     * them back in the same order into the constructor; a level of 5 takes one byte on the wire.
     */
    public static final StreamCodec<ByteBuf, PlayerDataPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, PlayerDataPayload::role,
            ByteBufCodecs.VAR_INT, PlayerDataPayload::level,
            PlayerDataPayload::new
    );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
