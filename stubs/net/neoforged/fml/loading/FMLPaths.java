// Stand-in for NeoForge 21.1 (see README): the game directory is run/ under the working directory.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""),
    CONFIGDIR("config");

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    /**
     * Fixed under run/ here; the loader sets the game directory at launch.
     */
    public Path get() {
        return Path.of("run", relative).toAbsolutePath();
    }
}
