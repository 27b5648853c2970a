package org.gallelin.extrapvp.client.gui;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.gallelin.extrapvp.util.ChromaHelper;

/**
 * Settings row for a colour that may be static, chroma or rainbow: shows the colour and
 * opens the {@link ChromaColorPickerScreen} to change it.
 */
public final class ChromaColorEntry extends AbstractConfigListEntry<ChromaColorEntry.ColorValue> {
    public ChromaColorEntry(Component fieldName, ColorValue value) {
        super(fieldName, value);
    }

    @Override
    public AbstractWidget createWidget(Screen screen, int x, int y, int width) {
        // The label is computed once, when the widget is built. The picker reports its result back
        // through setValue.
        return Button.builder(Component.literal(describe(getValue())), button -> Minecraft.getInstance().setScreenAndShow(
                new ChromaColorPickerScreen(screen, getValue(), this::setValue, getFieldName()))).bounds(x, y, width, 20).build();
    }

    private static String describe(ColorValue value) {
        // Chroma is checked before rainbow, so chroma wins if both flags are set. getDisplayColor
        // uses the same order.
        if (value.isChroma) {
            return "Chroma (" + value.chromaSpeed + ")";
        }
        if (value.isRainbow) {
            return "Rainbow (" + value.rainbowSpeed + ")";
        }
        // Only the low 24 bits are shown, so 0xFF12AB34 appears as "#12AB34".
        return String.format("#%06X", value.color & 0xFFFFFF);
    }

    /**
     * Represents different color modes
     */
    public static class ColorValue {
        public final boolean isChroma;    // Chroma mode, animated with chromaSpeed
        public final boolean isRainbow;   // Rainbow cycle mode
        public final int color;           // Static color when not chroma or rainbow
        public final float chromaSpeed;   // Chroma speed (used when isChroma is true)
        public final float rainbowSpeed;  // Rainbow speed (used when isRainbow is true)

        public ColorValue(boolean isChroma, boolean isRainbow, int color, float chromaSpeed, float rainbowSpeed) {
            this.isChroma = isChroma;
            this.isRainbow = isRainbow;
            this.color = color;
            this.chromaSpeed = chromaSpeed;
            this.rainbowSpeed = rainbowSpeed;
        }

        // Rainbow off, rainbow speed 1.0
        public ColorValue(boolean isChroma, int color, float speed) {
            this(isChroma, false, color, speed, 1.0f);
        }

        /**
         * The static colour is returned as stored, alpha bits included. The animated modes return
         * whatever ChromaHelper gives for the current speed.
         */
        public int getDisplayColor() {
            if (isChroma) {
                return ChromaHelper.getChromaColor(chromaSpeed);
            } else if (isRainbow) {
                return ChromaHelper.getRainbowColor(rainbowSpeed);
            }
            return color;
        }
    }
}
