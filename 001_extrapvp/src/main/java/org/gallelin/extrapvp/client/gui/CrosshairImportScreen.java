/*
 * Lists the crosshair JSON files that CrosshairManager finds in the exports directory. A left
 * click selects a file for the Import button, and a right click imports it at once. A successful
 * import shows a toast with the crosshair's name and returns to the parent screen; a failed one
 * shows an error toast and stays. The list is drawn by hand, and its geometry (top 70, 500 px
 * wide, 30 px rows, 10 visible) is repeated in extractRenderState, mouseClicked and mouseScrolled,
 * so these must change together.
 */
package org.gallelin.extrapvp.client.gui;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.gallelin.extrapvp.config.CrosshairManager;
import org.gallelin.extrapvp.config.CustomCrosshair;

/**
 * Screen for importing crosshairs from JSON files.
 */
public class CrosshairImportScreen extends Screen {
    private final Screen parent;
    /**
     * Replaced as a whole by refreshFileList; indices into it are computed from the mouse position
     * plus scrollOffset.
     */
    private List<Path> availableFiles = new ArrayList<>();
    /**
     * Pixel offset into the list, kept between 0 and files * 30 - 300.
     */
    private int scrollOffset = 0;
    private static final int ITEM_HEIGHT = 30;
    private static final int VISIBLE_ITEMS = 10;

    /**
     * Null means nothing is chosen; it controls whether the Import button is enabled and is
     * cleared by Refresh.
     */
    private Path selectedFile = null;
    private Button importButton;
    private Button refreshButton;
    private Button openFolderButton;
    private Button backButton;

    public CrosshairImportScreen(Screen parent) {
        super(Component.nullToEmpty("\u00a7b\u00a7l\ud83d\udce5 Import Crosshair"));
        this.parent = parent;
        refreshFileList();
    }

    private void refreshFileList() {
        // Re-clamps the existing offset to the new list length: 15 files allow up to 150 px, while
        // 10 or fewer give a negative bound that the outer max pins to 0.
        availableFiles = CrosshairManager.getExportedCrosshairFiles();
        scrollOffset = Math.max(0, Math.min(scrollOffset, availableFiles.size() * ITEM_HEIGHT - ITEM_HEIGHT * VISIBLE_ITEMS));
    }

    @Override
    protected void init() {
        int centerX = width / 2;

        // Import button (initially disabled)
        importButton = addRenderableWidget(Button.builder(
                Component.nullToEmpty("\u00a7a\u2713 Import Selected"),
                button -> {
                    if (selectedFile != null) {
                        // importCrosshair yields the new id, or null on failure; a null id, or a
                        // null minecraft, takes the error branch.
                        String importedId = CrosshairManager.importCrosshair(selectedFile);
                        if (importedId != null && minecraft != null) {
                            CustomCrosshair imported = CrosshairManager.getCrosshair(importedId);
                            CrosshairToast.showImportSuccess(imported.name);
                            // Go back to the previous screen
                            minecraft.setScreenAndShow(parent);
                        } else {
                            CrosshairToast.showError("Failed to import crosshair");
                        }
                    }
                }
        ).bounds(centerX - 160, height - 50, 100, 20).build());
        // Starts disabled; updateButtonStates at the end of init then sets it from selectedFile,
        // which matters when init runs again with a file still selected.
        importButton.active = false;

        // Refresh button
        refreshButton = addRenderableWidget(Button.builder(
                Component.nullToEmpty("\u00a7e\ud83d\udd04 Refresh"),
                button -> {
                    refreshFileList();
                    // Cleared because the refreshed list may no longer contain the selected path.
                    selectedFile = null;
                    updateButtonStates();
                }
        ).bounds(centerX - 50, height - 50, 100, 20).build());

        // Back button
        backButton = addRenderableWidget(Button.builder(
                Component.nullToEmpty("\u00a77\u00ab Back"),
                button -> {
                    if (minecraft != null) {
                        minecraft.setScreenAndShow(parent);
                    }
                }
        ).bounds(centerX + 60, height - 50, 100, 20).build());

        updateButtonStates();
    }

    private void updateButtonStates() {
        importButton.active = (selectedFile != null);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        context.fillGradient(0, 0, width, height, 0xC0101010, 0xD0101010);
        context.centeredText(font, title, width / 2, 20, 0xFF00BFFF);

        // Instructions
        Path exportsDir = CrosshairManager.getExportsDirectory();
        context.centeredText(
                font,
                Component.nullToEmpty("\u00a77Place .json crosshair files in:"),
                width / 2,
                35,
                0xFFAAAAAA
        );
        context.centeredText(
                font,
                Component.nullToEmpty("\u00a7e" + exportsDir.toString()),
                width / 2,
                47,
                0xFFFFD700
        );

        // Draw list background
        int listTop = 70;
        int listHeight = ITEM_HEIGHT * VISIBLE_ITEMS;
        int listLeft = width / 2 - 250;
        int listRight = width / 2 + 250;

        context.fill(listLeft, listTop, listRight, listTop + listHeight, 0xAA000000);

        // Draw files
        int startIndex = scrollOffset / ITEM_HEIGHT;
        // One row beyond VISIBLE_ITEMS is included so a row partly scrolled into view at the
        // bottom is also drawn; an offset of 45 starts at row 1 and stops before row 12.
        int endIndex = Math.min(availableFiles.size(), startIndex + VISIBLE_ITEMS + 1);

        for (int i = startIndex; i < endIndex; i++) {
            Path filePath = availableFiles.get(i);
            int itemY = listTop + (i * ITEM_HEIGHT) - scrollOffset;

            // Rows whose top is more than one row above the list, or at or below its bottom edge,
            // are skipped.
            if (itemY < listTop - ITEM_HEIGHT || itemY >= listTop + listHeight) {
                continue;
            }

            boolean isHovered = mouseX >= listLeft && mouseX <= listRight &&
                    mouseY >= itemY && mouseY <= itemY + ITEM_HEIGHT;
            // Selection is matched by Path equality rather than by index, so it survives
            // scrolling.
            boolean isSelected = filePath.equals(selectedFile);

            // Background
            int bgColor;
            if (isSelected) {
                bgColor = 0xAA4488FF;
            } else if (isHovered) {
                bgColor = 0x44FFFFFF;
            } else {
                bgColor = 0x22FFFFFF;
            }
            context.fill(listLeft + 2, itemY + 2, listRight - 2, itemY + ITEM_HEIGHT - 2, bgColor);

            // File icon
            context.text(font, "\u00a7e\ud83d\udcc4", listLeft + 10, itemY + 10, 0xFFFFFFFF);

            // File name
            String displayName = filePath.getFileName().toString();
            if (isSelected) {
                displayName = "\u00a7b\u00bb " + displayName;
            }
            context.text(font, displayName, listLeft + 30, itemY + 10, 0xFFFFFFFF);
        }

        // Scrollbar
        if (availableFiles.size() > VISIBLE_ITEMS) {
            // The scrollbar height is the visible share of the list: with 20 files it is 10 * 300
            // / 20 = 150 px, and its top moves from 70 to 220 as scrollOffset goes from 0 to its
            // maximum of 300.
            int scrollbarHeight = (VISIBLE_ITEMS * listHeight) / availableFiles.size();
            int scrollbarY = listTop + (scrollOffset * listHeight) / (availableFiles.size() * ITEM_HEIGHT);
            context.fill(listRight - 8, scrollbarY, listRight - 2, scrollbarY + scrollbarHeight, 0xFFAAAAAA);
        }

        // Widgets are drawn after the list rows but before the empty-list text and the count line.
        super.extractRenderState(context, mouseX, mouseY, delta);

        if (availableFiles.isEmpty()) {
            context.centeredText(
                    font,
                    Component.nullToEmpty("\u00a77No crosshair files found!"),
                    width / 2,
                    listTop + 120,
                    0xFF888888
            );
            context.centeredText(font, Component.nullToEmpty("\u00a77Export crosshairs or download .json files"), width / 2, listTop + 135, 0xFF888888);
            context.centeredText(font, Component.nullToEmpty("\u00a77from the community and place them in the folder above"), width / 2, listTop + 150, 0xFF888888);
        } else {
            // Shows the file count, or the selected file's name once one is chosen, 8 px below the
            // list.
            String fileCount = "\u00a77" + availableFiles.size() + " file(s) available";
            if (selectedFile != null) {
                fileCount = "\u00a77Selected: \u00a7e" + selectedFile.getFileName().toString();
            }
            context.centeredText(
                    font,
                    Component.nullToEmpty(fileCount),
                    width / 2,
                    listTop + listHeight + 8,
                    0xFFAAAAAA
            );
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mouseX = event.x();
        double mouseY = event.y();
        int button = event.button();

        // Check children first
        for (GuiEventListener child : this.children()) {
            if (child.mouseClicked(event, doubleClick)) {
                return true;
            }
        }

        int listTop = 70;
        int listLeft = width / 2 - 250;
        int listRight = width / 2 + 250;

        // Uses the same list bounds as extractRenderState, with the bottom edge exclusive.
        if (mouseX >= listLeft && mouseX <= listRight && mouseY >= listTop && mouseY < listTop + (ITEM_HEIGHT * VISIBLE_ITEMS)) {
            // The row index comes from the position in the scrolled content: mouseY 100 with
            // scrollOffset 60 gives (30 + 60) / 30 = row 3.
            int clickedIndex = (int) ((mouseY - listTop + scrollOffset) / ITEM_HEIGHT);
            if (clickedIndex >= 0 && clickedIndex < availableFiles.size()) {
                Path clicked = availableFiles.get(clickedIndex);

                // Button 0 is the left mouse button and 1 the right; any other button falls
                // through and returns false.
                if (button == 0) {
                    // Select the file
                    selectedFile = clicked;
                    updateButtonStates();
                    return true;
                } else if (button == 1) {
                    // Right-click - import immediately
                    String importedId = CrosshairManager.importCrosshair(clicked);
                    // Handles success and failure the same way as the Import button, but for the
                    // clicked row and without changing selectedFile.
                    if (importedId != null && minecraft != null) {
                        CustomCrosshair imported = CrosshairManager.getCrosshair(importedId);
                        CrosshairToast.showImportSuccess(imported.name);
                        minecraft.setScreenAndShow(parent);
                    } else {
                        CrosshairToast.showError("Failed to import crosshair");
                    }
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int maxScroll = Math.max(0, availableFiles.size() * ITEM_HEIGHT - (ITEM_HEIGHT * VISIBLE_ITEMS));
        int oldScroll = scrollOffset;
        // Here the cast comes after the multiplication, so a notch of 1.0 moves 30 px (one row)
        // and 0.5 moves 15.
        scrollOffset -= (int) (verticalAmount * ITEM_HEIGHT);
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));
        // Reports the event as handled only when the offset actually moved, so not when already at
        // the top and scrolling up.
        return oldScroll != scrollOffset;
    }

    @Override
    public void onClose() {
        // Returns to the parent without importing, as the Back button does.
        if (minecraft != null) {
            minecraft.setScreenAndShow(parent);
        }
    }
}
