// Stand-in for Minecraft 1.21.1 (see README): records the strings and item icons drawn, clipped by the scissor.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public record Drawn(String text, int x, int y) {}

    public final List<Drawn> strings = new ArrayList<>();
    public final List<Drawn> items = new ArrayList<>();
    private int[] scissor;

    /**
     * Draws nothing here, unlike Minecraft, which fills the rectangle.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
    }

    /**
     * Replaces the region here, whereas Minecraft stacks nested scissors.
     */
    public void enableScissor(int x1, int y1, int x2, int y2) {
        scissor = new int[]{x1, y1, x2, y2};
    }

    public void disableScissor() {
        scissor = null;
    }

    private boolean visible(int x, int y) {
        // Tests only the origin point, whereas Minecraft clips the drawn pixels.
        return scissor == null || x >= scissor[0] && x < scissor[2] && y >= scissor[1] && y < scissor[3];
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (visible(x, y)) strings.add(new Drawn(text, x, y));
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (visible(x, y)) items.add(new Drawn(String.valueOf(id), x, y));
    }
}
