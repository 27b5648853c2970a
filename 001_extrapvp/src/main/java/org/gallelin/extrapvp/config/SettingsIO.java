package org.gallelin.extrapvp.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Exports and imports the full ExtraPvP configuration (and saved crosshairs) as
 * a single portable JSON file. Uses reflection over {@link ExtrapvpConfig} so
 * every field is covered automatically — no parallel list to keep in sync.
 * Non-public, non-static or final members are excluded.
 */
public final class SettingsIO {
    /**
     * Null fields are exported as JSON null. On import, a null is assigned to object fields and
     * skipped for primitives.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().serializeNulls().create();
    private static final int FORMAT_VERSION = 1;
    private static final String MOD_ID = "extrapvp";
    public static final String DEFAULT_FILE_NAME = "extrapvp-settings.json";

    private SettingsIO() {}

    /** Result of an import attempt. */
    public static final class ImportResult {
        public final boolean ok;
        public final int applied;
        public final int skipped;
        public final String error;

        private ImportResult(boolean ok, int applied, int skipped, String error) {
            this.ok = ok;
            this.applied = applied;
            this.skipped = skipped;
            this.error = error;
        }

        static ImportResult success(int applied, int skipped) {
            return new ImportResult(true, applied, skipped, null);
        }

        static ImportResult failure(String error) {
            // A null message is replaced so that error is never null on failure.
            return new ImportResult(false, 0, 0, error == null ? "Unknown error" : error);
        }
    }

    /** Default export location: {@code <gameDir>/extrapvp-settings.json}. */
    public static Path defaultExportPath() {
        try {
            // If the loader is unavailable, the file resolves against the working directory.
            return FabricLoader.getInstance().getGameDir().resolve(DEFAULT_FILE_NAME);
        } catch (Exception ignored) {
            return Path.of(DEFAULT_FILE_NAME);
        }
    }

    /** Writes the current config (+ saved crosshairs) to {@code file}. */
    public static void export(Path file) throws Exception {
        JsonObject root = new JsonObject();
        root.addProperty("formatVersion", FORMAT_VERSION);
        root.addProperty("mod", MOD_ID);
        root.addProperty("modVersion", modVersion());

        root.add("config", exportConfig());

        // Include saved crosshair profiles so the whole setup travels together.
        try {
            // A failure here leaves the crosshairs section out but still writes the file.
            root.add("crosshairs", CrosshairManager.exportToJsonTree());
        } catch (Exception ignored) {
            // Crosshair export is optional; never fail the whole export over it.
        }

        // A bare file name has no parent, so no directory is created.
        Path parent = file.getParent();
        if (parent != null) {
            Files.createDirectories(parent);
        }
        // Any existing file at this path is overwritten.
        Files.writeString(file, GSON.toJson(root));
    }

    /** Reads a settings file and applies it over the current config. */
    public static ImportResult importFrom(Path file) {
        JsonObject root;
        try {
            String text = Files.readString(file);
            JsonElement parsed = JsonParser.parseString(text);
            if (parsed == null || !parsed.isJsonObject()) {
                return ImportResult.failure("File is not a valid ExtraPvP settings file");
            }
            root = parsed.getAsJsonObject();
        } catch (Exception e) {
            return ImportResult.failure("Could not read file: " + messageOf(e));
        }

        if (!root.has("config") || !root.get("config").isJsonObject()) {
            return ImportResult.failure("File is missing a 'config' section");
        }

        JsonObject config = root.getAsJsonObject("config");
        int applied = 0;

        // Only fields declared on ExtrapvpConfig itself are visited, and in no guaranteed order.
        for (Field field : ExtrapvpConfig.class.getDeclaredFields()) {
            if (!isPortable(field)) {
                continue;
            }
            // Fields absent from the file keep their current values.
            if (!config.has(field.getName())) {
                continue;
            }
            try {
                // The generic type keeps type arguments, so collections come back with typed
                // elements instead of raw maps.
                Object value = GSON.fromJson(config.get(field.getName()), field.getGenericType());
                // Assigning null to a primitive field would throw. Such entries are skipped and
                // not counted as applied.
                if (value == null && field.getType().isPrimitive()) {
                    continue;
                }
                field.setAccessible(true);
                field.set(null, value);
                applied++;
            } catch (Throwable ex) {
                // Values that can't be read or assigned are left unchanged.
            }
        }

        // Every entry in the file that was not applied counts as skipped.
        int skipped = Math.max(0, config.size() - applied);

        // Crosshair import errors are ignored, and the result can still report success.
        if (root.has("crosshairs")) {
            try {
                CrosshairManager.importFromJsonTree(root.get("crosshairs"));
            } catch (Exception ignored) {
            }
        }

        try {
            // Fields are already changed in memory at this point, so a persist failure leaves them
            // applied but unsaved.
            ExtrapvpConfig.save();
            ExtrapvpConfig.load();
        } catch (Exception e) {
            return ImportResult.failure("Applied values but failed to persist: " + messageOf(e));
        }
        return ImportResult.success(applied, skipped);
    }

    private static JsonObject exportConfig() {
        JsonObject out = new JsonObject();
        for (Field field : ExtrapvpConfig.class.getDeclaredFields()) {
            if (!isPortable(field)) {
                continue;
            }
            try {
                field.setAccessible(true);
                // Fields are static, so the null receiver is used.
                out.add(field.getName(), GSON.toJsonTree(field.get(null)));
            } catch (Throwable ignored) {
                // Skip anything GSON can't represent rather than aborting the export.
            }
        }
        return out;
    }

    /** A field is portable if it's a public, non-final static. */
    private static boolean isPortable(Field field) {
        int mod = field.getModifiers();
        // Only public, static, non-final fields are exported or imported.
        return Modifier.isStatic(mod) && Modifier.isPublic(mod) && !Modifier.isFinal(mod);
    }

    private static String modVersion() {
        try {
            return FabricLoader.getInstance().getModContainer(MOD_ID)
                    .map(container -> container.getMetadata().getVersion().getFriendlyString())
                    .orElse("unknown");
        } catch (Exception e) {
            return "unknown";
        }
    }

    private static String messageOf(Throwable t) {
        // Falls back to the exception's simple class name when it has no message.
        return t.getMessage() == null ? t.getClass().getSimpleName() : t.getMessage();
    }
}
