/*
 * Record holding a relative path and a JSON text, with its own type id under the setweaver
 * namespace and a codec for sending it as one custom payload.
 */
package com.ixladex.setweaver.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * C2S payload containing the relative file path and JSON content to save.
 */
public record SaveSetPayload(String relativePath, String jsonContent) implements CustomPacketPayload {

    public static final Type<SaveSetPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("setweaver", "save_set")
    );

    /**
     * Encodes the path first and the content second with the plain UTF-8 codec, so each string is
     * bound by that codec's default length cap, not by the raised limit that RegistrySyncPayload
     * uses.
     */
    public static final StreamCodec<ByteBuf, SaveSetPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, SaveSetPayload::relativePath,
            ByteBufCodecs.STRING_UTF8, SaveSetPayload::jsonContent,
            SaveSetPayload::new
    );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
