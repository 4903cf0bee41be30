/*
 * Keeps attribute packages, which are named groups of attribute ids with an enabled flag and a
 * priority, read from a JSON file in the config folder. loadFromConfig fills two shared static
 * lists: every parsed package, and the active ones. Both lists are sorted by priority, and the
 * lookup methods read only the active list. The active list also travels as a bare JSON array
 * through serializeToJson and deserializeFromJson, while saveAndReload writes the file and then
 * rebuilds both lists from it.
 */
package com.ixladex.setweaver.seteffects;

import com.ixladex.setweaver.SetWeaver;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import net.neoforged.fml.loading.FMLPaths;

/**
 * Loads and manages attribute package definitions from
 * config/setweaver/attribute_packages.json.
 */
public class AttributePackageManager {

    private static final Gson GSON =
            new GsonBuilder().setPrettyPrinting().create();

    private static final File CONFIG_FILE = new File(
            FMLPaths.CONFIGDIR.get().toFile(), "setweaver" + File.separator + "attribute_packages.json"
    );

    private static final List<AttributePackage> PACKAGES = new ArrayList<>();

    /**
     * Gson creates each entry through the no-arg constructor and fills the fields by name, so a
     * JSON entry that omits enabled or priority keeps true and 100.
     */
    public static class AttributePackage {
        private String name;
        private boolean enabled = true;
        private int priority = 100;
        private List<String> attributes;

        public String getName() { return name; }
        public boolean isEnabled() { return enabled; }
        public int getPriority() { return priority; }
        public List<String> getAttributes() { return attributes; }

        public void setName(String name) { this.name = name; }
        public void setEnabled(boolean enabled) { this.enabled = enabled; }
        public void setPriority(int priority) { this.priority = priority; }
        public void setAttributes(List<String> attributes) { this.attributes = attributes; }
    }

    private static class PackagesConfig {
        List<AttributePackage> packages = new ArrayList<>();
    }

    public static void loadFromConfig() {
        // Both lists are emptied first, so a parse error leaves both empty, and a missing file
        // leaves only the default package in ALL_PACKAGES.
        PACKAGES.clear();
        ALL_PACKAGES.clear();
        // On first run this writes the default file and returns without reading it; the default
        // package is disabled, so the active list stays empty.
        if (!CONFIG_FILE.exists()) {
            writeDefaultConfig();
            SetWeaver.LOGGER.info("[SetWeaver] Created default attribute_packages.json");
            return;
        }
        try (FileReader reader = new FileReader(CONFIG_FILE)) {
            PackagesConfig config = GSON.fromJson(reader, PackagesConfig.class);
            if (config != null && config.packages != null) {
                for (AttributePackage pkg : config.packages) {
                    // A package with no attributes key gets an empty list, so the size check below
                    // and later contains calls don't hit null.
                    if (pkg.getAttributes() == null) pkg.setAttributes(new ArrayList<>());
                    ALL_PACKAGES.add(pkg);
                    // Only enabled packages that list two or more attributes become active; every
                    // other package is kept in ALL_PACKAGES alone.
                    if (pkg.isEnabled() && pkg.getAttributes().size() >= 2) PACKAGES.add(pkg);
                }
            }
            // List.sort is stable, so packages with equal priority keep their file order; with
            // priorities 50, 100, 100 the two 100s stay as written.
            PACKAGES.sort(Comparator.comparingInt(AttributePackage::getPriority));
            ALL_PACKAGES.sort(Comparator.comparingInt(AttributePackage::getPriority));
            SetWeaver.LOGGER.info(
                    "[SetWeaver] Loaded {} active attribute package(s)",
                    PACKAGES.size()
            );
        } catch (Exception e) {
            SetWeaver.LOGGER.error(
                    "[SetWeaver] Failed to load attribute_packages.json: {}",
                    e.getMessage()
            );
        }
    }

    public static List<AttributePackage> getPackages() {
        return Collections.unmodifiableList(PACKAGES);
    }

    public static AttributePackage findPackageFor(String attributeId) {
        for (AttributePackage pkg : PACKAGES) {
            if (pkg.getAttributes().contains(attributeId)) return pkg;
        }
        return null;
    }

    /**
     * Picks the package containing the attribute with at least two of its
     * attributes present; a lower priority value wins.
     */
    public static AttributePackage findBestPackageFor(
            String attributeId,
            Set<String> presentAttributes
    ) {
        AttributePackage best = null;
        for (AttributePackage pkg : PACKAGES) {
            if (!pkg.getAttributes().contains(attributeId)) continue;
            // Counts the package's attributes that are present; for armor, toughness, speed with
            // present {armor, speed} the count is 2, so the package qualifies without toughness.
            long matchCount = pkg.getAttributes().stream()
                    .filter(presentAttributes::contains)
                    .count();
            if (matchCount < 2) continue;
            // The strict less-than keeps the earlier package on a tie, and because PACKAGES is
            // already sorted ascending, the first qualifying package is the one returned.
            if (best == null || pkg.getPriority() < best.getPriority()) best = pkg;
        }
        return best;
    }

    /**
     * Emits the active list as a bare array, the shape deserializeFromJson parses, not the object
     * with a packages key that the config file uses.
     */
    public static String serializeToJson() {
        return GSON.toJson(PACKAGES);
    }

    public static void deserializeFromJson(String json) {
        // Replaces the active list with the array exactly as parsed, with no enabled, size or null
        // checks and no sort, and leaves ALL_PACKAGES untouched; blank input or a parse error
        // leaves the list empty.
        PACKAGES.clear();
        if (json == null || json.isBlank()) return;
        try {
            Type listType =
                    new TypeToken<List<AttributePackage>>() {}.getType();
            List<AttributePackage> list = GSON.fromJson(json, listType);
            if (list != null) PACKAGES.addAll(list);
        } catch (Exception e) {
            SetWeaver.LOGGER.error(
                    "[SetWeaver] Failed to deserialize attribute packages: {}",
                    e.getMessage()
            );
        }
    }

    /** All packages from this manager, including disabled ones. */
    private static final List<AttributePackage> ALL_PACKAGES = new ArrayList<>();

    public static List<AttributePackage> getAllPackages() {
        return ALL_PACKAGES;
    }

    /**
     * Saves the given package list to config/setweaver/attribute_packages.json,
     * then calls loadFromConfig() to reload from disk.
     */
    public static void saveAndReload(List<AttributePackage> packages) {
        CONFIG_FILE.getParentFile().mkdirs();
        PackagesConfig config = new PackagesConfig();
        config.packages = new ArrayList<>(packages);
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(config, writer);
            SetWeaver.LOGGER.info(
                    "[SetWeaver] Saved {} attribute package(s) to config",
                    packages.size()
            );
        } catch (IOException e) {
            SetWeaver.LOGGER.error(
                    "[SetWeaver] Failed to save attribute_packages.json: {}",
                    e.getMessage()
            );
        }
        // Runs even when the write failed, so the lists then reflect whatever the file holds; a
        // saved package that is disabled or has fewer than two attributes lands only in
        // ALL_PACKAGES.
        loadFromConfig();
    }

    private static void writeDefaultConfig() {
        CONFIG_FILE.getParentFile().mkdirs();
        PackagesConfig defaultConfig = new PackagesConfig();
        AttributePackage defense = new AttributePackage();
        defense.setName("Defense");
        defense.setEnabled(false);
        defense.setAttributes(List.of(
                "minecraft:generic.armor",
                "minecraft:generic.armor_toughness"
        ));
        defaultConfig.packages.add(defense);
        // Added by hand because loadFromConfig returns right after this call without reading the
        // file back.
        ALL_PACKAGES.add(defense);
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(defaultConfig, writer);
        } catch (IOException e) {
            SetWeaver.LOGGER.error(
                    "[SetWeaver] Could not write default attribute_packages.json: {}",
                    e.getMessage()
            );
        }
    }
}
