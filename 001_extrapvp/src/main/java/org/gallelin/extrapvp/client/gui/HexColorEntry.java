/*
 * Converts between packed 0xRRGGBB ints and AWT Color, dropping any alpha byte in both directions.
 */
package org.gallelin.extrapvp.client.gui;

import java.awt.Color;

public final class HexColorEntry {
    private HexColorEntry() {
    }

    public static Color toColor(int rgb) {
        return new Color(rgb & 0xFFFFFF);
    }

    public static int toRgb(Color color) {
        return color.getRGB() & 0xFFFFFF;
    }
}
