/*
 * Exports ExtrapvpConfig's public static non-final fields plus crosshair data to a pretty-printed
 * JSON file, and imports such a file back into those fields. Export builds a root object holding
 * "metadata", "config" (one entry per field, named after the field) and "crosshairs" (from
 * CrosshairManager). Import reads the same shape, converts each matching config entry by the
 * field's Java type, checks it against per-name ranges or allowed values, and writes it into the
 * static field. It then hands "crosshairs" to CrosshairManager, calls ExtrapvpConfig.save() and
 * reports applied and skipped counts in an ImportResult.
 */
package org.gallelin.extrapvp.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Handles importing and exporting ExtraPvP settings.
 */
public final class SettingsImportExportManager {

    /**
     * Shared by export and import; setPrettyPrinting only shapes the written file and does not
     * affect parsing.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final int EXPORT_SCHEMA_VERSION = 1;

    private SettingsImportExportManager() {
    }

    /**
     * Refuses a null path with an IOException. Otherwise it forces a .json suffix, creates missing
     * parent directories, and overwrites any existing file at that path.
     */
    public static void exportTo(Path destination) throws IOException, IllegalAccessException {
        if (destination == null) {
            throw new IOException("No export path selected");
        }

        Path path = ensureJsonExtension(destination);
        if (path.getParent() != null) {
            Files.createDirectories(path.getParent());
        }

        JsonObject root = new JsonObject();

        JsonObject metadata = new JsonObject();
        metadata.addProperty("mod", "ExtraPvP");
        metadata.addProperty("schemaVersion", EXPORT_SCHEMA_VERSION);
        metadata.addProperty("minecraftVersion", "26.2");
        metadata.addProperty("exportedAt", Instant.now().toString());
        root.add("metadata", metadata);

        JsonObject configObject = new JsonObject();
        // The values are read with field.get(null), which works because configFields only returns
        // static fields. Keys follow sorted field names, so the written order is the same on every
        // export.
        for (Field field : configFields()) {
            configObject.add(field.getName(), GSON.toJsonTree(field.get(null)));
        }
        root.add("config", configObject);
        root.add("crosshairs", CrosshairManager.exportAllCrosshairsJson());

        try (BufferedWriter writer = Files.newBufferedWriter(path)) {
            GSON.toJson(root, writer);
        }
    }

    /**
     * Failures before the config section is read (bad path, non-object root, malformed JSON)
     * return a result with one skip and an error message, and do not save. Past that point each
     * field is applied or skipped on its own, and save() runs even if nothing was applied.
     */
    public static ImportResult importFrom(Path source) throws IOException, IllegalAccessException {
        ImportResult result = new ImportResult();
        // The extension check ignores case, so "Settings.JSON" is accepted, matching what exportTo
        // writes.
        if (source == null || !Files.exists(source) || !source.toString().toLowerCase(Locale.ROOT).endsWith(".json")) {
            result.skipped++;
            result.message = "Import failed: select a valid .json file";
            return result;
        }

        JsonObject root;
        try (BufferedReader reader = Files.newBufferedReader(source)) {
            JsonElement parsed = JsonParser.parseReader(reader);
            if (parsed == null || !parsed.isJsonObject()) {
                result.skipped++;
                result.message = "Import failed: file root must be a JSON object";
                return result;
            }
            root = parsed.getAsJsonObject();
        } catch (RuntimeException e) {
            result.skipped++;
            result.message = "Import failed: malformed JSON";
            return result;
        }

        // If there is no "config" key, the root object itself is used as the config section, so a
        // flat object of field names is also accepted.
        JsonElement configSection = root.has("config") ? root.get("config") : root;
        if (!configSection.isJsonObject()) {
            result.skipped++;
            result.message = "Import failed: config section must be an object";
            return result;
        }

        JsonObject configObject = configSection.getAsJsonObject();
        for (Field field : configFields()) {
            JsonElement element = configObject.get(field.getName());
            // Fields missing from the file keep their current value and are counted as neither
            // applied nor skipped.
            if (element == null) {
                continue;
            }
            Object converted = convertValue(field, element);
            // The sentinel is compared instead of null because null is a valid result for a String
            // field set from a JSON null.
            if (converted == InvalidValue.INSTANCE) {
                result.skipped++;
                continue;
            }
            field.set(null, converted);
            result.applied++;
        }

        if (root.has("crosshairs")) {
            try {
                CrosshairManager.ImportStats crosshairStats = CrosshairManager.importAllCrosshairsJson(root.get("crosshairs"));
                result.applied += crosshairStats.applied;
                result.skipped += crosshairStats.skipped;
            } catch (RuntimeException e) {
                result.skipped++;
            }
        }

        ExtrapvpConfig.save();
        result.message = "Imported ExtraPvP settings: " + result.applied + " applied, " + result.skipped + " skipped";
        return result;
    }

    /**
     * Returns the value to store or InvalidValue.INSTANCE. JSON null is accepted only for String
     * fields, where it stores null. Types other than boolean, int, float, double, String or List
     * always come back as invalid.
     */
    private static Object convertValue(Field field, JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return field.getType() == String.class ? null : InvalidValue.INSTANCE;
        }

        Class<?> type = field.getType();
        String name = field.getName();
        try {
            if (type == boolean.class || type == Boolean.class) {
                if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isBoolean()) {
                    return InvalidValue.INSTANCE;
                }
                return element.getAsBoolean();
            }

            if (type == int.class || type == Integer.class) {
                Integer value = parseInt(element);
                return value == null || !isValidInt(name, value) ? InvalidValue.INSTANCE : value;
            }

            if (type == float.class || type == Float.class) {
                Float value = parseFloat(element);
                return value == null || !isValidFloat(name, value) ? InvalidValue.INSTANCE : value;
            }

            if (type == double.class || type == Double.class) {
                Double value = parseDouble(element);
                return value == null || !isValidDouble(name, value) ? InvalidValue.INSTANCE : value;
            }

            if (type == String.class) {
                if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isString()) {
                    return InvalidValue.INSTANCE;
                }
                String value = element.getAsString();
                return isValidString(name, value) ? value : InvalidValue.INSTANCE;
            }

            if (List.class.isAssignableFrom(type)) {
                return convertList(name, element);
            }
        } catch (RuntimeException ignored) {
            return InvalidValue.INSTANCE;
        }

        return InvalidValue.INSTANCE;
    }

    /**
     * Returns null for anything that is not a JSON number or that falls outside the int range once
     * read as a long; for example 3000000000 gives null.
     */
    private static Integer parseInt(JsonElement element) {
        if (!element.isJsonPrimitive()) {
            return null;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (!primitive.isNumber()) {
            return null;
        }
        long value = primitive.getAsLong();
        if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE) {
            return null;
        }
        return (int) value;
    }

    /**
     * Non-finite results, such as a number too large for a float that becomes infinity, are
     * rejected by returning null.
     */
    private static Float parseFloat(JsonElement element) {
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isNumber()) {
            return null;
        }
        float value = element.getAsFloat();
        return Float.isFinite(value) ? value : null;
    }

    private static Double parseDouble(JsonElement element) {
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isNumber()) {
            return null;
        }
        double value = element.getAsDouble();
        return Double.isFinite(value) ? value : null;
    }

    /**
     * The whole list is rejected if any single item is malformed; a partial list is never
     * returned.
     */
    private static Object convertList(String fieldName, JsonElement element) {
        if (!element.isJsonArray()) {
            return InvalidValue.INSTANCE;
        }
        JsonArray array = element.getAsJsonArray();
        // Each stop must be an object with integer minPitch, maxPitch and color, where minPitch is
        // at least -90, maxPitch at most 90 and minPitch no greater than maxPitch. For example,
        // minPitch 20 with maxPitch 10 invalidates the list.
        if ("pitchAngleIndicatorStops".equals(fieldName)) {
            List<PitchAngleStop> stops = new ArrayList<>();
            for (JsonElement item : array) {
                if (!item.isJsonObject()) {
                    return InvalidValue.INSTANCE;
                }
                JsonObject o = item.getAsJsonObject();
                Integer min = o.has("minPitch") ? parseInt(o.get("minPitch")) : null;
                Integer max = o.has("maxPitch") ? parseInt(o.get("maxPitch")) : null;
                Integer color = o.has("color") ? parseInt(o.get("color")) : null;
                if (min == null || max == null || color == null || min < -90 || max > 90 || min > max) {
                    return InvalidValue.INSTANCE;
                }
                // Masking keeps only the low 24 bits of the colour, so 0xFF112233 is stored as
                // 0x112233.
                stops.add(new PitchAngleStop(min, max, color & 0xFFFFFF));
            }
            return stops;
        }

        // Every List field other than the pitch stops is read as a list of strings. Entries are
        // trimmed and blank ones are dropped, so ["a", "  ", " b "] becomes ["a", "b"].
        List<String> strings = new ArrayList<>();
        for (JsonElement item : array) {
            if (!item.isJsonPrimitive() || !item.getAsJsonPrimitive().isString()) {
                return InvalidValue.INSTANCE;
            }
            String value = item.getAsString().trim();
            if (!value.isEmpty()) {
                strings.add(value);
            }
        }
        return strings;
    }

    private static boolean isValidInt(String name, int value) {
        String lower = name.toLowerCase(Locale.ROOT);
        // Any name containing "color", in any case, accepts every int, because colours can use the
        // full 32-bit range.
        if (lower.contains("color")) {
            return true;
        }
        return switch (name) {
            case "crosshairSize" -> value >= 1 && value <= 64;
            case "crosshairGap", "crosshairDynamicSizeAmount" -> value >= 0 && value <= 64;
            case "shieldCrosshairAnimationYOffset", "shieldBreakTextX", "shieldBreakTextY",
                 "jumpResetHudX", "jumpResetHudY",
                 "elytraIndicatorYOffset", "elytraPitchYOffset" -> value >= -1000 && value <= 1000;
            case "elytraPitchOptimalAngle" -> value >= -90 && value <= 90;
            case "elytraPitchIndicatorWidth" -> value >= 0 && value <= 45;
            case "projectileTrackerX", "projectileTrackerY" -> value >= 0 && value <= 10000;
            case "gappleHealthThreshold", "gappleSaturationThreshold", "crosshairSaturationThreshold" ->
                value >= 0 && value <= 20;
            case "crosshairWindChargeThreshold", "crosshairPearlThreshold" -> value >= 0 && value <= 64;
            // Int fields not listed above only need to fall within plus or minus one million.
            default -> value >= -1_000_000 && value <= 1_000_000;
        };
    }

    /**
     * Rules are tried in order and the first matching name fragment wins. "rangePingVolume" is
     * therefore checked before the general volume rule, and a name containing both "offset" and
     * "pitch" gets the -512 to 512 range, not 0 to 100. For example, a "scale" field holding 0.01
     * is rejected because it is below 0.05.
     */
    private static boolean isValidFloat(String name, float value) {
        String lower = name.toLowerCase(Locale.ROOT);
        if ("rangePingVolume".equals(name)) return value >= 0.0f && value <= 10.0f;
        if (lower.contains("volume")) return value >= 0.0f && value <= 2.0f;
        if (lower.contains("opacity") || lower.contains("smoothfactor")) return value >= 0.0f && value <= 1.0f;
        if (lower.contains("scale")) return value >= 0.05f && value <= 10.0f;
        if (lower.contains("thickness")) return value >= 0.0f && value <= 32.0f;
        if (lower.contains("distance") || lower.contains("offset") || lower.contains("height")) return value >= -512.0f && value <= 512.0f;
        if (lower.contains("speed") || lower.contains("pitch")) return value >= 0.0f && value <= 100.0f;
        return value >= -1_000_000.0f && value <= 1_000_000.0f;
    }

    private static boolean isValidDouble(String name, double value) {
        // Only this double field has a narrow 0 to 1 range; every other double just needs to be
        // within plus or minus one million.
        if ("elytraPitchDurabilityThreshold".equals(name)) {
            return value >= 0.0 && value <= 1.0;
        }
        return value >= -1_000_000.0 && value <= 1_000_000.0;
    }

    private static boolean isValidString(String name, String value) {
        // Strings longer than 4096 characters are rejected for every field. The listed fields must
        // exactly match one of their allowed names, with case significant.
        if (value == null || value.length() > 4096) {
            return false;
        }
        return switch (name) {
            case "gappleTriggerMode" -> value.equals("HP_ONLY") || value.equals("SATURATION_ONLY") || value.equals("HP_AND_SATURATION");
            case "elytraIndicatorDisplayMode" -> value.equals("GLIDING_ONLY") || value.equals("ALWAYS");
            case "elytraShieldCombinedLayout" -> value.equals("ELYTRA_ABOVE") || value.equals("ELYTRA_RIGHT")
                || value.equals("ELYTRA_BELOW") || value.equals("ELYTRA_LEFT");
            case "configScreenDisabledFeatureMode" -> value.equals("PROMPT_DISABLED_TABS") || value.equals("HIDE_DISABLED_TABS");
            case "projectileTrackerStatMode" -> value.equals("LEFT") || value.equals("USED") || value.equals("RATE");
            case "playerHitboxStyle" -> value.equals("WIREFRAME_BOX") || value.equals("GLOW_OUTLINE") || value.equals("BOTH");
            case "crosshairStyle" -> value.equals("CROSS") || value.equals("DOT") || value.equals("CIRCLE") || value.equals("CUSTOM");
            default -> true;
        };
    }

    /**
     * Selects the public, static, non-final fields of ExtrapvpConfig, so constants are never
     * exported or overwritten. Sorting by name gives a stable order, since getDeclaredFields does
     * not promise one.
     */
    private static List<Field> configFields() {
        List<Field> fields = new ArrayList<>();
        for (Field field : ExtrapvpConfig.class.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                fields.add(field);
            }
        }
        fields.sort(Comparator.comparing(Field::getName));
        return fields;
    }

    /**
     * Appends ".json" when it is missing, so "settings" becomes "settings.json"; a path already
     * ending in ".JSON" is returned unchanged.
     */
    private static Path ensureJsonExtension(Path path) {
        String value = path.toString();
        if (value.toLowerCase(Locale.ROOT).endsWith(".json")) {
            return path;
        }
        return Path.of(value + ".json");
    }

    private enum InvalidValue { INSTANCE }

    /**
     * Plain mutable holder filled in by importFrom. message is always set before it returns, and
     * on early failures skipped is 1 and applied is 0.
     */
    public static final class ImportResult {
        public int applied;
        public int skipped;
        public String message;
    }
}
