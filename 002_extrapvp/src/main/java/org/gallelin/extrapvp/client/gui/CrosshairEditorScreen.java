/*
 * Edits crosshair style, size, thickness, gap and color with a live preview, writing each change
 * straight into the static ExtrapvpConfig fields. The current and original values are copied from
 * ExtrapvpConfig when the screen is constructed. Each button handler changes a current value,
 * rewrites its label and calls applyLivePreview, so the config follows the editor. The render
 * method draws a scaled preview box from the current values beside the control column. Save hands
 * only an id and a name to CrosshairManager and opens CrosshairManagerScreen, leaving the
 * previewed values in the config, while Cancel or any other close through method_25419 copies the
 * originals back and returns to the parent.
 */
package org.gallelin.extrapvp.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.gallelin.extrapvp.config.CrosshairManager;
import org.gallelin.extrapvp.config.CustomCrosshair;
import org.gallelin.extrapvp.config.ExtrapvpConfig;

/**
 * Crosshair editor with live preview
 */
public class CrosshairEditorScreen extends class_437 {

    /**
     * Screen shown again on Cancel or close, and the one passed on to CrosshairManagerScreen after
     * Save.
     */
    private final class_437 parent;
    private class_342 nameField;

    private class_4185 styleButton;
    /**
     * sizeLabel, thicknessLabel and gapLabel are buttons with empty handlers, used only to show a
     * value; the - and + handlers rewrite their text.
     */
    private class_4185 sizeLabel;
    private class_4185 thicknessLabel;
    private class_4185 gapLabel;
    private class_4185 colorButton;
    private class_4185 saveButton;
    private class_4185 cancelButton;

    /**
     * Working values, read from ExtrapvpConfig when the screen is constructed, not when it is laid
     * out. Each press clamps them: size against 1 and 20, thickness against 1 and 10, gap against
     * 0 and 15.
     */
    private int currentSize = ExtrapvpConfig.crosshairSize;
    private int currentThickness = ExtrapvpConfig.crosshairThickness;
    private int currentGap = ExtrapvpConfig.crosshairGap;
    private int currentColor = ExtrapvpConfig.crosshairColor;
    /**
     * Array order sets the cycle order of the style button, and currentStyleIndex indexes into it.
     */
    private String[] styles = {"CROSS", "DOT", "CIRCLE"};
    private int currentStyleIndex = 0;

    // The settings before the live preview, put back on Cancel
    private final String originalStyle = ExtrapvpConfig.crosshairStyle;
    private final int originalSize = ExtrapvpConfig.crosshairSize;
    private final int originalThickness = ExtrapvpConfig.crosshairThickness;
    private final int originalGap = ExtrapvpConfig.crosshairGap;
    private final int originalColor = ExtrapvpConfig.crosshairColor;

    /**
     * Filled by refreshCrosshairList, newest first; the scroll handler reads its size to bound
     * scrollOffset.
     */
    private List<CustomCrosshair> savedCrosshairs = new ArrayList<>();
    /**
     * Kept by method_25401 within 0 to max(0, count * 25 - 200).
     */
    private int scrollOffset = 0;

    public CrosshairEditorScreen(class_437 parent) {
        super(class_2561.method_30163("§e§l🎯 Crosshair Editor"));
        this.parent = parent;

        // Find current style index
        for (int i = 0; i < styles.length; i++) {
            // If the configured style is not in styles, the index stays 0 and the editor starts on
            // CROSS.
            if (styles[i].equals(ExtrapvpConfig.crosshairStyle)) {
                currentStyleIndex = i;
                break;
            }
        }

        refreshCrosshairList();
    }

    private void refreshCrosshairList() {
        savedCrosshairs.clear();
        Map<String, CustomCrosshair> all = CrosshairManager.getAllCrosshairs();
        savedCrosshairs.addAll(all.values());
        // Compares b before a, so createdAt is descending and the newest saved crosshair comes
        // first.
        savedCrosshairs.sort((a, b) -> Long.compare(b.createdAt, a.createdAt));
    }

    @Override
    protected void method_25426() {
        // The controls stack in one column 180 wide at x 30, starting at y 50. The style row sits
        // 30 below, the size row 60 below, each further +/- row 25 lower, and the color button 30
        // below the gap row.
        int leftPadding = 30;
        int controlWidth = 180;
        int startY = 50;

        // Crosshair name input
        this.nameField = new class_342(this.field_22793, leftPadding, startY, controlWidth, 20,
                class_2561.method_30163("Crosshair Name"));
        // Input is capped at 32 characters, and the field starts out holding a default name.
        this.nameField.method_1880(32);
        this.nameField.method_1852("My Crosshair");
        // Registered with method_25429 rather than method_37063 like the buttons, which is why
        // method_25394 draws this field explicitly.
        this.method_25429(this.nameField);

        // Style button
        this.styleButton = class_4185.method_46430(
                class_2561.method_30163("Style: " + styles[currentStyleIndex]),
                button -> {
                    // Wraps around: from CIRCLE at index 2, the next press gives (2 + 1) % 3 = 0,
                    // which is CROSS.
                    currentStyleIndex = (currentStyleIndex + 1) % styles.length;
                    button.method_25355(class_2561.method_30163("Style: " + styles[currentStyleIndex]));
                    applyLivePreview();
                }
        ).method_46434(leftPadding, startY + 30, controlWidth, 20).method_46431();
        this.method_37063(styleButton);

        // Size controls
        int controlY = startY + 60;
        this.method_37063(class_4185.method_46430(
                class_2561.method_30163("-"),
                button -> {
                    // Lower bound 1. The label is rewritten and the preview reapplied on every
                    // press, so the config follows the value.
                    currentSize = Math.max(1, currentSize - 1);
                    sizeLabel.method_25355(class_2561.method_30163("Size: " + currentSize));
                    applyLivePreview();
                }
        ).method_46434(leftPadding, controlY, 30, 20).method_46431());

        // Sits between the - button at x 30..60 and the + button at x 180..210, spanning x
        // 65..175.
        sizeLabel = class_4185.method_46430(
                class_2561.method_30163("Size: " + currentSize),
                button -> {}
        ).method_46434(leftPadding + 35, controlY, controlWidth - 70, 20).method_46431();
        this.method_37063(sizeLabel);

        this.method_37063(class_4185.method_46430(
                class_2561.method_30163("+"),
                button -> {
                    // Upper bound 20.
                    currentSize = Math.min(20, currentSize + 1);
                    sizeLabel.method_25355(class_2561.method_30163("Size: " + currentSize));
                    applyLivePreview();
                }
        ).method_46434(leftPadding + controlWidth - 30, controlY, 30, 20).method_46431());

        // Thickness controls
        controlY += 25;
        this.method_37063(class_4185.method_46430(
                class_2561.method_30163("-"),
                button -> {
                    // Lower bound 1.
                    currentThickness = Math.max(1, currentThickness - 1);
                    thicknessLabel.method_25355(class_2561.method_30163("Thick: " + currentThickness));
                    applyLivePreview();
                }
        ).method_46434(leftPadding, controlY, 30, 20).method_46431());

        thicknessLabel = class_4185.method_46430(
                class_2561.method_30163("Thick: " + currentThickness),
                button -> {}
        ).method_46434(leftPadding + 35, controlY, controlWidth - 70, 20).method_46431();
        this.method_37063(thicknessLabel);

        this.method_37063(class_4185.method_46430(
                class_2561.method_30163("+"),
                button -> {
                    // Upper bound 10.
                    currentThickness = Math.min(10, currentThickness + 1);
                    thicknessLabel.method_25355(class_2561.method_30163("Thick: " + currentThickness));
                    applyLivePreview();
                }
        ).method_46434(leftPadding + controlWidth - 30, controlY, 30, 20).method_46431());

        // Gap controls
        controlY += 25;
        this.method_37063(class_4185.method_46430(
                class_2561.method_30163("-"),
                button -> {
                    // The gap may reach 0, which makes the arms meet at the centre.
                    currentGap = Math.max(0, currentGap - 1);
                    gapLabel.method_25355(class_2561.method_30163("Gap: " + currentGap));
                    applyLivePreview();
                }
        ).method_46434(leftPadding, controlY, 30, 20).method_46431());

        gapLabel = class_4185.method_46430(
                class_2561.method_30163("Gap: " + currentGap),
                button -> {}
        ).method_46434(leftPadding + 35, controlY, controlWidth - 70, 20).method_46431();
        this.method_37063(gapLabel);

        this.method_37063(class_4185.method_46430(
                class_2561.method_30163("+"),
                button -> {
                    // Upper bound 15.
                    currentGap = Math.min(15, currentGap + 1);
                    gapLabel.method_25355(class_2561.method_30163("Gap: " + currentGap));
                    applyLivePreview();
                }
        ).method_46434(leftPadding + controlWidth - 30, controlY, 30, 20).method_46431());

        // Color button
        controlY += 30;
        this.colorButton = class_4185.method_46430(
                class_2561.method_30163("§fChange Color"),
                button -> {
                    // Cycle through preset colors
                    int[] presets = {0xFFFFFF, 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0xFF00FF, 0x00FFFF};
                    // A value of -1 means currentColor is not one of the presets, for example a
                    // custom config color; (-1 + 1) % 7 then selects index 0, white.
                    int currentIndex = -1;
                    for (int i = 0; i < presets.length; i++) {
                        if (presets[i] == currentColor) {
                            currentIndex = i;
                            break;
                        }
                    }
                    // Example: green 0x00FF00 at index 2 moves to blue at index 3, and cyan at
                    // index 6 wraps to (6 + 1) % 7 = 0, white.
                    currentColor = presets[(currentIndex + 1) % presets.length];
                    updateColorButtonLabel();
                    applyLivePreview();
                }
        ).method_46434(leftPadding, controlY, controlWidth, 20).method_46431();
        this.method_37063(colorButton);
        // Replaces the placeholder text given to the builder with the name of the current color.
        updateColorButtonLabel();

        // Save button
        this.saveButton = class_4185.method_46430(
                class_2561.method_30163("§a💾 Save"),
                button -> {
                    // A blank or all-space name is stored as Unnamed.
                    String name = nameField.method_1882().trim();
                    if (name.isEmpty()) {
                        name = "Unnamed";
                    }
                    String id = CrosshairManager.generateId(name);
                    // Only the id and name are passed. The values being saved were already written
                    // into ExtrapvpConfig by applyLivePreview, and they stay there, because this
                    // path does not restore the originals.
                    CrosshairManager.saveCrosshair(id, name);

                    // Return to manager screen
                    if (field_22787 != null) {
                        // Opens a new CrosshairManagerScreen built with this editor's parent, not
                        // with this editor.
                        field_22787.method_1507(new CrosshairManagerScreen(parent));
                    }
                }
        ).method_46434(leftPadding, this.field_22790 - 50, (controlWidth - 5) / 2, 20).method_46431();
        // Save is (180 - 5) / 2 = 87 wide at x 30, and Cancel starts at x 30 + 185 / 2 = 122,
        // leaving a 5-pixel gap; both sit 50 pixels above the bottom edge.
        this.method_37063(saveButton);

        // Cancel button
        this.cancelButton = class_4185.method_46430(
                class_2561.method_30163("§c✕ Cancel"),
                button -> method_25419()
        ).method_46434(leftPadding + (controlWidth + 5) / 2, this.field_22790 - 50, (controlWidth - 5) / 2, 20).method_46431();
        // Cancel goes through method_25419, the same path as any other close, so the original
        // values are put back.
        this.method_37063(cancelButton);

        // Apply initial preview
        applyLivePreview();
    }

    private void updateColorButtonLabel() {
        // Values outside the seven presets are labelled Custom.
        String colorName = getColorName(currentColor);
        colorButton.method_25355(class_2561.method_30163("Color: " + colorName));
    }

    /**
     * Names exactly the seven colors the color button cycles through, each with a formatting-code
     * prefix for its label color; any other RGB value gives Custom.
     */
    private String getColorName(int color) {
        if (color == 0xFFFFFF) return "§fWhite";
        if (color == 0xFF0000) return "§cRed";
        if (color == 0x00FF00) return "§aGreen";
        if (color == 0x0000FF) return "§9Blue";
        if (color == 0xFFFF00) return "§eYellow";
        if (color == 0xFF00FF) return "§dMagenta";
        if (color == 0x00FFFF) return "§bCyan";
        return "§fCustom";
    }

    /**
     * Writes all five current values into the static config fields, so a change takes effect
     * outside this screen before anything is saved; method_25419 undoes it.
     */
    private void applyLivePreview() {
        // Apply changes to config for the live preview
        ExtrapvpConfig.crosshairStyle = styles[currentStyleIndex];
        ExtrapvpConfig.crosshairSize = currentSize;
        ExtrapvpConfig.crosshairThickness = currentThickness;
        ExtrapvpConfig.crosshairGap = currentGap;
        ExtrapvpConfig.crosshairColor = currentColor;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // A gradient over the whole screen is drawn first, so everything else lies on top of it.
        context.method_25296(0, 0, this.field_22789, this.field_22790, 0xC0101010, 0xD0101010);

        // Title
        context.method_27534(this.field_22793, this.field_22785,
                this.field_22789 / 2, 20, 0xFFD700);

        // Preview area - large and prominent
        int previewCenterX = this.field_22789 - 140;
        // The preview box is 200x200, centred 140 pixels in from the right edge and halfway down,
        // to the right of the control column.
        int previewCenterY = this.field_22790 / 2;

        context.method_27534(this.field_22793,
                class_2561.method_30163("§e§lLive Preview"),
                previewCenterX, previewCenterY - 100, 0xFFD700);

        // Preview background - darker for contrast
        context.method_25294(previewCenterX - 100, previewCenterY - 100,
                previewCenterX + 100, previewCenterY + 100, 0xDD222222);

        // Preview borders - gold
        context.method_25294(previewCenterX - 101, previewCenterY - 101,
                previewCenterX + 101, previewCenterY - 100, 0xFFFFD700);
        // The borders are four 1-pixel strips running from -101 to +101, so they sit just outside
        // the fill, which spans -100 to +100.
        context.method_25294(previewCenterX - 101, previewCenterY + 100,
                previewCenterX + 101, previewCenterY + 101, 0xFFFFD700);
        context.method_25294(previewCenterX - 101, previewCenterY - 100,
                previewCenterX - 100, previewCenterY + 100, 0xFFFFD700);
        context.method_25294(previewCenterX + 100, previewCenterY - 100,
                previewCenterX + 101, previewCenterY + 100, 0xFFFFD700);

        // Grid lines for alignment
        for (int i = -100; i <= 100; i += 20) {
            // i takes the values -100, -80, ..., 100, giving 11 one-pixel lines in each direction
            // at 20-pixel spacing, the outer ones on the box edges.
            context.method_25294(previewCenterX + i, previewCenterY - 100,
                    previewCenterX + i + 1, previewCenterY + 100, 0x22FFFFFF);
            context.method_25294(previewCenterX - 100, previewCenterY + i,
                    previewCenterX + 100, previewCenterY + i + 1, 0x22FFFFFF);
        }

        // Faint center marker
        context.method_25294(previewCenterX - 5, previewCenterY,
                previewCenterX + 5, previewCenterY + 1, 0x44FFFFFF);
        // The faint plus is 10 pixels across, so a crosshair with a gap shows the true centre
        // behind it.
        context.method_25294(previewCenterX, previewCenterY - 5,
                previewCenterX + 1, previewCenterY + 5, 0x44FFFFFF);

        // Draw preview crosshair with dynamic scaling
        renderPreviewCrosshair(context, previewCenterX, previewCenterY);

        // Name field
        this.nameField.method_25394(context, mouseX, mouseY, delta);

        // Render widgets
        super.method_25394(context, mouseX, mouseY, delta);

        // Instructions
        context.method_27535(this.field_22793,
                class_2561.method_30163("§7Adjust settings"),
                35, this.field_22790 - 75, 0x888888);
        // Two grey hint lines sit 75 and 65 pixels above the bottom, above the Save and Cancel
        // row.
        context.method_27535(this.field_22793,
                class_2561.method_30163("§7to customize"),
                35, this.field_22790 - 65, 0x888888);
    }

    /**
     * Reads the editor's own current values, not ExtrapvpConfig, and OR-ing in 0xFF000000 gives
     * the 24-bit color full alpha. It scales size and gap by 4 and thickness by 3, with a floor of
     * 3. Example: size 5, thickness 1 and gap 3 give 20-pixel arms, 3 pixels thick, starting 6
     * pixels from the centre.
     */
    private void renderPreviewCrosshair(class_332 context, int centerX, int centerY) {
        // Use actual values with dynamic scaling for better visibility in preview
        int color = 0xFF000000 | currentColor;

        // Scale factors for preview - make it visible but maintain proportions
        int size = currentSize * 4;
        int thickness = Math.max(3, currentThickness * 3);  // Minimum 3px for visibility
        int gap = currentGap * 4;

        switch (styles[currentStyleIndex]) {
            case "DOT":
                // DOT uses twice the scaled thickness as its side, so thickness 1 gives max(3, 3)
                // * 2 = 6.
                renderDotPreview(context, centerX, centerY, thickness * 2, color);
                break;

            case "CIRCLE":
                // CIRCLE takes the scaled size as its radius and ignores the gap.
                renderCirclePreview(context, centerX, centerY, size, thickness, color);
                break;

            case "CROSS":
            // Any other style name falls through to the cross.
            default:
                renderCrossPreview(context, centerX, centerY, size, thickness, gap, color);
                break;
        }
    }

    private void renderCrossPreview(class_332 context, int centerX, int centerY,
                                    int size, int thickness, int gap, int color) {
        // Each arm is size long and starts halfGap from the centre. Using thickness / 2 on one
        // side and thickness / 2 + thickness % 2 on the other keeps odd widths exact: 3 gives
        // offsets -1 and +2, which is three pixels.
        int halfGap = gap / 2;

        // Top
        context.method_25294(centerX - thickness / 2, centerY - halfGap - size,
                centerX + thickness / 2 + thickness % 2, centerY - halfGap, color);

        // Bottom
        context.method_25294(centerX - thickness / 2, centerY + halfGap,
                centerX + thickness / 2 + thickness % 2, centerY + halfGap + size, color);

        // Left
        context.method_25294(centerX - halfGap - size, centerY - thickness / 2,
                centerX - halfGap, centerY + thickness / 2 + thickness % 2, color);

        // Right
        context.method_25294(centerX + halfGap, centerY - thickness / 2,
                centerX + halfGap + size, centerY + thickness / 2 + thickness % 2, color);
    }

    private void renderDotPreview(class_332 context, int centerX, int centerY,
                                  int size, int color) {
        // Draws a square of side size around the centre, with the extra pixel of an odd side going
        // right and down.
        int halfSize = size / 2;
        context.method_25294(centerX - halfSize, centerY - halfSize,
                centerX + halfSize + size % 2, centerY + halfSize + size % 2, color);
    }

    private void renderCirclePreview(class_332 context, int centerX, int centerY,
                                     int radius, int thickness, int color) {
        // Approximates the outline with 64 chords. Each chord is drawn as the bounding box of its
        // two endpoints, grown by half the thickness on every side, so neighbouring boxes overlap
        // into a ring.
        int segments = 64;
        double angleStep = 2 * Math.PI / segments;

        // Draw solid circle outline using quads
        for (int i = 0; i < segments; i++) {
            double angle = i * angleStep;
            double nextAngle = (i + 1) * angleStep;

            // Coordinates are truncated to int, and screen y grows downward, so angle 0 is the
            // rightmost point and rising angles run clockwise on screen.
            int x1 = centerX + (int)(radius * Math.cos(angle));
            int y1 = centerY + (int)(radius * Math.sin(angle));
            int x2 = centerX + (int)(radius * Math.cos(nextAngle));
            int y2 = centerY + (int)(radius * Math.sin(nextAngle));

            // Draw thick line segment as filled rectangle
            int halfThickness = thickness / 2;
            context.method_25294(
                    Math.min(x1, x2) - halfThickness, Math.min(y1, y2) - halfThickness,
                    Math.max(x1, x2) + halfThickness + thickness % 2, Math.max(y1, y2) + halfThickness + thickness % 2,
                    color
            );
        }
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // The (int) cast applies to verticalAmount before the multiply, so 1.0 moves 20 pixels and
        // 0.5 moves none; a positive amount lowers the offset.
        scrollOffset -= (int)verticalAmount * 20;
        // Clamps to 0..max(0, count * 25 - 200): 12 saved crosshairs allow 0..100, and eight or
        // fewer allow only 0.
        scrollOffset = Math.max(0, Math.min(scrollOffset,
                Math.max(0, (this.savedCrosshairs.size() * 25) - 200)));
        return true;
    }

    @Override
    public void method_25419() {
        // Restores the five values captured at construction, undoing the live preview. Cancel and
        // any other route into method_25419 end here, while Save switches screens without calling
        // it.
        ExtrapvpConfig.crosshairStyle = originalStyle;
        ExtrapvpConfig.crosshairSize = originalSize;
        ExtrapvpConfig.crosshairThickness = originalThickness;
        ExtrapvpConfig.crosshairGap = originalGap;
        ExtrapvpConfig.crosshairColor = originalColor;
        if (field_22787 != null) {
            field_22787.method_1507(parent);
        }
    }
}
