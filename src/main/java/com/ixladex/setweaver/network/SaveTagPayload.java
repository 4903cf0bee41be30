/*
 * Record of three strings, a namespace, a tag name and an items JSON, with a type id and a codec
 * for sending them as one custom payload.
 */
package com.ixladex.setweaver.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * C2S payload to save an item tag, given by namespace, tag name and its items as JSON.
 */
public record SaveTagPayload(String namespace, String tagName, String itemsJson) implements CustomPacketPayload {

    public static final Type<SaveTagPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("setweaver", "save_tag")
    );

    /**
     * Writes the three strings in field order and reads them back in the same order into the
     * constructor; each uses the default UTF-8 codec, so a long items JSON is held to that codec's
     * length cap.
     */
    public static final StreamCodec<ByteBuf, SaveTagPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, SaveTagPayload::namespace,
            ByteBufCodecs.STRING_UTF8, SaveTagPayload::tagName,
            ByteBufCodecs.STRING_UTF8, SaveTagPayload::itemsJson,
            SaveTagPayload::new
    );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
