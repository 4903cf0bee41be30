/*
 * Empty record used as a bare signal: its arrival alone carries the meaning, so it has no fields
 * and only its type id tells it apart.
 */
package com.ixladex.setweaver.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public record ReloadRequestPayload() implements CustomPacketPayload {

    public static final Type<ReloadRequestPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("setweaver", "reload_request")
    );

    /**
     * The unit codec writes no bytes and decodes every message to the single instance created
     * here.
     */
    public static final StreamCodec<ByteBuf, ReloadRequestPayload> STREAM_CODEC =
            StreamCodec.unit(new ReloadRequestPayload());

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
