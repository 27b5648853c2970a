/*
 * Public static defaults for the crosshair overlay: its shape and size, the main and hittable
 * colors with chroma or rainbow effects and their speeds, an outline, dynamic sizing, and a named
 * custom crosshair choice. The class holds no logic and checks no ranges.
 */
package org.gallelin.extrapvp.config;

public class CrosshairConfig {
    public static boolean enabled = true;
    public static boolean hideVanillaCrosshair = true;

    public static String crosshairStyle = "CROSS";
    public static int crosshairSize = 8;
    public static int crosshairThickness = 2;
    public static int crosshairGap = 3;
    /**
     * Colors are 24-bit RGB ints with no alpha byte, so 0xFFFFFF is white and 0x000000 is black.
     */
    public static int crosshairColor = 0xFFFFFF;
    public static boolean crosshairChroma = false;
    public static boolean crosshairRainbow = false;
    public static float crosshairChromaSpeed = 1f;
    public static float crosshairRainbowSpeed = 1f;

    public static boolean outlineEnabled = true;
    public static int outlineColor = 0x000000;
    public static int outlineThickness = 1;

    public static boolean hittableEnabled = true;
    public static int hittableColor = 0x00FF00;
    public static boolean hittableChroma = false;
    public static boolean hittableRainbow = false;
    public static float hittableChromaSpeed = 1f;
    public static float hittableRainbowSpeed = 1f;

    //crosshair dinamico
    public static boolean dynamicSize = false;
    public static int dynamicSizeAmount = 6;

    public static String selectedCrosshair = "default";
    public static boolean useCustomCrosshair = false;
}
