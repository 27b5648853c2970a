/*
 * Edits crosshair style, size, gap and color, writing every change straight into the static
 * ExtrapvpConfig fields so the game's own crosshair shows it, while also drawing an enlarged
 * preview on the right. The starting values are read from ExtrapvpConfig twice: once into the
 * editing fields and once into the original* fields, which onClose writes back so Cancel undoes
 * the preview. Save instead passes a name and a generated id to CrosshairManager and moves to
 * CrosshairManagerScreen without going through onClose, so the previewed values stay in the
 * config.
 */
package org.gallelin.extrapvp.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.gallelin.extrapvp.config.CrosshairManager;
import org.gallelin.extrapvp.config.CustomCrosshair;
import org.gallelin.extrapvp.config.ExtrapvpConfig;

/**
 * Crosshair customization screen with live preview.
 */
public class CrosshairEditorScreen extends Screen {
    /**
     * Screen shown again on Cancel or close; it is also handed on to CrosshairManagerScreen after
     * Save.
     */
    private final Screen parent;

    /**
     * Registered with addWidget rather than addRenderableWidget, so it receives input but has to
     * be drawn by hand in extractRenderState.
     */
    private EditBox nameField;
    private Button styleButton;
    /**
     * sizeLabel and gapLabel are buttons with empty click handlers that only display the current
     * number; the +/- handlers rewrite their text.
     */
    private Button sizeLabel;
    private Button gapLabel;
    private Button colorButton;
    private Button saveButton;
    private Button cancelButton;

    // Editing values
    private int currentSize;
    private int currentGap;
    private int currentColor;
    /**
     * The array order sets the cycle the Style button steps through, and its strings are the
     * values stored in ExtrapvpConfig.crosshairStyle and matched by the switch in
     * renderPreviewCrosshair.
     */
    private final String[] styles = {"CROSS", "DOT", "CIRCLE"};
    private int currentStyleIndex = 0;

    // The settings before the live preview, put back on Cancel
    private final String originalStyle = ExtrapvpConfig.crosshairStyle;
    /**
     * These initializers run before the constructor body and before any applyLivePreview call, so
     * they hold the config as it was when the screen was built.
     */
    private final int originalSize = ExtrapvpConfig.crosshairSize;
    private final int originalGap = ExtrapvpConfig.crosshairGap;
    private final int originalColor = ExtrapvpConfig.crosshairColor;

    // List of saved crosshairs
    private final List<CustomCrosshair> savedCrosshairs = new ArrayList<>();
    /**
     * Kept by mouseScrolled between 0 and savedCrosshairs.size() * 25 - 200.
     */
    private int scrollOffset = 0;

    public CrosshairEditorScreen(Screen parent) {
        super(Component.nullToEmpty("Crosshair Editor"));
        this.parent = parent;

        // Initialize with current config
        this.currentSize = ExtrapvpConfig.crosshairSize;
        this.currentGap = ExtrapvpConfig.crosshairGap;
        this.currentColor = ExtrapvpConfig.crosshairColor;

        // Find current style index
        for (int i = 0; i < styles.length; i++) {
            // If the configured style matches none of the three entries, currentStyleIndex keeps
            // its initial 0 and editing starts from CROSS.
            if (styles[i].equals(ExtrapvpConfig.crosshairStyle)) {
                currentStyleIndex = i;
                break;
            }
        }

        // Load saved crosshairs
        refreshCrosshairList();
    }

    /**
     * Rebuilds savedCrosshairs from CrosshairManager's map; it is called only from the
     * constructor.
     */
    private void refreshCrosshairList() {
        savedCrosshairs.clear();
        Map<String, CustomCrosshair> all = CrosshairManager.getAllCrosshairs();
        // The map's order is not relied on; the sort that follows orders by createdAt descending,
        // so values 300, 100, 200 end up as 300, 200, 100.
        savedCrosshairs.addAll(all.values());
        // Sort by creation time, newest first
        savedCrosshairs.sort((a, b) -> Long.compare(b.createdAt, a.createdAt));
    }

    /**
     * Minecraft calls init again whenever the screen is resized, rebuilding every widget; the name
     * box goes back to its default text each time, while size, gap, color and style live in fields
     * and carry over.
     */
    @Override
    protected void init() {
        int leftPadding = 30;
        int controlWidth = 180;
        int startY = 50;

        // Name input
        nameField = new EditBox(font, leftPadding, startY, controlWidth, 20,
                Component.nullToEmpty("Crosshair Name"));
        nameField.setMaxLength(32);
        nameField.setValue("My Crosshair");
        addWidget(nameField);

        // Style button
        styleButton = Button.builder(
                Component.nullToEmpty("Style: " + styles[currentStyleIndex]),
                button -> {
                    // Wraps modulo styles.length, so CIRCLE (index 2) steps back to CROSS (index
                    // 0).
                    currentStyleIndex = (currentStyleIndex + 1) % styles.length;
                    button.setMessage(Component.nullToEmpty("Style: " + styles[currentStyleIndex]));
                    applyLivePreview();
                }
        ).bounds(leftPadding, startY + 30, controlWidth, 20).build();
        addRenderableWidget(styleButton);

        // Size controls
        int controlY = startY + 60;
        addRenderableWidget(Button.builder(Component.nullToEmpty("-"),
                button -> {
                    // This floor and the cap in the + handler keep size within 1..30; the gap
                    // handlers below keep gap within 0..15.
                    currentSize = Math.max(1, currentSize - 1);
                    sizeLabel.setMessage(Component.nullToEmpty("Size: " + currentSize));
                    applyLivePreview();
                }
        ).bounds(leftPadding, controlY, 30, 20).build());

        sizeLabel = Button.builder(Component.nullToEmpty("Size: " + currentSize),
                button -> {}
        ).bounds(leftPadding + 35, controlY, controlWidth - 70, 20).build();
        addRenderableWidget(sizeLabel);

        addRenderableWidget(Button.builder(Component.nullToEmpty("+"),
                button -> {
                    currentSize = Math.min(30, currentSize + 1);
                    sizeLabel.setMessage(Component.nullToEmpty("Size: " + currentSize));
                    applyLivePreview();
                }
        ).bounds(leftPadding + controlWidth - 30, controlY, 30, 20).build());

        // Gap controls
        controlY += 25;
        addRenderableWidget(Button.builder(Component.nullToEmpty("-"),
                button -> {
                    currentGap = Math.max(0, currentGap - 1);
                    gapLabel.setMessage(Component.nullToEmpty("Gap: " + currentGap));
                    applyLivePreview();
                }
        ).bounds(leftPadding, controlY, 30, 20).build());

        gapLabel = Button.builder(Component.nullToEmpty("Gap: " + currentGap),
                button -> {}
        ).bounds(leftPadding + 35, controlY, controlWidth - 70, 20).build();
        addRenderableWidget(gapLabel);

        addRenderableWidget(Button.builder(Component.nullToEmpty("+"),
                button -> {
                    currentGap = Math.min(15, currentGap + 1);
                    gapLabel.setMessage(Component.nullToEmpty("Gap: " + currentGap));
                    applyLivePreview();
                }
        ).bounds(leftPadding + controlWidth - 30, controlY, 30, 20).build());

        // Color button
        controlY += 30;
        colorButton = Button.builder(
                Component.nullToEmpty("Change Color"),
                button -> {
                    // Cycle through common colors
                    int[] presets = {0xFFFFFF, 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0xFF00FF, 0x00FFFF};
                    // A value of -1 means the current color is not a preset; (-1 + 1) % 7 = 0 then
                    // picks White, so a custom color jumps to White on the first click, and Cyan,
                    // the last preset, also wraps to White.
                    int currentIndex = -1;
                    for (int i = 0; i < presets.length; i++) {
                        if (presets[i] == currentColor) {
                            currentIndex = i;
                            break;
                        }
                    }
                    currentColor = presets[(currentIndex + 1) % presets.length];
                    updateColorButtonLabel();
                    applyLivePreview();
                }
        ).bounds(leftPadding, controlY, controlWidth, 20).build();
        addRenderableWidget(colorButton);
        // Must come after colorButton is assigned, because updateColorButtonLabel writes to it; it
        // sets the label before any click happens.
        updateColorButtonLabel();

        // Save button
        saveButton = Button.builder(
                Component.nullToEmpty("Save"),
                button -> {
                    // Blank or whitespace-only names are saved as "Unnamed".
                    String name = nameField.getValue().trim();
                    if (name.isEmpty()) name = "Unnamed";

                    String id = CrosshairManager.generateId(name);
                    // Only the id and name are passed here; the style, size, gap and color have
                    // already been written to ExtrapvpConfig by applyLivePreview.
                    CrosshairManager.saveCrosshair(id, name);

                    if (minecraft != null) {
                        // Switching screens here skips onClose, so the original values are not
                        // restored and the edited crosshair stays in the config.
                        minecraft.setScreenAndShow(new CrosshairManagerScreen(parent));
                    }
                }
        ).bounds(leftPadding, height - 50, (controlWidth - 5) / 2, 20).build();
        // Save and Cancel are each (180 - 5) / 2 = 87 px wide; Cancel starts at 30 + 185 / 2 =
        // 122, leaving a 5 px gap after Save ends at 117.
        addRenderableWidget(saveButton);

        // Cancel button
        cancelButton = Button.builder(
                Component.nullToEmpty("Cancel"),
                button -> onClose()
        ).bounds(leftPadding + (controlWidth + 5) / 2, height - 50, (controlWidth - 5) / 2, 20).build();
        addRenderableWidget(cancelButton);

        // Apply initial preview
        applyLivePreview();
    }

    private void updateColorButtonLabel() {
        String colorName = getColorName(currentColor);
        colorButton.setMessage(Component.nullToEmpty("Color: " + colorName));
    }

    /**
     * Names the seven presets used by the color handler; any other RGB value is labeled Custom.
     */
    private String getColorName(int color) {
        if (color == 0xFFFFFF) return "White";
        if (color == 0xFF0000) return "Red";
        if (color == 0x00FF00) return "Green";
        if (color == 0x0000FF) return "Blue";
        if (color == 0xFFFF00) return "Yellow";
        if (color == 0xFF00FF) return "Magenta";
        if (color == 0x00FFFF) return "Cyan";
        return "Custom";
    }

    /**
     * Runs after every control change and at the end of init; apart from the restore in onClose,
     * this is the only place the editor writes ExtrapvpConfig.
     */
    private void applyLivePreview() {
        // Apply settings to global config for live preview
        ExtrapvpConfig.crosshairStyle = styles[currentStyleIndex];
        ExtrapvpConfig.crosshairSize = currentSize;
        ExtrapvpConfig.crosshairGap = currentGap;
        ExtrapvpConfig.crosshairColor = currentColor;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        context.fillGradient(0, 0, width, height, 0xC0101010, 0xD0101010);
        context.centeredText(font, title, width / 2, 20, 0xFFFFD700);

        // Preview area (right side of screen)
        int previewCenterX = width - 140;
        // The preview box is 200 px square, centered 140 px from the right edge and at mid-height.
        int previewCenterY = height / 2;

        context.centeredText(font, Component.nullToEmpty("Live Preview"), previewCenterX, previewCenterY - 100, 0xFFFFD700);

        int previewSize = 200;
        int startX = previewCenterX - previewSize / 2;
        int startY = previewCenterY - previewSize / 2;

        // Draw solid background first
        context.fill(startX, startY, startX + previewSize, startY + previewSize, 0xDD222222);

        // Draw border
        context.fill(startX - 1, startY - 1, startX + previewSize + 1, startY, 0xFFFFD700);
        context.fill(startX - 1, startY + previewSize, startX + previewSize + 1, startY + previewSize + 1, 0xFFFFD700);
        context.fill(startX - 1, startY, startX, startY + previewSize, 0xFFFFD700);
        context.fill(startX + previewSize, startY, startX + previewSize + 1, startY + previewSize, 0xFFFFD700);

        // Grid lines every 20 pixels
        for (int i = 0; i <= previewSize; i += 20) {
            // i runs from 0 to 200 inclusive in steps of 20, giving 11 vertical and 11 horizontal
            // one-pixel lines, with the outer ones on the box edges.
            context.fill(startX + i, startY, startX + i + 1, startY + previewSize, 0x22FFFFFF);
            context.fill(startX, startY + i, startX + previewSize, startY + i + 1, 0x22FFFFFF);
        }

        // Faint center marker
        context.fill(previewCenterX - 5, previewCenterY, previewCenterX + 5, previewCenterY + 1, 0x44FFFFFF);
        context.fill(previewCenterX, previewCenterY - 5, previewCenterX + 1, previewCenterY + 5, 0x44FFFFFF);

        // Draw the crosshair using the current editing values
        renderPreviewCrosshair(context, previewCenterX, previewCenterY);

        // Drawn explicitly because nameField was added with addWidget and is not among the
        // renderables that super draws next.
        nameField.extractRenderState(context, mouseX, mouseY, delta);
        super.extractRenderState(context, mouseX, mouseY, delta);

        // Instructions
        context.text(font, Component.nullToEmpty("Adjust settings"), 35, height - 75, 0xFF888888);
        context.text(font, Component.nullToEmpty("to customize"), 35, height - 65, 0xFF888888);
    }

    /**
     * Renders a preview of the crosshair during customization
     * using the current editing values.
     */
    private void renderPreviewCrosshair(GuiGraphicsExtractor context, int centerX, int centerY) {
        // Create variables for the CURRENT editing values (not saved config)
        int color = currentColor | 0xFF000000;
        // The color was ORed with 0xFF000000 above so the RGB value draws fully opaque. For size
        // 10, scale is 1.0, thickness is max(3, round(6.0)) = 6 and arm length is round(24.0) =
        // 24; for size 3, thickness round(1.8) = 2 is raised to the floor of 3 and length is
        // round(7.2) = 7. Gap is four times currentGap, so 5 becomes 20.
        float scale = currentSize / 10.0f;

        int thickness = Math.max(3, Math.round(2 * scale * 3)); // 3.0x thickness scale
        int size = Math.round(6 * scale * 4);                   // 4.0x size scale
        int gap = currentGap * 4;                               // 4.0x gap scale

        // Any string other than DOT or CIRCLE draws the cross; DOT uses twice the thickness as the
        // side of its square, and CIRCLE uses the arm length as its radius.
        switch (styles[currentStyleIndex]) {
            case "DOT":
                renderDotPreview(context, centerX, centerY, thickness * 2, color);
                break;
            case "CIRCLE":
                renderCirclePreview(context, centerX, centerY, size, thickness, color);
                break;
            case "CROSS":
            default:
                renderCrossPreview(context, centerX, centerY, size, thickness, gap, color);
                break;
        }
    }

    /**
     * Each arm is thickness pixels wide: from center - t/2 to center + t/2 + t%2, so t = 3 covers
     * -1..+2 (three pixels) and t = 6 covers -3..+3.
     */
    private void renderCrossPreview(GuiGraphicsExtractor context, int centerX, int centerY, int size, int thickness, int gap, int color) {
        // gap is always a multiple of 4, so halfGap is exact; each arm starts halfGap pixels from
        // the center and extends size pixels outward.
        int halfGap = gap / 2;

        // Top
        context.fill(
                centerX - thickness/2, centerY - halfGap - size,
                centerX + thickness/2 + (thickness % 2), centerY - halfGap,
                color
        );

        // Bottom
        context.fill(
                centerX - thickness/2, centerY + halfGap,
                centerX + thickness/2 + (thickness % 2), centerY + halfGap + size,
                color
        );

        // Left
        context.fill(
                centerX - halfGap - size, centerY - thickness/2,
                centerX - halfGap, centerY + thickness/2 + (thickness % 2),
                color
        );

        // Right
        context.fill(
                centerX + halfGap, centerY - thickness/2,
                centerX + halfGap + size, centerY + thickness/2 + (thickness % 2),
                color
        );
    }

    private void renderDotPreview(GuiGraphicsExtractor context, int centerX, int centerY, int size, int color) {
        // For odd sizes, the extra size%2 pixel on the right and bottom keeps the side at exactly
        // size; renderPreviewCrosshair passes thickness * 2, so size is always even here.
        int halfSize = size / 2;

        context.fill(
                centerX - halfSize, centerY - halfSize,
                centerX + halfSize + (size % 2), centerY + halfSize + (size % 2),
                color
        );
    }

    private void renderCirclePreview(GuiGraphicsExtractor context, int centerX, int centerY, int radius, int thickness, int color) {
        // Each of the 64 steps covers 2π/64 radians, and the points are truncated to ints. Each
        // rectangle is the bounding box of one chord, widened by half the thickness on every side,
        // so neighbouring boxes overlap into a ring; at radius 24 a chord is about 2.4 px long.
        int segments = 64;
        double angleStep = 2 * Math.PI / segments;

        // Approximate the circle with small filled rectangles between segment points
        for (int i = 0; i < segments; i++) {
            double angle = i * angleStep;
            double nextAngle = (i + 1) * angleStep;

            int x1 = centerX + (int)(radius * Math.cos(angle));
            int y1 = centerY + (int)(radius * Math.sin(angle));
            int x2 = centerX + (int)(radius * Math.cos(nextAngle));
            int y2 = centerY + (int)(radius * Math.sin(nextAngle));

            int halfThickness = thickness / 2;
            context.fill(
                    Math.min(x1, x2) - halfThickness, Math.min(y1, y2) - halfThickness,
                    Math.max(x1, x2) + halfThickness + (thickness % 2), Math.max(y1, y2) + halfThickness + (thickness % 2),
                    color
            );
        }
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // The (int) cast applies to verticalAmount before the multiplication, so each whole notch
        // moves 20 px and a fraction below 1 moves nothing.
        scrollOffset -= (int) verticalAmount * 20;
        // The upper bound is 25 px per saved crosshair minus 200, never below 0, so 12 saved
        // crosshairs allow 0..100. The method always returns true, so the scroll is consumed here.
        scrollOffset = Math.max(0, Math.min(scrollOffset, Math.max(0, savedCrosshairs.size() * 25 - 200)));
        return true;
    }

    @Override
    public void onClose() {
        // Writes back the values captured when the screen was built, undoing every live preview
        // change; Cancel routes here, while Save bypasses it.
        ExtrapvpConfig.crosshairStyle = originalStyle;
        ExtrapvpConfig.crosshairSize = originalSize;
        ExtrapvpConfig.crosshairGap = originalGap;
        ExtrapvpConfig.crosshairColor = originalColor;
        if (minecraft != null) {
            minecraft.setScreenAndShow(parent);
        }
    }
}
