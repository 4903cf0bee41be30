/*
 * Record carrying two JSON strings, a registry document and a packages document, sent together as
 * one custom payload. Its codec is hand-written so that both strings can be far longer than the
 * standard string codec accepts.
 */
package com.ixladex.setweaver.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public record RegistrySyncPayload(String registryJson, String packagesJson) implements CustomPacketPayload {

    public static final Type<RegistrySyncPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("setweaver", "registry_sync")
    );

    // Custom stream codec so both strings may exceed the default 32767 limit
    private static final int MAX_STRING_LENGTH = 2_097_152;

    /**
     * Decode reads the strings in the order encode writes them, registry first and packages
     * second; changing the order on only one side would swap the fields. Each string is
     * length-prefixed, and one longer than MAX_STRING_LENGTH characters makes the write or read
     * throw rather than being cut short.
     */
    public static final StreamCodec<ByteBuf, RegistrySyncPayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public RegistrySyncPayload decode(ByteBuf buf) {
                    // Wraps the raw buffer to use FriendlyByteBuf's length-checked UTF-8 methods;
                    // the wrapper reads and writes the same underlying bytes.
                    FriendlyByteBuf b = new FriendlyByteBuf(buf);
                    return new RegistrySyncPayload(
                            b.readUtf(MAX_STRING_LENGTH),  // registry JSON: raised limit
                            b.readUtf(MAX_STRING_LENGTH)   // packages JSON: raised limit
                    );
                }

                @Override
                public void encode(ByteBuf buf, RegistrySyncPayload payload) {
                    FriendlyByteBuf b = new FriendlyByteBuf(buf);
                    b.writeUtf(payload.registryJson(), MAX_STRING_LENGTH);
                    b.writeUtf(payload.packagesJson(), MAX_STRING_LENGTH);
                }
            };

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
