// Stand-in for Minecraft 1.21.1 (see README): a data generator's provider.
package net.minecraft.data;

import java.io.IOException;

/**
 * No output and no result; the game's run takes CachedOutput and returns a future.
 */
public interface DataProvider {
    void run() throws IOException;

    String getName();
}
