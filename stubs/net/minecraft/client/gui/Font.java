// Stand-in for Minecraft 1.21.1 (see README): a font of 6-pixel-wide characters.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        // Every code point counts as 6 pixels, while Minecraft's font measures each glyph's own
        // width.
        return text.codePointCount(0, text.length()) * 6;
    }
}
