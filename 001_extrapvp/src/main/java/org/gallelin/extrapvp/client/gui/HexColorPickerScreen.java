/*
 * Lets the user choose an RGB color, with hue, saturation and brightness as the state every part
 * reads and writes. The square sets saturation along x and brightness along y at the current hue,
 * the bar beside it sets hue, and the hex field mirrors that state and also sets it when a full
 * six-digit code is entered. A left click inside either area sets a drag flag, drags keep updating
 * the matching value, and release clears both flags. Done hands the packed color to onSave and
 * returns to the parent; Cancel only returns. init computes the layout fields that drawing and hit
 * tests read.
 */
package org.gallelin.extrapvp.client.gui;

import java.awt.Color;
import java.util.Locale;
import java.util.function.IntConsumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class HexColorPickerScreen extends Screen {
    private final Screen parent;
    private final IntConsumer onSave;
    private final Component fieldName;

    private float hue;
    private float saturation;
    private float brightness;

    private EditBox hexInput;

    private boolean draggingPicker;
    private boolean draggingHue;

    private int pickerSize;
    private int hueBarWidth;
    private int pickerX;
    private int pickerY;
    private int hueBarX;
    private int hueBarY;
    private int previewSize;
    private int buttonWidth;
    private int buttonHeight;
    private int spacing;

    /**
     * The initial color is read as 0xRRGGBB with any alpha bits ignored; converting a grey to HSB
     * gives hue 0.
     */
    public HexColorPickerScreen(Screen parent, int initialColor, IntConsumer onSave, Component fieldName) {
        super(Component.literal("Color Picker"));
        this.parent = parent;
        this.onSave = onSave;
        this.fieldName = fieldName;

        float[] hsb = Color.RGBtoHSB((initialColor >> 16) & 0xFF, (initialColor >> 8) & 0xFF, initialColor & 0xFF, null);
        this.hue = hsb[0];
        this.saturation = hsb[1];
        this.brightness = hsb[2];
    }

    @Override
    protected void init() {
        super.init();

        // The large sizes need at least 240 px free both ways after the 80 px vertical and 40 px
        // horizontal margins; a 400 by 320 screen leaves 360 by 240 and gets the large layout.
        int availableHeight = this.height - 80;
        int availableWidth = this.width - 40;
        boolean largeLayout = availableHeight >= 240 && availableWidth >= 240;

        if (largeLayout) {
            this.pickerSize = 140;
            this.hueBarWidth = 18;
            this.previewSize = 72;
            this.buttonWidth = 90;
            this.buttonHeight = 20;
            this.spacing = 10;
        } else {
            this.pickerSize = 96;
            this.hueBarWidth = 12;
            this.previewSize = 54;
            this.buttonWidth = 80;
            this.buttonHeight = 18;
            this.spacing = 8;
        }

        int totalWidth = this.pickerSize + this.spacing + this.hueBarWidth;
        this.pickerX = this.width / 2 - totalWidth / 2;
        this.pickerY = 36;
        this.hueBarX = this.pickerX + this.pickerSize + this.spacing;
        this.hueBarY = this.pickerY;

        // Everything stacks below the picker: in the large layout the picker spans y 36 to 176,
        // the preview starts at 186, the hex field at 270 and the buttons at 304.
        int previewY = this.pickerY + this.pickerSize + this.spacing;
        int hexY = previewY + this.previewSize + this.spacing + 2;

        this.hexInput = new EditBox(this.font, this.width / 2 - 50, hexY, 100, this.buttonHeight, Component.literal("Hex"));
        // Seven characters fit a leading # plus six hex digits.
        this.hexInput.setMaxLength(7);
        this.hexInput.setValue(formatHex(getCurrentColor()));
        this.hexInput.setResponder(this::onHexInputChanged);
        this.addRenderableWidget(this.hexInput);

        int buttonsY = hexY + this.buttonHeight + this.spacing + 4;
        this.addRenderableWidget(Button.builder(Component.literal("Done"), button -> {
            // Saves the color held in the HSB state, so an incomplete hex entry has no effect on
            // what is saved.
            this.onSave.accept(getCurrentColor());
            this.onClose();
        }).bounds(this.width / 2 - this.buttonWidth - 4, buttonsY, this.buttonWidth, this.buttonHeight).build());

        this.addRenderableWidget(Button.builder(Component.literal("Cancel"), button -> this.onClose())
                .bounds(this.width / 2 + 4, buttonsY, this.buttonWidth, this.buttonHeight).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        super.extractRenderState(context, mouseX, mouseY, delta);
        context.centeredText(this.font, this.fieldName, this.width / 2, 16, 0xFFFFFFFF);

        drawColorPicker(context);
        drawHueBar(context);
        drawPreview(context);

        context.text(this.font, "Hex Color", this.hexInput.getX(), this.hexInput.getY() - 11, 0xFFFFFFFF, false);

        // During a drag the field is rewritten every frame so it follows the cursor; its responder
        // then sees the same color and returns early.
        if (this.draggingPicker || this.draggingHue) {
            this.hexInput.setValue(formatHex(getCurrentColor()));
        }
    }

    private void drawColorPicker(GuiGraphicsExtractor context) {
        // The square is filled in step-sized blocks rather than single pixels: 3 px for the 140 px
        // picker, 2 px for the 96 px one.
        int step = Math.max(2, this.pickerSize / 40);
        for (int y = 0; y < this.pickerSize; y += step) {
            for (int x = 0; x < this.pickerSize; x += step) {
                // Saturation rises from 0 at the left edge; brightness falls from 1 at the top.
                float localSaturation = x / (float) this.pickerSize;
                float localBrightness = 1.0f - y / (float) this.pickerSize;
                int color = Color.HSBtoRGB(this.hue, localSaturation, localBrightness);
                context.fill(this.pickerX + x, this.pickerY + y, this.pickerX + x + step, this.pickerY + y + step, 0xFF000000 | color);
            }
        }

        drawBorder(context, this.pickerX - 1, this.pickerY - 1, this.pickerSize + 2, this.pickerSize + 2, 0xFFFFFFFF);

        int cursorX = this.pickerX + Math.round(this.saturation * this.pickerSize);
        int cursorY = this.pickerY + Math.round((1.0f - this.brightness) * this.pickerSize);
        // The 6 px outline is centered on the point for the current saturation and brightness.
        drawBorder(context, cursorX - 3, cursorY - 3, 6, 6, 0xFFFFFFFF);
    }

    private void drawHueBar(GuiGraphicsExtractor context) {
        int step = Math.max(2, this.pickerSize / 40);
        for (int y = 0; y < this.pickerSize; y += step) {
            // Hue runs from 0 at the top downward, the same mapping updateHueValue uses for
            // clicks.
            float localHue = y / (float) this.pickerSize;
            int color = Color.HSBtoRGB(localHue, 1.0f, 1.0f);
            context.fill(this.hueBarX, this.hueBarY + y, this.hueBarX + this.hueBarWidth, this.hueBarY + y + step, 0xFF000000 | color);
        }

        drawBorder(context, this.hueBarX - 1, this.hueBarY - 1, this.hueBarWidth + 2, this.pickerSize + 2, 0xFFFFFFFF);
        int cursorY = this.hueBarY + Math.round(this.hue * this.pickerSize);
        // The hue cursor is a 2 px tall line reaching 2 px past each side of the bar.
        context.fill(this.hueBarX - 2, cursorY - 1, this.hueBarX + this.hueBarWidth + 2, cursorY + 1, 0xFFFFFFFF);
    }

    private void drawPreview(GuiGraphicsExtractor context) {
        int previewX = this.width / 2 - this.previewSize / 2;
        // Must match previewY in init, which places the hex field beneath this square.
        int previewY = this.pickerY + this.pickerSize + this.spacing;
        int color = getCurrentColor();
        drawBorder(context, previewX - 1, previewY - 1, this.previewSize + 2, this.previewSize + 2, 0xFFFFFFFF);
        context.fill(previewX, previewY, previewX + this.previewSize, previewY + this.previewSize, 0xFF000000 | color);

        // The hex code is drawn over the swatch in black or white, whichever contrasts with it.
        context.centeredText(this.font, formatHex(color), this.width / 2, previewY + this.previewSize / 2 - 4, getContrastColor(color));
    }

    private void onHexInputChanged(String value) {
        // A leading # is optional and surrounding spaces are trimmed; anything other than exactly
        // six hex digits, including partial input while typing, leaves the color unchanged.
        String normalized = value == null ? "" : value.trim();
        if (normalized.startsWith("#")) {
            normalized = normalized.substring(1);
        }
        if (normalized.length() != 6 || !normalized.matches("[0-9a-fA-F]{6}")) {
            return;
        }
        // The picker writes its own colour here; re-reading it would lose the hue of a grey
        if (("#" + normalized).equalsIgnoreCase(formatHex(getCurrentColor()))) {
            return;
        }

        // All three HSB components are replaced, so a grey code sets hue to 0 and moves the hue
        // cursor to the top.
        int rgb = Integer.parseInt(normalized, 16);
        float[] hsb = Color.RGBtoHSB((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF, null);
        this.hue = hsb[0];
        this.saturation = hsb[1];
        this.brightness = hsb[2];
    }

    private int getCurrentColor() {
        // HSBtoRGB sets the top byte to 0xFF; the mask strips it so callers get plain 0xRRGGBB.
        return Color.HSBtoRGB(this.hue, this.saturation, this.brightness) & 0xFFFFFF;
    }

    private void updatePickerValue(double mouseX, double mouseY) {
        // Positions outside the square clamp to its edges, so dragging past them holds 0 or 1.
        // Example: with a 140 px picker, mouseX = pickerX + 70 gives saturation 0.5.
        this.saturation = Math.max(0.0f, Math.min(1.0f, (float) (mouseX - this.pickerX) / this.pickerSize));
        this.brightness = 1.0f - Math.max(0.0f, Math.min(1.0f, (float) (mouseY - this.pickerY) / this.pickerSize));
    }

    private void updateHueValue(double mouseY) {
        this.hue = Math.max(0.0f, Math.min(1.0f, (float) (mouseY - this.hueBarY) / this.pickerSize));
    }

    /**
     * Uppercase and zero-padded to six digits, so 0xFF becomes "#0000FF"; Locale.ROOT keeps the
     * output independent of the system locale.
     */
    private static String formatHex(int color) {
        return String.format(Locale.ROOT, "#%06X", color & 0xFFFFFF);
    }

    /**
     * Draws a one-pixel outline along the inside of the width by height rectangle at (x, y).
     */
    private static void drawBorder(GuiGraphicsExtractor context, int x, int y, int width, int height, int color) {
        context.fill(x, y, x + width, y + 1, color);
        context.fill(x, y + height - 1, x + width, y + height, color);
        context.fill(x, y, x + 1, y + height, color);
        context.fill(x + width - 1, y, x + width, y + height, color);
    }

    private static int getContrastColor(int color) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        // Weighted luminance in 0..1: pure green gives 0.587, so black text, while pure blue gives
        // 0.114, so white text.
        double luminance = (0.299 * r + 0.587 * g + 0.114 * b) / 255.0;
        return luminance > 0.5 ? 0xFF000000 : 0xFFFFFFFF;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Widgets get the click first, so clicks on the hex field or buttons never start a drag.
        if (super.mouseClicked(event, doubleClick)) {
            return true;
        }

        double mouseX = event.x();
        double mouseY = event.y();
        int button = event.button();
        if (button != 0) {
            return false;
        }

        // Bounds are inclusive, so clicking the far edge gives a value of exactly 1; the picker is
        // tested before the hue bar.
        if (mouseX >= this.pickerX && mouseX <= this.pickerX + this.pickerSize && mouseY >= this.pickerY && mouseY <= this.pickerY + this.pickerSize) {
            this.draggingPicker = true;
            updatePickerValue(mouseX, mouseY);
            return true;
        }

        if (mouseX >= this.hueBarX && mouseX <= this.hueBarX + this.hueBarWidth && mouseY >= this.hueBarY && mouseY <= this.hueBarY + this.pickerSize) {
            this.draggingHue = true;
            updateHueValue(mouseY);
            return true;
        }

        return false;
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double deltaX, double deltaY) {
        if (super.mouseDragged(event, deltaX, deltaY)) {
            return true;
        }

        double mouseX = event.x();
        double mouseY = event.y();
        int button = event.button();
        if (button != 0) {
            return false;
        }

        if (this.draggingPicker) {
            updatePickerValue(mouseX, mouseY);
            return true;
        }

        if (this.draggingHue) {
            updateHueValue(mouseY);
            return true;
        }

        return false;
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        if (super.mouseReleased(event)) {
            return true;
        }

        int button = event.button();
        // A release of any button ends both drags, but only a left-button release is reported as
        // handled.
        this.draggingPicker = false;
        this.draggingHue = false;
        return button == 0;
    }

    @Override
    public void onClose() {
        // Both Done and Cancel end here; only Done calls onSave beforehand.
        if (this.minecraft != null) {
            this.minecraft.setScreenAndShow(this.parent);
        }
    }
}
