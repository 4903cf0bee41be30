// Stand-in for Minecraft 1.21.1 (see README): only what SetWeaver calls.
package net.minecraft.world.item;

public enum TooltipFlag {
    NORMAL, ADVANCED
}
