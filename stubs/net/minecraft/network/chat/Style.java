// Stand-in for Minecraft 1.21.1 (see README): only what SetWeaver and the stand-in use.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color, boolean bold, boolean italic) {
    public static final Style EMPTY = new Style(null, false, false);

    public Style withBold(boolean bold) {
        return new Style(color, bold, italic);
    }

    public Style applyFormat(ChatFormatting format) {
        // Only ITALIC is a flag here; the game also maps BOLD and others.
        return format == ChatFormatting.ITALIC ? new Style(color, bold, true) : new Style(format, bold, italic);
    }
}
