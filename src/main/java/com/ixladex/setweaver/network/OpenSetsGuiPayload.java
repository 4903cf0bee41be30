/*
 * Carries no data. The unit codec writes nothing and decodes every packet to one shared empty
 * instance, and the "setweaver:open_sets_gui" type id names the packet on the wire.
 */
package com.ixladex.setweaver.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * Client-bound request with no data: the client opens the sets screen.
 */
public record OpenSetsGuiPayload() implements CustomPacketPayload {

    public static final Type<OpenSetsGuiPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("setweaver", "open_sets_gui")
    );

    public static final StreamCodec<ByteBuf, OpenSetsGuiPayload> STREAM_CODEC =
            StreamCodec.unit(new OpenSetsGuiPayload());

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
