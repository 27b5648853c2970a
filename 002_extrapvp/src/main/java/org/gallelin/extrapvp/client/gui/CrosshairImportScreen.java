/*
 * Lists the crosshair files that CrosshairManager reports in its exports folder, lets the user
 * pick one, and imports it through CrosshairManager. A left click on a row records selectedFile,
 * and the Import Selected button then imports it; a right click imports that row at once. Every
 * successful import shows a toast with the crosshair's name and passes parent to
 * field_22787.method_1507; a failed one shows an error toast. scrollOffset is a pixel offset into
 * the list, shared by drawing, hit testing and wheel scrolling, and it is clamped to the list's
 * length.
 */
package org.gallelin.extrapvp.client.gui;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.gallelin.extrapvp.config.CrosshairManager;
import org.gallelin.extrapvp.config.CustomCrosshair;

public class CrosshairImportScreen extends class_437 {
    private final class_437 parent;
    /**
     * Replaced as a whole by refreshFileList; rows index into it by position, so a selection made
     * before a refresh can point at a file no longer listed.
     */
    private List<Path> availableFiles = new ArrayList<>();
    /**
     * Pixel offset, not a row count: the first drawn row is scrollOffset / ITEM_HEIGHT.
     */
    private int scrollOffset = 0;
    private static final int ITEM_HEIGHT = 30;
    private static final int VISIBLE_ITEMS = 10;
    private Path selectedFile = null;

    private class_4185 importButton;
    private class_4185 refreshButton;
    private class_4185 openFolderButton;
    private class_4185 backButton;

    public CrosshairImportScreen(class_437 parent) {
        super(class_2561.method_30163("\u00a7b\u00a7l\ud83d\udce5 Import Crosshair"));
        this.parent = parent;
        refreshFileList();
    }

    /**
     * Runs in the constructor before any button exists, so it must not touch importButton.
     */
    private void refreshFileList() {
        availableFiles = CrosshairManager.getExportedCrosshairFiles();
        // Clamps to 0..(size - 10) * 30, for example 0..60 with 12 files; with fewer than 10 files
        // the inner bound is negative and the outer max makes it 0.
        scrollOffset = Math.max(0, Math.min(scrollOffset, availableFiles.size() * ITEM_HEIGHT - VISIBLE_ITEMS * ITEM_HEIGHT));
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;

        // Import button
        this.importButton = this.method_37063(class_4185.method_46430(
                class_2561.method_30163("\u00a7a\u2713 Import Selected"),
                button -> {
                    // Does nothing when no row is selected, matching the flag that
                    // updateButtonStates keeps false in that case.
                    if (selectedFile != null) {
                        // importCrosshair yields an id, or null on failure; the id is then used to
                        // look up the stored crosshair and read its name for the toast.
                        String importedId = CrosshairManager.importCrosshair(selectedFile);
                        if (importedId != null && this.field_22787 != null) {
                            CustomCrosshair imported = CrosshairManager.getCrosshair(importedId);
                            CrosshairToast.showImportSuccess(imported.name);
                            this.field_22787.method_1507(this.parent);
                        } else {
                            CrosshairToast.showError("Failed to import crosshair");
                        }
                    }
                }
        ).method_46434(centerX - 160, this.field_22790 - 50, 100, 20).method_46431());
        // Starts false, and updateButtonStates below sets it from the current selection, so a
        // selection kept from before this runs again still counts.
        importButton.field_22763 = false;

        // Refresh button
        this.refreshButton = this.method_37063(class_4185.method_46430(
                class_2561.method_30163("\u00a7e\ud83d\udd04 Refresh"),
                button -> {
                    refreshFileList();
                    // Cleared because the new list may no longer contain the old path.
                    selectedFile = null;
                    updateButtonStates();
                }
        ).method_46434(centerX - 50, this.field_22790 - 50, 100, 20).method_46431());

        // Back button
        this.backButton = this.method_37063(class_4185.method_46430(
                class_2561.method_30163("\u00a77\u00ab Back"),
                button -> {
                    if (this.field_22787 != null) {
                        this.field_22787.method_1507(this.parent);
                    }
                }
        ).method_46434(centerX + 60, this.field_22790 - 50, 100, 20).method_46431());

        updateButtonStates();
    }

    /**
     * Needs importButton to have been created in method_25426 first.
     */
    private void updateButtonStates() {
        importButton.field_22763 = selectedFile != null;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25296(0, 0, this.field_22789, this.field_22790, 0xC0101010, 0xD0101010);

        // Title
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 20, 0x00BFFF);

        // Import directory info
        Path exportsDir = CrosshairManager.getExportsDirectory();
        context.method_27534(this.field_22793,
                class_2561.method_30163("\u00a77Place .json crosshair files in:"),
                this.field_22789 / 2, 35, 0xAAAAAA);
        context.method_27534(this.field_22793,
                class_2561.method_30163("\u00a7e" + exportsDir.toString()),
                this.field_22789 / 2, 47, 0xFFD700);

        // Draw file list
        int listTop = 70;
        int listHeight = VISIBLE_ITEMS * ITEM_HEIGHT;
        int listLeft = this.field_22789 / 2 - 250;
        int listRight = this.field_22789 / 2 + 250;

        context.method_25294(listLeft, listTop, listRight, listTop + listHeight, 0xAA000000);

        // Example: with an offset of 45, rows start at index 1, and row 1 sits 15 pixels above
        // listTop.
        int startIndex = scrollOffset / ITEM_HEIGHT;
        // The extra row covers the part-visible row at the bottom when the offset is not a
        // multiple of 30.
        int endIndex = Math.min(availableFiles.size(), startIndex + VISIBLE_ITEMS + 1);

        for (int i = startIndex; i < endIndex; i++) {
            Path filePath = availableFiles.get(i);
            int itemY = listTop + (i * ITEM_HEIGHT) - scrollOffset;

            // Rows starting up to one row height above listTop are still drawn, which lets a
            // part-scrolled top row show.
            if (itemY >= listTop - ITEM_HEIGHT && itemY < listTop + listHeight) {
                boolean isHovered = mouseX >= listLeft && mouseX <= listRight &&
                        mouseY >= itemY && mouseY <= itemY + ITEM_HEIGHT;
                // Compared by Path equality, so a selected path is still highlighted after a
                // refresh if the same path comes back.
                boolean isSelected = filePath.equals(selectedFile);

                int bgColor;
                if (isSelected) {
                    bgColor = 0xAA4488FF;
                } else if (isHovered) {
                    bgColor = 0x44FFFFFF;
                } else {
                    bgColor = 0x22FFFFFF;
                }

                context.method_25294(listLeft + 2, itemY + 2, listRight - 2, itemY + ITEM_HEIGHT - 2, bgColor);

                // Icon
                context.method_25303(this.field_22793, "\u00a7e\ud83d\udcc4", listLeft + 10, itemY + 10, 0xFFFFFF);

                // File name
                String displayName = filePath.getFileName().toString();
                if (isSelected) {
                    displayName = "\u00a7b\u00bb " + displayName;
                }

                context.method_25303(this.field_22793, displayName,
                        listLeft + 30, itemY + 10, 0xFFFFFF);
            }
        }

        // Scrollbar
        if (availableFiles.size() > VISIBLE_ITEMS) {
            // The thumb is 10/size of the track; with 20 files it is 10 * 300 / 20 = 150 pixels.
            int scrollbarHeight = (VISIBLE_ITEMS * listHeight) / availableFiles.size();
            // Maps the offset onto the track; with 20 files and the maximum offset of 300 it gives
            // 70 + 300 * 300 / 600 = 220, so the 150-pixel thumb ends at 370, the list's bottom
            // edge.
            int scrollbarY = listTop + (scrollOffset * listHeight) / (availableFiles.size() * ITEM_HEIGHT);
            context.method_25294(listRight - 8, scrollbarY, listRight - 2, scrollbarY + scrollbarHeight, 0xFFAAAAAA);
        }

        // Called after the list, so whatever it draws lands over the rows.
        super.method_25394(context, mouseX, mouseY, delta);

        // Empty state
        if (availableFiles.isEmpty()) {
            context.method_27534(this.field_22793,
                    class_2561.method_30163("\u00a77No crosshair files found!"),
                    this.field_22789 / 2, listTop + 120, 0x888888);
            context.method_27534(this.field_22793,
                    class_2561.method_30163("\u00a77Export crosshairs or download .json files"),
                    this.field_22789 / 2, listTop + 135, 0x888888);
            context.method_27534(this.field_22793,
                    class_2561.method_30163("\u00a77from the community and place them in the folder above"),
                    this.field_22789 / 2, listTop + 150, 0x888888);
        } else {
            String fileCount = "\u00a77" + availableFiles.size() + " file(s) available";
            if (selectedFile != null) {
                fileCount = "\u00a77Selected: \u00a7e" + selectedFile.getFileName().toString();
            }
            context.method_27534(this.field_22793,
                    class_2561.method_30163(fileCount), this.field_22789 / 2, listTop + listHeight + 8, 0xAAAAAA);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Children get the click first, so clicks on the buttons never fall through to the list
        // beneath.
        for (class_364 child : this.method_25396()) {
            if (child.method_25402(mouseX, mouseY, button)) {
                return true;
            }
        }

        // These bounds must match the ones used in method_25394, or clicks will hit the wrong row.
        int listTop = 70;
        int listLeft = this.field_22789 / 2 - 250;
        int listRight = this.field_22789 / 2 + 250;

        if (mouseX >= listLeft && mouseX <= listRight &&
                mouseY >= listTop && mouseY < listTop + VISIBLE_ITEMS * ITEM_HEIGHT) {

            // Adds the pixel offset before dividing; for example mouseY 130 with offset 45 gives
            // (60 + 45) / 30 = 3 after truncation.
            int clickedIndex = (int)((mouseY - listTop + scrollOffset) / ITEM_HEIGHT);

            if (clickedIndex >= 0 && clickedIndex < availableFiles.size()) {
                Path clicked = availableFiles.get(clickedIndex);

                if (button == 0) { // Left click - select
                    selectedFile = clicked;
                    updateButtonStates();
                    return true;
                } else if (button == 1) { // Right click - import directly
                    String importedId = CrosshairManager.importCrosshair(clicked);
                    if (importedId != null && this.field_22787 != null) {
                        CustomCrosshair imported = CrosshairManager.getCrosshair(importedId);
                        CrosshairToast.showImportSuccess(imported.name);
                        this.field_22787.method_1507(this.parent);
                    } else {
                        CrosshairToast.showError("Failed to import crosshair");
                    }
                    return true;
                }
            }
        }

        // Other buttons, and clicks outside the list or below the last row, are not consumed.
        return false;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int maxScroll = Math.max(0, availableFiles.size() * ITEM_HEIGHT - VISIBLE_ITEMS * ITEM_HEIGHT);
        int oldScroll = scrollOffset;

        // A positive verticalAmount lowers the offset and moves the list up; one notch of 1.0
        // moves one row, 30 pixels.
        scrollOffset -= (int)(verticalAmount * ITEM_HEIGHT);
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));

        // Reports the event as handled only when the offset actually changed, so scrolling at
        // either end returns false.
        return oldScroll != scrollOffset;
    }

    @Override
    public void method_25419() {
        // Same handoff to parent as the Back button.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }
}
