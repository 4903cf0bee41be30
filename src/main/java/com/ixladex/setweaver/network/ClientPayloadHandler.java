/*
 * Receives the client-bound payloads and defers each to the client thread through enqueueWork.
 * There each one opens the sets screen, updates the player data cache, or stores a registry sync.
 * The stored registry object is what SetsScreen reads every frame, so replacing it refreshes that
 * screen.
 */
package com.ixladex.setweaver.network;

import com.ixladex.setweaver.guis.SetsScreen;
import com.ixladex.setweaver.seteffects.AttributePackageManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Handles the client-bound payloads on the client thread.
 */
@OnlyIn(Dist.CLIENT)
public class ClientPayloadHandler {

    /**
     * The set files of the last registry sync: relative path to content, parsed once on arrival.
     */
    private static JsonObject registry = new JsonObject();

    public static JsonObject getRegistry() {
        return registry;
    }

    public static void handleOpenSetsGui(OpenSetsGuiPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> Minecraft.getInstance().setScreen(new SetsScreen()));
    }

    public static void handlePlayerData(PlayerDataPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> ClientPlayerDataCache.update(payload.role(), payload.level()));
    }

    public static void handleRegistrySync(RegistrySyncPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            AttributePackageManager.deserializeFromJson(payload.packagesJson());
            // Packages and registry are replaced in one queued task, so the screen sees both
            // change in the same frame. A registry string that isn't a JSON object throws here,
            // and the old registry stays.
            registry = JsonParser.parseString(payload.registryJson()).getAsJsonObject();
        });
    }
}
