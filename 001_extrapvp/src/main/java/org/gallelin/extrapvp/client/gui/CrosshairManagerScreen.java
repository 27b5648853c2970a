/*
 * Shows the user's saved custom crosshairs, split into a Default tab and an Enemy tab, and lets
 * them pick, create, edit, import, export, delete or assign one. Each rebuild or tab switch
 * reloads the tab's entries from CrosshairManager into savedCrosshairs, sorted newest first.
 * Rendering and click handling both read the list geometry from updateListMetrics, so drawn rows
 * and hit-tested rows stay in line. Assigning a crosshair writes the chosen id into
 * ExtrapvpConfig, saves it and returns to the parent screen. File picking and folder opening run
 * on background threads; import results are handed back to the client thread with
 * minecraft.execute.
 */
package org.gallelin.extrapvp.client.gui;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Util;

import org.gallelin.extrapvp.config.CrosshairManager;
import org.gallelin.extrapvp.config.CustomCrosshair;
import org.gallelin.extrapvp.config.ExtrapvpConfig;
import org.lwjgl.util.tinyfd.TinyFileDialogs;

/**
 * Crosshair Manager Screen
 * Scrollable list of saved crosshairs with New, Edit, Export, Delete, Load, and Back buttons.
 */
public class CrosshairManagerScreen extends Screen {

    /**
     * Row height in pixels; scrolling, click hit-testing and the row range to draw all divide or
     * multiply by it, so one row is always exactly this tall.
     */
    private static final int ITEM_HEIGHT = 50;
    /**
     * Y of the list's top edge; the tab buttons sit just above it at y 56.
     */
    private static final int LIST_TOP = 82;
    private static final int BUTTON_HEIGHT = 20;
    private static final int BUTTON_GAP = 6;
    private static final int PREVIEW_SIZE = 40;

    /**
     * Screen restored by Select, Back, right-click assign and onClose.
     */
    private final Screen parent;
    /**
     * Chooses which profileType a crosshair must have to be listed, and which config field Select
     * writes.
     */
    private enum Tab { DEFAULT, ENEMY }
    /**
     * Only the current tab's crosshairs, newest first; row index i in the drawn list is index i
     * here.
     */
    private final List<CustomCrosshair> savedCrosshairs = new ArrayList<>();
    /**
     * Pixels scrolled from the top, kept between 0 and the maximum scroll; the mouse wheel moves
     * it in whole rows.
     */
    private int scrollOffset = 0;
    /**
     * Starting values for these four fields are replaced by updateListMetrics before any draw or
     * click uses them.
     */
    private int visibleItems = 6;
    private int listTop = LIST_TOP;
    private int listHeight = ITEM_HEIGHT * visibleItems;
    private int listLeft;
    private int listRight;
    /**
     * Highlighted row, which need not be the crosshair assigned in the config; refreshList clears
     * it if its id is missing from the current tab's list.
     */
    private String selectedCrosshairId;
    private Tab currentTab = Tab.DEFAULT;

    private Button createNewButton;
    private Button loadSelectedButton;
    private Button editSelectedButton;
    private Button deleteSelectedButton;
    private Button exportSelectedButton;
    private Button importButton;
    private Button backButton;
    private Button defaultTabButton;
    private Button enemyTabButton;

    public CrosshairManagerScreen(Screen parent) {
        this(parent, Tab.DEFAULT);
    }

    /**
     * Private so that outside code always opens on the Default tab; the list is filled now so the
     * first frame has data even before init runs.
     */
    private CrosshairManagerScreen(Screen parent, Tab initialTab) {
        super(t("screen.crosshair_manager", "Crosshair Manager"));
        this.parent = parent;
        this.currentTab = initialTab;
        refreshList();
    }

    /**
     * Reloads the list for the current tab and repairs the selection. Selection fallback order:
     * keep the current id if it is in this tab's list, else the id assigned in the config for this
     * tab, else null. Because getCrosshairById only searches savedCrosshairs, an id from the other
     * tab is dropped after a tab switch.
     */
    private void refreshList() {
        // Called before reading the map so that profile types line up with the config assignments
        // before the tab filter runs.
        CrosshairManager.syncAssignedProfileTypes();
        savedCrosshairs.clear();
        Map<String, CustomCrosshair> all = CrosshairManager.getAllCrosshairs();
        for (CustomCrosshair c : all.values()) {
            if (belongsToCurrentTab(c)) savedCrosshairs.add(c);
        }
        // Descending createdAt: for values 300, 100 and 200 the order becomes 300, 200, 100.
        savedCrosshairs.sort((a, b) -> Long.compare(b.createdAt, a.createdAt));
        if (selectedCrosshairId == null) selectedCrosshairId = getAssignedCrosshairId();
        if (selectedCrosshairId != null && getCrosshairById(selectedCrosshairId) == null) selectedCrosshairId = getAssignedCrosshairId();
        // The assigned id can itself be absent from this tab, so a second check falls back to no
        // selection.
        if (selectedCrosshairId != null && getCrosshairById(selectedCrosshairId) == null) selectedCrosshairId = null;
        // Any reload returns to the top; updateListMetrics later clamps against the new size.
        scrollOffset = 0;
    }

    /**
     * For the Default tab, crosshairDefaultCrosshair wins and crosshairSelectedCustom is only the
     * fallback when it is null; the Enemy tab has a single field. The result may be null.
     */
    private String getAssignedCrosshairId() {
        return currentTab == Tab.DEFAULT
                ? ExtrapvpConfig.crosshairDefaultCrosshair != null ? ExtrapvpConfig.crosshairDefaultCrosshair : ExtrapvpConfig.crosshairSelectedCustom
                : ExtrapvpConfig.crosshairEnemyCrosshair;
    }

    @Override
    protected void init() {
        // Runs on every show and resize, so crosshairs saved in the editor opened from here appear
        // when this screen comes back.
        refreshList();
        updateListMetrics();
        // Three rows share the helpers: 2 tab buttons, 3 top actions and 5 bottom actions, each
        // centred on its own.
        int tabWidth = rowButtonWidth(2);
        int tabStartX = rowStartX(2, tabWidth);
        int topRowWidth = rowButtonWidth(3);
        int topRowStartX = rowStartX(3, topRowWidth);
        int bottomRowWidth = rowButtonWidth(5);
        int bottomRowStartX = rowStartX(5, bottomRowWidth);
        int topButtonY = height - 75;
        int bottomButtonY = height - 50;

        // The tab buttons only switch the filter; selection is kept or reset by refreshList's
        // fallback rules.
        defaultTabButton = addRenderableWidget(Button.builder(t("crosshair.tab.default", "Default"), button -> {
            currentTab = Tab.DEFAULT;
            refreshList();
            updateButtonStates();
        }).bounds(tabStartX, 56, tabWidth, BUTTON_HEIGHT).build());
        enemyTabButton = addRenderableWidget(Button.builder(t("crosshair.tab.enemy", "Enemy"), button -> {
            currentTab = Tab.ENEMY;
            refreshList();
            updateButtonStates();
        }).bounds(tabStartX + tabWidth + BUTTON_GAP, 56, tabWidth, BUTTON_HEIGHT).build());

        // Create New Button (customize and save)
        createNewButton = addRenderableWidget(Button.builder(t("button.create_new", "Create New"), button -> {
            if (this.minecraft != null) {
                // Passing this as parent lets the editor come back here; the boolean tells it
                // whether the new crosshair is for the Enemy tab.
                this.minecraft.setScreenAndShow(new CrosshairPixelDrawScreen(this, currentTab == Tab.ENEMY));
            }
        }).bounds(topRowStartX, topButtonY, topRowWidth, BUTTON_HEIGHT).build());

        // Import Button - Opens file picker for .json files
        importButton = addRenderableWidget(Button.builder(t("button.import", "Import"), button -> {
            openSystemFilePicker();
        }).bounds(topRowStartX + topRowWidth + BUTTON_GAP, topButtonY, topRowWidth, BUTTON_HEIGHT).build());

        addRenderableWidget(Button.builder(t("button.folder", "Folder"), button -> openExportsFolder())
                .bounds(topRowStartX + (topRowWidth + BUTTON_GAP) * 2, topButtonY, topRowWidth, BUTTON_HEIGHT).build());

        // Assigns the highlighted crosshair to the current tab and leaves; with no selection it
        // does nothing, and updateButtonStates also disables it.
        loadSelectedButton = addRenderableWidget(Button.builder(t("button.select", "Select"), button -> {
            if (selectedCrosshairId != null) {
                assignSelectedCrosshair();
                if (this.minecraft != null) {
                    this.minecraft.setScreenAndShow(parent);
                }
            }
        }).bounds(bottomRowStartX, bottomButtonY, bottomRowWidth, BUTTON_HEIGHT).build());

        editSelectedButton = addRenderableWidget(Button.builder(t("button.edit", "Edit"), button -> {
            if (selectedCrosshairId != null && this.minecraft != null) {
                CustomCrosshair toEdit = CrosshairManager.getCrosshair(selectedCrosshairId);
                if (toEdit != null) {
                    // Called on the stored crosshair before the editor opens with its id and name,
                    // so the editor works on this entry and not a new one.
                    toEdit.applyVisualSettingsToConfig();
                    this.minecraft.setScreenAndShow(new CrosshairPixelDrawScreen(this, selectedCrosshairId, toEdit.name, currentTab == Tab.ENEMY));
                }
            }
        }).bounds(bottomRowStartX + bottomRowWidth + BUTTON_GAP, bottomButtonY, bottomRowWidth, BUTTON_HEIGHT).build());

        exportSelectedButton = addRenderableWidget(Button.builder(t("button.export", "Export"), button -> {
            if (selectedCrosshairId != null) {
                // A null path means the export failed; the success toast also needs the crosshair
                // to still resolve, so it shows the name and the written file.
                Path exported = CrosshairManager.exportCrosshair(selectedCrosshairId);
                if (exported != null) {
                    CustomCrosshair ch = CrosshairManager.getCrosshair(selectedCrosshairId);
                    if (ch != null) {
                        CrosshairToast.showExportSuccess(ch.name, exported);
                    }
                } else {
                    CrosshairToast.showError(t("toast.export_failed", "Failed to export crosshair").getString());
                }
            }
        }).bounds(bottomRowStartX + (bottomRowWidth + BUTTON_GAP) * 2, bottomButtonY, bottomRowWidth, BUTTON_HEIGHT).build());

        deleteSelectedButton = addRenderableWidget(Button.builder(t("button.delete", "Delete"), button -> {
            if (selectedCrosshairId != null) {
                CrosshairManager.deleteCrosshair(selectedCrosshairId);
                // Cleared before refreshList so that the selection falls back to this tab's
                // assigned crosshair, or to none, instead of pointing at the deleted id.
                selectedCrosshairId = null;
                refreshList();
                updateButtonStates();
            }
        }).bounds(bottomRowStartX + (bottomRowWidth + BUTTON_GAP) * 3, bottomButtonY, bottomRowWidth, BUTTON_HEIGHT).build());

        backButton = addRenderableWidget(Button.builder(t("button.back", "Back"), button -> {
            if (this.minecraft != null) {
                this.minecraft.setScreenAndShow(parent);
            }
        }).bounds(bottomRowStartX + (bottomRowWidth + BUTTON_GAP) * 4, bottomButtonY, bottomRowWidth, BUTTON_HEIGHT).build());

        // Sets enabled states and tab labels to match the selection made in refreshList.
        updateButtonStates();
    }

    /**
     * Splits the width, minus a 12 px margin on each side and the gaps, evenly across the row,
     * clamped to 48..100 px. Width 400 with 5 columns: 400 - 24 - 24 = 352, 352 / 5 = 70.
     */
    private int rowButtonWidth(int columns) {
        int available = Math.max(0, width - 24 - BUTTON_GAP * (columns - 1));
        return Math.max(48, Math.min(100, available / columns));
    }

    /**
     * Centres the row but never starts left of x 6. Width 400, 5 buttons of 70: total 350 + 24 =
     * 374, start (400 - 374) / 2 = 13.
     */
    private int rowStartX(int columns, int buttonWidth) {
        int totalWidth = columns * buttonWidth + BUTTON_GAP * (columns - 1);
        return Math.max(6, (width - totalWidth) / 2);
    }

    /**
     * Fits as many whole rows (1 to 8) as the space between LIST_TOP and the button area allows.
     * Height 300: controlsTop 218, available 218 - 82 - 14 = 122, so 2 rows and listHeight 100.
     * Width 400: half width clamps to 180, so the list spans x 20..380.
     */
    private void updateListMetrics() {
        int controlsTop = height - 82;
        int availableHeight = Math.max(ITEM_HEIGHT, controlsTop - LIST_TOP - 14);
        visibleItems = Math.max(1, Math.min(8, availableHeight / ITEM_HEIGHT));
        listTop = LIST_TOP;
        listHeight = visibleItems * ITEM_HEIGHT;
        int halfWidth = Math.max(120, Math.min(250, width / 2 - 20));
        listLeft = width / 2 - halfWidth;
        listRight = width / 2 + halfWidth;
        // The maximum scroll is the content height beyond the viewport; with 5 items and
        // listHeight 100 it is 250 - 100 = 150, and 0 when everything fits.
        int maxScroll = Math.max(0, savedCrosshairs.size() * ITEM_HEIGHT - listHeight);
        // Re-clamping here keeps the offset valid after a resize, a delete or a reload.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));
    }

    private void updateButtonStates() {
        boolean hasSelection = selectedCrosshairId != null;
        if (loadSelectedButton != null) {
            loadSelectedButton.active = hasSelection;
            // The Select label names the tab it assigns to.
            loadSelectedButton.setMessage(currentTab == Tab.DEFAULT ? t("button.select_default", "Select Default") : t("button.select_enemy", "Select Enemy"));
        }
        if (editSelectedButton != null) editSelectedButton.active = hasSelection;
        if (exportSelectedButton != null) exportSelectedButton.active = hasSelection;
        if (deleteSelectedButton != null) deleteSelectedButton.active = hasSelection;
        if (defaultTabButton != null) {
            // The current tab's button is disabled and starred, so it works as an indicator and
            // cannot be clicked again.
            defaultTabButton.active = currentTab != Tab.DEFAULT;
            defaultTabButton.setMessage(currentTab == Tab.DEFAULT ? t("crosshair.tab.default_active", "Default *") : t("crosshair.tab.default", "Default"));
        }
        if (enemyTabButton != null) {
            enemyTabButton.active = currentTab != Tab.ENEMY;
            enemyTabButton.setMessage(currentTab == Tab.ENEMY ? t("crosshair.tab.enemy_active", "Enemy *") : t("crosshair.tab.enemy", "Enemy"));
        }
    }

    /**
     * The profile type is set first so that the crosshair stays listed under the tab it was
     * assigned from. Default writes both the default and selectedCustom fields and turns on custom
     * crosshairs; Enemy sets and enables the enemy crosshair. Both turn the crosshair on overall
     * and save the config.
     */
    private void assignSelectedCrosshair() {
        if (selectedCrosshairId == null) return;
        if (currentTab == Tab.DEFAULT) {
            CrosshairManager.setProfileType(selectedCrosshairId, "DEFAULT");
            ExtrapvpConfig.crosshairDefaultCrosshair = selectedCrosshairId;
            ExtrapvpConfig.crosshairSelectedCustom = selectedCrosshairId;
            ExtrapvpConfig.crosshairUseCustom = true;
        } else {
            CrosshairManager.setProfileType(selectedCrosshairId, "ENEMY");
            ExtrapvpConfig.crosshairEnemyCrosshair = selectedCrosshairId;
            ExtrapvpConfig.crosshairEnemyCrosshairEnabled = true;
        }
        ExtrapvpConfig.crosshairEnabled = true;
        ExtrapvpConfig.save();
    }

    /**
     * A null profileType counts as DEFAULT. Any value other than DEFAULT or ENEMY matches neither
     * tab, so such a crosshair appears in no list.
     */
    private boolean belongsToCurrentTab(CustomCrosshair crosshair) {
        String profileType = crosshair.profileType != null ? crosshair.profileType : "DEFAULT";
        return currentTab == Tab.DEFAULT ? "DEFAULT".equals(profileType) : "ENEMY".equals(profileType);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        // Recomputed each frame so that resizes and list changes never leave the offset or rows
        // out of range.
        updateListMetrics();

        // Background gradient
        context.fillGradient(0, 0, width, height, 0xC0101010, 0xD0101010);

        // Render children first (buttons)
        super.extractRenderState(context, mouseX, mouseY, delta);

        // Title and Selected Crosshair Header
        context.centeredText(font, this.title, width / 2, 20, 0xFFFFD700);
        // If the selected id no longer resolves, the subtitle shows the prefix with an empty name;
        // with no selection it shows the tab's item count.
        String tabName = currentTab == Tab.DEFAULT ? t("crosshair.tab.default", "Default").getString() : t("crosshair.tab.enemy", "Enemy").getString();
        CustomCrosshair selectedCrosshair = selectedCrosshairId == null ? null : getCrosshairById(selectedCrosshairId);
        String subtitle = selectedCrosshairId != null
                ? t("crosshair.selected_prefix", "Selected").getString() + " (" + tabName + "): " + (selectedCrosshair == null ? "" : selectedCrosshair.name)
                : tabName + " " + t("crosshair.saved_count", "tab - Saved Crosshairs:").getString() + " " + savedCrosshairs.size();
        context.centeredText(font, Component.literal(subtitle), width / 2, 35, 0xFFAAAAAA);

        // List background
        context.fill(listLeft, listTop, listRight, listTop + listHeight, 0xAA000000);

        // Render visible items
        int startIndex = scrollOffset / ITEM_HEIGHT;
        // One extra row is drawn for the row cut off at the bottom. scrollOffset 75 gives
        // startIndex 1, and with 2 visible rows rows 1 to 3 are drawn.
        int endIndex = Math.min(savedCrosshairs.size(), startIndex + visibleItems + 1);

        for (int i = startIndex; i < endIndex; i++) {
            CustomCrosshair crosshair = savedCrosshairs.get(i);
            // With i = 1 and scrollOffset 75, itemY is listTop - 25, so the row is drawn half
            // above the list's top edge.
            int itemY = listTop + i * ITEM_HEIGHT - scrollOffset;

            // Skip if not in view
            if (itemY < listTop - ITEM_HEIGHT || itemY >= listTop + listHeight) {
                continue;
            }

            // Check if mouse is hovering
            boolean isHovered = mouseX >= listLeft && mouseX <= listRight
                    && mouseY >= itemY && mouseY <= itemY + ITEM_HEIGHT;
            boolean isSelected = crosshair.id.equals(selectedCrosshairId);
            // A row can be both selected and active; selection wins the background, while the
            // Active label wins the text prefix.
            boolean isActive = crosshair.id.equals(getAssignedCrosshairId());

            // Item background
            int bgColor;
            if (isSelected) {
                bgColor = 0xAA4488FF;
            } else if (isActive) {
                bgColor = 0x8800FF00;
            } else if (isHovered) {
                bgColor = 0x44FFFFFF;
            } else {
                bgColor = 0x22FFFFFF;
            }
            context.fill(listLeft + 2, itemY + 2, listRight - 2, itemY + ITEM_HEIGHT - 2, bgColor);

            // Render crosshair preview
            int previewX = listLeft + 10;
            int previewY = itemY + 5;

            // Preview background
            context.fill(previewX, previewY, previewX + PREVIEW_SIZE, previewY + PREVIEW_SIZE, 0xFF333333);

            // Render crosshair in preview (use actual preview).
            renderCrosshairPreview(context, crosshair, previewX + PREVIEW_SIZE / 2, previewY + PREVIEW_SIZE / 2, 1.5f);

            // Preview border
            context.fill(previewX - 1, previewY - 1, previewX + PREVIEW_SIZE + 1, previewY, 0xFFAAAAAA);
            // The preview frame is four 1 px fills drawn just outside the preview square.
            context.fill(previewX - 1, previewY + PREVIEW_SIZE, previewX + PREVIEW_SIZE + 1, previewY + PREVIEW_SIZE + 1, 0xFFAAAAAA);
            context.fill(previewX - 1, previewY, previewX, previewY + PREVIEW_SIZE, 0xFFAAAAAA);
            context.fill(previewX + PREVIEW_SIZE, previewY, previewX + PREVIEW_SIZE + 1, previewY + PREVIEW_SIZE, 0xFFAAAAAA);

            // Info text
            String displayText = crosshair.name;
            // Text is cut to the space right of the preview, at least 24 px, so long names do not
            // cross the list's right edge.
            if (isActive) displayText = "* " + displayText + " (" + t("crosshair.active", "Active").getString() + ")";
            else if (isSelected) displayText = "> " + displayText;

            int textX = previewX + PREVIEW_SIZE + 10;
            int textWidth = Math.max(24, listRight - textX - 10);
            context.text(font, font.plainSubstrByWidth(displayText, textWidth), textX, itemY + 8, 0xFFFFFFFF);

            // Additional info
            String info = t("crosshair.style", "Style").getString() + ": " + crosshair.style + " | " + t("crosshair.size", "Size").getString() + ": " + crosshair.size + " | " + t("crosshair.gap", "Gap").getString() + ": " + crosshair.gap;
            context.text(font, font.plainSubstrByWidth(info, textWidth), textX, itemY + 22, 0xFF888888);

            String colorInfo;
            // Chroma is checked before rainbow, so a crosshair with both set shows as Chroma;
            // otherwise the RGB value is printed as six hex digits.
            if (crosshair.chroma) {
                colorInfo = "Chroma " + String.format("%.1fx", crosshair.chromaSpeed);
            } else if (crosshair.rainbow) {
                colorInfo = "Rainbow " + String.format("%.1fx", crosshair.rainbowSpeed);
            } else {
                colorInfo = String.format(t("crosshair.color", "Color").getString() + ": #%06X", crosshair.color);
            }
            context.text(font, font.plainSubstrByWidth(colorInfo, textWidth), textX, itemY + 34, 0xFF888888);
        }

        // Draw scrollbar
        if (savedCrosshairs.size() > visibleItems) {
            // Thumb height is scaled by visibleItems / item count: with 10 items, 2 visible and
            // listHeight 100, it is 20 px. Its top moves by scrollOffset / total content height:
            // an offset of 150 over 500 px of content puts it at listTop + 30.
            int scrollbarHeight = visibleItems * listHeight / savedCrosshairs.size();
            int scrollbarY = listTop + scrollOffset * listHeight / (savedCrosshairs.size() * ITEM_HEIGHT);
            context.fill(listRight - 8, scrollbarY, listRight - 2, scrollbarY + scrollbarHeight, 0xFFAAAAAA);
        }

        // Show message if no crosshairs
        if (savedCrosshairs.isEmpty()) {
            // Hints are placed at fixed offsets from listTop, not centred in the list area.
            context.centeredText(font, t("crosshair.none_saved", "No saved crosshairs yet!"), width / 2, listTop + 100, 0xFF888888);
            context.centeredText(font, t("crosshair.create_hint", "Click Create New to get started"), width / 2, listTop + 115, 0xFF888888);
        } else {
            context.centeredText(font, t("crosshair.select_hint", "Click to select - Right-click to quick assign"), width / 2, listTop + listHeight + 8, 0xFF666666);
        }
    }

    /**
     * Keys get the text.extrapvp. prefix, and the fallback text shows when the language has no
     * entry.
     */
    private static Component t(String key, String fallback) {
        return Component.translatableWithFallback("text.extrapvp." + key, fallback);
    }

    
    /**
     * Sizes are scaled and truncated to whole pixels, with thickness at least 1. Example at scale
     * 1.5: size 5 becomes 7, thickness 2 becomes 3, gap 4 becomes 6. The colour's top byte is
     * forced to 0xFF so the fill is fully opaque.
     */
    private void renderCrosshairPreview(GuiGraphicsExtractor context, CustomCrosshair crosshair, int centerX, int centerY, float scale) {
        int size = (int)(crosshair.size * scale);
        int thickness = Math.max(1, (int)(crosshair.thickness * scale));
        int gap = (int)(crosshair.gap * scale);
        int color = crosshair.color | 0xFF000000;
        
        if (crosshair.style.equals("DOT")) {
            // DOT uses thickness as its half-width, so a scaled thickness of 3 gives a 6 px
            // square.
            int halfSize = thickness;
            context.fill(centerX - halfSize, centerY - halfSize, centerX + halfSize, centerY + halfSize, color);
        } else if (crosshair.style.equals("CIRCLE")) {
            int radius = size;
            // The circle is approximated by 16 chords, each filled as the bounding box of its two
            // endpoints plus one pixel, so flat chords show as short bars.
            int segments = 16;
            double angleStep = 2 * Math.PI / segments;
            for (int i = 0; i < segments; i++) {
                double angle = i * angleStep;
                double nextAngle = (i + 1) * angleStep;
                int x1 = centerX + (int)(radius * Math.cos(angle));
                int y1 = centerY + (int)(radius * Math.sin(angle));
                int x2 = centerX + (int)(radius * Math.cos(nextAngle));
                int y2 = centerY + (int)(radius * Math.sin(nextAngle));
                context.fill(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2) + 1, Math.max(y1, y2) + 1, color);
            }
        } else if (crosshair.style.equals("CUSTOM")) {
            // Render pixel art preview
            renderPixelArtPreview(context, crosshair, centerX, centerY, scale);
        } else {
            // Default cross: four arms of length size, each starting half the gap away from the
            // centre. With a gap of 6 and a size of 7, the top arm spans centerY - 10 to centerY -
            // 3.
            int halfGap = gap / 2;
            context.fill(centerX - thickness / 2, centerY - halfGap - size, centerX + thickness / 2 + 1, centerY - halfGap, color);
            context.fill(centerX - thickness / 2, centerY + halfGap, centerX + thickness / 2 + 1, centerY + halfGap + size, color);
            context.fill(centerX - halfGap - size, centerY - thickness / 2, centerX - halfGap, centerY + thickness / 2 + 1, color);
            context.fill(centerX + halfGap, centerY - thickness / 2, centerX + halfGap + size, centerY + thickness / 2 + 1, color);
        }
    }
    
    /**
     * Reads customShapeData as an array of objects with x, y and c fields by plain string
     * splitting, not a JSON parser: the text between the first '[' and the last ']' is split on
     * "},{", then on commas and colons. Any exception, such as a missing ']' or a non-decimal
     * value, drops to the single-dot fallback, while pixels already drawn stay on screen.
     */
    private void renderPixelArtPreview(GuiGraphicsExtractor context, CustomCrosshair crosshair, int centerX, int centerY, float scale) {
        if (crosshair.customShapeData == null || crosshair.customShapeData.isEmpty()) {
            // Fallback: render simple dot
            context.fill(centerX - 1, centerY - 1, centerX + 1, centerY + 1, crosshair.color | 0xFF000000);
            return;
        }
        
        // Parse pixel array from JSON
        try {
            // Extract pixels array from JSON string
            String pixelsArray = crosshair.customShapeData.substring(
                crosshair.customShapeData.indexOf("[") + 1,
                crosshair.customShapeData.lastIndexOf("]")
            );
            
            // An array with nothing between its brackets gets the same centre dot as missing data.
            if (pixelsArray.isEmpty()) {
                // Empty pixel array, render center dot
                context.fill(centerX - 1, centerY - 1, centerX + 1, centerY + 1, crosshair.color | 0xFF000000);
                return;
            }
            
            // Parse pixel objects
            String[] pixels = pixelsArray.split("\\},\\{");
            // Pixels sit on a 15x15 grid whose cell 7 is the centre.
            final int GRID_SIZE = 15;
            final int GRID_CENTER = GRID_SIZE / 2;
            // At scale 1.5, Math.round gives 2 px per cell, so neighbouring cells may overlap by a
            // pixel.
            int pixelSize = Math.max(1, Math.round(scale)); // Each pixel size
            
            for (String pixelStr : pixels) {
                pixelStr = pixelStr.replace("{", "").replace("}", "");
                
                // x and y start out of range, so an entry without them is skipped; c defaults to
                // 0xFFFFFF, which below means use the crosshair's colour.
                int x = -1, y = -1, c = 0xFFFFFF;
                
                String[] parts = pixelStr.split(",");
                for (String part : parts) {
                    String[] kv = part.split(":");
                    if (kv.length == 2) {
                        String key = kv[0].trim().replace("\"", "");
                        // Values are parsed as decimal integers, so c must be written as a plain
                        // number.
                        int value = Integer.parseInt(kv[1].trim());
                        
                        if (key.equals("x")) x = value;
                        else if (key.equals("y")) y = value;
                        else if (key.equals("c")) c = value;
                    }
                }
                
                if (x >= 0 && x < GRID_SIZE && y >= 0 && y < GRID_SIZE) {
                    // Calculate pixel position (relative to center, multiplied by scale)
                    int offsetX = Math.round((x - GRID_CENTER) * scale);
                    // Offset from the centre cell is scaled and rounded: x = 10 at scale 1.5 gives
                    // round(4.5) = 5 px to the right.
                    int offsetY = Math.round((y - GRID_CENTER) * scale);
                    int screenX = centerX + offsetX;
                    int screenY = centerY + offsetY;
                    
                    // Render pixel as a single filled cell; white falls back to the crosshair color
                    int pixelColor = (c != 0xFFFFFF) ? c : crosshair.color;
                    context.fill(screenX, screenY, screenX + pixelSize, screenY + pixelSize, pixelColor | 0xFF000000);
                }
            }
        } catch (Exception e) {
            // Fallback: render simple dot
            context.fill(centerX - 1, centerY - 1, centerX + 1, centerY + 1, crosshair.color | 0xFF000000);
        }
    }

    /**
     * Linear search of the current tab's list only, so an id from the other tab returns null.
     */
    private CustomCrosshair getCrosshairById(String id) {
        for (CustomCrosshair ch : savedCrosshairs) {
            if (ch.id.equals(id)) {
                return ch;
            }
        }
        return null;
    }

    /**
     * Open OS native file picker for .json files
     * User can select crosshair files from anywhere on their system
     */
    private void openSystemFilePicker() {
        // Runs on its own thread because the native dialog blocks until closed. The filter pattern
        // is null, which is why the .json extension is checked by hand afterwards.
        new Thread(() -> {
            try {
                String exportsPath = CrosshairManager.getExportsDirectory().toString();
                String selectedFile = TinyFileDialogs.tinyfd_openFileDialog(
                    "Select Crosshair File",
                    exportsPath,
                    null,
                    "Crosshair Files (*.json)",
                    false
                );

                if (selectedFile != null && !selectedFile.isEmpty()) {
                    Path filePath = Path.of(selectedFile);

                    // Validate it's a .json file
                    if (!filePath.toString().toLowerCase().endsWith(".json")) {
                        CrosshairToast.showError("Please select a .json file");
                        return;
                    }

                    // Import the crosshair
                    String importedId = CrosshairManager.importCrosshair(filePath);
                    if (importedId != null && minecraft != null) {
                        CustomCrosshair imported = CrosshairManager.getCrosshair(importedId);
                        if (imported != null) {
                            CrosshairToast.showImportSuccess(imported.name);
                        }
                        // List state is only changed on the client thread; the imported crosshair
                        // is selected after the reload, since refreshList would otherwise leave
                        // the earlier selection.
                        minecraft.execute(() -> {
                            refreshList();
                            selectedCrosshairId = importedId;
                            updateButtonStates();
                        });
                    } else {
                        CrosshairToast.showError("Failed to import crosshair");
                    }
                }
            } catch (Exception e) {
                CrosshairToast.showError("Failed to open file picker");
            }
        }).start();
    }

    /**
     * Open exports folder in file explorer
     */
    private void openExportsFolder() {
        // Creates the exports directory first so the platform opener always has a folder to show.
        new Thread(() -> {
            try {
                Path folder = CrosshairManager.getExportsDirectory();
                Files.createDirectories(folder);

                // The game runs with a headless desktop toolkit, so it opens folders itself
                Util.getPlatform().openPath(folder);
            } catch (Exception e) {
                // Silently fail
            }
        }).start();
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Widgets get the click first, so buttons drawn over the list area take priority over row
        // selection.
        if (super.mouseClicked(event, doubleClick)) {
            return true;
        }

        double mouseX = event.x();
        double mouseY = event.y();
        int button = event.button();

        updateListMetrics();

        // Check crosshair list clicks
        if (mouseX >= listLeft && mouseX <= listRight && mouseY >= listTop && mouseY < listTop + listHeight) {
            // Row index counts from the top of the content, not the viewport: a click 70 px below
            // listTop with scrollOffset 50 gives (70 + 50) / 50 = row 2.
            int clickedIndex = (int)((mouseY - listTop + scrollOffset) / ITEM_HEIGHT);
            if (clickedIndex >= 0 && clickedIndex < savedCrosshairs.size()) {
                CustomCrosshair clicked = savedCrosshairs.get(clickedIndex);
                selectedCrosshairId = clicked.id;
                // Button 1 is the right mouse button: it assigns the row to the current tab and
                // closes the screen in one step; other buttons only select the row.
                if (button == 1) {
                    assignSelectedCrosshair();
                    if (this.minecraft != null) this.minecraft.setScreenAndShow(parent);
                    return true;
                }
                updateButtonStates();
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        updateListMetrics();
        int maxScroll = Math.max(0, savedCrosshairs.size() * ITEM_HEIGHT - listHeight);
        int oldScroll = scrollOffset;
        
        // Discrete scrolling: whole items per scroll wheel tick
        int itemsToScroll = (int)verticalAmount;
        // A positive amount (wheel up) lowers the offset; with one tick the list moves up by 50
        // px.
        scrollOffset -= itemsToScroll * ITEM_HEIGHT; // Scroll entire items
        
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));
        
        // Snap to item boundaries
        scrollOffset = (scrollOffset / ITEM_HEIGHT) * ITEM_HEIGHT;

        // Reports whether the wheel was used by whether the offset actually changed.
        return oldScroll != scrollOffset;
    }

    @Override
    public void onClose() {
        // Escape returns to the parent screen instead of closing the menus entirely.
        if (this.minecraft != null) {
            this.minecraft.setScreenAndShow(parent);
        }
    }
}
