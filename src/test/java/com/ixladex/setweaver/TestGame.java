/*
 * Prepares each test run. start wipes the game directory, writes the packages config when one is
 * given, and only then constructs Main, so the mod loads that config. config and pkg build the
 * config text from package fields by joining the strings as given, with no escaping. Names and ids
 * with quotes would break the JSON.
 */
package com.ixladex.setweaver;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.client.main.Main;
import net.neoforged.fml.loading.FMLPaths;

/** Starts the stand-in game on an empty game directory, with the given config file if any. */
public final class TestGame {
    public static final Path CONFIG = FMLPaths.CONFIGDIR.get().resolve("setweaver/attribute_packages.json");

    private TestGame() {}

    public static Main start(String packagesConfig) throws Exception {
        Path run = FMLPaths.GAMEDIR.get();
        if (Files.exists(run)) {
            try (Stream<Path> files = Files.walk(run)) {
                // Reverse order lists children before their folders, so each folder is already
                // empty when its turn to be deleted comes.
                files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
        }
        if (packagesConfig != null) {
            Files.createDirectories(CONFIG.getParent());
            Files.writeString(CONFIG, packagesConfig);
        }
        return new Main();
    }

    /** The attribute_packages.json text holding the given packages. */
    public static String config(String... packages) {
        return "{\"packages\": [" + String.join(",", packages) + "]}";
    }

    public static String pkg(String name, int priority, boolean enabled, String... attributes) {
        return "{\"name\": \"" + name + "\", \"priority\": " + priority + ", \"enabled\": " + enabled
                + ", \"attributes\": [\"" + String.join("\", \"", attributes) + "\"]}";
    }
}
