/*
 * Lists the saved custom crosshairs from CrosshairManager, newest first, and lets the user pick
 * one to load, export, delete or import. The constructor fills savedCrosshairs before method_25426
 * builds the buttons. Rendering, clicking and scrolling then share three pieces of state:
 * savedCrosshairs, selectedCrosshairId and scrollOffset. A left click on a row sets
 * selectedCrosshairId, and updateButtonStates enables the selection buttons from it. A right click
 * or Load applies the crosshair and returns to parent. Import runs a native file dialog on a
 * separate thread and hands the list refresh back through field_22787.execute.
 */
package org.gallelin.extrapvp.client.gui;

import java.awt.Desktop;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.gallelin.extrapvp.config.CrosshairManager;
import org.gallelin.extrapvp.config.CustomCrosshair;
import org.gallelin.extrapvp.config.ExtrapvpConfig;
import org.lwjgl.util.tinyfd.TinyFileDialogs;

/**
 * Row geometry is shared by method_25394 and method_25402: the list starts at y 55 and each row is
 * ITEM_HEIGHT tall, so changing either requires updating both methods.
 */
public class CrosshairManagerScreen extends class_437 {
    private final class_437 parent;
    /**
     * Snapshot of CrosshairManager's crosshairs. It only changes through refreshList, so edits
     * made elsewhere appear only after delete, import or a new construction.
     */
    private List<CustomCrosshair> savedCrosshairs = new ArrayList<>();
    /**
     * Pixel offset into the list, kept between 0 and the maximum scroll and a multiple of
     * ITEM_HEIGHT by method_25401.
     */
    private int scrollOffset = 0;
    private static final int ITEM_HEIGHT = 50;
    /**
     * Recomputed in method_25426; the initial 6 only applies until then.
     */
    private int visibleItems = 6;

    /**
     * Id of the highlighted row, or null when nothing is selected; it drives the subtitle, the row
     * colours and which buttons are enabled.
     */
    private String selectedCrosshairId = null;

    // Buttons
    private class_4185 createNewButton;
    private class_4185 loadSelectedButton;
    private class_4185 deleteSelectedButton;
    private class_4185 exportSelectedButton;
    private class_4185 importButton;
    private class_4185 backButton;

    public CrosshairManagerScreen(class_437 parent) {
        super(class_2561.method_43470("§e§l📁 Crosshair Manager"));
        this.parent = parent;
        // Filled here so the list is ready before the first layout and render.
        refreshList();
    }

    private void refreshList() {
        savedCrosshairs.clear();
        Map<String, CustomCrosshair> all = CrosshairManager.getAllCrosshairs();
        savedCrosshairs.addAll(all.values());

        // Sorts in descending createdAt order, so the most recently created crosshair is the first
        // row.
        savedCrosshairs.sort((a, b) -> Long.compare(b.createdAt, a.createdAt));
    }

    @Override
    protected void method_25426() {
        // Reserves 140 for the title area and the two button rows. For example, a field_22790 of
        // 400 leaves 260, and 260 / 50 gives 5 rows, which stays inside the clamp of 3 to 10.
        int availableHeight = this.field_22790 - 140;
        visibleItems = Math.max(3, Math.min(10, availableHeight / ITEM_HEIGHT));

        int centerX = this.field_22789 / 2;
        // Fits four buttons across with a 50 margin. A field_22789 of 300 gives 250 / 4 = 62,
        // below the 100 cap.
        int buttonWidth = Math.min(100, (this.field_22789 - 50) / 4);
        int buttonSpacing = 5;

        // Create New button (left)
        createNewButton = this.method_37063(
                class_4185.method_46430(
                        class_2561.method_43470("§d🎨 Create New"),
                        button -> {
                            // Opens the drawing screen with this screen's parent rather than this
                            // screen.
                            if (this.field_22787 != null) {
                                this.field_22787.method_1507(new CrosshairPixelDrawScreen(parent));
                            }
                        }
                ).method_46434(centerX - 210, this.field_22790 - 75, buttonWidth, 20).method_46431()
        );

        // Import button (from system file picker)
        importButton = this.method_37063(
                class_4185.method_46430(
                        class_2561.method_43470("§b📥 Import"),
                        button -> openSystemFilePicker()
                ).method_46434(centerX - 105, this.field_22790 - 75, buttonWidth, 20).method_46431()
        );

        // Folder button (open exports folder)
        this.method_37063(
                class_4185.method_46430(
                        class_2561.method_43470("§e📁 Folder"),
                        button -> openExportsFolder()
                ).method_46434(centerX, this.field_22790 - 75, buttonWidth, 20).method_46431()
        );

        // Load button
        loadSelectedButton = this.method_37063(
                class_4185.method_46430(
                        class_2561.method_43470("§a✓ Load"),
                        button -> {
                            // The button is disabled without a selection; the null check also
                            // guards clicks arriving by other routes.
                            if (selectedCrosshairId != null) {
                                CrosshairManager.loadCrosshair(selectedCrosshairId);
                                if (this.field_22787 != null) {
                                    // Returns to the parent as soon as the crosshair is loaded.
                                    this.field_22787.method_1507(parent);
                                }
                            }
                        }
                ).method_46434(centerX - 210, this.field_22790 - 50, buttonWidth, 20).method_46431()
        );
        // The three selection buttons start with field_22763 false, because no row is selected
        // when the screen opens.
        loadSelectedButton.field_22763 = false;

        // Export button
        exportSelectedButton = this.method_37063(
                class_4185.method_46430(
                        class_2561.method_43470("§6📤 Export"),
                        button -> {
                            if (selectedCrosshairId != null) {
                                Path exported = CrosshairManager.exportCrosshair(selectedCrosshairId);
                                // exportCrosshair returns null on failure, which is reported
                                // through an error toast instead.
                                if (exported != null) {
                                    CustomCrosshair ch = CrosshairManager.getCrosshair(selectedCrosshairId);
                                    // Show toast notification
                                    CrosshairToast.showExportSuccess(ch.name, exported);
                                } else {
                                    CrosshairToast.showError("Failed to export crosshair");
                                }
                            }
                        }
                ).method_46434(centerX - 105, this.field_22790 - 50, buttonWidth, 20).method_46431()
        );
        exportSelectedButton.field_22763 = false;

        // Delete button
        deleteSelectedButton = this.method_37063(
                class_4185.method_46430(
                        class_2561.method_43470("§c✕ Delete"),
                        button -> {
                            if (selectedCrosshairId != null) {
                                CrosshairManager.deleteCrosshair(selectedCrosshairId);
                                // The deleted id must be cleared before refreshing, or the
                                // subtitle and buttons would refer to a crosshair no longer in the
                                // list.
                                selectedCrosshairId = null;
                                refreshList();
                                updateButtonStates();
                            }
                        }
                ).method_46434(centerX, this.field_22790 - 50, buttonWidth, 20).method_46431()
        );
        deleteSelectedButton.field_22763 = false;

        // Back button
        backButton = this.method_37063(
                class_4185.method_46430(
                        class_2561.method_43470("§7« Back"),
                        button -> {
                            if (this.field_22787 != null) {
                                this.field_22787.method_1507(parent);
                            }
                        }
                ).method_46434(centerX + 110, this.field_22790 - 50, buttonWidth, 20).method_46431()
        );
    }

    /**
     * Requires that method_25426 has already created the buttons. All three follow the single
     * condition that a row is selected.
     */
    private void updateButtonStates() {
        loadSelectedButton.field_22763 = selectedCrosshairId != null;
        exportSelectedButton.field_22763 = selectedCrosshairId != null;
        deleteSelectedButton.field_22763 = selectedCrosshairId != null;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The background is drawn before super so the buttons render on top of it.
        context.method_25296(0, 0, this.field_22789, this.field_22790, 0xC0101010, 0xD0101010);
        super.method_25394(context, mouseX, mouseY, delta);

        // Title
        context.method_27534(
                this.field_22793,
                this.field_22785,
                this.field_22789 / 2,
                20,
                0xFFD700
        );

        // Subtitle
        String subtitle = selectedCrosshairId != null ?
                "§7Selected: §e" + getCrosshairById(selectedCrosshairId).name :
                "§7Saved Crosshairs: " + savedCrosshairs.size();
        context.method_27534(
                this.field_22793,
                class_2561.method_43470(subtitle),
                this.field_22789 / 2,
                35,
                0xAAAAAA
        );

        // These bounds must match the hit test in method_25402. With field_22789 at 854 the half
        // width is min(250, 407) = 250, so the list spans 177 to 677; at 400 it is min(250, 180),
        // giving 20 to 380.
        int listTop = 55;
        int listHeight = visibleItems * ITEM_HEIGHT;
        int listLeft = this.field_22789 / 2 - Math.min(250, this.field_22789 / 2 - 20);
        int listRight = this.field_22789 / 2 + Math.min(250, this.field_22789 / 2 - 20);

        // List background
        context.method_25294(listLeft, listTop, listRight, listTop + listHeight, 0xAA000000);

        // Render crosshair items
        int startIndex = scrollOffset / ITEM_HEIGHT;
        // Takes one row past the visible count so a row cut off at the bottom by a partial offset
        // still gets drawn.
        int endIndex = Math.min(savedCrosshairs.size(), startIndex + visibleItems + 1);

        for (int i = startIndex; i < endIndex; i++) {
            CustomCrosshair crosshair = savedCrosshairs.get(i);
            int itemY = listTop + (i * ITEM_HEIGHT) - scrollOffset;

            // Skips rows that lie entirely above the list or start below its bottom edge.
            if (itemY < listTop - ITEM_HEIGHT || itemY >= listTop + listHeight) continue;

            boolean isHovered = mouseX >= listLeft && mouseX <= listRight &&
                    mouseY >= itemY && mouseY <= itemY + ITEM_HEIGHT;
            boolean isSelected = crosshair.id.equals(selectedCrosshairId);
            boolean isActive = crosshair.id.equals(ExtrapvpConfig.crosshairSelectedCustom);

            // Item background
            int bgColor = isSelected ? 0xFF4488FF :
                    isActive ? 0xFF00AA00 :
                            isHovered ? 0xFF444444 : 0xFF222222;

            // Insets each row by 2 on every side, so neighbouring rows show a 4-pixel dark gap
            // between them.
            context.method_25294(listLeft + 2, itemY + 2, listRight - 2, itemY + ITEM_HEIGHT - 2, bgColor);

            // Crosshair preview
            int previewX = listLeft + 10;
            int previewY = itemY + 5;
            int previewSize = 40;

            context.method_25294(previewX, previewY, previewX + previewSize, previewY + previewSize, 0xFF333333);
            // The preview is drawn at half scale, centred in the 40-pixel box.
            renderCrosshairPreview(context, crosshair, previewX + previewSize/2, previewY + previewSize/2, 0.5f);

            // Border for preview
            context.method_25294(previewX - 1, previewY - 1, previewX + previewSize + 1, previewY, 0xFFAAAAAA);
            // The four 1-pixel strips form a frame just outside the 40 by 40 box: top, bottom,
            // left and right.
            context.method_25294(previewX - 1, previewY + previewSize, previewX + previewSize + 1, previewY + previewSize + 1, 0xFFAAAAAA);
            context.method_25294(previewX - 1, previewY, previewX, previewY + previewSize, 0xFFAAAAAA);
            context.method_25294(previewX + previewSize, previewY, previewX + previewSize + 1, previewY + previewSize, 0xFFAAAAAA);

            // Crosshair name and info
            String displayText = crosshair.name;
            // When a row is both active and selected, the text shows the active marker, while the
            // background still uses the selection colour.
            if (isActive) {
                displayText = "§a✓ " + displayText + " §7(Active)";
            } else if (isSelected) {
                displayText = "§b» " + displayText;
            }

            context.method_27535(
                    this.field_22793,
                    class_2561.method_43470(displayText),
                    previewX + previewSize + 10,
                    itemY + 8,
                    0xFFFFFF
            );

            // Crosshair details
            String info = "§7Style: " + crosshair.style +
                    " §8| §7Size: " + crosshair.size +
                    " §8| §7Gap: " + crosshair.gap;
            context.method_27535(
                    this.field_22793,
                    class_2561.method_43470(info),
                    previewX + previewSize + 10,
                    itemY + 22,
                    0x888888
            );

            // Color info
            String colorInfo;
            if (crosshair.chroma) {
                // Chroma takes priority over rainbow, which takes priority over a fixed colour;
                // the speed is shown with one decimal, for example 1.5x.
                colorInfo = "§d✨ Chroma " + String.format("%.1fx", crosshair.chromaSpeed);
            } else if (crosshair.rainbow) {
                // Rainbow enabled - show speed
                colorInfo = "§b🌈 Rainbow " + String.format("%.1fx", crosshair.rainbowSpeed);
            } else {
                // Prints the colour as six uppercase hex digits, so 0xFF8800 shows as #FF8800.
                colorInfo = String.format("§7Color: #%06X", crosshair.color);
            }
            context.method_27535(
                    this.field_22793,
                    class_2561.method_43470(colorInfo),
                    previewX + previewSize + 10,
                    itemY + 34,
                    0x888888
            );
        }

        // Scrollbar
        if (savedCrosshairs.size() > visibleItems) {
            int totalItems = savedCrosshairs.size();
            int visibleHeight = visibleItems * ITEM_HEIGHT;
            int totalHeight = totalItems * ITEM_HEIGHT;

            // The thumb is proportional to the visible share, with a minimum of 20. For example,
            // with 6 of 10 rows visible, 300 * 300 / 500 gives 180.
            int scrollbarHeight = Math.max(20, (visibleHeight * visibleHeight) / totalHeight);
            int scrollRange = totalHeight - visibleHeight;
            int scrollbarRange = visibleHeight - scrollbarHeight;
            // Continuing that example, scrollRange is 200 and the thumb travel is 120, so an
            // offset of 100 puts the thumb at 55 + 60 = 115.
            int scrollbarY = listTop + (scrollOffset * scrollbarRange) / scrollRange;

            // Clamps the thumb so it never leaves the list track.
            scrollbarY = Math.max(listTop, Math.min(listTop + visibleHeight - scrollbarHeight, scrollbarY));

            context.method_25294(listRight - 8, scrollbarY, listRight - 2, scrollbarY + scrollbarHeight, 0xFFAAAAAA);
        }

        // Empty state
        if (savedCrosshairs.isEmpty()) {
            // The empty message sits at fixed offsets below listTop rather than being centred on
            // the list height.
            context.method_27534(
                    this.field_22793,
                    class_2561.method_43470("§7No saved crosshairs yet!"),
                    this.field_22789 / 2,
                    listTop + 100,
                    0x888888
            );

            context.method_27534(
                    this.field_22793,
                    class_2561.method_43470("§7Click '🎨 Create New' to get started"),
                    this.field_22789 / 2,
                    listTop + 115,
                    0x888888
            );
        } else {
            // Help text
            context.method_27534(
                    this.field_22793,
                    class_2561.method_43470("§8Click to select • Right-click for quick load • Export to share!"),
                    this.field_22789 / 2,
                    listTop + listHeight + 8,
                    0x666666
            );
        }
    }

    private void renderCrosshairPreview(class_332 context, CustomCrosshair crosshair, int centerX, int centerY, float scale) {
        // Scales size and gap with truncation. Thickness is kept at least 1 so a thin line still
        // shows at half scale: a thickness of 1 becomes max(1, 0) = 1.
        int size = (int)(crosshair.size * scale);
        int thickness = Math.max(1, (int)(crosshair.thickness * scale));
        int gap = (int)(crosshair.gap * scale);
        // Forces full alpha so a colour stored without alpha bits still renders opaque.
        int color = crosshair.color | 0xFF000000;

        if (crosshair.style.equals("DOT")) {
            // Dot crosshair
            int halfSize = thickness;
            // A DOT is a square 2 * thickness on each side, centred on the point.
            context.method_25294(centerX - halfSize, centerY - halfSize,
                    centerX + halfSize, centerY + halfSize, color);

        } else if (crosshair.style.equals("CIRCLE")) {
            // Circle crosshair
            int radius = size;
            // Approximates the circle with 16 chords. Each chord is filled as the bounding box of
            // its two endpoints plus one pixel, so nearly axis-aligned chords come out as short
            // lines.
            int segments = 16;
            double angleStep = 2 * Math.PI / segments;

            for (int i = 0; i < segments; i++) {
                double angle = i * angleStep;
                double nextAngle = (i + 1) * angleStep;

                int x1 = centerX + (int)(radius * Math.cos(angle));
                int y1 = centerY + (int)(radius * Math.sin(angle));
                int x2 = centerX + (int)(radius * Math.cos(nextAngle));
                int y2 = centerY + (int)(radius * Math.sin(nextAngle));

                // Using min and max orders the corners no matter which direction the segment runs.
                context.method_25294(Math.min(x1, x2), Math.min(y1, y2),
                        Math.max(x1, x2) + 1, Math.max(y1, y2) + 1, color);
            }

        } else {
            // Cross crosshair
            int halfGap = gap / 2;

            // Top
            context.method_25294(centerX - thickness/2, centerY - halfGap - size,
                    centerX + thickness/2 + 1, centerY - halfGap, color);
            // Bottom
            context.method_25294(centerX - thickness/2, centerY + halfGap,
                    centerX + thickness/2 + 1, centerY + halfGap + size, color);
            // Left
            context.method_25294(centerX - halfGap - size, centerY - thickness/2,
                    centerX - halfGap, centerY + thickness/2 + 1, color);
            // Right
            context.method_25294(centerX + halfGap, centerY - thickness/2,
                    centerX + halfGap + size, centerY + thickness/2 + 1, color);
        }
    }

    /**
     * Linear search over the current snapshot; returns null if the id is not in savedCrosshairs.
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
     * Opens native system file picker in background thread without freezing Minecraft
     */
    private void openSystemFilePicker() {
        // Run file picker in separate thread to avoid freezing Minecraft
        new Thread(() -> {
            try {
                // The dialog opens in the exports directory.
                String exportsPath = CrosshairManager.getExportsDirectory().toString();

                String result = TinyFileDialogs.tinyfd_openFileDialog(
                        "Select Crosshair File",
                        exportsPath,
                        null,
                        "Crosshair Files (*.json)",
                        false
                );

                // A null or empty result is treated as the user cancelling, and nothing further
                // happens.
                if (result == null || result.isEmpty()) {
                    // User cancelled
                    return;
                }

                Path filePath = Path.of(result);

                // The extension check is case-insensitive, so a file ending in .JSON is accepted
                // as well.
                if (filePath.toString().toLowerCase().endsWith(".json")) {
                    String importedId = CrosshairManager.importCrosshair(filePath);

                    // importCrosshair returns the new id, or null on failure.
                    if (importedId != null && this.field_22787 != null) {
                        CustomCrosshair imported = CrosshairManager.getCrosshair(importedId);

                        // Show toast notification
                        CrosshairToast.showImportSuccess(imported.name);

                        // Refresh the list and select the import on the client thread
                        this.field_22787.execute(() -> {
                            // List and selection changes are posted through field_22787.execute
                            // instead of being made on this worker thread, which also reads and
                            // writes savedCrosshairs.
                            refreshList();
                            selectedCrosshairId = importedId;
                            updateButtonStates();
                        });
                    } else {
                        CrosshairToast.showError("Failed to import crosshair");
                    }
                } else {
                    CrosshairToast.showError("Please select a .json file");
                }

            } catch (Exception e) {
                // Any failure on the worker thread is logged and shown as a toast, so the thread
                // never ends with an uncaught exception.
                System.err.println("[CrosshairManager] Failed to open file picker: " + e.getMessage());
                e.printStackTrace();
                CrosshairToast.showError("Failed to open file picker");
            }
        }).start();
    }

    /**
     * Opens exports folder in system file explorer
     */
    private void openExportsFolder() {
        // Runs on its own thread, like the file picker, so opening the folder does not block the
        // caller.
        new Thread(() -> {
            try {
                Path folder = CrosshairManager.getExportsDirectory();
                // Creating the folder first means the open call has a directory to show even
                // before the first export.
                Files.createDirectories(folder);

                if (Desktop.isDesktopSupported()) {
                    Desktop.getDesktop().open(folder.toFile());
                    System.out.println("[CrosshairManager] Opened folder: " + folder);
                } else {
                    System.err.println("[CrosshairManager] Desktop operations not supported");
                }
            } catch (Exception e) {
                System.err.println("[CrosshairManager] Failed to open folder: " + e.getMessage());
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Child widgets get the click first, so a click on a button never also selects a list row.
        for (class_364 child : this.method_25396()) {
            if (child.method_25402(mouseX, mouseY, button)) {
                return true;
            }
        }

        int listTop = 55;
        int listLeft = this.field_22789 / 2 - Math.min(250, this.field_22789 / 2 - 20);
        int listRight = this.field_22789 / 2 + Math.min(250, this.field_22789 / 2 - 20);

        // Matches the list rectangle drawn in method_25394; the bottom edge is exclusive.
        if (mouseX >= listLeft && mouseX <= listRight && mouseY >= listTop && mouseY < listTop + visibleItems * ITEM_HEIGHT) {
            // Adds the scroll offset before dividing. For example, mouseY 160 with an offset of 50
            // gives (105 + 50) / 50 = row 3.
            int clickedIndex = (int)((mouseY - listTop + scrollOffset) / ITEM_HEIGHT);

            // Clicks below the last row of a short list fall outside this range and are ignored.
            if (clickedIndex >= 0 && clickedIndex < savedCrosshairs.size()) {
                CustomCrosshair clicked = savedCrosshairs.get(clickedIndex);

                if (button == 0) { // Left click - select
                    selectedCrosshairId = clicked.id;
                    updateButtonStates();
                    return true;

                } else if (button == 1) { // Right click - quick load
                    // A right click skips the selection step and applies the crosshair straight
                    // away.
                    CrosshairManager.loadCrosshair(clicked.id);
                    if (this.field_22787 != null) {
                        this.field_22787.method_1507(parent);
                    }
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // The maximum offset lets the last row reach the bottom: 10 rows with 6 visible gives 500
        // - 300 = 200, and fewer rows than visible gives 0.
        int maxScroll = Math.max(0, (savedCrosshairs.size() * ITEM_HEIGHT) - (visibleItems * ITEM_HEIGHT));
        int oldScroll = scrollOffset;

        // Cast to int - scroll by whole items
        int itemsToScroll = (int) verticalAmount;
        // A positive verticalAmount lowers the offset, moving toward the top. Truncating to int
        // means a fractional amount such as 0.5 scrolls nothing.
        scrollOffset -= itemsToScroll * ITEM_HEIGHT;
        // Clamps the offset to the range 0 to maxScroll.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));

        // Align to item boundaries
        scrollOffset = (scrollOffset / ITEM_HEIGHT) * ITEM_HEIGHT;

        // Reports the scroll as handled only when the offset actually moved.
        return oldScroll != scrollOffset;
    }

    @Override
    public void method_25419() {
        // Closing the screen returns to parent, the same as the Back button.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }
}
