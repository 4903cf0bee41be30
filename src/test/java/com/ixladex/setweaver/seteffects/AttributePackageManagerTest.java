/*
 * Tests AttributePackageManager's static state as it is loaded from the config file that
 * TestGame.CONFIG names. The load helper writes a whole config and then calls loadFromConfig, so
 * each test replaces whatever an earlier test left behind. getAllPackages gives every package
 * sorted by priority, and getPackages gives only the active ones. The tests cover the default
 * written on first load, the filtering and sorting of active packages, the choice of the best
 * package for an attribute, and the round trip through saveAndReload and the JSON serialize and
 * deserialize calls.
 */
package com.ixladex.setweaver.seteffects;

import static com.ixladex.setweaver.TestGame.config;
import static com.ixladex.setweaver.TestGame.pkg;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixladex.setweaver.TestGame;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class AttributePackageManagerTest {
    private static final String ARMOR = "minecraft:generic.armor";
    private static final String TOUGHNESS = "minecraft:generic.armor_toughness";
    private static final String HEALTH = "minecraft:generic.max_health";

    /**
     * Gives the names in order, so List.of comparisons check both membership and sort order.
     */
    private static List<String> names(List<AttributePackageManager.AttributePackage> packages) {
        return packages.stream().map(AttributePackageManager.AttributePackage::getName).toList();
    }

    private static void load(String config) throws Exception {
        // Files.writeString throws if the parent folder is missing, so the folder is made first.
        Files.createDirectories(TestGame.CONFIG.getParent());
        Files.writeString(TestGame.CONFIG, config);
        AttributePackageManager.loadFromConfig();
    }

    @Test
    void firstLoadWritesTheDisabledDefault() throws Exception {
        // With no file present, loadFromConfig must create the default config itself.
        Files.deleteIfExists(TestGame.CONFIG);

        AttributePackageManager.loadFromConfig();

        assertTrue(Files.readString(TestGame.CONFIG).contains("\"Defense\""));
        assertEquals(List.of("Defense"), names(AttributePackageManager.getAllPackages()));
        assertFalse(AttributePackageManager.getAllPackages().get(0).isEnabled());
        assertTrue(AttributePackageManager.getPackages().isEmpty());
    }

    @Test
    void loadingKeepsOnlyEnabledPackagesOfTwoAttributesActiveSortedByPriority() throws Exception {
        // Trace: Off has priority 1 but is disabled, and Single (priority 2) has only one
        // attribute, so only Early (5, with three attributes) and Late (50) stay active, in that
        // order. The full list keeps all four, sorted by priority as Off, Single, Early, Late.
        load(config(pkg("Late", 50, true, ARMOR, TOUGHNESS), pkg("Off", 1, false, ARMOR, TOUGHNESS),
                pkg("Single", 2, true, ARMOR), pkg("Early", 5, true, ARMOR, TOUGHNESS, HEALTH)));

        assertEquals(List.of("Off", "Single", "Early", "Late"), names(AttributePackageManager.getAllPackages()));
        assertEquals(List.of("Early", "Late"), names(AttributePackageManager.getPackages()));
    }

    @Test
    void bestPackageNeedsTwoPresentAttributesAndTakesTheLowestPriorityThenTheEarlier() throws Exception {
        load(config(pkg("First", 10, true, ARMOR, TOUGHNESS), pkg("Second", 10, true, ARMOR, TOUGHNESS),
                pkg("Health", 3, true, ARMOR, HEALTH)));

        // Only one of the package attributes is present, so no package qualifies.
        assertNull(AttributePackageManager.findBestPackageFor(ARMOR, Set.of(ARMOR)));
        // Health needs max_health, which is absent here. First and Second tie at priority 10, and
        // First wins because it comes earlier in the config.
        assertEquals("First", AttributePackageManager.findBestPackageFor(ARMOR, Set.of(ARMOR, TOUGHNESS)).getName());
        // Once max_health is present, Health qualifies, and its priority of 3 beats 10.
        assertEquals("Health", AttributePackageManager.findBestPackageFor(ARMOR, Set.of(ARMOR, TOUGHNESS, HEALTH)).getName());
    }

    @Test
    void savedPackagesReloadAndTravelAsJson() throws Exception {
        // An empty config, so the saved package is the only one afterwards.
        load(config());
        AttributePackageManager.AttributePackage saved = new AttributePackageManager.AttributePackage();
        saved.setName("Saved");
        saved.setPriority(7);
        saved.setAttributes(new ArrayList<>(List.of(ARMOR, HEALTH)));

        AttributePackageManager.saveAndReload(List.of(saved));
        String json = AttributePackageManager.serializeToJson();
        // A blank string must leave no active packages, which shows that the next call truly
        // restores them.
        AttributePackageManager.deserializeFromJson("  ");
        assertTrue(AttributePackageManager.getPackages().isEmpty());
        AttributePackageManager.deserializeFromJson(json);

        AttributePackageManager.AttributePackage received = AttributePackageManager.getPackages().get(0);
        // The three fields are compared as strings in one list: priority 7 becomes "7", and the
        // attribute list prints as "[minecraft:generic.armor, minecraft:generic.max_health]".
        assertEquals(List.of("Saved", "7", "[" + ARMOR + ", " + HEALTH + "]"),
                List.of(received.getName(), "" + received.getPriority(), "" + received.getAttributes()));
    }
}
