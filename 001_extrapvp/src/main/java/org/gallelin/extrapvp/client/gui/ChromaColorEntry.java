package org.gallelin.extrapvp.client.gui;

import org.gallelin.extrapvp.util.ChromaHelper;

public final class ChromaColorEntry {
    // Prevent instantiation
    private ChromaColorEntry() {}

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
