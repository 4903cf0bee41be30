/*
 * Shows a scrollable list of entries under a search box and hands one clicked value to a callback.
 * init lays out the panel from the screen size and runs an empty filter, so the filtered list
 * exists before the first frame. Each keystroke in the search box reruns the filter. render,
 * mouseClicked and mouseScrolled all index the filtered list through the shared scrollOffset and
 * lineHeight, so a row's drawn position and its clicked index come from the same arithmetic. A
 * pick and a Back both end by showing the parent again.
 */
package com.ixladex.setweaver.guis;

import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Popup that lets the player pick one entry from a list, narrowed by a search box.
 *
 * <p>Clicking an entry hands its value to the callback and returns to the parent screen; Back or
 * ESC returns without a pick.
 */
@OnlyIn(Dist.CLIENT)
public class SearchableListPopup<T> extends Screen {
    private static final int PANEL_BG = 0xFFF5F0E0;
    private static final int PANEL_BORDER = 0xFF8B7355;
    private static final int PANEL_PADDING = 10;
    private static final int PANEL_MARGIN = 12;

    private static final int COLOR_TEXT = 0xFF000000;
    private static final int COLOR_GRAY = 0xFF444444;
    private static final int COLOR_HOVER = 0x22FFCC00;

    /** One pickable value, its label in the list and the text the search matches against. */
    public record Entry<T>(T value, Component label, String searchText) {}

    private final Screen parent;
    private final List<Entry<T>> entries;
    private final Consumer<T> onPick;
    /**
     * Entries matching the current query. It is rebuilt by filter and first set in init.
     */
    private List<Entry<T>> filtered;
    private int scrollOffset = 0;

    private int listX, listY, listW, listH;
    private int lineHeight;

    public SearchableListPopup(Component title, Screen parent, List<Entry<T>> entries, Consumer<T> onPick) {
        super(title);
        this.parent = parent;
        this.entries = entries;
        this.onPick = onPick;
    }

    @Override
    protected void init() {
        super.init();

        // Same frame as the editor screens: one panel, with the button row in the 28 pixels below.
        int margin = PANEL_MARGIN;
        int contentH = height - 2 * margin - 28;
        // Row height grows with the screen: a fortieth of the height, but at least 10. At height
        // 240 that is max(10, 6) = 10.
        lineHeight = Math.max(10, height / 40);

        listX = margin + PANEL_PADDING;
        listW = width - 2 * margin - PANEL_PADDING * 2;
        int searchY = margin + PANEL_PADDING + lineHeight;
        listY = searchY + 20;
        // Worked at height 240: contentH = 240 - 24 - 28 = 188 and searchY = 32. That gives listY
        // = 52 and listH = 12 + 188 - 10 - 52 = 138, so maxLines gives 13 rows.
        listH = margin + contentH - PANEL_PADDING - listY;

        EditBox searchBox = new EditBox(font, listX, searchY, listW, 14, Component.literal("Search"));
        searchBox.setMaxLength(100);
        searchBox.setResponder(this::filter);
        addRenderableWidget(searchBox);
        setFocused(searchBox);
        // Runs the empty query once so filtered holds every entry before the first render, since
        // every search text contains the empty query.
        filter("");

        addRenderableWidget(Button.builder(Component.literal("Back"), btn -> onClose())
            .bounds((width - 65) / 2, margin + contentH + 4, 65, 20).build());
    }

    /** Keeps the entries whose search text holds the query, in any case. */
    private void filter(String query) {
        String q = query.trim().toLowerCase(Locale.ROOT);
        filtered = entries.stream()
            .filter(e -> e.searchText().toLowerCase(Locale.ROOT).contains(q))
            .toList();
        // Scrolling restarts at the top on every query change, so the view opens on the first
        // match of the new list.
        scrollOffset = 0;
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(graphics, mouseX, mouseY, partialTick);
        int margin = PANEL_MARGIN;
        int contentH = height - 2 * margin - 28;
        graphics.fill(margin, margin, width - margin, margin + contentH, PANEL_BG);
        graphics.renderOutline(margin, margin, width - 2 * margin, contentH, PANEL_BORDER);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawString(font, title.getString(), listX + 3, PANEL_MARGIN + PANEL_PADDING, COLOR_TEXT, false);

        graphics.enableScissor(listX, listY, listX + listW, listY + listH);
        if (filtered.isEmpty()) {
            graphics.drawString(font, Component.literal("No matches.").withStyle(ChatFormatting.ITALIC), listX + 3, listY, COLOR_GRAY, false);
        }
        // Only rows from scrollOffset up to maxLines further are drawn; the scissor clips anything
        // past listH.
        int visibleEnd = Math.min(filtered.size(), scrollOffset + maxLines());
        for (int i = scrollOffset; i < visibleEnd; i++) {
            int entryY = listY + (i - scrollOffset) * lineHeight;
            // The hover band uses the same row bounds that mouseClicked turns into an index.
            if (mouseX >= listX && mouseX < listX + listW && mouseY >= entryY && mouseY < entryY + lineHeight) {
                graphics.fill(listX, entryY - 1, listX + listW, entryY + lineHeight - 1, COLOR_HOVER);
            }
            graphics.drawString(font, filtered.get(i).label(), listX + 3, entryY, COLOR_TEXT, false);
        }
        graphics.disableScissor();
    }

    private int maxLines() {
        // Rows that fit the list area, kept at 1 or more so the scroll limits stay sensible when
        // listH is small.
        return Math.max(1, listH / lineHeight);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Widgets such as the search box and Back get the click first; only unclaimed clicks reach
        // the list.
        if (super.mouseClicked(mouseX, mouseY, button)) return true;
        if (mouseX >= listX && mouseX < listX + listW && mouseY >= listY && mouseY < listY + listH) {
            // The row index comes from the click height, truncated: with listY 52 and lineHeight
            // 10, a click at y 75 gives (75 - 52) / 10 = 2, plus scrollOffset.
            int clicked = (int) ((mouseY - listY) / lineHeight) + scrollOffset;
            if (clicked < filtered.size()) {
                onPick.accept(filtered.get(clicked).value());
                onClose();
            }
            // A click in the list area below the last row is consumed but picks nothing.
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Positive scrollY moves one row toward the top. Scrolling down stops once the last match
        // sits on the bottom row: 20 matches with 13 rows cap scrollOffset at 7.
        if (scrollY > 0) scrollOffset = Math.max(0, scrollOffset - 1);
        else scrollOffset = Math.min(Math.max(0, filtered.size() - maxLines()), scrollOffset + 1);
        return true;
    }

    /** ESC and Back return to the parent screen, which lays itself out again. */
    @Override
    public void onClose() {
        assert this.minecraft != null;
        this.minecraft.setScreen(parent);
    }
}
