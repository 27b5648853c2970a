/*
 * Holds a snapshot of the crosshair settings kept in static fields of ExtrapvpConfig.
 * fromCurrentConfig copies those fields into a new instance and stamps it with a caller-given id
 * and name and the capture time. applyToConfig copies the same fields back into ExtrapvpConfig and
 * then calls save. A setting added to ExtrapvpConfig has to be added to both methods, or it will
 * not survive a save and load round trip.
 */
package org.gallelin.extrapvp.config;

/**
 * Represents a saved custom crosshair configuration.
 * Stores all crosshair settings that can be loaded later.
 */
public class CustomCrosshair {
    /**
     * The id and name come straight from the caller of fromCurrentConfig, and the shown code does
     * not check them for null or uniqueness.
     */
    public String id;
    public String name;
    /**
     * Set in epoch milliseconds from System.currentTimeMillis when the snapshot is taken;
     * applyToConfig never writes it back.
     */
    public long createdAt;

    // Crosshair Style
    public String style;

    // Crosshair Appearance
    public int size;
    public int thickness;
    public int gap;

    // Crosshair Colors
    public int color;
    public boolean chroma;
    public boolean rainbow;
    public float chromaSpeed;
    public float rainbowSpeed;

    // Outline Settings
    public boolean outlineEnabled;
    public int outlineColor;
    public float outlineThickness;

    // Hittable Indicator
    public boolean hittableEnabled;
    public int hittableColor;
    public boolean hittableChroma;
    public boolean hittableRainbow;
    public float hittableChromaSpeed;
    public float hittableRainbowSpeed;

    // Dynamic Size
    public boolean dynamicSize;
    public int dynamicSizeAmount;

    // Custom Shape Data (stored as JSON string)
    public String customShapeData;

    /**
     * Creates a CustomCrosshair from the current crosshair configuration settings.
     */
    public static CustomCrosshair fromCurrentConfig(String id, String name) {
        // Each field is copied one by one, so every line here needs a matching line in
        // applyToConfig.
        CustomCrosshair crosshair = new CustomCrosshair();
        crosshair.id = id;
        crosshair.name = name;
        // Only the creation time is generated here; everything else mirrors ExtrapvpConfig at the
        // moment of the call.
        crosshair.createdAt = System.currentTimeMillis();

        crosshair.style = ExtrapvpConfig.crosshairStyle;
        crosshair.size = ExtrapvpConfig.crosshairSize;
        crosshair.thickness = ExtrapvpConfig.crosshairThickness;
        crosshair.gap = ExtrapvpConfig.crosshairGap;
        crosshair.color = ExtrapvpConfig.crosshairColor;
        crosshair.chroma = ExtrapvpConfig.crosshairChroma;
        crosshair.rainbow = ExtrapvpConfig.crosshairRainbow;
        crosshair.chromaSpeed = ExtrapvpConfig.crosshairChromaSpeed;
        crosshair.rainbowSpeed = ExtrapvpConfig.crosshairRainbowSpeed;
        crosshair.outlineEnabled = ExtrapvpConfig.crosshairOutlineEnabled;
        crosshair.outlineColor = ExtrapvpConfig.crosshairOutlineColor;
        crosshair.outlineThickness = ExtrapvpConfig.crosshairOutlineThickness;
        crosshair.hittableEnabled = ExtrapvpConfig.crosshairHittableEnabled;
        crosshair.hittableColor = ExtrapvpConfig.crosshairHittableColor;
        crosshair.hittableChroma = ExtrapvpConfig.crosshairHittableChroma;
        crosshair.hittableRainbow = ExtrapvpConfig.crosshairHittableRainbow;
        crosshair.hittableChromaSpeed = ExtrapvpConfig.crosshairHittableChromaSpeed;
        crosshair.hittableRainbowSpeed = ExtrapvpConfig.crosshairHittableRainbowSpeed;
        crosshair.dynamicSize = ExtrapvpConfig.crosshairDynamicSize;
        crosshair.dynamicSizeAmount = ExtrapvpConfig.crosshairDynamicSizeAmount;

        return crosshair;
    }

    /**
     * Applies this crosshair configuration to the current settings.
     */
    public void applyToConfig() {
        // Writes the twenty captured settings back. The metadata fields id, name and createdAt
        // stay only on this object.
        ExtrapvpConfig.crosshairStyle = this.style;
        ExtrapvpConfig.crosshairSize = this.size;
        ExtrapvpConfig.crosshairThickness = this.thickness;
        ExtrapvpConfig.crosshairGap = this.gap;
        ExtrapvpConfig.crosshairColor = this.color;
        ExtrapvpConfig.crosshairChroma = this.chroma;
        ExtrapvpConfig.crosshairRainbow = this.rainbow;
        ExtrapvpConfig.crosshairChromaSpeed = this.chromaSpeed;
        ExtrapvpConfig.crosshairRainbowSpeed = this.rainbowSpeed;
        ExtrapvpConfig.crosshairOutlineEnabled = this.outlineEnabled;
        ExtrapvpConfig.crosshairOutlineColor = this.outlineColor;
        ExtrapvpConfig.crosshairOutlineThickness = this.outlineThickness;
        ExtrapvpConfig.crosshairHittableEnabled = this.hittableEnabled;
        ExtrapvpConfig.crosshairHittableColor = this.hittableColor;
        ExtrapvpConfig.crosshairHittableChroma = this.hittableChroma;
        ExtrapvpConfig.crosshairHittableRainbow = this.hittableRainbow;
        ExtrapvpConfig.crosshairHittableChromaSpeed = this.hittableChromaSpeed;
        ExtrapvpConfig.crosshairHittableRainbowSpeed = this.hittableRainbowSpeed;
        ExtrapvpConfig.crosshairDynamicSize = this.dynamicSize;
        ExtrapvpConfig.crosshairDynamicSizeAmount = this.dynamicSizeAmount;

        // Runs once, after all twenty assignments, so it sees the complete loaded set rather than
        // a partly applied one.
        ExtrapvpConfig.save();
    }

    /**
     * Joins the name and style by string concatenation, so a null field prints as the text "null".
     * For example, name "Sniper" with style "dot" gives "Sniper (dot)".
     */
    public String getDisplayName() {
        return name + " (" + style + ")";
    }
}
