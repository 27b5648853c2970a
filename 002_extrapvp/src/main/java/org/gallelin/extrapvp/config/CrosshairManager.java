package org.gallelin.extrapvp.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Manages saving, loading, and managing custom crosshair configurations.
 * Saves all crosshairs to a single JSON file; single crosshairs can be exported to and imported from individual files.
 */
public class CrosshairManager {
    /**
     * One shared instance is used for the saved file and for exports. Pretty printing keeps both
     * readable and hand-editable.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CROSSHAIRS_DIR = Path.of("config", "extrapvp", "crosshairs");
    private static final Path CROSSHAIRS_FILE = CROSSHAIRS_DIR.resolve("saved_crosshairs.json");
    private static final Path EXPORTS_DIR = CROSSHAIRS_DIR.resolve("exports");

    // All saved crosshairs: id -> CustomCrosshair
    private static Map<String, CustomCrosshair> crosshairs = new HashMap<>();

    public static void init() {
        try {
            // The directories must exist before any save, because the writer does not create
            // missing parent folders. A failure here is only printed, and later saves and exports
            // then fail on their own.
            Files.createDirectories(CROSSHAIRS_DIR);
            Files.createDirectories(EXPORTS_DIR);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Create default crosshairs if none exist; a saved file that cannot be read is not overwritten with them
        if (load() && crosshairs.isEmpty()) {
            createDefaultCrosshairs();
        }
    }

    /**
     * Saves the current crosshair config as a new custom crosshair.
     */
    public static void saveCrosshair(String id, String name) {
        saveCrosshair(id, name, null);
    }

    /**
     * Saves the current crosshair config with the given custom shape data (the pixel art's JSON).
     */
    public static void saveCrosshair(String id, String name, String customShapeData) {
        // A crosshair with the same id is replaced, not duplicated. Every change is written to
        // disk at once.
        CustomCrosshair crosshair = CustomCrosshair.fromCurrentConfig(id, name);
        crosshair.customShapeData = customShapeData;
        crosshairs.put(id, crosshair);
        save();
    }

    /**
     * Loads a custom crosshair and applies it to the current config.
     */
    public static void loadCrosshair(String id) {
        // An unknown id does nothing. The active config and the selected id are left unchanged.
        CustomCrosshair crosshair = crosshairs.get(id);
        if (crosshair != null) {
            crosshair.applyToConfig();
            ExtrapvpConfig.crosshairSelectedCustom = id;
            ExtrapvpConfig.save();
        }
    }

    /**
     * Deletes a custom crosshair.
     */
    public static void deleteCrosshair(String id) {
        crosshairs.remove(id);
        // The file is rewritten even when the id was not present.
        save();

        // If this was the selected crosshair, reset to default
        if (ExtrapvpConfig.crosshairSelectedCustom.equals(id)) {
            ExtrapvpConfig.crosshairSelectedCustom = "default";
            ExtrapvpConfig.save();
        }
    }

    /**
     * Gets all saved crosshairs.
     */
    public static Map<String, CustomCrosshair> getAllCrosshairs() {
        // This is a shallow copy. Callers can add or remove entries without touching the store,
        // but the crosshair objects are shared.
        return new HashMap<>(crosshairs);
    }

    /**
     * Gets a specific crosshair by ID.
     */
    public static CustomCrosshair getCrosshair(String id) {
        return crosshairs.get(id);
    }

    /**
     * Checks if a crosshair exists.
     */
    public static boolean hasCrosshair(String id) {
        return crosshairs.containsKey(id);
    }

    /**
     * Generates a unique ID for a new crosshair.
     */
    public static String generateId(String name) {
        // Each non-alphanumeric character becomes one underscore, with no collapsing, so "My
        // Cross!" gives "my_cross_". If that id is taken, the result is "my_cross__1", then
        // "my_cross__2", and so on.
        String base = name.toLowerCase().replaceAll("[^a-z0-9]", "_");
        String id = base;
        int counter = 1;
        while (crosshairs.containsKey(id)) {
            id = base + "_" + counter;
            counter++;
        }
        return id;
    }

    /**
     * Exports a crosshair to an individual file.
     * @param id The ID of the crosshair to export
     * @return The path to the exported file, or null if export failed
     */
    public static Path exportCrosshair(String id) {
        CustomCrosshair crosshair = crosshairs.get(id);
        if (crosshair == null) {
            System.err.println("[CrosshairManager] Cannot export: crosshair '" + id + "' not found");
            return null;
        }

        try {
            Files.createDirectories(EXPORTS_DIR);

            // Create a safe filename from the crosshair name
            String filename = crosshair.name.toLowerCase()
                .replaceAll("[^a-z0-9_\\-]", "_")
                .replaceAll("_+", "_") + ".json";

            // Runs of underscores are collapsed and hyphens are kept, so "Dot #2" becomes
            // "dot_2.json".
            Path exportPath = EXPORTS_DIR.resolve(filename);

            // If file exists, add counter
            int counter = 1;
            // An existing export is never overwritten. The base is always taken from the first
            // filename, so counters do not stack: "dot_2.json" leads to "dot_2_1.json", then
            // "dot_2_2.json".
            while (Files.exists(exportPath)) {
                String baseName = filename.substring(0, filename.lastIndexOf(".json"));
                exportPath = EXPORTS_DIR.resolve(baseName + "_" + counter + ".json");
                counter++;
            }

            try (BufferedWriter writer = Files.newBufferedWriter(exportPath)) {
                // The file keeps id and createdAt, but import replaces both.
                GSON.toJson(crosshair, writer);
            }

            System.out.println("[CrosshairManager] Exported crosshair '" + crosshair.name + "' to: " + exportPath);
            return exportPath;

        } catch (IOException e) {
            System.err.println("[CrosshairManager] Failed to export crosshair: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Imports a crosshair from an individual file.
     * @param filePath The path to the crosshair file to import
     * @return The ID of the imported crosshair, or null if import failed
     */
    public static String importCrosshair(Path filePath) {
        if (!Files.exists(filePath)) {
            System.err.println("[CrosshairManager] Cannot import: file does not exist: " + filePath);
            return null;
        }

        // The extension check ignores case, so ".JSON" is accepted.
        if (!filePath.toString().toLowerCase().endsWith(".json")) {
            System.err.println("[CrosshairManager] Cannot import: file must be a .json file");
            return null;
        }

        try (BufferedReader reader = Files.newBufferedReader(filePath)) {
            // An empty file parses to null. Fields missing from the JSON keep their Java defaults:
            // 0, false or null.
            CustomCrosshair imported = GSON.fromJson(reader, CustomCrosshair.class);

            if (imported == null) {
                System.err.println("[CrosshairManager] Failed to parse crosshair file");
                return null;
            }

            // Fall back to a default name if the imported crosshair has none
            if (imported.name == null || imported.name.trim().isEmpty()) {
                imported.name = "Imported Crosshair";
            }

            // Generate a new ID for the imported crosshair
            String newId = generateId(imported.name);
            imported.id = newId;
            imported.createdAt = System.currentTimeMillis();

            // Add to saved crosshairs
            crosshairs.put(newId, imported);
            save();

            System.out.println("[CrosshairManager] Imported crosshair '" + imported.name + "' with ID: " + newId);
            return newId;

        } catch (IOException e) {
            System.err.println("[CrosshairManager] Failed to read crosshair file: " + e.getMessage());
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            System.err.println("[CrosshairManager] Failed to parse crosshair: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Gets a list of all exported crosshair files.
     */
    public static List<Path> getExportedCrosshairFiles() {
        List<Path> files = new ArrayList<>();

        try {
            if (!Files.exists(EXPORTS_DIR)) {
                return files;
            }

            // The stream from Files.list holds an open directory handle, so it must be closed.
            // Only the top level is listed, and the result is sorted by path.
            try (Stream<Path> entries = Files.list(EXPORTS_DIR)) {
                entries
                    .filter(path -> path.toString().toLowerCase().endsWith(".json"))
                    .sorted()
                    .forEach(files::add);
            }

        } catch (IOException e) {
            System.err.println("[CrosshairManager] Failed to list exported files: " + e.getMessage());
            e.printStackTrace();
        }

        return files;
    }

    /**
     * Gets the exports directory path.
     */
    public static Path getExportsDirectory() {
        return EXPORTS_DIR;
    }

    /**
     * Exports all saved crosshairs to individual files.
     * @return The number of crosshairs exported
     */
    public static int exportAllCrosshairs() {
        int count = 0;
        // The map is not modified during export, so iterating its key set is fine. Running this
        // again creates new numbered copies rather than replacing earlier exports.
        for (String id : crosshairs.keySet()) {
            if (exportCrosshair(id) != null) {
                count++;
            }
        }
        System.out.println("[CrosshairManager] Exported " + count + " crosshairs");
        return count;
    }

    /**
     * The whole file is rewritten from memory. On failure the in-memory changes remain but are not
     * persisted.
     */
    private static void save() {
        try (BufferedWriter writer = Files.newBufferedWriter(CROSSHAIRS_FILE)) {
            GSON.toJson(crosshairs, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** False when the saved file exists but cannot be read or parsed. */
    private static boolean load() {
        // A missing file counts as success, which lets init create the defaults on first run.
        if (!Files.exists(CROSSHAIRS_FILE)) {
            return true;
        }

        try (BufferedReader reader = Files.newBufferedReader(CROSSHAIRS_FILE)) {
            Map<String, CustomCrosshair> loaded = GSON.fromJson(reader,
                new TypeToken<Map<String, CustomCrosshair>>(){}.getType());
            // An empty file parses to null and leaves the current map as is.
            if (loaded != null) {
                crosshairs = loaded;
            }
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
            // The in-memory map is left unchanged, and init skips creating defaults.
            return false;
        }
        return true;
    }

    /**
     * Creates default crosshair presets.
     */
    private static void createDefaultCrosshairs() {
        // Classic Cross
        CustomCrosshair classic = new CustomCrosshair();
        // The preset ids are fixed and distinct, so the four puts never collide.
        classic.id = "classic";
        classic.name = "Classic";
        classic.createdAt = System.currentTimeMillis();
        classic.style = "CROSS";
        classic.size = 8;
        classic.thickness = 2;
        classic.gap = 3;
        classic.color = 0xFFFFFF;
        classic.chroma = false;
        classic.rainbow = false;
        classic.outlineEnabled = true;
        classic.outlineColor = 0x000000;
        classic.outlineThickness = 1.0f;
        classic.hittableEnabled = true;
        classic.hittableColor = 0x00FF00;
        classic.dynamicSize = false;
        crosshairs.put(classic.id, classic);

        // Minimal Dot
        CustomCrosshair dot = new CustomCrosshair();
        dot.id = "minimal_dot";
        dot.name = "Minimal Dot";
        dot.createdAt = System.currentTimeMillis();
        dot.style = "DOT";
        dot.size = 3;
        dot.thickness = 3;
        dot.gap = 0;
        dot.color = 0xFFFFFF;
        dot.chroma = false;
        dot.rainbow = false;
        dot.outlineEnabled = true;
        dot.outlineColor = 0x000000;
        dot.outlineThickness = 1.0f;
        dot.hittableEnabled = true;
        dot.hittableColor = 0xFF0000;
        dot.dynamicSize = false;
        crosshairs.put(dot.id, dot);

        // Rainbow Circle
        CustomCrosshair rainbow = new CustomCrosshair();
        rainbow.id = "rainbow_circle";
        rainbow.name = "Rainbow Circle";
        rainbow.createdAt = System.currentTimeMillis();
        rainbow.style = "CIRCLE";
        rainbow.size = 10;
        rainbow.thickness = 2;
        rainbow.gap = 0;
        rainbow.color = 0xFFFFFF;
        rainbow.chroma = false;
        rainbow.rainbow = true;
        rainbow.rainbowSpeed = 1.5f;
        rainbow.outlineEnabled = true;
        rainbow.outlineColor = 0x000000;
        rainbow.outlineThickness = 1.0f;
        rainbow.hittableEnabled = false;
        rainbow.dynamicSize = false;
        crosshairs.put(rainbow.id, rainbow);

        // Dynamic Pro (cross with dynamic size)
        CustomCrosshair dynamicPro = new CustomCrosshair();
        dynamicPro.id = "dynamic_pro";
        dynamicPro.name = "Dynamic Pro";
        dynamicPro.createdAt = System.currentTimeMillis();
        dynamicPro.style = "CROSS";
        dynamicPro.size = 10;
        dynamicPro.thickness = 2;
        dynamicPro.gap = 4;
        dynamicPro.color = 0x00FFFF;
        dynamicPro.chroma = false;
        dynamicPro.rainbow = false;
        dynamicPro.outlineEnabled = true;
        dynamicPro.outlineColor = 0x000000;
        dynamicPro.outlineThickness = 1.0f;
        dynamicPro.hittableEnabled = true;
        dynamicPro.hittableColor = 0xFF00FF;
        dynamicPro.dynamicSize = true;
        dynamicPro.dynamicSizeAmount = 6;
        crosshairs.put(dynamicPro.id, dynamicPro);

        // All four presets are written in one save.
        save();
    }
}
