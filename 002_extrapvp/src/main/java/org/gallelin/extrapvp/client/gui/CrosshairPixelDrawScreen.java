/*
 * Provides a 32×32 pixel editor for a custom crosshair. The pixels array holds one PixelData per
 * cell, and mouse presses and drags on the grid fill or clear cells with the current color; the
 * Load button swaps in one of five preset shapes. updateLayout fits the cell size to the window
 * and then builds the name field and all six buttons again, and it runs once more on every scroll
 * zoom. Saving copies the color settings into ExtrapvpConfig, passes the filled cells as JSON text
 * to CrosshairManager under an id made from the name, and opens CrosshairManagerScreen; Cancel and
 * closing return to the parent screen.
 */
package org.gallelin.extrapvp.client.gui;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.gallelin.extrapvp.config.CrosshairManager;
import org.gallelin.extrapvp.config.ExtrapvpConfig;

public class CrosshairPixelDrawScreen extends class_437 {
    private final class_437 parent;
    private class_342 nameField;

    // Grid setup
    private static final int GRID_SIZE = 32;
    private int pixelSize = 0; // 0 until the layout fits it to the screen
    private static final int MIN_PIXEL_SIZE = 4;
    private static final int MAX_PIXEL_SIZE = 20;
    private int gridStartX;
    private int gridStartY;

    // Pixel data
    public static class PixelData {
        public boolean filled = false;
        public int color = 0xFFFFFF;

        public PixelData() {}
        public PixelData(boolean filled, int color) {
            this.filled = filled;
            this.color = color;
        }
    }

    /**
     * Indexed [x][y], column first, then row. Every slot holds a PixelData once the constructor
     * has run, and every edit puts in a new object rather than changing the old one.
     */
    public PixelData[][] pixels = new PixelData[GRID_SIZE][GRID_SIZE];
    /**
     * Cells copy getDisplayColor() at the moment they are painted, so changing this value later
     * does not recolor cells already drawn.
     */
    private ChromaColorEntry.ColorValue currentColor = new ChromaColorEntry.ColorValue(false, false, 0xFFFFFF, 1.0f, 1.0f);

    // Drawing state
    private boolean isDrawing = false;
    /**
     * These flags are set by a left or right press inside the grid and cleared when that button is
     * released. Drags paint or erase only while the matching flag is set.
     */
    private boolean isErasing = false;

    // Buttons
    private class_4185 clearButton;
    private class_4185 fillButton;
    private class_4185 colorButton;
    private class_4185 loadButton;
    private class_4185 saveButton;
    private class_4185 cancelButton;

    public CrosshairPixelDrawScreen(class_437 parent) {
        super(class_2561.method_30163("§e§l🎨 Pixel Art Crosshair"));
        this.parent = parent;

        // Initialize empty pixels
        for (int x = 0; x < GRID_SIZE; x++) {
            for (int y = 0; y < GRID_SIZE; y++) {
                pixels[x][y] = new PixelData();
            }
        }

        // Start with center pixel
        int center = GRID_SIZE / 2;
        // center is 16, so the starting pixel is cell (16,16), the same cell where render draws
        // the yellow guide.
        pixels[center][center] = new PixelData(true, currentColor.getDisplayColor());
    }

    @Override
    protected void method_25426() {
        updateLayout();
    }

    private void updateLayout() {
        // Called before the widgets are created below. Each updateLayout call, including each zoom
        // step, builds a new name field and six new buttons.
        method_37067();

        // Calculate optimal pixel size to fit screen
        int reservedHeight = 160;
        // 160 pixels of height and 60 of width are kept back for the title, name field, button
        // rows and margins. Example at 854×480: height gives 320/32 = 10, width gives 794/32 = 24,
        // so cells are 10 pixels.
        int availableHeight = field_22790 - reservedHeight;
        int availableWidth = field_22789 - 60;

        int maxPixelByHeight = availableHeight / GRID_SIZE;
        int maxPixelByWidth = availableWidth / GRID_SIZE;
        int calculatedPixelSize = Math.min(maxPixelByHeight, maxPixelByWidth);

        // Only the first layout uses the fitted size. Later layouts keep the zoom the user chose
        // and only clamp it to 4..20 again, so the grid can grow past a small window. A fitted
        // size that is tiny or negative, as on a 200-pixel-high window, is raised to 4.
        if (pixelSize == 0) {
            pixelSize = Math.max(MIN_PIXEL_SIZE, Math.min(MAX_PIXEL_SIZE, calculatedPixelSize));
        } else {
            pixelSize = Math.max(MIN_PIXEL_SIZE, Math.min(MAX_PIXEL_SIZE, pixelSize));
        }

        // Centers the grid horizontally; with 10-pixel cells on an 854-wide window this gives
        // (854-320)/2 = 267. The top edge stays at 50, below the name field at y 20.
        gridStartX = (field_22789 - (GRID_SIZE * pixelSize)) / 2;
        gridStartY = 50;

        // Name field (a rebuilt layout keeps the name typed so far)
        String typedName = nameField != null ? nameField.method_1882() : "My Pixel Art";
        int nameFieldWidth = Math.min(300, field_22789 - 100);
        nameField = new class_342(field_22793, field_22789 / 2 - nameFieldWidth / 2, 20,
                nameFieldWidth, 18, class_2561.method_30163("Crosshair Name"));
        nameField.method_1880(32);
        nameField.method_1852(typedName);
        method_25429(nameField);

        // The buttons sit 8 pixels under the grid, so they move with the zoom; with 10-pixel cells
        // this row is at 50+320+8 = 378. Four buttons up to 70 wide with 8-pixel gaps take 304
        // pixels, starting at x 275 on an 854-wide window.
        int buttonY = gridStartY + (GRID_SIZE * pixelSize) + 8;
        int buttonWidth = Math.min(70, (field_22789 - 60) / 4);
        int spacing = 8;
        int totalWidth = (buttonWidth * 4) + (spacing * 3);
        int startX = (field_22789 - totalWidth) / 2;

        // Row 1: Clear, Fill, Color, Load
        clearButton = class_4185.method_46430(
                        class_2561.method_30163("§c✕ Clear"),
                        button -> {
                            // Puts an empty PixelData in every cell, the same as clearPixels.
                            for (int x = 0; x < GRID_SIZE; x++) {
                                for (int y = 0; y < GRID_SIZE; y++) {
                                    pixels[x][y] = new PixelData();
                                }
                            }
                        })
                .method_46434(startX, buttonY, buttonWidth, 18)
                .method_46431();
        method_37063(clearButton);

        fillButton = class_4185.method_46430(
                        class_2561.method_30163("§6⊞ Fill"),
                        button -> {
                            // The color is read once, so all 1024 cells get the same value.
                            int color = currentColor.getDisplayColor();
                            for (int x = 0; x < GRID_SIZE; x++) {
                                for (int y = 0; y < GRID_SIZE; y++) {
                                    pixels[x][y] = new PixelData(true, color);
                                }
                            }
                        })
                .method_46434(startX + buttonWidth + spacing, buttonY, buttonWidth, 18)
                .method_46431();
        method_37063(fillButton);

        colorButton = class_4185.method_46430(
                        class_2561.method_30163("§fColor"),
                        button -> {
                            // The picker hands back the new value through the callback, which also
                            // updates the button's symbol. Cells already drawn keep their old
                            // color.
                            if (field_22787 != null) {
                                ChromaColorPickerScreen picker = new ChromaColorPickerScreen(
                                        this,
                                        currentColor,
                                        (newValue) -> {
                                            currentColor = newValue;
                                            updateColorButtonLabel();
                                        },
                                        class_2561.method_30163("§e🎨 Crosshair Color")
                                );
                                field_22787.method_1507(picker);
                            }
                        })
                .method_46434(startX + (buttonWidth + spacing) * 2, buttonY, buttonWidth, 18)
                .method_46431();
        method_37063(colorButton);
        // This runs after colorButton is assigned, because updateColorButtonLabel returns early
        // while that field is null.
        updateColorButtonLabel();

        loadButton = class_4185.method_46430(
                        class_2561.method_30163("§b◫ Load"),
                        button -> cycleTemplate())
                .method_46434(startX + (buttonWidth + spacing) * 3, buttonY, buttonWidth, 18)
                .method_46431();
        method_37063(loadButton);

        // Row 2: Save, Cancel
        int bottomY = Math.min(buttonY + 28, field_22790 - 25);
        int saveButtonWidth = Math.min(100, (field_22789 - 70) / 2);

        saveButton = class_4185.method_46430(
                        class_2561.method_30163("§a💾 Save"),
                        button -> {
                            // A blank or whitespace-only name becomes "Pixel Art" before the id is
                            // made from it.
                            String name = nameField.method_1882().trim();
                            if (name.isEmpty()) name = "Pixel Art";
                            savePixelArt(name);
                            if (field_22787 != null) {
                                field_22787.method_1507(new CrosshairManagerScreen(parent));
                            }
                        })
                .method_46434(field_22789 / 2 - saveButtonWidth - 5, bottomY, saveButtonWidth, 18)
                .method_46431();
        method_37063(saveButton);

        cancelButton = class_4185.method_46430(
                        class_2561.method_30163("§c✕ Cancel"),
                        button -> {
                            if (field_22787 != null) {
                                field_22787.method_1507(parent);
                            }
                        })
                .method_46434(field_22789 / 2 + 5, bottomY, saveButtonWidth, 18)
                .method_46431();
        method_37063(cancelButton);
    }

    /**
     * Starts at 0 and is advanced before use. The first Load press gives the dot (1), then the
     * circle, the T-shape and the plus, and the fifth press gives the cross at 0.
     */
    private int currentTemplate = 0;

    private void cycleTemplate() {
        currentTemplate = (currentTemplate + 1) % 5;

        switch (currentTemplate) {
            case 0 -> loadCrossTemplate();
            case 1 -> loadDotTemplate();
            case 2 -> loadCircleTemplate();
            case 3 -> loadTShapeTemplate();
            case 4 -> loadPlusTemplate();
        }
    }

    /**
     * Draws two 13-cell lines through (16,16), covering x and y 10..22. The center and its four
     * neighbours are then set unfilled, which leaves a 3-cell gap in the middle; those cells still
     * carry the color but are neither drawn nor saved.
     */
    private void loadCrossTemplate() {
        clearPixels();
        int center = GRID_SIZE / 2;
        int color = currentColor.getDisplayColor();

        // Vertical line
        for (int i = -6; i <= 6; i++) {
            pixels[center][center + i] = new PixelData(true, color);
        }

        // Horizontal line
        for (int i = -6; i <= 6; i++) {
            pixels[center + i][center] = new PixelData(true, color);
        }

        // Center gap
        pixels[center][center] = new PixelData(false, color);
        pixels[center - 1][center] = new PixelData(false, color);
        pixels[center + 1][center] = new PixelData(false, color);
        pixels[center][center - 1] = new PixelData(false, color);
        pixels[center][center + 1] = new PixelData(false, color);
    }

    /**
     * A 3×3 block covering cells 15..17 on both axes.
     */
    private void loadDotTemplate() {
        clearPixels();
        int center = GRID_SIZE / 2;
        int color = currentColor.getDisplayColor();

        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                pixels[center + x][center + y] = new PixelData(true, color);
            }
        }
    }

    /**
     * Fills cells whose distance from the center lies between 5 and 7, a ring about three cells
     * thick, cut off by the 13×13 square. Offset (6,0) gives 6 and is filled, (3,3) gives about
     * 4.24 and stays empty, (6,6) gives about 8.49 and stays empty.
     */
    private void loadCircleTemplate() {
        clearPixels();
        int center = GRID_SIZE / 2;
        int radius = 6;
        int color = currentColor.getDisplayColor();

        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                double dist = Math.sqrt(x * x + y * y);
                if (dist >= radius - 1 && dist <= radius + 1) {
                    pixels[center + x][center + y] = new PixelData(true, color);
                }
            }
        }
    }

    /**
     * The stem runs from row 16 down to row 24, and the bar spans x 12..20 on row 16. Since y
     * grows downward on screen, the bar sits at the top.
     */
    private void loadTShapeTemplate() {
        clearPixels();
        int center = GRID_SIZE / 2;
        int color = currentColor.getDisplayColor();

        // Vertical line
        for (int i = 0; i <= 8; i++) {
            pixels[center][center + i] = new PixelData(true, color);
        }

        // Horizontal top
        for (int i = -4; i <= 4; i++) {
            pixels[center + i][center] = new PixelData(true, color);
        }
    }

    /**
     * Two 11-cell lines covering x and y 11..21. Unlike the cross, the center is left filled.
     */
    private void loadPlusTemplate() {
        clearPixels();
        int center = GRID_SIZE / 2;
        int color = currentColor.getDisplayColor();

        for (int i = -5; i <= 5; i++) {
            pixels[center][center + i] = new PixelData(true, color);
        }
        for (int i = -5; i <= 5; i++) {
            pixels[center + i][center] = new PixelData(true, color);
        }
    }

    private void clearPixels() {
        for (int x = 0; x < GRID_SIZE; x++) {
            for (int y = 0; y < GRID_SIZE; y++) {
                pixels[x][y] = new PixelData();
            }
        }
    }

    /**
     * The label shows only the mode, and chroma is checked before rainbow. The actual color
     * appears in the swatch that render draws over the button.
     */
    private void updateColorButtonLabel() {
        if (colorButton == null) return;

        if (currentColor.isChroma) {
            colorButton.method_25355(class_2561.method_30163("§d✨"));
        } else if (currentColor.isRainbow) {
            colorButton.method_25355(class_2561.method_30163("§b🌈"));
        } else {
            colorButton.method_25355(class_2561.method_30163("§f●"));
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25296(0, 0, field_22789, field_22790, 0xC0101010, 0xD0101010);

        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 10, 0xFFD700);

        // Hint text for zoom
        if (gridStartY > 45) {
            String zoomText = "§7Scroll: Zoom | L-Click: Draw | R-Click: Erase";
            context.method_27534(this.field_22793, class_2561.method_30163(zoomText), this.field_22789 / 2, gridStartY - 8, 0xAAAAAA);
        }

        // Draw grid background
        context.method_25294(gridStartX - 2, gridStartY - 2,
                gridStartX + (GRID_SIZE * pixelSize) + 2, gridStartY + (GRID_SIZE * pixelSize) + 2,
                0xFF333333);

        int center = GRID_SIZE / 2;

        // Draw grid
        for (int x = 0; x < GRID_SIZE; x++) {
            for (int y = 0; y < GRID_SIZE; y++) {
                // Cell (x,y) starts at pixel (gridStartX + x·pixelSize, gridStartY + y·pixelSize);
                // the same formula, reversed, maps the mouse to a cell in the click and drag
                // handlers.
                int screenX = gridStartX + x * pixelSize;
                int screenY = gridStartY + y * pixelSize;

                // Grid lines
                context.method_25294(screenX, screenY, screenX + pixelSize, screenY + 1, 0x33FFFFFF);
                // Each cell draws only its own faint top and left 1-pixel lines.
                context.method_25294(screenX, screenY, screenX + 1, screenY + pixelSize, 0x33FFFFFF);

                // Center crosshair guide
                if (x == center && y == center) {
                    // The yellow guide is drawn before the fill, so a filled center cell covers
                    // it.
                    context.method_25294(screenX + 2, screenY + pixelSize / 2,
                            screenX + pixelSize - 2, screenY + pixelSize / 2 + 1, 0x88FFFF00);
                    context.method_25294(screenX + pixelSize / 2, screenY + 2,
                            screenX + pixelSize / 2 + 1, screenY + pixelSize - 2, 0x88FFFF00);
                }

                // Pixel color
                if (pixels[x][y].filled) {
                    // Stored colors are 24-bit RGB; OR-ing in the alpha byte makes them opaque, so
                    // 0xFFFFFF becomes 0xFFFFFFFF.
                    int pixelColor = pixels[x][y].color | 0xFF000000;
                    context.method_25294(screenX + 1, screenY + 1,
                            screenX + pixelSize - 1, screenY + pixelSize - 1, pixelColor);
                }

                // Hover effect
                if (mouseX >= screenX && mouseX < screenX + pixelSize &&
                        mouseY >= screenY && mouseY < screenY + pixelSize) {
                    // Drawn after the fill, so the translucent white shows on both filled and
                    // empty cells.
                    context.method_25294(screenX + 1, screenY + 1,
                            screenX + pixelSize - 1, screenY + pixelSize - 1, 0x44FFFFFF);
                }
            }
        }

        // Border
        context.method_25294(gridStartX - 2, gridStartY - 2,
                gridStartX + (GRID_SIZE * pixelSize) + 2, gridStartY - 1, 0xFFFFD700);
        // Gold 1-pixel lines drawn along the outer edge of the 2-pixel dark frame.
        context.method_25294(gridStartX - 2, gridStartY + (GRID_SIZE * pixelSize) + 1,
                gridStartX + (GRID_SIZE * pixelSize) + 2, gridStartY + (GRID_SIZE * pixelSize) + 2, 0xFFFFD700);
        context.method_25294(gridStartX - 2, gridStartY - 1,
                gridStartX - 1, gridStartY + (GRID_SIZE * pixelSize) + 1, 0xFFFFD700);
        context.method_25294(gridStartX + (GRID_SIZE * pixelSize) + 1, gridStartY - 1,
                gridStartX + (GRID_SIZE * pixelSize) + 2, gridStartY + (GRID_SIZE * pixelSize) + 1, 0xFFFFD700);

        // Color preview on button
        if (colorButton != null) {
            // A 14×14 sample of the current color, inset 2 pixels from the button's top-left
            // corner, with a 1-pixel white outline.
            int displayColor = currentColor.getDisplayColor();
            int swatchX = colorButton.method_46426() + 2;
            int swatchY = colorButton.method_46427() + 2;
            int swatchSize = 14;

            context.method_25294(swatchX, swatchY, swatchX + swatchSize, swatchY + swatchSize, 0xFF000000 | displayColor);
            context.method_25294(swatchX - 1, swatchY - 1, swatchX + swatchSize + 1, swatchY, 0xFFFFFFFF);
            context.method_25294(swatchX - 1, swatchY + swatchSize, swatchX + swatchSize + 1, swatchY + swatchSize + 1, 0xFFFFFFFF);
            context.method_25294(swatchX - 1, swatchY, swatchX, swatchY + swatchSize, 0xFFFFFFFF);
            context.method_25294(swatchX + swatchSize, swatchY, swatchX + swatchSize + 1, swatchY + swatchSize, 0xFFFFFFFF);
        }

        // The name field is drawn by hand here; it was registered with method_25429, not with
        // method_37063 like the buttons.
        nameField.method_25394(context, mouseX, mouseY, delta);
        super.method_25394(context, mouseX, mouseY, delta);

        // Info text
        int infoY = gridStartY + (GRID_SIZE * pixelSize) + 54;
        if (infoY < field_22790 - 80) {
            // All 1024 cells are counted again on every frame.
            int pixelCount = 0;
            for (int x = 0; x < GRID_SIZE; x++) {
                for (int y = 0; y < GRID_SIZE; y++) {
                    if (pixels[x][y].filled) pixelCount++;
                }
            }

            String colorInfo;
            if (currentColor.isChroma) {
                colorInfo = String.format("§d✨ Chroma %.1fx", currentColor.chromaSpeed);
            } else if (currentColor.isRainbow) {
                colorInfo = String.format("§b🌈 Rainbow %.1fx", currentColor.rainbowSpeed);
            } else {
                colorInfo = String.format("#%06X", currentColor.getDisplayColor());
            }

            context.method_27534(this.field_22793,
                    class_2561.method_30163("§7Pixels: " + pixelCount + " | Color: " + colorInfo),
                    this.field_22789 / 2, infoY, 0x888888);
        }
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Scrolling up makes cells one pixel larger and scrolling down makes them one smaller,
        // each time running updateLayout so the grid and buttons move. At 20 or 4 the event passes
        // to the superclass instead.
        if (verticalAmount > 0) {
            if (pixelSize < MAX_PIXEL_SIZE) {
                pixelSize++;
                updateLayout();
                return true;
            }
        } else if (verticalAmount < 0) {
            if (pixelSize > MIN_PIXEL_SIZE) {
                pixelSize--;
                updateLayout();
                return true;
            }
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // The screen gives the clicked widget the focus, so that the name field takes the typed keys
        if (super.method_25402(mouseX, mouseY, button)) {
            return true;
        }

        // Half-open bounds keep gridX and gridY within 0..31. Example: with 10-pixel cells and the
        // grid at 267, a click at x 292 gives (292-267)/10 = 2.5, which truncates to column 2.
        if (mouseX >= gridStartX && mouseX < gridStartX + (GRID_SIZE * pixelSize) &&
                mouseY >= gridStartY && mouseY < gridStartY + (GRID_SIZE * pixelSize)) {

            int gridX = (int)((mouseX - gridStartX) / pixelSize);
            int gridY = (int)((mouseY - gridStartY) / pixelSize);

            if (button == 0) { // Left click - draw
                isDrawing = true;
                int color = currentColor.getDisplayColor();
                pixels[gridX][gridY] = new PixelData(true, color);
                return true;
            } else if (button == 1) { // Right click - erase
                isErasing = true;
                // Erasing stores an unfilled cell with white, the same state clearPixels leaves.
                pixels[gridX][gridY] = new PixelData(false, 0xFFFFFF);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (super.method_25406(mouseX, mouseY, button)) {
            return true;
        }
        // The flags are reset only when no widget handled the release.
        if (button == 0) isDrawing = false;
        else if (button == 1) isErasing = false;
        return false;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // The screen passes a drag only to a widget that took the click, not to every widget
        if (super.method_25403(mouseX, mouseY, button, deltaX, deltaY)) {
            return true;
        }

        // Leaving the grid during a drag stops painting, but the flag stays set, so painting
        // resumes when the pointer comes back inside.
        if ((isDrawing || isErasing) &&
                mouseX >= gridStartX && mouseX < gridStartX + (GRID_SIZE * pixelSize) &&
                mouseY >= gridStartY && mouseY < gridStartY + (GRID_SIZE * pixelSize)) {

            int gridX = (int)((mouseX - gridStartX) / pixelSize);
            int gridY = (int)((mouseY - gridStartY) / pixelSize);

            if (button == 0 && isDrawing) {
                int color = currentColor.getDisplayColor();
                pixels[gridX][gridY] = new PixelData(true, color);
            } else if (button == 1 && isErasing) {
                pixels[gridX][gridY] = new PixelData(false, 0xFFFFFF);
            }
            // Any drag inside the grid with a flag set is reported as handled, even when the
            // button does not match that flag.
            return true;
        }
        return false;
    }

    /**
     * Sets the config's crosshair style to PIXEL_ART and copies every color field from
     * currentColor. The shape then goes to CrosshairManager, where each cell keeps the color it
     * took when it was painted.
     */
    private void savePixelArt(String name) {
        ExtrapvpConfig.crosshairStyle = "PIXEL_ART";

        ExtrapvpConfig.crosshairColor = currentColor.getDisplayColor();
        ExtrapvpConfig.crosshairChroma = currentColor.isChroma;
        ExtrapvpConfig.crosshairRainbow = currentColor.isRainbow;
        ExtrapvpConfig.crosshairChromaSpeed = currentColor.chromaSpeed;
        ExtrapvpConfig.crosshairRainbowSpeed = currentColor.rainbowSpeed;

        String id = CrosshairManager.generateId(name);
        CrosshairManager.saveCrosshair(id, name, serializePixelData());
    }

    /**
     * The drawn pixels as the crosshair's shape data: {"pixels":[{"x":..,"y":..,"c":..},...]}.
     */
    private String serializePixelData() {
        // Cells are written column by column, filled ones only. A white cell at (16,16) alone
        // gives {"pixels":[{"x":16,"y":16,"c":16777215}]}, and an empty grid gives {"pixels":[]}.
        StringBuilder json = new StringBuilder("{\"pixels\":[");
        for (int x = 0; x < GRID_SIZE; x++) {
            for (int y = 0; y < GRID_SIZE; y++) {
                if (pixels[x][y].filled) {
                    // A comma is added unless the last character is the opening bracket, so the
                    // first entry has no leading comma.
                    if (json.charAt(json.length() - 1) != '[') json.append(",");
                    json.append("{\"x\":").append(x).append(",\"y\":").append(y)
                            .append(",\"c\":").append(pixels[x][y].color).append("}");
                }
            }
        }
        return json.append("]}").toString();
    }

    @Override
    public void method_25419() {
        // Closing opens the parent screen again.
        if (field_22787 != null) field_22787.method_1507(parent);
    }
}
