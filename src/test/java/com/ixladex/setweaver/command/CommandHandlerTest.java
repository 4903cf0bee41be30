/*
 * Checks /setweaver from both kinds of sender. Run by a player, it must leave the sets screen open
 * with the server's set file listed and the configured packages present, so the sync reached the
 * client along with the open request. Run from the console, it must fail for lack of a player and
 * open nothing.
 */
package com.ixladex.setweaver.command;

import static com.ixladex.setweaver.TestGame.config;
import static com.ixladex.setweaver.TestGame.pkg;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixladex.setweaver.TestGame;
import com.ixladex.setweaver.guis.SetsScreen;
import com.ixladex.setweaver.seteffects.AttributePackageManager;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;
import net.neoforged.fml.loading.FMLPaths;
import org.junit.jupiter.api.Test;

class CommandHandlerTest {

    @Test
    void setweaverOpensTheSetsScreenWithTheServersSetsAndPackages() throws Exception {
        Main game = TestGame.start(config(pkg("Defense", 1, true, "minecraft:generic.armor", "minecraft:generic.armor_toughness")));
        Path set = FMLPaths.CONFIGDIR.get().resolve("setweaver/sets/iron.json");
        Files.createDirectories(set.getParent());
        // Written after start, which clears the game directory, and before the command, so the
        // sync picks it up.
        Files.writeString(set, "{\"pieces\": 4}");

        game.input("/setweaver");

        assertInstanceOf(SetsScreen.class, game.minecraft.screen);
        // A frame with the mouse at (-1, -1) keeps the pointer off every widget. The row shows the
        // screen's "▸ " prefix before the path relative to the sets folder.
        assertTrue(game.frame(-1, -1).strings.stream().anyMatch(s -> s.text().equals("▸ iron.json")));
        assertEquals("Defense", AttributePackageManager.getPackages().get(0).getName());
    }

    @Test
    void setweaverFromTheConsoleNeedsAPlayer() throws Exception {
        Main game = TestGame.start(null);

        // Executes through the dispatcher with the server's own command source, which has no
        // player, so getPlayerOrException throws.
        CommandSyntaxException e = assertThrows(CommandSyntaxException.class, () -> game.server.getCommands().getDispatcher()
                .execute("setweaver", game.server.createCommandSourceStack()));

        assertEquals("A player is required to run this command here", e.getMessage());
        assertNull(game.minecraft.screen);
    }
}
