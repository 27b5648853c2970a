package org.gallelin.extrapvp.config;

/**
 * Unified custom crosshair data class that stores both custom properties and visual settings
 */
public class CustomCrosshair {
    // ===== IDENTITY & METADATA =====
    public String id;                    // Unique ID
    public String name;                  // User-defined name
    public long createdAt;               // Creation timestamp
    public String profileType = "DEFAULT"; // Profile type
    
    // ===== CUSTOM CROSSHAIR STYLE PROPERTIES =====
    public String style;                 // Crosshair style name
    public int size;                     // Size in pixels
    public int thickness;                // Line thickness for cross-style
    public int gap;                      // Gap from center in pixels
    public boolean customOutlineEnabled = false;     // Separate outline for this crosshair
    public int customOutlineColor = 0xFF0000;        // Custom outline color for this crosshair
    public float customOutlineThickness = 1.0f;      // Custom outline thickness for this crosshair
    public boolean vanillaMode = false;              // Vanilla mode toggle
    
    // ===== COLOR & ANIMATION PROPERTIES =====
    public int color;                    // Static color in RGB format (0xRRGGBB)
    public boolean chroma;               // Use chroma color cycling
    public boolean rainbow;              // Use rainbow color cycling
    public float chromaSpeed;            // Chroma animation speed
    public float rainbowSpeed;           // Rainbow animation speed
    
    // ===== OUTLINE PROPERTIES =====
    public boolean outlineEnabled;       // Enable outline for better visibility
    public int outlineColor;             // Color of the outline
    public float outlineThickness;       // Thickness of the outline in pixels
    
    // ===== HITTABLE INDICATOR PROPERTIES =====
    public boolean hittableEnabled;      // Enable color changes when targeting entities
    public int hittableColor;            // Color to use when an entity is in crosshair
    public boolean hittableChroma;       // Use chroma color for hittable state
    public boolean hittableRainbow;      // Use rainbow color for hittable state
    public float hittableChromaSpeed;     // Chroma animation speed for hittable state
    public float hittableRainbowSpeed;      // Rainbow animation speed for hittable state
    
    // ===== DYNAMIC SIZING PROPERTIES =====
    public boolean dynamicSize;          // Enable size changes based on movement
    public int dynamicSizeAmount;        // Amount of size pixels to add when moving

    // ===== CUSTOM SHAPE DATA =====
    public String customShapeData = null; // Pixel data for custom shapes
    
    /**
     * Creates a CustomCrosshair from current config values
     */
    public static CustomCrosshair fromCurrentConfig(String id, String name) {
        return fromCurrentConfig(id, name, "DEFAULT");
    }

    /**
     * Takes a snapshot of the current global config. The fields thickness, vanillaMode and
     * customShapeData are not set here and keep their field defaults.
     */
    public static CustomCrosshair fromCurrentConfig(String id, String name, String profileType) {
        CustomCrosshair crosshair = new CustomCrosshair();
        crosshair.id = id;
        crosshair.name = name;
        crosshair.createdAt = System.currentTimeMillis();
        // A null profile type falls back to "DEFAULT".
        crosshair.profileType = profileType != null ? profileType : "DEFAULT";
        
        // Style properties
        crosshair.style = ExtrapvpConfig.crosshairStyle;
        crosshair.size = ExtrapvpConfig.crosshairSize;
        
        crosshair.gap = ExtrapvpConfig.crosshairGap;
        
        // Color properties
        crosshair.color = ExtrapvpConfig.crosshairColor;
        crosshair.chroma = ExtrapvpConfig.crosshairChroma;
        crosshair.rainbow = ExtrapvpConfig.crosshairRainbow;
        crosshair.chromaSpeed = ExtrapvpConfig.crosshairChromaSpeed;
        crosshair.rainbowSpeed = ExtrapvpConfig.crosshairRainbowSpeed;
        
        // Outline properties

        crosshair.outlineEnabled = ExtrapvpConfig.crosshairOutlineEnabled;
        crosshair.outlineColor = ExtrapvpConfig.crosshairOutlineColor;
        crosshair.outlineThickness = ExtrapvpConfig.crosshairOutlineThickness;
        // Custom outline starts as a copy of the global values
        crosshair.customOutlineEnabled = ExtrapvpConfig.crosshairOutlineEnabled;
        crosshair.customOutlineColor = ExtrapvpConfig.crosshairOutlineColor;
        crosshair.customOutlineThickness = ExtrapvpConfig.crosshairOutlineThickness;
        

        // Hittable properties
        crosshair.hittableEnabled = ExtrapvpConfig.crosshairHittableEnabled;
        crosshair.hittableColor = ExtrapvpConfig.crosshairHittableColor;
        crosshair.hittableChroma = ExtrapvpConfig.crosshairHittableChroma;
        crosshair.hittableRainbow = ExtrapvpConfig.crosshairHittableRainbow;
        crosshair.hittableChromaSpeed = ExtrapvpConfig.crosshairHittableChromaSpeed;
        crosshair.hittableRainbowSpeed = ExtrapvpConfig.crosshairHittableRainbowSpeed;
        
        // Dynamic size properties
        crosshair.dynamicSize = ExtrapvpConfig.crosshairDynamicSize;
        crosshair.dynamicSizeAmount = ExtrapvpConfig.crosshairDynamicSizeAmount;
        
        return crosshair;
    }
    
    /**
     * Applies custom crosshair visual settings ONLY, without selecting or saving
     */
    public void applyVisualSettingsToConfig() {
        // Writes only visual fields. Selection, enabled state and saving are left to
        // applyToConfig. The fields thickness, vanillaMode, profileType and customShapeData are
        // not written back.
        System.out.println("[CustomCrosshair] Applying crosshair: " + this.name);
        
        // Apply style properties
        ExtrapvpConfig.crosshairStyle = this.style;
        ExtrapvpConfig.crosshairSize = this.size;
        
        ExtrapvpConfig.crosshairGap = this.gap;
        
        // Apply color properties
        ExtrapvpConfig.crosshairColor = this.color;
        ExtrapvpConfig.crosshairChroma = this.chroma;
        ExtrapvpConfig.crosshairRainbow = this.rainbow;
        ExtrapvpConfig.crosshairChromaSpeed = this.chromaSpeed;
        ExtrapvpConfig.crosshairRainbowSpeed = this.rainbowSpeed;
        
        // Apply outline properties
        ExtrapvpConfig.crosshairOutlineEnabled = this.customOutlineEnabled;
        ExtrapvpConfig.crosshairOutlineColor = this.customOutlineColor;
        ExtrapvpConfig.crosshairOutlineThickness = this.customOutlineThickness;
        
        // Apply hittable properties
        ExtrapvpConfig.crosshairHittableEnabled = this.hittableEnabled;
        ExtrapvpConfig.crosshairHittableColor = this.hittableColor;
        ExtrapvpConfig.crosshairHittableChroma = this.hittableChroma;
        ExtrapvpConfig.crosshairHittableRainbow = this.hittableRainbow;
        ExtrapvpConfig.crosshairHittableChromaSpeed = this.hittableChromaSpeed;
        ExtrapvpConfig.crosshairHittableRainbowSpeed = this.hittableRainbowSpeed;
        
        // Apply dynamic size properties
        ExtrapvpConfig.crosshairDynamicSize = this.dynamicSize;
        ExtrapvpConfig.crosshairDynamicSizeAmount = this.dynamicSizeAmount;
        
    }
    
    /**
     * Applies this custom crosshair to the current config (makes it active)
     */
    public void applyToConfig() {
        // Apply all visual settings first
        applyVisualSettingsToConfig();
        
        // Select this custom crosshair
        ExtrapvpConfig.crosshairUseCustom = true;
        // Selection is by id, so this profile's id has to match the stored one for it to stay
        // selected.
        ExtrapvpConfig.crosshairSelectedCustom = this.id;
        // Applying a profile also switches the crosshair on, even if it was disabled.
        ExtrapvpConfig.crosshairEnabled = true;
        
        // Save the configuration
        ExtrapvpConfig.save();
        
        System.out.println("[CustomCrosshair] Crosshair applied successfully!");
        // Example: 0xFF0000 prints "#FF0000". A value with bits above 24 set prints more than six
        // digits, so 0xFFFF0000 prints "#FFFF0000".
        System.out.println("[CustomCrosshair] Style: " + this.style + ", Size: " + this.size + 
                          ", Color: " + String.format("#%06X", this.color));
    }
    
    /**
     * Gets a display name for this crosshair
     */
    public String getDisplayName() {
        // A null name or style shows up as "null" in the text.
        return this.name + " (" + this.style + ")";
    }
}
