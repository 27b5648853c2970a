package org.gallelin.extrapvp.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents a custom crosshair template with pixel grid data
 * Simplified structure for pixel-by-pixel editing
 */
public class CrosshairTemplate {
    public String id;                    // Unique ID (generated from name)
    public String name;                  // Template name (e.g., "My Cool Crosshair")
    public long createdAt;               // Creation timestamp
    public int gridSize = 32;           // Grid size
    public PixelData[][] pixels;            // Grid data, one entry per pixel
    
    // User-customizable colors for all enabled pixels
    public boolean isChroma;            // Users define if all pixels should be chroma
    public boolean isRainbow;           // Or all pixels should be rainbow
    public int baseColor;               // The default color for the pixel if not chroma or rainbow
    public float chromaSpeed;           // Global chroma speed multiplier
    public float rainbowSpeed;          // Global rainbow speed multiplier
    
    // Outline settings (applied to entire crosshair when enabled)
    public boolean outlineEnabled;            
    public int outlineColor;                  
    public float outlineThickness;            

    /**
     * Data class for individual pixel properties
     */
    public static class PixelData {
        public boolean filled;              // Is this pixel enabled?
        public int color;                   // RGB color value (0xRRGGBB format)
        public boolean isChroma;            // Use chroma color?
        public boolean isRainbow;           // Use rainbow color?
        public float chromaSpeed;           // Chroma animation speed for this pixel
        public float rainbowSpeed;          // Rainbow animation speed for this pixel
        
        public PixelData() {
        }
        
        public PixelData(boolean filled, int color, boolean isChroma, boolean isRainbow, float chromaSpeed, float rainbowSpeed) {
            this.filled = filled;
            this.color = color;
            this.isChroma = isChroma;
            this.isRainbow = isRainbow;
            this.chromaSpeed = chromaSpeed;
            this.rainbowSpeed = rainbowSpeed;
        }
    }
    
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String TEMPLATES_FOLDER = "config/extrapvp/crosshairs";
    
    /**
     * Gson builds objects through this constructor and then overwrites fields present in the JSON.
     * A stored createdAt is kept, and a file without one gets the load time.
     */
    public CrosshairTemplate() {
        this.createdAt = System.currentTimeMillis();
    }
    
    /**
     * Saves this template to file
     */
    public void save() {
        // Failures are only logged; the caller cannot tell whether the file was written.
        try {
            // Ensure directory exists
            Path dir = Path.of(TEMPLATES_FOLDER);
            if (!Files.exists(dir)) {
                Files.createDirectories(dir);
            }
            
            // The file name is the id plus .json, so saving two templates with the same id
            // overwrites the earlier file.
            File file = new File(TEMPLATES_FOLDER, this.id + ".json");
            try (FileWriter writer = new FileWriter(file)) {
                GSON.toJson(this, writer);
            }
            System.out.println("[ExtraPvP] Saved crosshair template: " + this.name);
        } catch (Exception e) {
            System.err.println("[ExtraPvP] Failed to save crosshair template: " + this.name);
            e.printStackTrace();
        }
    }
    
    /**
     * Loads a template from the template folder
     */
    public static CrosshairTemplate load(String id) {
        try {
            File file = new File(TEMPLATES_FOLDER, id + ".json");
            // A missing file and a read or parse failure both return null.
            if (!file.exists()) {
                return null;
            }
            
            try (FileReader reader = new FileReader(file)) {
                // Gson returns null for an empty file, so this can return null even when the file
                // exists.
                return GSON.fromJson(reader, CrosshairTemplate.class);
            }
        } catch (Exception e) {
            System.err.println("[ExtraPvP] Failed to load crosshair template: " + id);
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Loads all templates from the template folder
     */
    public static List<CrosshairTemplate> loadAll() {
        List<CrosshairTemplate> templates = new ArrayList<>();
        
        try {
            Path dir = Path.of(TEMPLATES_FOLDER);
            // A missing folder is created and the empty list is returned, so the caller never gets
            // null.
            if (!Files.exists(dir)) {
                Files.createDirectories(dir);
                return templates;
            }
            
            File folder = dir.toFile();
            // listFiles returns null if the path is not a directory or cannot be read.
            File[] files = folder.listFiles((d, name) -> name.endsWith(".json"));
            
            if (files != null) {
                for (File file : files) {
                    // Each file has its own catch, so one unreadable file does not stop the others
                    // from loading.
                    try (FileReader reader = new FileReader(file)) {
                        CrosshairTemplate template = GSON.fromJson(reader, CrosshairTemplate.class);
                        // An empty file parses to null and is left out.
                        if (template != null) {
                            templates.add(template);
                        }
                    } catch (Exception e) {
                        System.err.println("[ExtraPvP] Failed to load template: " + file.getName());
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("[ExtraPvP] Failed to load crosshair templates");
            e.printStackTrace();
        }
        
        return templates;
    }
    
    /**
     * Deletes the template with the given id
     */
    public static boolean delete(String id) {
        try {
            File file = new File(TEMPLATES_FOLDER, id + ".json");
            // Returns false for a missing file. Otherwise the result of File.delete is returned.
            if (!file.exists()) {
                return false;
            }
            return file.delete();
        } catch (Exception e) {
            System.err.println("[ExtraPvP] Failed to delete template: " + id);
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * Generates an ID from name - this is a utility method
     */
    public static String generateId(String name) {
        // Example: "My Cool Crosshair!" becomes "my_cool_crosshair". A name made only of symbols
        // ends up empty and falls back to "crosshair". A null name throws here.
        String base = name.toLowerCase()
            .replaceAll("[^a-z0-9]", "_")
            .replaceAll("_+", "_")
            .replaceAll("^_|_$", "");
        // The millisecond suffix keeps ids from repeated names apart, unless two are generated in
        // the same millisecond.
        return (base.isEmpty() ? "crosshair" : base) + "_" + System.currentTimeMillis();
    }
}
