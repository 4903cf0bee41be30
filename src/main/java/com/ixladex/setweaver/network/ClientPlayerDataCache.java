/*
 * Holds the role and level from the latest update call in static fields that the getters read
 * back; getYear returns the same level as getLevel.
 */
package com.ixladex.setweaver.network;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Client-side cache for player data received from the server.
 */
@OnlyIn(Dist.CLIENT)
public class ClientPlayerDataCache {

    private static String role = "";
    private static int level = 0;

    public static void update(String role, int level) {
        ClientPlayerDataCache.role = role;
        ClientPlayerDataCache.level = level;
    }

    public static String getRole() {
        return role;
    }

    public static int getLevel() {
        return level;
    }

    @Deprecated(forRemoval = true)
    public static int getYear() {
        return level;
    }

    /**
     * Stays false until update stores a non-empty role and a level above zero, so update("mage",
     * 0) still reports no data.
     */
    public static boolean hasData() {
        return role != null
                && !role.isEmpty()
                && level > 0;
    }
}
