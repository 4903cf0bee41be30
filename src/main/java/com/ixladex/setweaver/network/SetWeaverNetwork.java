/*
 * Runs when NeoForge fires the payload registration event and binds each payload type to its codec
 * and its handler. The three client-bound types go to ClientPayloadHandler through lambdas, and
 * the three server-bound types go to ServerPayloadHandler through method references. The type ids
 * and codecs come from the payload records, and the handlers receive each decoded payload together
 * with its context.
 */
package com.ixladex.setweaver.network;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Registers SetWeaver network payloads via the RegisterPayloadHandlersEvent.
 * Uses protocol version "1".
 * Client-bound payloads: OpenSetsGuiPayload, PlayerDataPayload and RegistrySyncPayload.
 * Server-bound payloads: SaveSetPayload, SaveTagPayload and ReloadRequestPayload.
 */
@EventBusSubscriber(modid = "setweaver")
public class SetWeaverNetwork {

    @SubscribeEvent
    public static void registerPayload(RegisterPayloadHandlersEvent event) {
        // All six registrations go through this one registrar, so they share the version string
        // "1"; changing it affects every payload listed below.
        PayloadRegistrar registrar = event.registrar("1");

        // playToClient registers a payload the server sends during play; the lambda passes the
        // decoded payload and its context on to the matching client handler.
        registrar.playToClient(
                OpenSetsGuiPayload.TYPE,
                OpenSetsGuiPayload.STREAM_CODEC,
                (payload, context) -> ClientPayloadHandler.handleOpenSetsGui(payload, context)
        );

        registrar.playToClient(
                PlayerDataPayload.TYPE,
                PlayerDataPayload.STREAM_CODEC,
                (payload, context) -> ClientPayloadHandler.handlePlayerData(payload, context)
        );

        registrar.playToClient(
                RegistrySyncPayload.TYPE,
                RegistrySyncPayload.STREAM_CODEC,
                (payload, context) -> ClientPayloadHandler.handleRegistrySync(payload, context)
        );

        // playToServer registers a payload the client sends; the method reference passes the
        // payload and its context straight to ServerPayloadHandler.
        registrar.playToServer(
                SaveSetPayload.TYPE,
                SaveSetPayload.STREAM_CODEC,
                ServerPayloadHandler::handleSaveSet
        );

        registrar.playToServer(
                SaveTagPayload.TYPE,
                SaveTagPayload.STREAM_CODEC,
                ServerPayloadHandler::handleSaveTag
        );

        registrar.playToServer(
                ReloadRequestPayload.TYPE,
                ReloadRequestPayload.STREAM_CODEC,
                ServerPayloadHandler::handleReloadRequest
        );
    }
}
