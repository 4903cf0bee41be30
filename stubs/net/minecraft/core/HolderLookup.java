// Stand-in for Minecraft 1.21.1 (see README): only the type SetWeaver names.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
