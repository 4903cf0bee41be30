/*
 * Client-side screen for editing a working copy of the attribute packages from
 * AttributePackageManager; the copy is handed back to the manager only when Save is pressed. init
 * copies the packages once and lays out two panels, the bottom buttons and the name and priority
 * boxes, which write straight into the selected package. Each frame, render draws both panels and
 * records hit boxes for the inline toggle, package delete and attribute delete icons, and
 * mouseClicked checks those boxes afterwards. selectedIndex and the two scroll offsets are state
 * shared by rendering, clicks, scrolling and the edit boxes, and code that reads the selected
 * package first checks selectedIndex against the list size. Adding an attribute opens a
 * SearchableListPopup, whose callback appends the chosen registry id to the selected package.
 */
package com.ixladex.setweaver.guis;

import com.ixladex.setweaver.seteffects.AttributePackageManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Editor screen for attribute packages.
 *
 * <p>The left panel lists all packages, the right panel shows the name, priority,
 * status and attributes of the selected package, and the action buttons
 * (+ Package, + Attribute, Save, Back) sit below both panels.
 */
@OnlyIn(Dist.CLIENT)
public class PackageEditorScreen extends Screen {
    /**
     * ARGB colours for the panel frame drawn in renderBackground. Padding, margin and divider
     * width feed layout maths that init and renderBackground must compute the same way.
     */
    private static final int PANEL_BG = 0xFFF5F0E0;
    private static final int PANEL_BORDER = 0xFF8B7355;
    private static final int PANEL_DIVIDER = 0xFFB8A080;
    private static final int PANEL_PADDING = 10;
    private static final int PANEL_MARGIN = 12;
    private static final int DIVIDER_WIDTH = 4;

    private static final int COLOR_HEADER = 0xFF000000;
    private static final int COLOR_TEXT = 0xFF000000;
    private static final int COLOR_GRAY = 0xFF444444;
    /**
     * The selection and hover highlights use low alpha (0x44 and 0x22), so the row text stays
     * readable through the fill.
     */
    private static final int COLOR_SELECTED = 0x44FFCC00;
    private static final int COLOR_HOVER = 0x22FFCC00;
    private static final int COLOR_ENABLED = 0xFF338833;
    private static final int COLOR_DISABLED = 0xFF883333;

    /**
     * Inner content rectangles of the two panels, already inset by PANEL_PADDING. They are set in
     * init and used for drawing, scissoring and hit-testing clicks and scrolls.
     */
    private int leftX, leftY, leftW, leftH;
    private int rightX, rightY, rightW, rightH;
    /**
     * Row height scales with screen height but never drops below 10. The maxLines values are how
     * many whole rows fit in each panel.
     */
    private int lineHeight;
    private int maxLinesLeft, maxLinesRight;

    private final Screen parent;
    /**
     * Working copy edited by this screen. The list is only passed to the manager in onSave.
     */
    private List<AttributePackageManager.AttributePackage> packages;
    /**
     * -1 means nothing is selected, which hides the edit boxes; otherwise it is an index into
     * packages.
     */
    private int selectedIndex = -1;
    /**
     * Index of the first package row and the first attribute row drawn. Each moves one row per
     * wheel step in mouseScrolled.
     */
    private int leftScrollOffset = 0;
    private int rightScrollOffset = 0;
    private int maxAttrLines = 1; // attribute rows the last frame had room for
    private boolean dirty = false;
    /**
     * Set once the packages have been copied, so a later init keeps the working copy instead of
     * reloading it.
     */
    private boolean stateLoaded = false;

    private EditBox nameBox;
    private EditBox priorityBox;

    private int[] inlineDeleteBounds = null; // [x, y, w, h] for X button
    private int[] inlineToggleBounds = null;  // [x, y, w, h] for ● / ○ toggle
    /**
     * Per-frame hit boxes for the visible attribute delete icons, each stored as [x, y, w, h,
     * attributeIndex]. renderRightPanel clears and refills this list.
     */
    private final List<int[]> attrDeleteBounds = new ArrayList<>();

    public PackageEditorScreen(Screen parent) {
        super(Component.literal("Attribute Package Editor"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        super.init();

        // Only deep-copy source packages on first init so that unsaved edits
        // survive later re-inits of this screen.
        if (!stateLoaded) {
            // The attribute list goes into a new ArrayList, so adding or removing attributes on
            // the copy does not change the source package's list.
            packages = new ArrayList<>();
            for (AttributePackageManager.AttributePackage src : AttributePackageManager.getAllPackages()) {
                AttributePackageManager.AttributePackage copy = new AttributePackageManager.AttributePackage();
                copy.setName(src.getName());
                copy.setEnabled(src.isEnabled());
                copy.setPriority(src.getPriority());
                copy.setAttributes(new ArrayList<>(src.getAttributes()));
                packages.add(copy);
            }
            stateLoaded = true;
            // Selects the first package so the edit fields have something to show. With no
            // packages, selectedIndex stays -1.
            if (!packages.isEmpty()) selectedIndex = 0;
        }

        // Calculate panel layout
        int margin = PANEL_MARGIN;
        // Layout example at 400x240: totalW is 376 and contentH is 188, leaving 28 px for the
        // button row. leftPanelW is 131 and rightPanelW is 241. The left content area starts at x
        // 22 with width 111, the right one at x 157 with width 221, and both are 168 tall.
        int totalW = width - 2 * margin;
        int contentH = height - 2 * margin - 28;

        int leftPanelW = (int)(totalW * 0.35);
        int rightPanelW = totalW - leftPanelW - DIVIDER_WIDTH;

        leftX = margin + PANEL_PADDING;
        leftY = margin + PANEL_PADDING;
        leftW = leftPanelW - PANEL_PADDING * 2;
        leftH = contentH - PANEL_PADDING * 2;

        rightX = margin + leftPanelW + DIVIDER_WIDTH + PANEL_PADDING;
        rightY = margin + PANEL_PADDING;
        rightW = rightPanelW - PANEL_PADDING * 2;
        rightH = contentH - PANEL_PADDING * 2;

        // At 240 px tall, height/40 is 6, so lineHeight becomes 10 and 168/10 gives 16 rows per
        // panel.
        lineHeight = Math.max(10, height / 40);
        maxLinesLeft = leftH / lineHeight;
        maxLinesRight = rightH / lineHeight;

        // Edit fields in right panel
        int rowSpacing = (int)(lineHeight * 1.8);
        nameBox = new EditBox(font, rightX + 55, rightY + rowSpacing, rightW - 60, 14, Component.literal("Package name"));
        nameBox.setMaxLength(50);
        nameBox.setVisible(false);
        // Typing writes straight into the selected package, so the left list shows the new name on
        // the next frame.
        nameBox.setResponder(val -> {
            if (selectedIndex >= 0 && selectedIndex < packages.size()) {
                packages.get(selectedIndex).setName(val);
                dirty = true;
            }
        });
        addRenderableWidget(nameBox);

        priorityBox = new EditBox(font, rightX + 55, rightY + rowSpacing * 2, 40, 14, Component.literal("Priority"));
        priorityBox.setMaxLength(4);
        priorityBox.setVisible(false);
        // Text that does not parse, such as an empty box or a lone minus sign, leaves the previous
        // priority in place. The four-character limit allows values from -999 to 9999.
        priorityBox.setResponder(val -> {
            if (selectedIndex >= 0 && selectedIndex < packages.size()) {
                try {
                    packages.get(selectedIndex).setPriority(Integer.parseInt(val));
                    dirty = true;
                } catch (NumberFormatException ignored) {}
            }
        });
        addRenderableWidget(priorityBox);

        // Buttons at bottom (4 buttons)
        int buttonW = 65;
        int buttonH = 20;
        // The buttons sit 4 px below the panels and are centred as one 284 px group. At width 400
        // the first button starts at x 58.
        int buttonY = margin + contentH + 4;
        int buttonSpacing = 8;
        int totalButtonsW = buttonW * 4 + buttonSpacing * 3;
        int buttonStartX = (width - totalButtonsW) / 2;

        addRenderableWidget(Button.builder(Component.literal("+ Package"), btn -> onAddPackage())
            .bounds(buttonStartX, buttonY, buttonW, buttonH).build());
        addRenderableWidget(Button.builder(Component.literal("+ Attribute"), btn -> onAddAttribute())
            .bounds(buttonStartX + (buttonW + buttonSpacing), buttonY, buttonW, buttonH).build());
        addRenderableWidget(Button.builder(Component.literal("Save"), btn -> onSave())
            .bounds(buttonStartX + (buttonW + buttonSpacing) * 2, buttonY, buttonW, buttonH).build());
        addRenderableWidget(Button.builder(Component.literal("Back"), btn -> onBack())
            .bounds(buttonStartX + (buttonW + buttonSpacing) * 3, buttonY, buttonW, buttonH).build());

        // Fills the new edit boxes from the current selection and shows them only when a package
        // is selected.
        updateEditFields();
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Repeats the panel geometry from init instead of reading the padded fields, so both
        // calculations must change together.
        super.renderBackground(graphics, mouseX, mouseY, partialTick);

        int margin = PANEL_MARGIN;
        int totalW = width - 2 * margin;
        int contentH = height - 2 * margin - 28;

        // Left panel (packages list)
        int leftPanelW = (int)(totalW * 0.35);
        graphics.fill(margin, margin, margin + leftPanelW, margin + contentH, PANEL_BG);
        graphics.renderOutline(margin, margin, leftPanelW, contentH, PANEL_BORDER);

        // Divider
        int divX = margin + leftPanelW;
        graphics.fill(divX, margin, divX + DIVIDER_WIDTH, margin + contentH, PANEL_DIVIDER);

        // Right panel (edit fields)
        int rightPanelW = totalW - leftPanelW - DIVIDER_WIDTH;
        int rpX = divX + DIVIDER_WIDTH;
        graphics.fill(rpX, margin, rpX + rightPanelW, margin + contentH, PANEL_BG);
        graphics.renderOutline(rpX, margin, rightPanelW, contentH, PANEL_BORDER);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Panel contents are drawn after super.render, so they land on top of the panel
        // backgrounds.
        super.render(graphics, mouseX, mouseY, partialTick);
        renderLeftPanel(graphics, mouseX, mouseY);
        renderRightPanel(graphics, mouseX, mouseY);
    }

    private void renderLeftPanel(GuiGraphics graphics, int mouseX, int mouseY) {
        // The scissor clips long names and rows to the panel's inner area.
        graphics.enableScissor(leftX, leftY, leftX + leftW, leftY + leftH);

        // The icon hit boxes are cleared every frame and set again only if the selected row is
        // drawn. A selection that is scrolled out of view or removed therefore leaves no clickable
        // icons behind.
        inlineDeleteBounds = null;
        inlineToggleBounds = null;

        if (packages.isEmpty()) {
            graphics.drawString(font, Component.literal("No packages.").withStyle(ChatFormatting.ITALIC), leftX + 5, leftY + 5, COLOR_GRAY, false);
            graphics.disableScissor();
            return;
        }

        // Only the rows that fit, starting at the scroll offset, are drawn; min stops the loop at
        // the end of the list.
        int visibleEnd = Math.min(packages.size(), leftScrollOffset + maxLinesLeft);

        for (int i = leftScrollOffset; i < visibleEnd; i++) {
            var pkg = packages.get(i);
            int entryY = leftY + (i - leftScrollOffset) * lineHeight;

            // Highlight selected or hovered
            if (i == selectedIndex) {
                graphics.fill(leftX, entryY - 1, leftX + leftW, entryY + lineHeight - 1, COLOR_SELECTED);
            } else if (mouseX >= leftX && mouseX <= leftX + leftW && mouseY >= entryY && mouseY < entryY + lineHeight) {
                graphics.fill(leftX, entryY - 1, leftX + leftW, entryY + lineHeight - 1, COLOR_HOVER);
            }

            // Enabled indicator: filled circle for enabled, hollow circle for disabled
            String indicator = pkg.isEnabled() ? "● " : "○ ";
            int indicatorColor = pkg.isEnabled() ? COLOR_ENABLED : COLOR_DISABLED;
            graphics.drawString(font, indicator, leftX + 3, entryY, indicatorColor, false);
            int indW = font.width(indicator);

            // Name + priority
            String name = pkg.getName() != null ? pkg.getName() : "(unnamed)";
            String priorityStr = " [" + pkg.getPriority() + "]";
            graphics.drawString(font, name, leftX + 3 + indW, entryY, COLOR_TEXT, false);
            graphics.drawString(font, priorityStr, leftX + 3 + indW + font.width(name), entryY, COLOR_GRAY, false);

            // Inline delete and toggle buttons for the selected package
            if (i == selectedIndex) {
                // Two 10x10 icons sit at the right edge of the selected row: the toggle at leftW -
                // 24 and the delete icon 12 px further right.
                int iconX = leftX + leftW - 24;
                boolean togHover = mouseX >= iconX && mouseX < iconX + 10 && mouseY >= entryY && mouseY < entryY + 10;
                // The inline toggle shows the opposite symbol, which is the state a click switches
                // to.
                String togIcon = pkg.isEnabled() ? "○" : "●";
                graphics.drawString(font, togIcon, iconX, entryY, togHover ? 0xFF0088CC : COLOR_GRAY, false);
                inlineToggleBounds = new int[]{iconX, entryY, 10, 10};

                iconX += 12;
                boolean delHover = mouseX >= iconX && mouseX < iconX + 10 && mouseY >= entryY && mouseY < entryY + 10;
                graphics.drawString(font, "✖", iconX, entryY, delHover ? 0xFFFF0000 : 0xFF773333, false);
                inlineDeleteBounds = new int[]{iconX, entryY, 10, 10};
            }
        }

        // Scroll indicator
        if (packages.size() > maxLinesLeft) {
            int scrollBarX = leftX + leftW - 3;
            // This block runs only when size exceeds maxLinesLeft, so the divisor is positive.
            // Example: 20 packages, 16 rows, height 168 and offset 2 give ratio 0.5 and a thumb
            // 134 px tall at leftY + 17.
            float ratio = (float) leftScrollOffset / (packages.size() - maxLinesLeft);
            int thumbHeight = Math.max(10, leftH * maxLinesLeft / packages.size());
            int thumbY = leftY + (int)((leftH - thumbHeight) * ratio);
            graphics.fill(scrollBarX, leftY, scrollBarX + 2, leftY + leftH, 0x33000000);
            graphics.fill(scrollBarX, thumbY, scrollBarX + 2, thumbY + thumbHeight, 0xAA553300);
        }

        graphics.disableScissor();
    }

    private void renderRightPanel(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.enableScissor(rightX, rightY, rightX + rightW, rightY + rightH);

        // Cleared before the selection check, so no delete boxes survive when nothing is selected.
        attrDeleteBounds.clear();

        if (selectedIndex >= 0 && selectedIndex < packages.size()) {
            var pkg = packages.get(selectedIndex);
            int rowSpacing = (int)(lineHeight * 1.8);

            graphics.drawString(font, Component.literal("Edit Package").withStyle(s -> s.withBold(true)), rightX + 3, rightY, COLOR_TEXT, false);
            graphics.drawString(font, "Name:", rightX + 3, rightY + rowSpacing + 3, COLOR_TEXT, false);
            graphics.drawString(font, "Priority:", rightX + 3, rightY + rowSpacing * 2 + 3, COLOR_TEXT, false);
            graphics.drawString(font, "(lower = higher priority)", rightX + 100, rightY + rowSpacing * 2 + 3, COLOR_GRAY, false);

            // Enabled status (display-only; toggle via left-panel ● / ○ icon)
            String statusText = pkg.isEnabled() ? "Enabled" : "Disabled";
            int statusColor = pkg.isEnabled() ? COLOR_ENABLED : COLOR_DISABLED;
            graphics.drawString(font, "Status: ", rightX + 3, rightY + rowSpacing * 3 + 3, COLOR_TEXT, false);
            graphics.drawString(font, statusText, rightX + 3 + font.width("Status: "), rightY + rowSpacing * 3 + 3, statusColor, false);

            // Attributes section
            int attrHeaderY = rightY + rowSpacing * 4;
            graphics.drawString(font, Component.literal("Attributes:").withStyle(s -> s.withBold(true)), rightX + 3, attrHeaderY, COLOR_TEXT, false);

            List<String> attrs = pkg.getAttributes();
            int attrStartY = attrHeaderY + lineHeight;
            int visStart = rightScrollOffset;
            // Recomputed each frame and kept for mouseScrolled. With rightY 22, height 168 and row
            // spacing 18, the list starts at y 104 and holds 8 rows, and never fewer than 1.
            maxAttrLines = Math.max(1, (rightY + rightH - attrStartY) / lineHeight);

            for (int i = visStart; i < attrs.size() && (i - visStart) < maxAttrLines; i++) {
                int attrY = attrStartY + (i - visStart) * lineHeight;
                String attrId = attrs.get(i);

                // Resolve attribute registry name via translatable component for localization support
                String displayName = resolveAttributeName(attrId);

                graphics.drawString(font, "▸ " + displayName, rightX + 8, attrY, COLOR_TEXT, false);

                // Show grayed-out ID alongside
                String shortId = attrId.length() > 30 ? "..." + attrId.substring(attrId.length() - 27) : attrId;
                int nameWidth = font.width("▸ " + displayName + " ");
                graphics.drawString(font, "(" + shortId + ")", rightX + 8 + nameWidth, attrY, COLOR_GRAY, false);

                int delX = rightX + rightW - 12;
                boolean delHover = mouseX >= delX && mouseX < delX + 10 && mouseY >= attrY && mouseY < attrY + 10;
                graphics.drawString(font, "✖", delX, attrY, delHover ? 0xFFFF0000 : 0xFF773333, false);
                // The fifth element holds the attribute's list index, so a click removes the right
                // row even when the list is scrolled.
                attrDeleteBounds.add(new int[]{delX, attrY, 10, 10, i});
            }

            if (attrs.isEmpty()) {
                graphics.drawString(font, Component.literal("(no attributes — use + Attribute to add)").withStyle(ChatFormatting.ITALIC), rightX + 8, attrStartY, COLOR_GRAY, false);
            }
        } else {
            graphics.drawString(font, Component.literal("Select a package on the left.").withStyle(ChatFormatting.ITALIC), rightX + 5, rightY + 5, COLOR_GRAY, false);
        }

        graphics.disableScissor();
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Widgets, that is the buttons and edit boxes, get the click first. Only clicks they do
        // not handle reach the custom hit areas.
        if (super.mouseClicked(mouseX, mouseY, button)) return true;

        // Inline toggle enabled/disabled
        if (inlineToggleBounds != null && hitTest(inlineToggleBounds, mouseX, mouseY)) {
            if (selectedIndex >= 0 && selectedIndex < packages.size()) {
                packages.get(selectedIndex).setEnabled(!packages.get(selectedIndex).isEnabled());
                dirty = true;
            }
            return true;
        }

        // Inline delete package
        if (inlineDeleteBounds != null && hitTest(inlineDeleteBounds, mouseX, mouseY)) {
            if (selectedIndex >= 0 && selectedIndex < packages.size()) {
                packages.remove(selectedIndex);
                // Removing the last entry moves the selection up by one. An emptied list leaves
                // the selection at -1, which hides the edit boxes.
                if (selectedIndex >= packages.size()) selectedIndex = packages.size() - 1;
                updateEditFields();
                dirty = true;
            }
            return true;
        }

        // Delete attribute buttons
        for (int[] bounds : attrDeleteBounds) {
            if (mouseX >= bounds[0] && mouseX < bounds[0] + bounds[2] &&
                mouseY >= bounds[1] && mouseY < bounds[1] + bounds[3]) {
                int attrIndex = bounds[4];
                if (selectedIndex >= 0 && selectedIndex < packages.size()) {
                    List<String> attrs = packages.get(selectedIndex).getAttributes();
                    if (attrIndex >= 0 && attrIndex < attrs.size()) {
                        // Because attrIndex is a primitive int, this calls remove(int), which
                        // removes by position, not by value.
                        attrs.remove(attrIndex);
                        dirty = true;
                    }
                }
                return true;
            }
        }

        // Left panel package selection
        if (mouseX >= leftX && mouseX <= leftX + leftW && mouseY >= leftY && mouseY <= leftY + leftH) {
            // The row comes from the click height plus the scroll offset; for example, y 55 with
            // leftY 22 and lineHeight 10 gives row 3. A click below the last package leaves the
            // selection unchanged but is still consumed.
            int clickedLine = (int)((mouseY - leftY) / lineHeight) + leftScrollOffset;
            if (clickedLine >= 0 && clickedLine < packages.size()) {
                selectedIndex = clickedLine;
                // A newly selected package shows its attribute list from the top.
                rightScrollOffset = 0;
                updateEditFields();
            }
            return true;
        }

        return false;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (mouseX >= leftX && mouseX <= leftX + leftW && mouseY >= leftY && mouseY <= leftY + leftH) {
            // A positive scrollY (wheel up) moves toward the top. The lower clamp stops at the
            // last full page, so 20 packages with 16 rows allow offsets 0 to 4.
            if (scrollY > 0) leftScrollOffset = Math.max(0, leftScrollOffset - 1);
            else leftScrollOffset = Math.min(Math.max(0, packages.size() - maxLinesLeft), leftScrollOffset + 1);
            return true;
        }
        if (mouseX >= rightX && mouseX <= rightX + rightW && mouseY >= rightY && mouseY <= rightY + rightH) {
            if (scrollY > 0) rightScrollOffset = Math.max(0, rightScrollOffset - 1);
            else {
                int attrCount = selectedIndex >= 0 && selectedIndex < packages.size() ? packages.get(selectedIndex).getAttributes().size() : 0;
                // Uses maxAttrLines from the last frame, so the limit matches the room
                // renderRightPanel last had.
                rightScrollOffset = Math.min(Math.max(0, attrCount - maxAttrLines), rightScrollOffset + 1);
            }
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // ESC goes back to the parent even while a text box has focus; every other key goes to
        // the default handling, so typing never triggers onBack.
        if (keyCode == 256) { // ESC
            onBack();
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    private void onAddPackage() {
        // A new package starts enabled with priority 100 and an empty attribute list. It becomes
        // the selection so it can be renamed at once.
        var pkg = new AttributePackageManager.AttributePackage();
        pkg.setName("New Package");
        pkg.setEnabled(true);
        pkg.setPriority(100);
        pkg.setAttributes(new ArrayList<>());
        packages.add(pkg);
        selectedIndex = packages.size() - 1;
        updateEditFields();
        dirty = true;
    }

    private void onAddAttribute() {
        // Without a selected package there is nothing to add to, so the popup is not opened.
        if (selectedIndex < 0 || selectedIndex >= packages.size()) {
            return;
        }
        // Open the searchable popup to pick any registered attribute
        List<SearchableListPopup.Entry<String>> entries = BuiltInRegistries.ATTRIBUTE.keySet().stream()
            .sorted(Comparator.comparing(ResourceLocation::toString))
            .map(loc -> {
                String id = loc.toString();
                Attribute attr = BuiltInRegistries.ATTRIBUTE.get(loc);
                String displayName = attr != null ? Component.translatable(attr.getDescriptionId()).getString() : id;
                return new SearchableListPopup.Entry<>(id, Component.literal(displayName + " (" + id + ")"), displayName + " " + id);
            })
            .collect(Collectors.toList());

        assert this.minecraft != null;
        this.minecraft.setScreen(new SearchableListPopup<>(
            Component.literal("Add Attribute"),
            this,
            entries,
            selected -> {
                if (selectedIndex >= 0 && selectedIndex < packages.size()) {
                    List<String> attrs = packages.get(selectedIndex).getAttributes();
                    if (!attrs.contains(selected)) {
                        attrs.add(selected);
                        dirty = true;
                    }
                }
            }
        ));
    }

    private void onSave() {
        // Passes the whole working list to the manager in one call, including deletions and
        // disabled packages.
        AttributePackageManager.saveAndReload(packages);
        dirty = false;
    }

    private void onBack() {
        // Returns to the parent screen without calling onSave.
        assert this.minecraft != null;
        this.minecraft.setScreen(parent);
    }

    private void updateEditFields() {
        // Called after init and whenever the selection changes. It writes the package's values
        // into the boxes, and hides both boxes when nothing is selected.
        if (selectedIndex >= 0 && selectedIndex < packages.size()) {
            var pkg = packages.get(selectedIndex);
            nameBox.setValue(pkg.getName() != null ? pkg.getName() : "");
            priorityBox.setValue(String.valueOf(pkg.getPriority()));
            nameBox.setVisible(true);
            priorityBox.setVisible(true);
        } else {
            nameBox.setVisible(false);
            priorityBox.setVisible(false);
        }
    }

    /**
     * Resolve an attribute ID to a human-readable name using BuiltInRegistries.
     * Uses Component.translatable for proper localization support.
     */
    private String resolveAttributeName(String attributeId) {
        // Ids without a namespace get the minecraft namespace, so foo becomes minecraft:foo. An
        // unknown id or a parse failure returns the raw string.
        try {
            ResourceLocation loc = ResourceLocation.parse(
                attributeId.contains(":") ? attributeId : "minecraft:" + attributeId);
            Attribute attr = BuiltInRegistries.ATTRIBUTE.get(loc);
            if (attr == null) return attributeId;
            return Component.translatable(attr.getDescriptionId()).getString();
        } catch (Exception e) {
            return attributeId;
        }
    }

    /**
     * A half-open test on an [x, y, w, h] box: bounds {100, 50, 10, 10} accept x from 100 up to,
     * but not including, 110.
     */
    private static boolean hitTest(int[] bounds, double mx, double my) {
        return mx >= bounds[0] && mx < bounds[0] + bounds[2] &&
               my >= bounds[1] && my < bounds[1] + bounds[3];
    }
}
