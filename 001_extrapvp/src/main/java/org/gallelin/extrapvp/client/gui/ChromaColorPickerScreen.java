/*
 * Modal editor for a ChromaColorEntry.ColorValue. A static colour is held as hue, saturation and
 * brightness floats, edited through a saturation/brightness square, a hue bar and a hex box.
 * Chroma and rainbow modes use a speed slider instead. The constructor copies the incoming value,
 * and init builds the widget layout for the current mode. The mode toggles flip the flags and
 * rebuild the screen with clearWidgets followed by init. Done wraps the state in a new ColorValue,
 * passes it to onSave and returns to the parent screen. Cancel and onClose return to the parent
 * without calling onSave.
 */
package org.gallelin.extrapvp.client.gui;

import java.awt.Color;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.gallelin.extrapvp.util.ChromaHelper;

public class ChromaColorPickerScreen extends Screen {
    private final Screen parent;
    private final Consumer<ChromaColorEntry.ColorValue> onSave;
    private final Component fieldName;

    // State
    private boolean isChroma;
    private boolean isRainbow;
    /**
     * Hue, saturation and brightness each stay in 0..1 and are the source of the static colour.
     * The hex text and the preview are derived from them.
     */
    private float hue = 0f;
    private float saturation = 1f;
    private float brightness = 1f;
    private float chromaSpeed = 1.0f;
    private float rainbowSpeed = 1.0f;

    // Widgets
    private Button chromaButton;
    private Button rainbowButton;
    private Button doneButton;
    private Button cancelButton;
    /**
     * Assigned only when a chroma or rainbow layout is built. It stays null until then, and after
     * a switch back to static it still holds the last slider created.
     */
    private SpeedSlider speedSlider;
    /**
     * init always assigns this: a real box in static mode, or a hidden 1x1 placeholder otherwise.
     * Render and visibility code can therefore dereference it.
     */
    private EditBox hexInput;

    // Layout - Responsive sizing
    private int pickerSize;
    private int hueBarWidth;
    private int hueBarHeight;
    /**
     * These are recomputed on every init from the current screen size and mode.
     */
    private int pickerX, pickerY;
    private int hueBarX, hueBarY;
    private int buttonWidth;
    private int buttonHeight;
    private int spacing;
    private int previewSize;

    // Interaction
    private boolean draggingPicker = false;
    private boolean draggingHue = false;

    // Render tick counter
    private int renderTicks = 0;

    // Custom slider for speed adjustment
    private class SpeedSlider extends AbstractSliderButton {
        public SpeedSlider(int x, int y, int width, int height, Component text, double value) {
            super(x, y, width, height, text, value);
        }

        @Override
        protected void updateMessage() {
            // A slider value of 0..1 maps linearly to a speed of 0.1..10.0. The inverse, (speed -
            // 0.1) / 9.9, is used when positioning the slider, so a speed of 1.0 sits at about
            // 0.0909.
            float speed = (float)(0.1 + this.value * 9.9); // 0.1 to 10.0
            this.setMessage(Component.nullToEmpty(String.format("Speed: %.1f", speed)));
        }

        @Override
        protected void applyValue() {
            float speed = (float)(0.1 + this.value * 9.9);
            // Only the speed of the active mode is written. In static mode, moving the slider
            // changes nothing.
            if (isChroma) {
                chromaSpeed = speed;
            } else if (isRainbow) {
                rainbowSpeed = speed;
            }
        }

        /**
         * Sets the position directly without calling applyValue, so syncing the slider from a
         * stored speed does not write that speed back.
         */
        public void setSliderValue(double val) {
            this.value = val;
            this.updateMessage();
        }
    }

    public ChromaColorPickerScreen(Screen parent, ChromaColorEntry.ColorValue currentValue,
                                   Consumer<ChromaColorEntry.ColorValue> onSave, Component fieldName) {
        super(Component.literal("Color Picker"));
        this.parent = parent;
        this.onSave = onSave;
        this.fieldName = fieldName;
        this.isChroma = currentValue.isChroma;
        this.isRainbow = currentValue.isRainbow;
        this.chromaSpeed = currentValue.chromaSpeed;
        this.rainbowSpeed = currentValue.rainbowSpeed;

        // HSB is derived only for a static input. In chroma or rainbow mode the fields keep their
        // defaults of 0, 1 and 1 until the user switches to static.
        if (!currentValue.isChroma && !currentValue.isRainbow) {
            int rgb = currentValue.color;
            int r = (rgb >> 16) & 0xFF;
            int g = (rgb >> 8) & 0xFF;
            int b = rgb & 0xFF;
            float[] hsb = Color.RGBtoHSB(r, g, b, null);
            this.hue = hsb[0];
            this.saturation = hsb[1];
            this.brightness = hsb[2];
        }
    }

    @Override
    protected void init() {
        super.init();

        // Responsive sizing based on screen size
        int availableHeight = this.height - 80; // Leave room for title and padding
        int availableWidth = this.width - 40;

        // Scale components based on available space
        if (availableHeight < 200 || availableWidth < 200) {
            // Very small screen
            pickerSize = Math.min(80, availableHeight - 60);
            hueBarWidth = 12;
            buttonWidth = 60;
            buttonHeight = 16;
            spacing = 6;
            previewSize = 50;
        } else if (availableHeight < 300 || availableWidth < 300) {
            // Small screen
            pickerSize = Math.min(110, availableHeight - 80);
            hueBarWidth = 16;
            buttonWidth = 75;
            buttonHeight = 18;
            spacing = 8;
            previewSize = 65;
        } else {
            // Normal/large screen
            pickerSize = Math.min(140, availableHeight - 100);
            hueBarWidth = 18;
            buttonWidth = 90;
            buttonHeight = 20;
            spacing = 10;
            previewSize = 75;
        }

        // The hue bar matches the picker height, so updateHueValue spreads hue 0..1 over the same
        // pixel span.
        hueBarHeight = pickerSize;

        int contentStartY = 35;

        // The static layout stacks from the top: the picker and hue bar centred as a pair, then
        // the preview, then the hex box, then the buttons.
        if (!isChroma && !isRainbow) {
            int totalWidth = pickerSize + spacing + hueBarWidth;
            pickerX = this.width / 2 - totalWidth / 2;
            pickerY = contentStartY;

            hueBarX = pickerX + pickerSize + spacing;
            hueBarY = pickerY;

            int previewY = pickerY + pickerSize + spacing;

            // Hex input below the preview
            int hexY = previewY + previewSize + spacing + 2;
            hexInput = new EditBox(this.font, this.width / 2 - buttonWidth / 2, hexY,
                    buttonWidth, buttonHeight, Component.nullToEmpty("Hex"));
            // Seven characters fit a '#' followed by six hex digits.
            hexInput.setMaxLength(7);
            hexInput.setValue(String.format("#%06X", getCurrentColor()));
            // The responder is attached after the initial text is set, so filling the box here
            // does not run onHexInputChanged.
            hexInput.setResponder(this::onHexInputChanged);
            addRenderableWidget(hexInput);

            int buttonStartY = hexY + buttonHeight + spacing + 5;
            createButtons(buttonStartY);
        } else {
            // Chroma/rainbow mode: preview, speed slider, then buttons
            int previewY = this.height / 2 - previewSize / 2 - 10;
            int sliderY = previewY + previewSize + spacing + 10;

            // Converts the stored speed of the active mode back to the slider's 0..1 position.
            double initialValue = isChroma ?
                    (chromaSpeed - 0.1) / 9.9 :
                    (rainbowSpeed - 0.1) / 9.9;
            speedSlider = new SpeedSlider(
                    this.width / 2 - buttonWidth / 2,
                    sliderY,
                    buttonWidth,
                    buttonHeight,
                    Component.nullToEmpty(""),
                    initialValue
            );
            speedSlider.visible = true;
            speedSlider.active = true;
            addRenderableWidget(speedSlider);

            int buttonStartY = sliderY + buttonHeight + spacing + 5;
            createButtons(buttonStartY);

            // Placeholder that keeps hexInput non-null while the animated layout has no hex field.
            hexInput = new EditBox(this.font, 0, 0, 1, 1, Component.nullToEmpty(""));
            hexInput.visible = false;
            hexInput.active = false;
            addRenderableWidget(hexInput);
        }

        // These run after the layout is built so that widget visibility matches the mode flags.
        updateSpeedSliderVisibility();
        updateHexInputVisibility();
    }

    /**
     * Two columns are centred on the screen with a gap of spacing between them, and the second row
     * sits 4 pixels below the first.
     */
    private void createButtons(int startY) {
        int leftX = this.width / 2 - buttonWidth - spacing / 2;
        int rightX = this.width / 2 + spacing / 2;

        int row1Y = startY;
        int row2Y = startY + buttonHeight + 4;

        // Left column: Rainbow and Chroma toggles
        rainbowButton = Button.builder(
                Component.literal(isRainbow ? "Rainbow" : "Static"),
                button -> {
                    // Turning rainbow on also turns chroma off, so at most one animated mode is
                    // active. Turning it off returns to static.
                    if (!isRainbow) {
                        isRainbow = true;
                        isChroma = false;
                        button.setMessage(Component.literal("Rainbow"));
                        if (chromaButton != null) {
                            chromaButton.setMessage(Component.literal("Static"));
                        }
                        updateSpeedSliderValue();
                    } else {
                        isRainbow = false;
                        button.setMessage(Component.literal("Static"));
                    }
                    updateSpeedSliderVisibility();
                    updateHexInputVisibility();
                    // The static and animated layouts use different widgets, so the whole screen
                    // is rebuilt for the new mode.
                    this.clearWidgets();
                    this.init();
                }
        ).bounds(leftX, row1Y, buttonWidth, buttonHeight).build();
        addRenderableWidget(rainbowButton);

        chromaButton = Button.builder(
                Component.literal(isChroma ? "Chroma" : "Static"),
                button -> {
                    // Mirrors the rainbow toggle: turning chroma on clears rainbow, and turning it
                    // off returns to static.
                    if (!isChroma) {
                        isChroma = true;
                        isRainbow = false;
                        button.setMessage(Component.literal("Chroma"));
                        if (rainbowButton != null) {
                            rainbowButton.setMessage(Component.literal("Static"));
                        }
                        updateSpeedSliderValue();
                    } else {
                        isChroma = false;
                        button.setMessage(Component.literal("Static"));
                    }
                    updateSpeedSliderVisibility();
                    updateHexInputVisibility();
                    this.clearWidgets();
                    this.init();
                }
        ).bounds(leftX, row2Y, buttonWidth, buttonHeight).build();
        addRenderableWidget(chromaButton);

        // Right column: Done and Cancel
        doneButton = Button.builder(Component.literal("Done"), button -> {
            // In chroma or rainbow mode this is the animated colour at the moment of the click. It
            // is saved together with both flags and both speeds, so each speed survives a later
            // mode change.
            int color = getCurrentColor();
            ChromaColorEntry.ColorValue value = new ChromaColorEntry.ColorValue(
                    isChroma, isRainbow, color, chromaSpeed, rainbowSpeed);
            onSave.accept(value);
            if (this.minecraft != null) {
                this.minecraft.setScreenAndShow(parent);
            }
        }).bounds(rightX, row1Y, buttonWidth, buttonHeight).build();
        addRenderableWidget(doneButton);

        // Leaves the screen without calling onSave, so all edits are discarded.
        cancelButton = Button.builder(Component.literal("Cancel"), button -> {
            if (this.minecraft != null) {
                this.minecraft.setScreenAndShow(parent);
            }
        }).bounds(rightX, row2Y, buttonWidth, buttonHeight).build();
        addRenderableWidget(cancelButton);
    }

    private void onHexInputChanged(String text) {
        if (isChroma || isRainbow) return;

        try {
            // An optional leading '#' is dropped. Only exactly six characters are applied, so
            // partial input while typing is ignored, and text that is not hex throws
            // NumberFormatException, which is caught below.
            String hex = text.startsWith("#") ? text.substring(1) : text;
            // The picker writes its own colour here; re-reading it would lose the hue of a grey
            if (hex.length() == 6 && !hex.equalsIgnoreCase(String.format("%06X", getCurrentColor()))) {
                int rgb = Integer.parseInt(hex, 16);
                int r = (rgb >> 16) & 0xFF;
                int g = (rgb >> 8) & 0xFF;
                int b = rgb & 0xFF;
                float[] hsb = Color.RGBtoHSB(r, g, b, null);
                this.hue = hsb[0];
                this.saturation = hsb[1];
                this.brightness = hsb[2];
            }
        } catch (NumberFormatException e) {
            // Invalid hex, ignore
        }
    }

    /**
     * In static mode this also rewrites the box from the HSB fields, keeping the text in line with
     * the picker.
     */
    private void updateHexInputVisibility() {
        if (hexInput == null) return;

        hexInput.visible = !isChroma && !isRainbow;
        hexInput.active = !isChroma && !isRainbow;

        if (!isChroma && !isRainbow) {
            hexInput.setValue(String.format("#%06X", getCurrentColor()));
        }
    }

    /**
     * Moves the slider to the stored speed of the active mode. In static mode it does nothing.
     */
    private void updateSpeedSliderValue() {
        if (speedSlider == null) return;
        if (isChroma) {
            speedSlider.setSliderValue((chromaSpeed - 0.1) / 9.9);
        } else if (isRainbow) {
            speedSlider.setSliderValue((rainbowSpeed - 0.1) / 9.9);
        }
    }

    private void updateSpeedSliderVisibility() {
        if (speedSlider == null) return;

        try {
            speedSlider.visible = isChroma || isRainbow;
            speedSlider.active = isChroma || isRainbow;
            updateSpeedSliderValue();
        } catch (Exception e) {
            System.err.println("Error updating speed slider visibility:");
            e.printStackTrace();
        }
    }

    /**
     * The mask strips the alpha byte that HSBtoRGB sets, so callers get plain RGB and add
     * 0xFF000000 themselves when filling. If an exception occurs, the result falls back to
     * 0xFF0000.
     */
    private int getCurrentColor() {
        try {
            if (isChroma) {
                return ChromaHelper.getChromaColor(chromaSpeed);
            } else if (isRainbow) {
                return ChromaHelper.getRainbowColor(rainbowSpeed);
            }
            return Color.HSBtoRGB(hue, saturation, brightness) & 0x00FFFFFF;
        } catch (Exception e) {
            System.err.println("Error getting current color:");
            e.printStackTrace();
            return 0xFF0000;
        }
    }

    /**
     * In animated modes, every second frame posts an empty task to the client executor. Widgets
     * are drawn through super, the field name is drawn centred at y = 15, and then the controls
     * for the current mode. Any exception returns to the parent screen without saving.
     */
    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        try {
            if (isChroma || isRainbow) {
                renderTicks++;
                if (this.minecraft != null && renderTicks % 2 == 0) {
                    this.minecraft.execute(() -> {});
                }
            }

            super.extractRenderState(context, mouseX, mouseY, delta);

            context.centeredText(this.font, fieldName, this.width / 2, 15, 0xFFFFFFFF);

            if (!isChroma && !isRainbow) {
                drawColorPicker(context);
                drawHueBar(context);
                drawPreviewStatic(context);

                if (draggingPicker || draggingHue) {
                    // While dragging, the box is rewritten every frame from the HSB fields. If
                    // this calls onHexInputChanged, that method finds the text equal to the
                    // current colour and leaves the HSB fields unchanged.
                    hexInput.setValue(String.format("#%06X", getCurrentColor()));
                }

                // Label above the hex input
                int labelY = hexInput.getY() - 11;
                context.text(this.font, "Hex Code", hexInput.getX(), labelY, 0xFFFFFFFF, false);
            } else {
                drawPreviewChroma(context);
                String modeLabel = isChroma ? "Chroma Color" : "Rainbow Speed";
                // Label above the speed slider
                int labelY = speedSlider.getY() - 11;
                context.text(this.font, modeLabel + " (0.1-10)", speedSlider.getX(), labelY, 0xFFFFFFFF, false);
            }
        } catch (Exception e) {
            System.err.println("ERROR IN RENDER:");
            e.printStackTrace();
            if (this.minecraft != null) {
                this.minecraft.setScreenAndShow(parent);
            }
        }
    }

    @Override
    public boolean isPauseScreen() {
        return true;
    }

    /**
     * Fills the square in cells of step pixels. x maps to saturation from left to right, and y
     * maps to brightness from 1 at the top to 0 at the bottom. A pickerSize of 140 gives step =
     * max(2, 3) = 3, and 80 gives 2.
     */
    private void drawColorPicker(GuiGraphicsExtractor context) {
        // Calculate cell size based on picker size
        int step = Math.max(2, pickerSize / 40);
        for (int y = 0; y < pickerSize; y += step) {
            for (int x = 0; x < pickerSize; x += step) {
                float s = x / (float) pickerSize;
                float b = 1f - (y / (float) pickerSize);
                int color = Color.HSBtoRGB(hue, s, b);
                context.fill(pickerX + x, pickerY + y,
                        pickerX + x + step, pickerY + y + step,
                        0xFF000000 | color);
            }
        }

        drawBorder(context, pickerX - 1, pickerY - 1, pickerSize + 2, pickerSize + 2, 0xFFFFFFFF);

        // This is the inverse of updatePickerValue's mapping, so the cursor sits where the last
        // click or drag set the colour.
        int cursorX = pickerX + (int)(saturation * pickerSize);
        int cursorY = pickerY + (int)((1f - brightness) * pickerSize);
        // The cursor is a white outline around a black inner square, at least 3 pixels from centre
        // to edge.
        int cursorSize = Math.max(3, pickerSize / 40);
        drawBorder(context, cursorX - cursorSize, cursorY - cursorSize,
                cursorSize * 2, cursorSize * 2, 0xFFFFFFFF);
        context.fill(cursorX - cursorSize + 1, cursorY - cursorSize + 1,
                cursorX + cursorSize - 1, cursorY + cursorSize - 1, 0xFF000000);
    }

    /**
     * Hue runs from 0 at the top of the bar towards 1 at the bottom. The white cursor line extends
     * 2 pixels beyond the bar on each side.
     */
    private void drawHueBar(GuiGraphicsExtractor context) {
        int step = Math.max(2, hueBarHeight / 40);
        for (int y = 0; y < hueBarHeight; y += step) {
            float h = y / (float) hueBarHeight;
            int color = Color.HSBtoRGB(h, 1f, 1f);
            context.fill(hueBarX, hueBarY + y,
                    hueBarX + hueBarWidth, hueBarY + y + step,
                    0xFF000000 | color);
        }

        drawBorder(context, hueBarX - 1, hueBarY - 1, hueBarWidth + 2, hueBarHeight + 2, 0xFFFFFFFF);

        int cursorY = hueBarY + (int)(hue * hueBarHeight);
        int cursorHeight = Math.max(2, hueBarHeight / 70);
        context.fill(hueBarX - 2, cursorY - cursorHeight,
                hueBarX + hueBarWidth + 2, cursorY + cursorHeight, 0xFFFFFFFF);
    }

    private void drawPreviewStatic(GuiGraphicsExtractor context) {
        try {
            int previewX = this.width / 2 - previewSize / 2;
            // Uses the same previewY formula as init, so the hex box positioned there sits below
            // this square.
            int previewY = pickerY + pickerSize + spacing;

            int displayColor = getCurrentColor();

            drawBorder(context, previewX - 1, previewY - 1, previewSize + 2, previewSize + 2, 0xFFFFFFFF);
            context.fill(previewX, previewY, previewX + previewSize, previewY + previewSize,
                    0xFF000000 | displayColor);

            String label = String.format("#%06X", displayColor);
            // Chooses black or white text depending on how bright the swatch is.
            int textColor = getContrastColor(displayColor);
            context.centeredText(this.font, Component.nullToEmpty(label),
                    previewX + previewSize / 2, previewY + previewSize / 2 - 4, textColor);
        } catch (Exception e) {
            System.err.println("ERROR IN DRAW PREVIEW STATIC:");
            e.printStackTrace();
        }
    }

    private void drawPreviewChroma(GuiGraphicsExtractor context) {
        try {
            int previewX = this.width / 2 - previewSize / 2;
            // Matches init's previewY for the animated layout, so the speed slider placed there
            // sits below this square.
            int previewY = this.height / 2 - previewSize / 2 - 10;

            int displayColor = getCurrentColor();

            drawBorder(context, previewX - 1, previewY - 1, previewSize + 2, previewSize + 2, 0xFFFFFFFF);
            context.fill(previewX, previewY, previewX + previewSize, previewY + previewSize,
                    0xFF000000 | displayColor);

            String label;
            if (isChroma) {
                label = String.format("Chroma %.1fx", chromaSpeed);
            } else {
                label = String.format("Rainbow %.1fx", rainbowSpeed);
            }

            int textColor = getContrastColor(displayColor);
            context.centeredText(this.font, Component.nullToEmpty(label),
                    previewX + previewSize / 2, previewY + previewSize / 2 - 4, textColor);
        } catch (Exception e) {
            System.err.println("ERROR IN DRAW PREVIEW CHROMA:");
            e.printStackTrace();
        }
    }

    /**
     * Draws four 1-pixel strips inside the given rectangle. Callers pass x - 1 and size + 2 so the
     * outline falls just outside the content.
     */
    private void drawBorder(GuiGraphicsExtractor context, int x, int y, int width, int height, int color) {
        context.fill(x, y, x + width, y + 1, color);
        context.fill(x, y + height - 1, x + width, y + height, color);
        context.fill(x, y, x + 1, y + height, color);
        context.fill(x + width - 1, y, x + width, y + height, color);
    }

    /**
     * Uses weighted luminance: yellow 0xFFFF00 gives (0.299 + 0.587) = 0.886, above 0.5, so the
     * text is black. Pure blue gives 0.114, so the text is white.
     */
    private int getContrastColor(int backgroundColor) {
        int r = (backgroundColor >> 16) & 0xFF;
        int g = (backgroundColor >> 8) & 0xFF;
        int b = backgroundColor & 0xFF;
        double luminance = (0.299 * r + 0.587 * g + 0.114 * b) / 255;
        return luminance > 0.5 ? 0xFF000000 : 0xFFFFFFFF;
    }

    /**
     * Both values are clamped to 0..1, so dragging outside the square pins them to the nearest
     * edge. For example, with pickerX 100 and pickerSize 140, a mouseX of 170 gives saturation
     * 0.5, and any y below the square gives brightness 0.
     */
    private void updatePickerValue(double mouseX, double mouseY) {
        this.saturation = Math.max(0, Math.min(1, (float)(mouseX - pickerX) / pickerSize));
        this.brightness = 1f - Math.max(0, Math.min(1, (float)(mouseY - pickerY) / pickerSize));
    }

    /**
     * Clamped like the picker, so the top of the bar gives hue 0 and anything below it gives 1.
     */
    private void updateHueValue(double mouseY) {
        this.hue = Math.max(0, Math.min(1, (float)(mouseY - hueBarY) / hueBarHeight));
    }

    /**
     * Widgets get the click first. Picker and hue-bar hits count only in static mode with the left
     * button, and the edge tests are inclusive, so a click on the right edge gives saturation 1.
     */
    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (super.mouseClicked(event, doubleClick)) {
            return true;
        }

        double mouseX = event.x();
        double mouseY = event.y();
        int button = event.button();

        if (isChroma || isRainbow) return false;

        if (button == 0) {
            if (mouseX >= pickerX && mouseX <= pickerX + pickerSize &&
                    mouseY >= pickerY && mouseY <= pickerY + pickerSize) {
                draggingPicker = true;
                updatePickerValue(mouseX, mouseY);
                return true;
            }

            if (mouseX >= hueBarX && mouseX <= hueBarX + hueBarWidth &&
                    mouseY >= hueBarY && mouseY <= hueBarY + hueBarHeight) {
                draggingHue = true;
                updateHueValue(mouseY);
                return true;
            }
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

        // The drag flags are not re-tested against the regions, so a drag that leaves the square
        // keeps updating the colour through the clamped setters.
        if (button == 0) {
            if (draggingPicker) {
                updatePickerValue(mouseX, mouseY);
                return true;
            }
            if (draggingHue) {
                updateHueValue(mouseY);
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        if (super.mouseReleased(event)) {
            return true;
        }

        int button = event.button();

        // Any left release ends both drags and consumes the event, even when no drag was active.
        if (button == 0) {
            draggingPicker = false;
            draggingHue = false;
            return true;
        }

        return false;
    }

    @Override
    public void onClose() {
        // Escape leads here. Like Cancel, it returns to the parent without calling onSave.
        if (this.minecraft != null) {
            this.minecraft.setScreenAndShow(parent);
        }
    }
}
