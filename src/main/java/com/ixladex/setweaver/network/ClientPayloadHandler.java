package com.ixladex.setweaver.network;

import com.ixladex.setweaver.guis.SetsScreen;
import com.ixladex.setweaver.seteffects.AttributePackageManager;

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
     * The set files of the last registry sync: a JSON object of relative path to content.
     */
    private static String registryJson = "{}";

    public static String getRegistryJson() {
        return registryJson;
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
            registryJson = payload.registryJson();
        });
    }
}
