/*
 * Client-side screen for building an item tag: a namespace and a tag name are typed into edit
 * boxes in the left panel, and chosen item ids are listed in a scrollable right panel. init
 * computes the panel geometry and rebuilds every widget, keeping the typed text and the item list
 * across re-inits; renderBackground repeats the same arithmetic to paint the panels behind them.
 * renderRightPanel records each visible row's delete box every frame, and mouseClicked hit-tests
 * those boxes. "+ Item" opens a popup of armor items whose callback appends to selectedItems, and
 * "Save Tag" validates the fields, lowercases them and sends the ids as a JSON array string in a
 * SaveTagPayload.
 */
package com.ixladex.setweaver.guis;

import com.ixladex.setweaver.network.SaveTagPayload;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Screen for defining a custom item tag within a datapack namespace.
 *
 * Left panel  — namespace + tag name fields, live preview of the resulting tag ID.
 * Right panel — scrollable list of items currently in the tag, each with a delete button.
 * Footer      — "+ Item" (opens a searchable popup), "Save Tag", "Back".
 *
 * On save, sends {@link SaveTagPayload} to the server.
 */
@OnlyIn(Dist.CLIENT)
public class TagCreatorScreen extends Screen {

    // --- Panel colours ---
    private static final int PANEL_BG      = 0xFF_F5_F0_E0;
    private static final int PANEL_BORDER  = 0xFF_8B_7355;
    private static final int PANEL_DIVIDER = 0xFF_B8_A0_80;
    private static final int PANEL_PADDING = 10;
    private static final int PANEL_MARGIN  = 12;
    private static final int DIVIDER_WIDTH = 4;

    // --- Text colours ---
    private static final int COLOR_HEADER = 0xFF_00_00_00;
    private static final int COLOR_TEXT   = 0xFF_00_00_00;
    private static final int COLOR_GRAY   = 0xFF_44_44_44;
    /**
     * Alpha 0x22 makes the row highlight a faint translucent wash over the panel background rather
     * than an opaque bar.
     */
    private static final int COLOR_HOVER  = 0x22_FF_CC_00;

    // --- Layout ---
    private int leftX, leftY, leftW, leftH;
    /**
     * Inner content rectangle of the right panel, already inset by PANEL_PADDING; set in init and
     * read by rendering, clicking and scrolling.
     */
    private int rightX, rightY, rightW, rightH;
    /**
     * Base row unit for all text: height / 40, never below 10 pixels.
     */
    private int lineHeight;

    /**
     * Screen restored by onBack, reached from the Back button or ESC.
     */
    private final Screen parent;

    // Selected items for the tag being built
    private List<String> selectedItems;

    // Field values persisted across re-inits
    private String savedNamespace      = "setweaver";
    private String savedTagName        = "";
    /**
     * Index of the first visible item row; mouseScrolled keeps it between 0 and size - maxLines.
     */
    private int    scrollOffset        = 0;
    /**
     * Marks selectedItems as already set up, so a later init (re-init or resize) does not replace
     * the list with an empty one.
     */
    private boolean stateLoaded        = false;

    /**
     * Null until the first init; init reads its text before building a replacement.
     */
    private EditBox namespaceBox;
    private EditBox tagNameBox;

    // Right panel item delete bounds: [x, y, w, h, itemIndex]
    private final List<int[]> itemDeleteBounds = new ArrayList<>();

    // --- Constructors ---

    public TagCreatorScreen(Screen parent) {
        super(Component.literal("Create Custom Tag"));
        this.parent = parent;
    }

    /** Constructor for editing an existing tag. */
    public TagCreatorScreen(Screen parent, String namespace, String tagName, List<String> existingItems) {
        super(Component.literal("Edit Custom Tag"));
        this.parent = parent;
        this.savedNamespace = namespace;
        this.savedTagName   = tagName;
        // Copies the caller's list, so adding or deleting here never changes the list that was
        // passed in.
        this.selectedItems  = new ArrayList<>(existingItems);
        // Tells init to keep the ids and field values supplied here instead of starting empty.
        this.stateLoaded    = true;
    }

    // -------------------------------------------------------------------------
    // Init & layout
    // -------------------------------------------------------------------------

    @Override
    protected void init() {
        super.init();

        // Only the create path reaches this, and only on its first init.
        if (!stateLoaded) {
            selectedItems = new ArrayList<>();
            stateLoaded   = true;
        }

        // --- Layout ---
        int margin    = PANEL_MARGIN;
        int totalW    = width - 2 * margin;
        // 28 pixels are kept below the panels for the footer buttons, which sit at margin +
        // contentH + 4 and are 20 high.
        int contentH  = height - 2 * margin - 28;

        // Example at 480x270: totalW = 456, contentH = 218, leftPanelW = (int) 159.6 = 159,
        // rightPanelW = 456 - 159 - 4 = 293.
        int leftPanelW  = (int)(totalW * 0.35);
        int rightPanelW = totalW - leftPanelW - DIVIDER_WIDTH;

        leftX  = margin + PANEL_PADDING;
        leftY  = margin + PANEL_PADDING;
        leftW  = leftPanelW - 2 * PANEL_PADDING;
        leftH  = contentH - 2 * PANEL_PADDING;

        // Skips the left panel and the divider, then pads: with the example above, rightX = 12 +
        // 159 + 4 + 10 = 185.
        rightX = margin + leftPanelW + DIVIDER_WIDTH + PANEL_PADDING;
        rightY = margin + PANEL_PADDING;
        rightW = rightPanelW - 2 * PANEL_PADDING;
        rightH = contentH - 2 * PANEL_PADDING;

        // At height 270, 270 / 40 = 6, so the minimum of 10 applies and rowSpacing becomes 18.
        lineHeight = Math.max(10, height / 40);
        int rowSpacing = (int)(lineHeight * 1.8);

        // --- Namespace & tag name fields ---
        if (namespaceBox != null) savedNamespace = namespaceBox.getValue();
        if (tagNameBox   != null) savedTagName   = tagNameBox.getValue();

        // The values captured above from the previous boxes are reapplied, so typed text survives
        // the widget rebuild; the 75-pixel offset leaves room for the label drawn at leftX + 3.
        namespaceBox = new EditBox(font, leftX + 75, leftY + rowSpacing, leftW - 80, 14, Component.literal("Namespace"));
        namespaceBox.setMaxLength(50);
        namespaceBox.setValue(savedNamespace);
        addRenderableWidget(namespaceBox);

        tagNameBox = new EditBox(font, leftX + 75, leftY + rowSpacing * 2, leftW - 80, 14, Component.literal("Tag name"));
        tagNameBox.setMaxLength(100);
        tagNameBox.setValue(savedTagName);
        addRenderableWidget(tagNameBox);

        // --- Footer buttons ---
        int buttonW    = 70;
        int buttonH    = 20;
        int buttonY    = margin + contentH + 4;
        int buttonSpacing = 8;
        int totalButtonsW = buttonW * 3 + buttonSpacing * 2;
        // Centres the three buttons: 3 * 70 + 2 * 8 = 226, so at width 480 they start at x = 127.
        int buttonStartX  = (width - totalButtonsW) / 2;

        addRenderableWidget(Button.builder(Component.literal("+ Item"), btn -> onAddItem())
                .bounds(buttonStartX, buttonY, buttonW, buttonH).build());

        addRenderableWidget(Button.builder(Component.literal("Save Tag"), btn -> onSave())
                .bounds(buttonStartX + buttonW + buttonSpacing, buttonY, buttonW, buttonH).build());

        addRenderableWidget(Button.builder(Component.literal("Back"), btn -> onBack())
                .bounds(buttonStartX + (buttonW + buttonSpacing) * 2, buttonY, buttonW, buttonH).build());
    }

    // -------------------------------------------------------------------------
    // Rendering
    // -------------------------------------------------------------------------

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(graphics, mouseX, mouseY, partialTick);

        // Repeats init's layout arithmetic; the two must stay identical or the painted panels will
        // not line up with the text and widgets placed in init.
        int margin    = PANEL_MARGIN;
        int totalW    = width - 2 * margin;
        int contentH  = height - 2 * margin - 28;
        int leftPanelW  = (int)(totalW * 0.35);
        int rightPanelW = totalW - leftPanelW - DIVIDER_WIDTH;

        graphics.fill(margin, margin, margin + leftPanelW, margin + contentH, PANEL_BG);
        graphics.renderOutline(margin, margin, leftPanelW, contentH, PANEL_BORDER);

        int divX = margin + leftPanelW;
        graphics.fill(divX, margin, divX + DIVIDER_WIDTH, margin + contentH, PANEL_DIVIDER);

        int rpX = divX + DIVIDER_WIDTH;
        graphics.fill(rpX, margin, rpX + rightPanelW, margin + contentH, PANEL_BG);
        graphics.renderOutline(rpX, margin, rightPanelW, contentH, PANEL_BORDER);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The superclass draws the background and the widgets first, so the panel text below is
        // drawn on top of them.
        super.render(graphics, mouseX, mouseY, partialTick);
        renderLeftPanel(graphics, mouseX, mouseY);
        renderRightPanel(graphics, mouseX, mouseY);
    }

    private void renderLeftPanel(GuiGraphics graphics, int mouseX, int mouseY) {
        // The scissor clips all left-panel text to the inner content rectangle, so long values
        // cannot spill over the divider.
        graphics.enableScissor(leftX, leftY, leftX + leftW, leftY + leftH);
        int rowSpacing = (int)(lineHeight * 1.8);

        graphics.drawString(font, Component.literal("Tag Definition").withStyle(s -> s.withBold(true)), leftX + 3, leftY, COLOR_HEADER, false);
        graphics.drawString(font, "Namespace:", leftX + 3, leftY + rowSpacing + 3, COLOR_TEXT, false);
        graphics.drawString(font, "Tag Name:",  leftX + 3, leftY + rowSpacing * 2 + 3, COLOR_TEXT, false);

        // Live preview of the resulting tag ID
        String ns   = namespaceBox != null ? namespaceBox.getValue().trim() : "";
        String name = tagNameBox   != null ? tagNameBox.getValue().trim()   : "";
        int previewY = leftY + rowSpacing * 3 + 6;
        graphics.drawString(font, "Full Tag ID:", leftX + 3, previewY, COLOR_TEXT, false);
        // The id turns green only when both parts are non-empty after trimming; otherwise the gray
        // "(incomplete)" is shown.
        String fullId = (!ns.isEmpty() && !name.isEmpty()) ? ns + ":" + name : "(incomplete)";
        graphics.drawString(font, fullId, leftX + 3, previewY + lineHeight,
                (!ns.isEmpty() && !name.isEmpty()) ? 0xFF_00_66_00 : COLOR_GRAY, false);

        // Hint about datapack reload
        int infoY = previewY + lineHeight * 3;
        graphics.drawString(font, Component.literal("After saving, run").withStyle(ChatFormatting.ITALIC),
                leftX + 3, infoY, COLOR_GRAY, false);
        graphics.drawString(font, Component.literal("/reload").withStyle(ChatFormatting.GOLD),
                leftX + 3, infoY + lineHeight, COLOR_TEXT, false);
        graphics.drawString(font, Component.literal("to apply the tag.").withStyle(ChatFormatting.ITALIC),
                leftX + 3, infoY + lineHeight * 2, COLOR_GRAY, false);

        // Item count
        int countY = infoY + lineHeight * 4;
        graphics.drawString(font, "Items: " + selectedItems.size(), leftX + 3, countY, COLOR_TEXT, false);

        graphics.disableScissor();
    }

    private void renderRightPanel(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.enableScissor(rightX, rightY, rightX + rightW, rightY + rightH);
        // Cleared every frame, so only rows drawn in the latest frame are clickable, and clicks
        // use the positions from that frame.
        itemDeleteBounds.clear();

        int ry = rightY;
        graphics.drawString(font, Component.literal("Items in Tag").withStyle(s -> s.withBold(true)), rightX + 3, ry, COLOR_HEADER, false);
        ry += lineHeight;

        if (selectedItems.isEmpty()) {
            graphics.drawString(font,
                    Component.literal("(no items — use + Item to add)").withStyle(ChatFormatting.ITALIC),
                    rightX + 8, ry + 3, COLOR_GRAY, false);
            // The scissor is disabled before the early return to keep enable and disable calls
            // paired.
            graphics.disableScissor();
            return;
        }

        int startY    = ry + 3;
        // Rows that fit below the header: with rightH = 198 and lineHeight = 10, (198 - 10 - 3) /
        // 10 = 18.
        int maxLines  = (rightH - lineHeight - 3) / lineHeight;
        int visEnd    = Math.min(selectedItems.size(), scrollOffset + maxLines);

        for (int i = scrollOffset; i < visEnd; i++) {
            // Rows are placed relative to the scroll offset, so item scrollOffset is drawn at
            // startY.
            int entryY = startY + (i - scrollOffset) * lineHeight;
            String itemId = selectedItems.get(i);

            // Hover highlight
            if (mouseX >= rightX && mouseX <= rightX + rightW &&
                mouseY >= entryY && mouseY < entryY + lineHeight) {
                graphics.fill(rightX, entryY - 1, rightX + rightW, entryY + lineHeight - 1, COLOR_HOVER);
            }

            // Item icon
            try {
                // A malformed id makes parse throw; the catch skips only this row's icon, and the
                // name still falls back to the raw id.
                ResourceLocation loc   = ResourceLocation.parse(itemId);
                Item item              = BuiltInRegistries.ITEM.get(loc);
                if (item != null) graphics.renderItem(new ItemStack(item), rightX + 3, entryY - 2);
            } catch (Exception ignored) {}

            // Item name
            String displayName = resolveItemName(itemId);
            graphics.drawString(font, displayName, rightX + 22, entryY, COLOR_TEXT, false);

            // Delete button (✖)
            int delX = rightX + rightW - 12;
            boolean delHover = mouseX >= delX && mouseX < delX + 10 &&
                               mouseY >= entryY && mouseY < entryY + 10;
            graphics.drawString(font, "✖", delX, entryY, delHover ? 0xFF_FF_00_00 : 0xFF_77_33_33, false);

            // Store delete bounds with index embedded
            itemDeleteBounds.add(new int[]{delX, entryY, 10, 10, i});
        }

        // Mini scroll bar
        if (selectedItems.size() > maxLines) {
            int scrollBarX = rightX + rightW - 3;
            // This block runs only when size > maxLines, so the divisor is positive; ratio goes
            // from 0 at the top to 1 at the last offset.
            float ratio    = (float) scrollOffset / (selectedItems.size() - maxLines);
            // Example: 36 items and 18 visible rows give thumbH = 198 * 18 / 36 = 99, and at
            // offset 9 the ratio is 0.5, so the thumb starts 49 pixels down.
            int thumbH     = Math.max(10, rightH * maxLines / selectedItems.size());
            int thumbY     = rightY + (int)((rightH - thumbH) * ratio);
            graphics.fill(scrollBarX, rightY,  scrollBarX + 2, rightY + rightH, 0x33_00_00_00);
            graphics.fill(scrollBarX, thumbY,  scrollBarX + 2, thumbY  + thumbH, 0xAA_55_33_00);
        }

        graphics.disableScissor();
    }

    // -------------------------------------------------------------------------
    // Input
    // -------------------------------------------------------------------------

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Widgets such as the buttons and edit boxes get the click first; only clicks they do not
        // consume reach the delete boxes.
        if (super.mouseClicked(mouseX, mouseY, button)) return true;

        // Item delete buttons
        for (int[] bounds : itemDeleteBounds) {
            if (mouseX >= bounds[0] && mouseX < bounds[0] + bounds[2] &&
                mouseY >= bounds[1] && mouseY < bounds[1] + bounds[3]) {
                int idx = bounds[4];
                // The bounds come from the last frame, so the index is checked against the current
                // size before removing.
                if (idx >= 0 && idx < selectedItems.size()) {
                    selectedItems.remove(idx);
                }
                // The click is consumed even when the index is out of range, so it does not fall
                // through to other handling.
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Only the x range is tested, so scrolling anywhere in the right panel's column moves the
        // list, including below the panel.
        if (mouseX >= rightX && mouseX <= rightX + rightW) {
            int maxLines = (rightH - lineHeight - 3) / lineHeight;
            // Scrolling up lowers the offset to a floor of 0; scrolling down raises it to at most
            // size - maxLines, or 0 when every item already fits.
            if (scrollY > 0) scrollOffset = Math.max(0, scrollOffset - 1);
            else             scrollOffset = Math.min(Math.max(0, selectedItems.size() - maxLines), scrollOffset + 1);
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // ESC goes back to the parent even while a text box has focus; every other key goes to
        // the default handling, so typing never triggers the Back action here.
        if (keyCode == 256) { // ESC
            onBack();
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    // -------------------------------------------------------------------------
    // Actions
    // -------------------------------------------------------------------------

    private void onAddItem() {
        // Only registry entries whose item is an ArmorItem are offered, sorted by their full id
        // string; each entry keeps the id as its value, shows "name (id)" and is searched on "name
        // id".
        List<SearchableListPopup.Entry<String>> entries = BuiltInRegistries.ITEM.keySet().stream()
                .filter(loc -> BuiltInRegistries.ITEM.get(loc) instanceof ArmorItem)
                .sorted(Comparator.comparing(ResourceLocation::toString))
                .map(loc -> {
                    String id   = loc.toString();
                    Item item   = BuiltInRegistries.ITEM.get(loc);
                    String disp = item != null ? new ItemStack(item).getHoverName().getString() : id;
                    return new SearchableListPopup.Entry<>(id, Component.literal(disp + " (" + id + ")"), disp + " " + id);
                })
                .collect(Collectors.toList());

        assert minecraft != null;
        minecraft.setScreen(new SearchableListPopup<>(
                Component.literal("Add Item to Tag"),
                this,
                entries,
                selected -> {
                    // Ids already in the list are ignored, so the tag never holds the same item
                    // twice.
                    if (!selectedItems.contains(selected)) selectedItems.add(selected);
                }
        ));
    }

    private void onSave() {
        // Locale.ROOT keeps lowercasing independent of the user's locale, for example Turkish
        // dotted and dotless i.
        String namespace = namespaceBox.getValue().trim().toLowerCase(Locale.ROOT);
        String tagName   = tagNameBox.getValue().trim().toLowerCase(Locale.ROOT);

        // Validation failures are reported to the local player's chat and the screen stays open;
        // nothing is sent.
        if (namespace.isEmpty() || tagName.isEmpty()) {
            assert minecraft != null && minecraft.player != null;
            minecraft.player.sendSystemMessage(
                    Component.literal("[SetWeaver] Namespace and tag name must not be empty.").withStyle(ChatFormatting.RED));
            return;
        }

        if (selectedItems.isEmpty()) {
            assert minecraft != null && minecraft.player != null;
            minecraft.player.sendSystemMessage(
                    Component.literal("[SetWeaver] Add at least one item to the tag.").withStyle(ChatFormatting.RED));
            return;
        }

        // Ids are sent as one JSON array string, for example ["minecraft:iron_helmet"], in list
        // order; the screen stays open after sending.
        JsonArray itemsArray = new JsonArray();
        for (String id : selectedItems) itemsArray.add(id);

        PacketDistributor.sendToServer(
                new SaveTagPayload(namespace, tagName, itemsArray.toString())
        );
    }

    private void onBack() {
        assert minecraft != null;
        minecraft.setScreen(parent);
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    private String resolveItemName(String itemId) {
        // Returns the item's display name, or the raw id when parsing throws or the registry
        // lookup gives null.
        try {
            ResourceLocation loc = ResourceLocation.parse(itemId);
            Item item = BuiltInRegistries.ITEM.get(loc);
            if (item == null) return itemId;
            return new ItemStack(item).getHoverName().getString();
        } catch (Exception ignored) {
            return itemId;
        }
    }
}
