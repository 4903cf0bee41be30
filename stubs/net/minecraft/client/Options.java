// Stand-in for Minecraft 1.21.1 (see README): only the options SetWeaver reads.
package net.minecraft.client;

public class Options {
    public boolean advancedItemTooltips;
}
