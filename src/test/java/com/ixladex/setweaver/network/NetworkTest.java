/*
 * Tests that SetWeaver's network payloads work inside the in-process game that TestGame starts.
 * Payloads sent to the player must fill the client caches and open the sets screen. Save payloads
 * sent to the server must write files only under the config sets folder or the world datapack
 * folder, and must report any rejected path in red chat. Each assertion follows its send call
 * directly, so the tests rely on a payload being handled by the time the send returns.
 */
package com.ixladex.setweaver.network;

import static com.ixladex.setweaver.TestGame.config;
import static com.ixladex.setweaver.TestGame.pkg;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixladex.setweaver.TestGame;
import com.ixladex.setweaver.guis.SetsScreen;
import com.ixladex.setweaver.seteffects.AttributePackageManager;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.ChatFormatting;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NetworkTest {
    /**
     * Set files are resolved against this folder, so "../escape.json" would land at
     * setweaver/escape.json in the config folder, one level above it.
     */
    private static final Path SETS = FMLPaths.CONFIGDIR.get().resolve("setweaver/sets");
    /**
     * A saved tag must land at data/<namespace>/tags/item/<name>.json under this folder, with
     * pack.mcmeta beside data.
     */
    private static final Path PACK = FMLPaths.GAMEDIR.get().resolve("world/datapacks/setweaver");

    private Main game;

    @BeforeEach
    void start() throws Exception {
        // The game is replaced before each test, and lastChat and the player come from the new
        // game.
        game = TestGame.start(null);
    }

    private Component lastChat() {
        // The chat list must not be empty: with no lines, the index is -1 and get throws.
        return game.chat.get(game.chat.size() - 1);
    }

    @Test
    void clientBoundPayloadsArriveWhole() {
        // The 40,000-character value checks that a large registry string reaches the client whole,
        // and the check compares parsed JSON, so spacing does not matter.
        String registry = "{\"big.json\": \"" + "x".repeat(40_000) + "\"}";

        PacketDistributor.sendToPlayer(game.server.player, new PlayerDataPayload("Smith", 3));
        PacketDistributor.sendToPlayer(game.server.player, new RegistrySyncPayload(registry, "[]"));
        PacketDistributor.sendToPlayer(game.server.player, new OpenSetsGuiPayload());

        assertEquals("Smith", ClientPlayerDataCache.getRole());
        assertEquals(3, ClientPlayerDataCache.getLevel());
        assertEquals(JsonParser.parseString(registry), ClientPayloadHandler.getRegistry());
        assertInstanceOf(SetsScreen.class, game.minecraft.screen);
    }

    @Test
    void saveSetWritesInsideTheSetsFolderOnly() throws Exception {
        PacketDistributor.sendToServer(new SaveSetPayload("armor/iron.json", "{\"pieces\": 4}"));

        assertEquals("{\"pieces\": 4}", Files.readString(SETS.resolve("armor/iron.json")));
        assertEquals(4, ClientPayloadHandler.getRegistry().getAsJsonObject("armor/iron.json").get("pieces").getAsInt());

        // This path climbs out of the sets folder, so nothing may be written and the player must
        // get a red error.
        PacketDistributor.sendToServer(new SaveSetPayload("../escape.json", "{}"));

        assertFalse(Files.exists(SETS.resolve("../escape.json")));
        assertEquals(ChatFormatting.RED, lastChat().getStyle().color());
    }

    @Test
    void saveTagWritesTheTagAndPackIntoTheWorld() throws Exception {
        PacketDistributor.sendToServer(new SaveTagPayload("setweaver", "heavy", "[\"minecraft:iron_boots\"]"));

        assertEquals("[\"minecraft:iron_boots\"]", JsonParser.parseString(
                Files.readString(PACK.resolve("data/setweaver/tags/item/heavy.json"))).getAsJsonObject().get("values").toString());
        assertEquals(48, JsonParser.parseString(Files.readString(PACK.resolve("pack.mcmeta")))
                .getAsJsonObject().getAsJsonObject("pack").get("pack_format").getAsInt());
        assertTrue(lastChat().getString().contains("setweaver:heavy"));

        // A namespace of ".." would put the file at data/../tags/item/heavy.json, which is
        // tags/item/heavy.json directly under the pack, the path checked below.
        PacketDistributor.sendToServer(new SaveTagPayload("..", "heavy", "[]"));
        // From data/setweaver/tags/item, the four "../" steps climb back to the pack folder, so
        // this name would write escape.json at its top.
        PacketDistributor.sendToServer(new SaveTagPayload("setweaver", "../../../../escape", "[]"));

        assertFalse(Files.exists(PACK.resolve("tags/item/heavy.json")));
        assertFalse(Files.exists(PACK.resolve("escape.json")));
        // Only the last chat line is checked, so this shows the second rejection gave a red
        // message.
        assertEquals(ChatFormatting.RED, lastChat().getStyle().color());
    }

    @Test
    void reloadRequestGivesTheClientThePackagesOnDisk() throws Exception {
        // The config is rewritten after the game has started, so the client can only learn of
        // "Fresh" through the reload request.
        Files.writeString(TestGame.CONFIG, config(pkg("Fresh", 1, true, "minecraft:generic.armor", "minecraft:generic.max_health")));

        PacketDistributor.sendToServer(new ReloadRequestPayload());

        assertEquals("Fresh", AttributePackageManager.getPackages().get(0).getName());
    }
}
