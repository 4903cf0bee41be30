/*
 * Lists the set file paths from the last registry sync and offers buttons to the package editor,
 * the tag creator, a reload request and closing. The list is read again from ClientPayloadHandler
 * on every frame and every scroll. A sync that arrives while the screen is open therefore shows
 * without rebuilding it. init computes the layout from the screen size and shares it with render
 * and mouseScrolled through listY, listH and lineHeight.
 */
package com.ixladex.setweaver.guis;

import com.ixladex.setweaver.network.ClientPayloadHandler;
import com.ixladex.setweaver.network.ReloadRequestPayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The screen that /setweaver opens: the set files of the last registry sync, and the way to the
 * package editor and the tag creator.
 */
@OnlyIn(Dist.CLIENT)
public class SetsScreen extends Screen {
    private static final int PANEL_BG = 0xFFF5F0E0;
    private static final int PANEL_BORDER = 0xFF8B7355;
    private static final int PANEL_PADDING = 10;
    private static final int PANEL_MARGIN = 12;

    private static final int COLOR_TEXT = 0xFF000000;
    private static final int COLOR_GRAY = 0xFF444444;

    private int listX, listY, listH;
    private int lineHeight;
    private int scrollOffset = 0;

    public SetsScreen() {
        super(Component.literal("Set Weaver"));
    }

    @Override
    protected void init() {
        super.init();

        int margin = PANEL_MARGIN;
        int contentH = height - 2 * margin - 28;
        lineHeight = Math.max(10, height / 40);
        listX = margin + PANEL_PADDING;
        // The list starts one row down, leaving that row for the heading drawn at listY -
        // lineHeight.
        listY = margin + PANEL_PADDING + lineHeight;
        // Worked at height 240: contentH = 188 and lineHeight = 10. That gives listY = 32 and
        // listH = 188 - 20 - 10 = 158, room for 15 rows.
        listH = contentH - PANEL_PADDING * 2 - lineHeight;

        // Four buttons centred below the panel, as in the package editor.
        int buttonW = 65;
        int buttonSpacing = 8;
        int buttonY = margin + contentH + 4;
        // Centres the row of four 65-pixel buttons and three 8-pixel gaps, 284 pixels in all. At
        // width 427 they start at (427 - 284) / 2 = 71, so the buttons begin at x 71, 144, 217 and
        // 290.
        int buttonStartX = (width - (buttonW * 4 + buttonSpacing * 3)) / 2;

        addRenderableWidget(Button.builder(Component.literal("Packages"), btn -> minecraft.setScreen(new PackageEditorScreen(this)))
            .bounds(buttonStartX, buttonY, buttonW, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Custom Tag"), btn -> minecraft.setScreen(new TagCreatorScreen(this)))
            .bounds(buttonStartX + (buttonW + buttonSpacing), buttonY, buttonW, 20).build());
        // The server answers with a fresh registry sync, which this screen lists on its next frame.
        addRenderableWidget(Button.builder(Component.literal("Reload"), btn -> PacketDistributor.sendToServer(new ReloadRequestPayload()))
            .bounds(buttonStartX + (buttonW + buttonSpacing) * 2, buttonY, buttonW, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Close"), btn -> onClose())
            .bounds(buttonStartX + (buttonW + buttonSpacing) * 3, buttonY, buttonW, 20).build());
    }

    private List<String> setFiles() {
        // The keys are the relative paths in the order the sync listed them, which the server
        // sorted.
        return new ArrayList<>(ClientPayloadHandler.getRegistry().keySet());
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
        graphics.drawString(font, Component.literal("Saved Sets").withStyle(s -> s.withBold(true)), listX + 3, listY - lineHeight, COLOR_TEXT, false);

        List<String> files = setFiles();
        if (files.isEmpty()) {
            graphics.drawString(font, Component.literal("No sets saved yet.").withStyle(ChatFormatting.ITALIC), listX + 8, listY + 3, COLOR_GRAY, false);
            // With no files there is nothing to list below the message.
            return;
        }
        // This is the same window as mouseScrolled uses: listH / lineHeight rows starting at
        // scrollOffset.
        int visibleEnd = Math.min(files.size(), scrollOffset + listH / lineHeight);
        for (int i = scrollOffset; i < visibleEnd; i++) {
            graphics.drawString(font, "▸ " + files.get(i), listX + 8, listY + 3 + (i - scrollOffset) * lineHeight, COLOR_TEXT, false);
        }
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (scrollY > 0) scrollOffset = Math.max(0, scrollOffset - 1);
        else scrollOffset = Math.min(Math.max(0, setFiles().size() - listH / lineHeight), scrollOffset + 1);
        return true;
    }
}
