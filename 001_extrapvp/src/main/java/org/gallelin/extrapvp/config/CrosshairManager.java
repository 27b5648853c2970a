/*
 * Keeps an in-memory map of crosshair presets keyed by ID, writes it to one pretty-printed JSON
 * file after changes, and keeps the selection and assignment fields in ExtrapvpConfig in step with
 * it. init creates the directories and loads the file. Only when loading succeeds does it seed six
 * built-in pixel crosshairs and the default and enemy assignments. Methods that change the map
 * write it back through save. The two bulk JSON imports replace the whole map, then fill blank
 * profile types and restore the built-ins. Single-file export and import use an exports folder and
 * give numbered filenames or fresh IDs when names collide.
 */
package org.gallelin.extrapvp.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Manages custom crosshair saving, loading, and storage.
 * 
 * Features:
 * - Save/load custom crosshairs
 * - Export crosshairs to JSON for sharing
 * - Import crosshairs from JSON files
 * - Persistent storage to config directory
 * 
 * NOTE:
 * We persist saved crosshairs as a single JSON file.
 */
public class CrosshairManager {
    /**
     * One pretty-printing Gson instance serves the saved file, the per-crosshair exports and both
     * JSON tree conversions.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CROSSHAIRS_DIR = Path.of("config", "extrapvp", "crosshairs");
    /**
     * Holds the whole map as one JSON object whose keys are crosshair IDs.
     */
    private static final Path CROSSHAIRS_FILE = CROSSHAIRS_DIR.resolve("saved_crosshairs.json");
    private static final Path EXPORTS_DIR = CROSSHAIRS_DIR.resolve("exports");

    // Map of crosshair ID -> CustomCrosshair
    private static Map<String, CustomCrosshair> crosshairs = new HashMap<>();

    /**
     * Initialize the crosshair manager and load saved crosshairs from file.
     * Creates necessary directories if they don't exist.
     */
    public static void init() {
        // Create directories if they don't exist
        try {
            Files.createDirectories(CROSSHAIRS_DIR);
            Files.createDirectories(EXPORTS_DIR);
        } catch (IOException e) {
            // A failure here is only printed; init still goes on to load.
            e.printStackTrace();
        }

        // A saved file that cannot be read is not overwritten with the defaults
        if (load()) {
            // load also returns true when the file is absent, so a first run seeds the built-ins
            // into an empty map and writes them out.
            ensureDefaultCrosshairs();
        }
    }

    /**
     * Save the current crosshair configuration with the given ID and name.
     * @param id Unique identifier for the crosshair
     * @param name Display name for the crosshair
     */
    public static void saveCrosshair(String id, String name) {
        saveCrosshair(id, name, null);
    }

    /**
     * Snapshots the live config through fromCurrentConfig. On a re-save, a null profileType keeps
     * the stored entry's profile type. For a new ID, the given value, null included, is passed
     * straight through.
     */
    public static void saveCrosshair(String id, String name, String profileType) {
        CustomCrosshair existing = crosshairs.get(id);
        if (existing != null) {
            // Preserve the existing custom shape (pixel) data when re-saving.
            String oldCustomData = existing.customShapeData;
            String resolvedProfileType = profileType != null ? profileType : existing.profileType;
            CustomCrosshair updated = CustomCrosshair.fromCurrentConfig(id, name, resolvedProfileType);
            updated.customShapeData = oldCustomData;
            crosshairs.put(id, updated);
        } else {
            CustomCrosshair crosshair = CustomCrosshair.fromCurrentConfig(id, name, profileType);
            crosshairs.put(id, crosshair);
        }
        // save rewrites the entire map, not just this entry.
        save();
    }

    /**
     * Load a crosshair and apply its settings to the current config.
     * @param id The ID of the crosshair to load
     */
    public static void loadCrosshair(String id) {
        CustomCrosshair crosshair = crosshairs.get(id);
        if (crosshair != null) {
            crosshair.applyToConfig();
            // Applying a preset makes it both the selected custom and the default crosshair, then
            // persists the config. An unknown ID changes nothing and saves nothing.
            ExtrapvpConfig.crosshairSelectedCustom = id;
            ExtrapvpConfig.crosshairDefaultCrosshair = id;
            ExtrapvpConfig.save();
        }
    }

    /**
     * Delete a crosshair from storage.
     * @param id The ID of the crosshair to delete
     */
    public static void deleteCrosshair(String id) {
        // The file is rewritten even when the ID was not present. A deleted built-in ID comes back
        // the next time ensureDefaultCrosshairs runs, for example at the next init or bulk import.
        crosshairs.remove(id);
        save();

        // Clear assignments that point to the deleted crosshair
        if (id != null) {
            if (id.equals(ExtrapvpConfig.crosshairFriendlyCrosshair)) {
                ExtrapvpConfig.crosshairFriendlyCrosshair = null;
            }
            if (id.equals(ExtrapvpConfig.crosshairEnemyCrosshair)) {
                ExtrapvpConfig.crosshairEnemyCrosshair = null;
                // Losing the enemy assignment also turns the enemy crosshair off, so nothing is
                // left enabled without an ID.
                ExtrapvpConfig.crosshairEnemyCrosshairEnabled = false;
            }
            if (id.equals(ExtrapvpConfig.crosshairPassiveCrosshair)) {
                ExtrapvpConfig.crosshairPassiveCrosshair = null;
            }
            if (id.equals(ExtrapvpConfig.crosshairDefaultCrosshair)) {
                ExtrapvpConfig.crosshairDefaultCrosshair = null;
            }
        }

        // Only clear selection if we're deleting the selected crosshair
        if (id != null && id.equals(ExtrapvpConfig.crosshairSelectedCustom)) {
            ExtrapvpConfig.crosshairSelectedCustom = null;
            ExtrapvpConfig.crosshairUseCustom = false;
            // Revert to default style if this was the active crosshair
            if ("CUSTOM".equals(ExtrapvpConfig.crosshairStyle)) {
                ExtrapvpConfig.crosshairStyle = "CROSS";
            }
        }
        // The config is saved even when none of the fields above pointed at the deleted ID.
        ExtrapvpConfig.save();
    }

    /**
     * Get all saved crosshairs.
     * @return A map of crosshair ID -> CustomCrosshair
     */
    public static Map<String, CustomCrosshair> getAllCrosshairs() {
        // Only the map is copied; the CustomCrosshair objects inside are the same instances, so
        // edits to them change the stored presets.
        return new HashMap<>(crosshairs);
    }

    /**
     * Produces the same ID-keyed object shape as the saved file, which importAllCrosshairsJson
     * accepts back.
     */
    public static JsonElement exportAllCrosshairsJson() {
        return GSON.toJsonTree(crosshairs, new TypeToken<Map<String, CustomCrosshair>>() {
        }.getType());
    }

    /**
     * Replaces the collection with the crosshairs in an ID-keyed JSON object. It reports how many
     * entries were kept and how many were rejected. A null or non-object input counts as one
     * skipped and leaves the map untouched.
     */
    public static ImportStats importAllCrosshairsJson(JsonElement element) {
        ImportStats stats = new ImportStats();
        if (element == null || !element.isJsonObject()) {
            stats.skipped++;
            return stats;
        }

        // A null result leaves the map untouched and is counted as one skip.
        Map<String, CustomCrosshair> imported = GSON.fromJson(
                element,
                new TypeToken<Map<String, CustomCrosshair>>() {
                }.getType()
        );
        if (imported == null) {
            stats.skipped++;
            return stats;
        }

        Map<String, CustomCrosshair> sanitized = new HashMap<>();
        for (Map.Entry<String, CustomCrosshair> entry : imported.entrySet()) {
            // Each entry is checked by sanitizeImportedCrosshair; it returns null for a null value
            // or when neither the entry's id nor its key gives a usable ID.
            CustomCrosshair crosshair = sanitizeImportedCrosshair(entry.getKey(), entry.getValue());
            if (crosshair == null) {
                stats.skipped++;
                continue;
            }
            // Entries are keyed by the sanitized ID, so the map key and crosshair.id agree even
            // when the incoming key differed.
            sanitized.put(crosshair.id, crosshair);
            stats.applied++;
        }

        // This replaces the collection rather than merging into it. An empty JSON object leaves
        // only the six built-ins, which ensureDefaultCrosshairs then adds back.
        crosshairs = sanitized;
        normalizeProfileTypes();
        ensureDefaultCrosshairs();
        save();
        return stats;
    }

    /**
     * Get a specific crosshair by ID.
     * @param id The crosshair ID
     * @return The CustomCrosshair, or null if not found
     */
    public static CustomCrosshair getCrosshair(String id) {
        return crosshairs.get(id);
    }

    /**
     * A null ID or unknown crosshair is ignored, and a null profile type becomes DEFAULT. Other
     * values are stored as given, without the checks sanitizeProfileType applies to imports. The
     * file is written only when the value actually changes.
     */
    public static void setProfileType(String id, String profileType) {
        if (id == null) return;
        CustomCrosshair crosshair = crosshairs.get(id);
        if (crosshair == null) return;
        String resolvedProfileType = profileType != null ? profileType : "DEFAULT";
        if (resolvedProfileType.equals(crosshair.profileType)) return;
        crosshair.profileType = resolvedProfileType;
        save();
    }

    /**
     * Forces the crosshair assigned to enemies to profile ENEMY. It forces the default crosshair,
     * or the selected custom one when no default is set, to DEFAULT. When both assignments name
     * the same ID, only the ENEMY rule applies. Friendly and passive assignments are left alone.
     */
    public static void syncAssignedProfileTypes() {
        boolean changed = false;
        String enemyId = ExtrapvpConfig.crosshairEnemyCrosshair;
        if (enemyId != null) {
            CustomCrosshair enemy = crosshairs.get(enemyId);
            if (enemy != null && !"ENEMY".equals(enemy.profileType)) {
                enemy.profileType = "ENEMY";
                changed = true;
            }
        }
        String defaultId = ExtrapvpConfig.crosshairDefaultCrosshair != null
                ? ExtrapvpConfig.crosshairDefaultCrosshair
                : ExtrapvpConfig.crosshairSelectedCustom;
        if (defaultId != null && !defaultId.equals(enemyId)) {
            CustomCrosshair defaultCrosshair = crosshairs.get(defaultId);
            if (defaultCrosshair != null && !"DEFAULT".equals(defaultCrosshair.profileType)) {
                defaultCrosshair.profileType = "DEFAULT";
                changed = true;
            }
        }
        if (changed) {
            save();
        }
    }

    /**
     * Check if a crosshair with the given ID exists.
     * @param id The crosshair ID
     * @return true if it exists
     */
    public static boolean hasCrosshair(String id) {
        return crosshairs.containsKey(id);
    }

    /**
     * Generate a unique ID for a crosshair based on its name.
     * @param name The display name
     * @return A unique ID (name with underscores + counter if needed)
     */
    public static String generateId(String name) {
        // Lowercases the name and turns every character outside a-z and 0-9 into an underscore, so
        // "My Cross!" becomes "my_cross_". If that is taken, the loop tries "my_cross__1", then
        // "my_cross__2", and so on. A null name throws here.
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
     * Export a crosshair to a JSON file for sharing with others.
     * The file will be saved in the exports directory.
     * @param id The crosshair ID to export
     * @return The path to the exported file, or null if export failed
     */
    public static Path exportCrosshair(String id) {
        // An unknown ID is logged and yields null without touching the disk.
        CustomCrosshair crosshair = crosshairs.get(id);
        if (crosshair == null) {
            System.err.println("[CrosshairManager] Cannot export: crosshair '" + id + "' not found");
            return null;
        }

        try {
            // Ensure exports directory exists
            Files.createDirectories(EXPORTS_DIR);

            // Create filename from crosshair name (sanitized)
            String filename = crosshair.name.toLowerCase()
                    .replaceAll("[^a-z0-9_\\-]", "_")
                    .replaceAll("_+", "_")
                    + ".json";

            // The name is lowercased, characters outside a-z, 0-9, underscore and hyphen become
            // underscores, and underscore runs collapse to one. "My  Cross!" becomes
            // "my_cross_.json".
            Path exportPath = EXPORTS_DIR.resolve(filename);

            // If file exists, add number suffix
            int counter = 1;
            while (Files.exists(exportPath)) {
                // The suffix is built from the unchanged filename each time. Collisions therefore
                // give "my_cross__1.json", then "my_cross__2.json", rather than stacking suffixes.
                String baseName = filename.substring(0, filename.lastIndexOf(".json"));
                exportPath = EXPORTS_DIR.resolve(baseName + "_" + counter + ".json");
                counter++;
            }

            // Write crosshair to file
            try (BufferedWriter writer = Files.newBufferedWriter(exportPath)) {
                // Writes a single CustomCrosshair object, the shape importCrosshair reads back.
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
     * Import a crosshair from a JSON file and add it to the collection.
     * The crosshair will be added with a new unique ID.
     * @param filePath The path to the crosshair JSON file
     * @return The ID of the imported crosshair, or null if import failed
     */
    public static String importCrosshair(Path filePath) {
        // The existence check and the case-insensitive ".json" check both happen before anything
        // is read.
        if (!Files.exists(filePath)) {
            System.err.println("[CrosshairManager] Cannot import: file does not exist: " + filePath);
            return null;
        }

        if (!filePath.toString().toLowerCase().endsWith(".json")) {
            System.err.println("[CrosshairManager] Cannot import: file must be a .json file");
            return null;
        }

        try (BufferedReader reader = Files.newBufferedReader(filePath)) {
            // A null result, as Gson gives for empty input, is reported as a parse failure.
            CustomCrosshair imported = GSON.fromJson(reader, CustomCrosshair.class);

            if (imported == null) {
                System.err.println("[CrosshairManager] Failed to parse crosshair file");
                return null;
            }

            if (imported.name == null || imported.name.trim().isEmpty()) {
                imported.name = "Imported Crosshair";
            }

            // Generate new unique ID to avoid conflicts
            String newId = generateId(imported.name);
            imported.id = newId;
            // createdAt is reset to the import time, so sanitizing does not need to supply a
            // timestamp.
            imported.createdAt = System.currentTimeMillis();
            // newId contains only a-z, 0-9 and underscores and is non-empty, so sanitizing keeps
            // it. The method edits the object in place, which is why the return value is not
            // needed.
            sanitizeImportedCrosshair(newId, imported);

            // Add to collection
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
     * Get a list of all exported crosshair files in the exports directory.
     * @return List of paths to exported crosshair files
     */
    public static List<Path> getExportedCrosshairFiles() {
        // A missing exports folder yields an empty list. Only names ending in ".json", in any
        // case, are kept, sorted by Path ordering.
        List<Path> files = new ArrayList<>();

        try {
            if (!Files.exists(EXPORTS_DIR)) {
                return files;
            }

            try (Stream<Path> entries = Files.list(EXPORTS_DIR)) {
                entries.filter(path -> path.toString().toLowerCase().endsWith(".json"))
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
     * Get the path to the exports directory.
     * @return Path to the exports directory
     */
    public static Path getExportsDirectory() {
        return EXPORTS_DIR;
    }

    /**
     * Export all saved crosshairs to individual JSON files.
     * @return Number of crosshairs successfully exported
     */
    public static int exportAllCrosshairs() {
        int count = 0;
        // Each crosshair is written through exportCrosshair to its own file; the count includes
        // only those that returned a path.
        for (String id : crosshairs.keySet()) {
            if (exportCrosshair(id) != null) {
                count++;
            }
        }
        System.out.println("[CrosshairManager] Exported " + count + " crosshairs");
        return count;
    }

    /**
     * Serializes the map using its runtime type; the result has the same ID-keyed shape as
     * exportAllCrosshairsJson.
     */
    public static JsonElement exportToJsonTree() {
        return GSON.toJsonTree(crosshairs);
    }

    /**
     * Also replaces the whole map, but lighter than importAllCrosshairsJson. Entries with a null
     * key or value are dropped, and a blank id is filled from the key. Original keys are kept and
     * no field sanitizing is done. Empty input, or input that leaves nothing after filtering,
     * keeps the current map.
     */
    public static void importFromJsonTree(JsonElement element) {
        if (element == null || !element.isJsonObject()) return;
        try {
            // A parse failure is swallowed by the catch below and leaves the current map as it
            // was.
            Map<String, CustomCrosshair> loaded = GSON.fromJson(element, new TypeToken<Map<String, CustomCrosshair>>() {}.getType());
            if (loaded == null || loaded.isEmpty()) return;
            Map<String, CustomCrosshair> cleaned = new HashMap<>();
            for (Map.Entry<String, CustomCrosshair> entry : loaded.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) continue;
                CustomCrosshair crosshair = entry.getValue();
                if (crosshair.id == null || crosshair.id.isBlank()) {
                    crosshair.id = entry.getKey();
                }
                cleaned.put(entry.getKey(), crosshair);
            }
            if (cleaned.isEmpty()) return;
            crosshairs = cleaned;
            normalizeProfileTypes();
            ensureDefaultCrosshairs();
            save();
        } catch (Exception ignored) {
        }
    }

    /**
     * Save all crosshairs to the JSON file.
     * Creates parent directories if needed.
     */
    private static void save() {
        // Create parent directories if they don't exist
        try {
            // If the directory cannot be created, nothing is written and the previous file stays
            // as it was.
            Files.createDirectories(CROSSHAIRS_DIR);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // Opening the writer truncates any existing file before the whole map is written.
        try (BufferedWriter writer = Files.newBufferedWriter(CROSSHAIRS_FILE)) {
            GSON.toJson(crosshairs, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Load crosshairs from the JSON file.
     * If the file doesn't exist, the current collection is kept.
     * @return false when the file exists but cannot be read or parsed
     */
    private static boolean load() {
        if (!Files.exists(CROSSHAIRS_FILE)) {
            return true;
        }

        try (BufferedReader reader = Files.newBufferedReader(CROSSHAIRS_FILE)) {
            Map<String, CustomCrosshair> loaded = GSON.fromJson(reader, new TypeToken<Map<String, CustomCrosshair>>() {}.getType());
            // Empty file content parses to null; the current map is kept and load still reports
            // success.
            if (loaded != null) {
                crosshairs = loaded;
                // normalizeProfileTypes may write the file back at once if it filled any blank
                // profile types.
                normalizeProfileTypes();
            }
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Puts back any of the six built-ins that are missing or whose pixel data fails the range
     * check. It fills a null default or enemy assignment, and writes the crosshair file and the
     * config only when something changed.
     */
    private static void ensureDefaultCrosshairs() {
        long baseTime = 1700000000000L;
        boolean changed = false;

        // The createdAt offsets run from +6 down to +1, so the six built-ins get distinct
        // timestamps in this order.
        changed |= putBuiltInDefault(pixelCrosshair("default_cross", "Default Cross", "DEFAULT", 0x000000, defaultCrossPixels(), baseTime + 6));
        changed |= putBuiltInDefault(pixelCrosshair("default_split", "Default Split", "DEFAULT", 0x000000, splitCrossPixels(), baseTime + 5));
        changed |= putBuiltInDefault(pixelCrosshair("default_circle", "Default Circle", "DEFAULT", 0x000000, circlePixels(), baseTime + 4));
        changed |= putBuiltInDefault(pixelCrosshair("enemy_cross", "Enemy Cross", "ENEMY", 0xFF0000, enemyCrossPixels(), baseTime + 3));
        changed |= putBuiltInDefault(pixelCrosshair("enemy_split", "Enemy Split", "ENEMY", 0xFF0000, enemySplitPixels(), baseTime + 2));
        changed |= putBuiltInDefault(pixelCrosshair("enemy_circle", "Enemy Circle", "ENEMY", 0xFF0000, enemyCirclePixels(), baseTime + 1));

        // A missing default assignment sets both the default and the selected custom crosshair to
        // the built-in cross.
        if (ExtrapvpConfig.crosshairDefaultCrosshair == null) {
            ExtrapvpConfig.crosshairDefaultCrosshair = "default_cross";
            ExtrapvpConfig.crosshairSelectedCustom = "default_cross";
            changed = true;
        }

        // A missing enemy assignment also re-enables the enemy crosshair.
        if (ExtrapvpConfig.crosshairEnemyCrosshair == null) {
            ExtrapvpConfig.crosshairEnemyCrosshair = "enemy_cross";
            ExtrapvpConfig.crosshairEnemyCrosshairEnabled = true;
            changed = true;
        }

        if (changed) {
            save();
            ExtrapvpConfig.save();
        }
    }

    /**
     * Counters returned by importAllCrosshairsJson: applied counts kept entries, and skipped
     * counts rejected entries or one unusable input.
     */
    public static final class ImportStats {
        public int applied;
        public int skipped;
    }

    /**
     * A stored built-in is replaced only when it is absent or its shape data fails
     * hasOutOfRangePixels. Edits that keep every coordinate in range survive. Returns true when it
     * inserted.
     */
    private static boolean putBuiltInDefault(CustomCrosshair crosshair) {
        CustomCrosshair existing = crosshairs.get(crosshair.id);
        if (existing == null || hasOutOfRangePixels(existing.customShapeData)) {
            crosshairs.put(crosshair.id, crosshair);
            return true;
        }
        return false;
    }

    /**
     * Scans the raw text, without parsing JSON, for numbers that follow an "x" or "y" key. Any
     * value outside 0..14 counts as out of range, so {"x":15} returns true and {"x":14} passes.
     * Null, blank, or text with no coordinates at all also returns true.
     */
    private static boolean hasOutOfRangePixels(String customShapeData) {
        if (customShapeData == null || customShapeData.isBlank()) {
            return true;
        }

        Matcher matcher = Pattern.compile("\"[xy]\"\\s*:\\s*(-?\\d+)").matcher(customShapeData);
        boolean foundCoordinate = false;
        while (matcher.find()) {
            foundCoordinate = true;
            int coordinate = Integer.parseInt(matcher.group(1));
            if (coordinate < 0 || coordinate >= 15) {
                return true;
            }
        }

        return !foundCoordinate;
    }

    /**
     * Fills every shared style field explicitly, so built-ins do not depend on whatever the
     * current config holds. The hittable colour copies the main colour.
     */
    private static CustomCrosshair defaultCrosshair(String id, String name, String profileType, int color, String style, int size, int thickness, int gap, long createdAt) {
        CustomCrosshair crosshair = new CustomCrosshair();
        crosshair.id = id;
        crosshair.name = name;
        crosshair.createdAt = createdAt;
        crosshair.profileType = profileType;
        crosshair.style = style;
        crosshair.size = size;
        crosshair.thickness = thickness;
        crosshair.gap = gap;
        crosshair.color = color;
        crosshair.chroma = false;
        crosshair.rainbow = false;
        crosshair.chromaSpeed = 1.0f;
        crosshair.rainbowSpeed = 1.0f;
        crosshair.outlineEnabled = false;
        crosshair.outlineColor = 0x000000;
        crosshair.outlineThickness = 1.0f;
        crosshair.customOutlineEnabled = false;
        crosshair.customOutlineColor = 0x000000;
        crosshair.customOutlineThickness = 1.0f;
        crosshair.hittableEnabled = false;
        crosshair.hittableColor = color;
        crosshair.dynamicSize = false;
        crosshair.dynamicSizeAmount = 0;
        return crosshair;
    }

    private static CustomCrosshair pixelCrosshair(String id, String name, String profileType, int color, int[][] pixels, long createdAt) {
        // Pixel built-ins use style CUSTOM with size 8, thickness 1 and gap 0; the shape itself
        // comes from customShapeData.
        CustomCrosshair crosshair = defaultCrosshair(id, name, profileType, color, "CUSTOM", 8, 1, 0, createdAt);
        crosshair.customShapeData = pixelJson(pixels, color);
        return crosshair;
    }

    /**
     * Writes one object per pixel with the same colour as a decimal integer. For example, {3,7}
     * with 0xFF0000 gives {"pixels":[{"x":3,"y":7,"c":16711680}]}.
     */
    private static String pixelJson(int[][] pixels, int color) {
        StringBuilder json = new StringBuilder("{\"pixels\":[");
        for (int i = 0; i < pixels.length; i++) {
            if (i > 0) {
                json.append(',');
            }
            json.append("{\"x\":").append(pixels[i][0])
                    .append(",\"y\":").append(pixels[i][1])
                    .append(",\"c\":").append(color)
                    .append('}');
        }
        json.append("]}");
        return json.toString();
    }

    /**
     * Each row is an {x, y} pair. Every coordinate in these built-in tables stays within 0..14, so
     * they pass hasOutOfRangePixels.
     */
    private static int[][] defaultCrossPixels() {
        return new int[][]{
                {3,7},{4,7},{5,7},{6,7},
                {7,3},{7,4},{7,5},{7,6},{7,7},{7,8},{7,9},{7,10},{7,11},
                {8,7},{9,7},{10,7},{11,7}
        };
    }

    private static int[][] splitCrossPixels() {
        return new int[][]{
                {1,7},{2,7},{3,7},{4,7},
                {7,1},{7,2},{7,3},{7,4},{7,7},{7,10},{7,11},{7,12},{7,13},
                {10,7},{11,7},{12,7},{13,7}
        };
    }

    private static int[][] circlePixels() {
        return new int[][]{
                {4,6},{4,7},{4,8},
                {5,5},{5,9},
                {6,4},{6,10},
                {7,4},{7,7},{7,10},
                {8,4},{8,10},
                {9,5},{9,9},
                {10,6},{10,7},{10,8}
        };
    }

    private static int[][] enemyCrossPixels() {
        return new int[][]{
                {3,7},
                {4,4},{4,5},{4,7},{4,9},{4,10},
                {5,4},{5,7},{5,10},
                {6,7},
                {7,3},{7,4},{7,5},{7,6},{7,7},{7,8},{7,9},{7,10},{7,11},
                {8,7},
                {9,4},{9,7},{9,10},
                {10,4},{10,5},{10,7},{10,9},{10,10},
                {11,7}
        };
    }

    private static int[][] enemySplitPixels() {
        return new int[][]{
                {2,7},{3,7},
                {4,4},{4,5},{4,7},{4,9},{4,10},
                {5,4},{5,7},{5,10},
                {7,2},{7,3},{7,4},{7,5},{7,7},{7,9},{7,10},{7,11},{7,12},
                {9,4},{9,7},{9,10},
                {10,4},{10,5},{10,7},{10,9},{10,10},
                {11,7},{12,7}
        };
    }

    /**
     * Same coordinates as circlePixels; the enemy version differs only in the colour and profile
     * type its caller passes.
     */
    private static int[][] enemyCirclePixels() {
        return new int[][]{
                {4,6},{4,7},{4,8},
                {5,5},{5,9},
                {6,4},{6,10},
                {7,4},{7,7},{7,10},
                {8,4},{8,10},
                {9,5},{9,9},
                {10,6},{10,7},{10,8}
        };
    }

    /**
     * Fills only null or blank profile types; stored values are left as they are. A crosshair
     * assigned to enemies becomes ENEMY unless it is also the default, and everything else becomes
     * DEFAULT.
     */
    private static void normalizeProfileTypes() {
        boolean changed = false;
        for (CustomCrosshair crosshair : crosshairs.values()) {
            if (crosshair.profileType == null || crosshair.profileType.isBlank()) {
                if (crosshair.id != null && crosshair.id.equals(ExtrapvpConfig.crosshairEnemyCrosshair)
                        && !crosshair.id.equals(ExtrapvpConfig.crosshairDefaultCrosshair)) {
                    crosshair.profileType = "ENEMY";
                } else {
                    crosshair.profileType = "DEFAULT";
                }
                changed = true;
            }
        }
        if (changed) {
            save();
        }
    }

    /**
     * The ID comes from the crosshair's own id, else the map key. It is trimmed, and characters
     * outside letters, digits, underscore and hyphen become underscores, so " my cross " becomes
     * "my_cross". A blank name falls back to that ID.
     */
    private static CustomCrosshair sanitizeImportedCrosshair(String fallbackId, CustomCrosshair crosshair) {
        if (crosshair == null) return null;
        String id = firstNonBlank(crosshair.id, fallbackId);
        if (id == null) return null;

        id = id.trim().replaceAll("[^A-Za-z0-9_\\-]", "_");
        if (id.isBlank()) return null;

        crosshair.id = id;
        crosshair.name = firstNonBlank(crosshair.name, id);
        crosshair.profileType = sanitizeProfileType(crosshair.profileType);
        crosshair.style = sanitizeStyle(crosshair.style);
        // Out-of-range numbers are replaced by the fallback, not pulled to the bound: size 100
        // becomes 8, not 64.
        crosshair.size = clampInt(crosshair.size, 1, 64, 8);
        crosshair.thickness = clampInt(crosshair.thickness, 0, 32, 1);
        crosshair.gap = clampInt(crosshair.gap, 0, 64, 3);
        crosshair.color = rgbOnly(crosshair.color);
        crosshair.chromaSpeed = clampFloat(crosshair.chromaSpeed, 0.0F, 100.0F, 1.0F);
        crosshair.rainbowSpeed = clampFloat(crosshair.rainbowSpeed, 0.0F, 100.0F, 1.0F);
        crosshair.outlineColor = rgbOnly(crosshair.outlineColor);
        crosshair.outlineThickness = clampFloat(crosshair.outlineThickness, 0.0F, 32.0F, 1.0F);
        crosshair.customOutlineColor = rgbOnly(crosshair.customOutlineColor);
        crosshair.customOutlineThickness = clampFloat(crosshair.customOutlineThickness, 0.0F, 32.0F, 1.0F);
        crosshair.hittableColor = rgbOnly(crosshair.hittableColor);
        crosshair.hittableChromaSpeed = clampFloat(crosshair.hittableChromaSpeed, 0.0F, 100.0F, 1.0F);
        crosshair.hittableRainbowSpeed = clampFloat(crosshair.hittableRainbowSpeed, 0.0F, 100.0F, 1.0F);
        crosshair.dynamicSizeAmount = clampInt(crosshair.dynamicSizeAmount, 0, 64, 0);
        // A missing or non-positive timestamp is replaced with the import time.
        if (crosshair.createdAt <= 0) {
            crosshair.createdAt = System.currentTimeMillis();
        }
        return crosshair;
    }

    private static String firstNonBlank(String first, String second) {
        if (first != null && !first.isBlank()) return first;
        if (second != null && !second.isBlank()) return second;
        return null;
    }

    private static String sanitizeProfileType(String value) {
        if (value == null) return "DEFAULT";
        // Matching ignores case, so "enemy" is stored as "ENEMY". Anything other than ENEMY,
        // FRIENDLY or PASSIVE becomes DEFAULT.
        return switch (value.toUpperCase()) {
            case "ENEMY", "FRIENDLY", "PASSIVE" -> value.toUpperCase();
            default -> "DEFAULT";
        };
    }

    private static String sanitizeStyle(String value) {
        if (value == null) return "CROSS";
        // Matching ignores case. DOT, CIRCLE and CUSTOM are kept in upper case, and anything else,
        // null included, becomes CROSS.
        return switch (value.toUpperCase()) {
            case "DOT", "CIRCLE", "CUSTOM" -> value.toUpperCase();
            default -> "CROSS";
        };
    }

    private static int rgbOnly(int color) {
        // Keeps only the low 24 RGB bits, so 0x80FF0000 becomes 0xFF0000 and negative ints lose
        // their top byte.
        return color & 0xFFFFFF;
    }

    private static int clampInt(int value, int min, int max, int fallback) {
        // Returns the fallback for any value outside min..max inclusive; clampInt(100, 1, 64, 8)
        // gives 8.
        return value < min || value > max ? fallback : value;
    }

    private static float clampFloat(float value, float min, float max, float fallback) {
        // NaN and both infinities also fall back, since they fail the isFinite test.
        if (!Float.isFinite(value) || value < min || value > max) return fallback;
        return value;
    }
}
