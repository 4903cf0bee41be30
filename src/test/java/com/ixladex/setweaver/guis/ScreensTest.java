/*
 * Plays whole sessions through the screens from a fresh game with /setweaver already run. Input
 * comes as mouse clicks, key codes and typed text. The results are read back from
 * AttributePackageManager, from the strings of a rendered frame, from the newest chat line and
 * from files on disk.
 */
package com.ixladex.setweaver.guis;

import static com.ixladex.setweaver.TestGame.config;
import static com.ixladex.setweaver.TestGame.pkg;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixladex.setweaver.TestGame;
import com.ixladex.setweaver.seteffects.AttributePackageManager;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.main.Main;
import net.neoforged.fml.loading.FMLPaths;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Drives the screens from /setweaver as a player does, at the stand-in's 427 x 240 GUI. */
class ScreensTest {
    private Main game;

    @BeforeEach
    void start() throws Exception {
        game = TestGame.start(null);
        // Every test starts on the sets screen. Its button row spans y 204 to 224, hence the
        // clicks at y 214.
        game.input("/setweaver");
    }

    private void play(String... lines) {
        for (String line : lines) game.input(line);
    }

    private List<String> drawn() {
        // Renders with the mouse at (-1, -1) so no hover highlight changes what is drawn.
        return game.frame(-1, -1).strings.stream().map(s -> s.text()).toList();
    }

    private String lastChat() {
        return game.chat.get(game.chat.size() - 1).getString();
    }

    @Test
    void packageEditorEditsAndSavesPackages() {
        // Key 259 is Backspace and 256 is Escape in the GLFW codes the game uses. Three Backspaces
        // come before 20 is typed into the priority field.
        play("click 100 214",                                          // Packages
                "click 100 214",                                       // + Package, selected
                "click 230 62", "key 259", "key 259", "key 259", "type 20",
                "click 230 44", "type 2",
                "click 176 214", "type health", "click 30 53",         // + Attribute: Max Health
                "click 176 214", "type armor", "click 30 53",          // + Attribute: Armor
                "click 394 105",                                       // delete Max Health
                "click 30 23", "click 120 23",                         // select Defense, enable it
                "click 100 214", "click 132 43",                       // + Package, then delete it
                "click 250 214");                                      // Save

        List<AttributePackageManager.AttributePackage> saved = AttributePackageManager.getAllPackages();
        // The first package must hold priority 20 and, with Max Health deleted, only Armor.
        // Defense must end up enabled.
        assertEquals(List.of("New Package2", "Defense"), saved.stream().map(p -> p.getName()).toList());
        assertEquals(20, saved.get(0).getPriority());
        assertEquals(List.of("minecraft:generic.armor"), saved.get(0).getAttributes());
        assertTrue(saved.get(1).isEnabled());
    }

    @Test
    void popupSearchNarrowsTheListAndBackPicksNothing() {
        // Packages, then + Attribute, opens the popup. The query is in mixed case to show that the
        // filter ignores case.
        play("click 100 214", "click 176 214", "type MAX H");

        // Counting only rows that hold a minecraft id leaves the title and search text out.
        assertEquals(List.of("Max Health (minecraft:generic.max_health)"), drawn().stream().filter(s -> s.contains("(minecraft:")).toList());

        // x 200 hits the popup's only button. Back is centred at (427 - 65) / 2 = 181, so it spans
        // x 181 to 246.
        play("click 200 214");

        assertInstanceOf(PackageEditorScreen.class, game.minecraft.screen);
        // Nothing was picked, so the editor's "▸ " rows still number two.
        assertEquals(2, drawn().stream().filter(s -> s.startsWith("▸ ")).count());
    }

    @Test
    void tagCreatorChecksItsFieldsOffersArmorAndSaves() throws Exception {
        play("click 176 214", "click 200 214");                        // Custom Tag, Save Tag
        assertEquals("[SetWeaver] Namespace and tag name must not be empty.", lastChat());

        play("click 110 62", "type Heavy", "click 200 214");
        assertEquals("[SetWeaver] Add at least one item to the tag.", lastChat());

        play("click 120 214");                                         // + Item
        assertTrue(drawn().contains("Iron Boots (minecraft:iron_boots)"));
        // The item list offers Iron Boots but neither a stick nor a diamond.
        assertFalse(drawn().stream().anyMatch(s -> s.contains("Stick") || s.contains("(minecraft:diamond)")));

        play("type boots", "click 30 53", "click 200 214");
        // The tag lands in the world's datapacks folder under the setweaver namespace with the
        // lower-case name heavy.json, the layout handleSaveTag builds.
        assertTrue(Files.readString(FMLPaths.GAMEDIR.get().resolve("world/datapacks/setweaver/data/setweaver/tags/item/heavy.json"))
                .contains("minecraft:diamond_boots"));
    }

    @Test
    void setsScreenOpensBothScreensReloadsAndCloses() throws Exception {
        play("click 100 214");
        assertInstanceOf(PackageEditorScreen.class, game.minecraft.screen);
        // ESC with a text box focused still leaves the editor for the sets screen before Custom
        // Tag is clicked.
        play("click 30 23", "click 230 44", "key 256", "click 176 214");    // ESC in the name box
        assertInstanceOf(TagCreatorScreen.class, game.minecraft.screen);
        play("click 110 62", "key 256");                                   // ESC in the tag name box
        assertInstanceOf(SetsScreen.class, game.minecraft.screen);
        play("click 176 214", "click 280 214");
        assertInstanceOf(SetsScreen.class, game.minecraft.screen);

        // Rewrites the config mid-session, so Reload must read it again on the server and sync it
        // back.
        Files.writeString(TestGame.CONFIG, config(pkg("Fresh", 1, true, "minecraft:generic.armor", "minecraft:generic.max_health")));
        play("click 240 214");
        assertEquals("Fresh", AttributePackageManager.getPackages().get(0).getName());

        // Close at x 300 leaves no screen open.
        play("click 300 214");
        assertNull(game.minecraft.screen);
    }
}
