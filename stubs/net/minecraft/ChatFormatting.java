// Stand-in for Minecraft 1.21.1 (see README): only the formats SetWeaver uses.
package net.minecraft;

public enum ChatFormatting {
    RED, GREEN, GOLD, ITALIC
}
