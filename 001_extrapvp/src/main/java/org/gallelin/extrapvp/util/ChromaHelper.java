package org.gallelin.extrapvp.util;

import java.awt.Color;

/**
 * Animated colours (RGB, no alpha) for chroma and rainbow modes.
 * Chroma sweeps the hue wheel smoothly; rainbow blends through the seven rainbow colours.
 * A speed of 1.0 completes one cycle every {@link #CYCLE_MS} milliseconds.
 */
public final class ChromaHelper {
    private static final long CYCLE_MS = 4000L;
    private static final int[] RAINBOW = {0xFF0000, 0xFF7F00, 0xFFFF00, 0x00FF00, 0x0000FF, 0x4B0082, 0x9400D3};

    private ChromaHelper() {
    }

    public static int getChromaColor(float speed) {
        return Color.HSBtoRGB(phase(speed), 1.0f, 1.0f) & 0x00FFFFFF;
    }

    public static int getRainbowColor(float speed) {
        // Phase 0.5 gives position 3.5, halfway from 0x00FF00 to 0x0000FF, which is 0x008080; past
        // the last colour the blend wraps back to the first.
        float position = phase(speed) * RAINBOW.length;
        int from = RAINBOW[(int) position % RAINBOW.length];
        int to = RAINBOW[((int) position + 1) % RAINBOW.length];
        float t = position - (int) position;
        int r = Math.round(((from >> 16) & 0xFF) * (1 - t) + ((to >> 16) & 0xFF) * t);
        int g = Math.round(((from >> 8) & 0xFF) * (1 - t) + ((to >> 8) & 0xFF) * t);
        int b = Math.round((from & 0xFF) * (1 - t) + (to & 0xFF) * t);
        return (r << 16) | (g << 8) | b;
    }

    /** Where in its cycle the colour is now, from 0 (inclusive) to 1 (exclusive). */
    private static float phase(float speed) {
        // Based on wall-clock time, so callers with the same speed get the same colour at once;
        // speed 2 cycles every 2000 ms, and a negative speed counts as 0, holding the colour at
        // red.
        double cycles = System.currentTimeMillis() * (double) Math.max(0.0f, speed) / CYCLE_MS;
        return (float) (cycles - Math.floor(cycles));
    }
}
