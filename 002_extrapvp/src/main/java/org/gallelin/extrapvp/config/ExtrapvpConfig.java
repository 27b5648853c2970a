/*
 * Keeps every setting as a public static field holding its default, and persists all of them as
 * pretty-printed JSON in config/extrapvp.json, a path resolved against the working directory.
 * save() builds a Data object whose field initializers copy the statics at that moment, then hands
 * it to Gson to write. load() writes the file from the current values when it does not exist.
 * Otherwise it parses the file into a Data and copies each field back into the statics, clamping
 * two of them on the way. The statics are the shared state: being public, other code can read and
 * change them directly, and the file changes only when save() runs.
 */
package org.gallelin.extrapvp.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Holds no instance state, since every member is static. Adding a setting takes three edits: the
 * static field here, a matching field in Data, and an assignment in load(). A setting missing from
 * Data is never written, and one missing from load() is written but never read back.
 */
public class ExtrapvpConfig {

    /**
     * These initializers are the values in force until load() replaces them, and they are what the
     * first save() writes when no file exists yet.
     */
    public static boolean elytraIndicatorEnabled = true;
    public static int elytraIndicatorYOffset = 0;

    public static boolean elytraDurabilityBarEnabled = true;

    public static boolean gappleReminderEnabled = true;
    public static int gappleHealthThreshold = 10;

    public static boolean pearlHitboxEnabled = true;
    /**
     * The color settings are packed into one int. When the top bit is set, as in 0xFFFF00AA, the
     * int is negative, so Gson writes it as -65366, and 0xFFFFFFFF appears as -1. A hand-edited
     * file has to keep to signed int range: the unsigned form 4294967295 does not fit an int, so
     * load() fails and keeps every setting.
     */
    public static int pearlHitboxColor = 0xFFFF00AA;
    public static boolean pearlHitboxChroma = false;
    public static boolean pearlHitboxRainbow = false;
    public static float pearlHitboxChromaSpeed = 1.0f;
    public static float pearlHitboxRainbowSpeed = 1.0f;
    public static boolean pearlHitboxFadeEnabled = false;
    public static float pearlHitboxFadeDistance = 0.0f;

    public static boolean windChargeHitboxEnabled = true;
    public static int windChargeHitboxColor = 0xFFFFFF55;
    public static boolean windChargeHitboxChroma = false;
    public static boolean windChargeHitboxRainbow = false;
    public static float windChargeHitboxChromaSpeed = 1.0f;
    public static float windChargeHitboxRainbowSpeed = 1.0f;
    public static boolean windChargeHitboxFadeEnabled = false;
    public static float windChargeHitboxFadeDistance = 0.0f;

    /**
     * Unlike the groups around it, this field has no projectile prefix. load() forces whatever the
     * file holds into the range 1.0 to 10.0.
     */
    public static float hitboxThickness = 5.0f;

    public static boolean arrowHitboxEnabled = true;
    public static int arrowHitboxColor = 0xFFFFFF55;
    public static boolean arrowHitboxChroma = false;
    public static boolean arrowHitboxRainbow = false;
    public static float arrowHitboxChromaSpeed = 1.0f;
    public static float arrowHitboxRainbowSpeed = 1.0f;
    public static boolean arrowHitboxFadeEnabled = false;
    public static float arrowHitboxFadeDistance = 0.0f;

    public static boolean elytraPitchEnabled = true;
    /**
     * Kept as a plain string. load() copies it without checking it against any set of names, so a
     * misspelt value in the file arrives here unchanged.
     */
    public static String elytraPitchScreenPosition = "BOTTOM_CENTER";
    public static int elytraPitchYOffset = 0;
    public static boolean elytraPitchShowOptimal = true;
    public static int elytraPitchColor = 0xFFFFFFFF;
    public static boolean elytraPitchTextShadow = true;
    public static String elytraPitchDelimiter = "";

    public static boolean elytraPitchShowYaw = false;
    public static boolean elytraPitchShowAltitude = false;
    public static boolean elytraPitchShowVelocity = false;
    public static boolean elytraPitchShowDirection = false;
    public static boolean elytraPitchShowDurability = false;
    public static boolean elytraPitchShowElytraItem = false;

    public static int elytraPitchOptimalAngle = 40;
    /**
     * Only load() bounds this value, to 0 through 45. Assignments made directly in code are not
     * clamped.
     */
    public static int elytraPitchIndicatorWidth = 5;
    public static String elytraPitchBracketLeft = "[";
    public static String elytraPitchBracketRight = "]";

    public static double elytraPitchDurabilityThreshold = 0.05;
    public static boolean elytraPitchDurabilityPercent = true;
    public static int elytraPitchWarningColor = 0xFFBE0000;
    public static boolean elytraPitchWarningBold = true;

    public static boolean playerHitboxEnabled = false;
    public static boolean playerHitboxShowSelf = false;
    public static int playerHitboxColor = 0xFFFFFFFF;
    public static int playerHitboxEyeColor = 0xFFFFFF00;
    public static int playerHitboxLookDirectionColor = 0xFFFF0000;
    public static int playerHitboxTargetColorValue = 0xFFFF00FF;
    public static int playerHitboxHurtColor = 0xFFFFFF00;
    public static boolean playerHitboxChroma = false;
    public static boolean playerHitboxRainbow = false;
    public static float playerHitboxChromaSpeed = 1.0f;
    public static float playerHitboxRainbowSpeed = 1.0f;
    public static boolean playerHitboxRenderEyeHeight = true;
    public static boolean playerHitboxRenderLookDirection = true;
    public static boolean playerHitboxTargetColor = true;
    public static boolean playerHitboxHurt = true;
    public static boolean playerHitboxHideStuckArrows = false;
    public static boolean playerHitboxTargetThickness = true;
    public static float playerHitboxTargetThicknessValue = 8.0f;

    public static boolean crosshairEnabled = true;
    public static boolean crosshairHideVanilla = true;
    public static String crosshairStyle = "CROSS";
    public static int crosshairSize = 8;
    public static int crosshairThickness = 2;
    public static int crosshairGap = 3;
    public static int crosshairColor = 0xFFFFFFFF;
    public static boolean crosshairChroma = false;
    public static boolean crosshairRainbow = false;
    public static float crosshairChromaSpeed = 1.0f;
    public static float crosshairRainbowSpeed = 1.0f;
    public static boolean crosshairOutlineEnabled = false;
    public static int crosshairOutlineColor = 0x00FF0000;
    public static float crosshairOutlineThickness = 0.1f;
    public static boolean crosshairHittableEnabled = true;
    public static int crosshairHittableColor = 0x00FF00FF;
    public static boolean crosshairHittableChroma = false;
    public static boolean crosshairHittableRainbow = false;
    public static float crosshairHittableChromaSpeed = 1.0f;
    public static float crosshairHittableRainbowSpeed = 1.0f;
    public static boolean crosshairDynamicSize = false;
    public static int crosshairDynamicSizeAmount = 6;
    public static String crosshairSelectedCustom = "default";
    public static boolean crosshairUseCustom = false;

    /**
     * One instance serves both save() and load(). Pretty printing changes only the layout of the
     * written file, and parsing reads the file either way.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * A relative path, so the file lands wherever the process's working directory is. Its parent
     * is the config directory that save() creates.
     */
    private static final Path CONFIG_PATH = Path.of("config", "extrapvp.json");

    // Snapshot of the current settings, serialized to and from the JSON file
    private static class Data {
        /**
         * Each initializer reads the matching static when a Data is constructed, so new Data() in
         * save() captures the live settings. On load, Gson also builds Data through this
         * no-argument constructor. A key missing from the file therefore keeps the in-memory value
         * captured here, rather than falling to zero, false or null.
         */
        boolean playerHitboxEnabled = ExtrapvpConfig.playerHitboxEnabled;
        boolean playerHitboxShowSelf = ExtrapvpConfig.playerHitboxShowSelf;
        int playerHitboxColor = ExtrapvpConfig.playerHitboxColor;
        int playerHitboxEyeColor = ExtrapvpConfig.playerHitboxEyeColor;
        int playerHitboxLookDirectionColor = ExtrapvpConfig.playerHitboxLookDirectionColor;
        int playerHitboxTargetColorValue = ExtrapvpConfig.playerHitboxTargetColorValue;
        int playerHitboxHurtColor = ExtrapvpConfig.playerHitboxHurtColor;
        boolean playerHitboxChroma = ExtrapvpConfig.playerHitboxChroma;
        boolean playerHitboxRainbow = ExtrapvpConfig.playerHitboxRainbow;
        float playerHitboxChromaSpeed = ExtrapvpConfig.playerHitboxChromaSpeed;
        float playerHitboxRainbowSpeed = ExtrapvpConfig.playerHitboxRainbowSpeed;
        boolean playerHitboxRenderEyeHeight = ExtrapvpConfig.playerHitboxRenderEyeHeight;
        boolean playerHitboxRenderLookDirection = ExtrapvpConfig.playerHitboxRenderLookDirection;
        boolean playerHitboxTargetColor = ExtrapvpConfig.playerHitboxTargetColor;
        boolean playerHitboxHurt = ExtrapvpConfig.playerHitboxHurt;
        boolean playerHitboxHideStuckArrows = ExtrapvpConfig.playerHitboxHideStuckArrows;
        boolean playerHitboxTargetThickness = ExtrapvpConfig.playerHitboxTargetThickness;
        float playerHitboxTargetThicknessValue = ExtrapvpConfig.playerHitboxTargetThicknessValue;
        boolean elytraIndicatorEnabled = ExtrapvpConfig.elytraIndicatorEnabled;
        int elytraIndicatorYOffset = ExtrapvpConfig.elytraIndicatorYOffset;
        boolean elytraDurabilityBarEnabled = ExtrapvpConfig.elytraDurabilityBarEnabled;
        boolean gappleReminderEnabled = ExtrapvpConfig.gappleReminderEnabled;
        int gappleHealthThreshold = ExtrapvpConfig.gappleHealthThreshold;
        boolean elytraPitchEnabled = ExtrapvpConfig.elytraPitchEnabled;
        String elytraPitchScreenPosition = ExtrapvpConfig.elytraPitchScreenPosition;
        int elytraPitchYOffset = ExtrapvpConfig.elytraPitchYOffset;
        boolean elytraPitchShowOptimal = ExtrapvpConfig.elytraPitchShowOptimal;
        int elytraPitchColor = ExtrapvpConfig.elytraPitchColor;
        boolean elytraPitchTextShadow = ExtrapvpConfig.elytraPitchTextShadow;
        String elytraPitchDelimiter = ExtrapvpConfig.elytraPitchDelimiter;
        boolean elytraPitchShowYaw = ExtrapvpConfig.elytraPitchShowYaw;
        boolean elytraPitchShowAltitude = ExtrapvpConfig.elytraPitchShowAltitude;
        boolean elytraPitchShowVelocity = ExtrapvpConfig.elytraPitchShowVelocity;
        boolean elytraPitchShowDirection = ExtrapvpConfig.elytraPitchShowDirection;
        boolean elytraPitchShowDurability = ExtrapvpConfig.elytraPitchShowDurability;
        boolean elytraPitchShowElytraItem = ExtrapvpConfig.elytraPitchShowElytraItem;
        int elytraPitchOptimalAngle = ExtrapvpConfig.elytraPitchOptimalAngle;
        int elytraPitchIndicatorWidth = ExtrapvpConfig.elytraPitchIndicatorWidth;
        String elytraPitchBracketLeft = ExtrapvpConfig.elytraPitchBracketLeft;
        String elytraPitchBracketRight = ExtrapvpConfig.elytraPitchBracketRight;
        double elytraPitchDurabilityThreshold = ExtrapvpConfig.elytraPitchDurabilityThreshold;
        boolean elytraPitchDurabilityPercent = ExtrapvpConfig.elytraPitchDurabilityPercent;
        int elytraPitchWarningColor = ExtrapvpConfig.elytraPitchWarningColor;
        boolean elytraPitchWarningBold = ExtrapvpConfig.elytraPitchWarningBold;
        boolean pearlHitboxEnabled = ExtrapvpConfig.pearlHitboxEnabled;
        int pearlHitboxColor = ExtrapvpConfig.pearlHitboxColor;
        boolean pearlHitboxChroma = ExtrapvpConfig.pearlHitboxChroma;
        boolean pearlHitboxRainbow = ExtrapvpConfig.pearlHitboxRainbow;
        float pearlHitboxChromaSpeed = ExtrapvpConfig.pearlHitboxChromaSpeed;
        float pearlHitboxRainbowSpeed = ExtrapvpConfig.pearlHitboxRainbowSpeed;
        boolean pearlHitboxFadeEnabled = ExtrapvpConfig.pearlHitboxFadeEnabled;
        float pearlHitboxFadeDistance = ExtrapvpConfig.pearlHitboxFadeDistance;
        boolean windChargeHitboxEnabled = ExtrapvpConfig.windChargeHitboxEnabled;
        int windChargeHitboxColor = ExtrapvpConfig.windChargeHitboxColor;
        boolean windChargeHitboxChroma = ExtrapvpConfig.windChargeHitboxChroma;
        boolean windChargeHitboxRainbow = ExtrapvpConfig.windChargeHitboxRainbow;
        float windChargeHitboxChromaSpeed = ExtrapvpConfig.windChargeHitboxChromaSpeed;
        float windChargeHitboxRainbowSpeed = ExtrapvpConfig.windChargeHitboxRainbowSpeed;
        boolean windChargeHitboxFadeEnabled = ExtrapvpConfig.windChargeHitboxFadeEnabled;
        float windChargeHitboxFadeDistance = ExtrapvpConfig.windChargeHitboxFadeDistance;
        float hitboxThickness = ExtrapvpConfig.hitboxThickness;
        boolean arrowHitboxEnabled = ExtrapvpConfig.arrowHitboxEnabled;
        int arrowHitboxColor = ExtrapvpConfig.arrowHitboxColor;
        boolean arrowHitboxChroma = ExtrapvpConfig.arrowHitboxChroma;
        boolean arrowHitboxRainbow = ExtrapvpConfig.arrowHitboxRainbow;
        float arrowHitboxChromaSpeed = ExtrapvpConfig.arrowHitboxChromaSpeed;
        float arrowHitboxRainbowSpeed = ExtrapvpConfig.arrowHitboxRainbowSpeed;
        boolean arrowHitboxFadeEnabled = ExtrapvpConfig.arrowHitboxFadeEnabled;
        float arrowHitboxFadeDistance = ExtrapvpConfig.arrowHitboxFadeDistance;
        boolean crosshairEnabled = ExtrapvpConfig.crosshairEnabled;
        boolean crosshairHideVanilla = ExtrapvpConfig.crosshairHideVanilla;
        String crosshairStyle = ExtrapvpConfig.crosshairStyle;
        int crosshairSize = ExtrapvpConfig.crosshairSize;
        int crosshairThickness = ExtrapvpConfig.crosshairThickness;
        int crosshairGap = ExtrapvpConfig.crosshairGap;
        int crosshairColor = ExtrapvpConfig.crosshairColor;
        boolean crosshairChroma = ExtrapvpConfig.crosshairChroma;
        boolean crosshairRainbow = ExtrapvpConfig.crosshairRainbow;
        float crosshairChromaSpeed = ExtrapvpConfig.crosshairChromaSpeed;
        float crosshairRainbowSpeed = ExtrapvpConfig.crosshairRainbowSpeed;
        boolean crosshairOutlineEnabled = ExtrapvpConfig.crosshairOutlineEnabled;
        int crosshairOutlineColor = ExtrapvpConfig.crosshairOutlineColor;
        float crosshairOutlineThickness = ExtrapvpConfig.crosshairOutlineThickness;
        boolean crosshairHittableEnabled = ExtrapvpConfig.crosshairHittableEnabled;
        int crosshairHittableColor = ExtrapvpConfig.crosshairHittableColor;
        boolean crosshairHittableChroma = ExtrapvpConfig.crosshairHittableChroma;
        boolean crosshairHittableRainbow = ExtrapvpConfig.crosshairHittableRainbow;
        float crosshairHittableChromaSpeed = ExtrapvpConfig.crosshairHittableChromaSpeed;
        float crosshairHittableRainbowSpeed = ExtrapvpConfig.crosshairHittableRainbowSpeed;
        boolean crosshairDynamicSize = ExtrapvpConfig.crosshairDynamicSize;
        int crosshairDynamicSizeAmount = ExtrapvpConfig.crosshairDynamicSizeAmount;
        String crosshairSelectedCustom = ExtrapvpConfig.crosshairSelectedCustom;
        boolean crosshairUseCustom = ExtrapvpConfig.crosshairUseCustom;
    }

    /**
     * Overwrites the file with the current statics. An IOException is printed and swallowed, so
     * the method returns normally whether or not the write succeeded.
     */
    public static void save() {
        // A failure to create the directory is dropped here. If the directory really is missing,
        // opening the writer on the next line throws, and that is the error that gets printed.
        try { Files.createDirectories(CONFIG_PATH.getParent()); } catch (IOException ignored) {}
        // Files.newBufferedWriter creates the file or truncates it, so the old contents are gone
        // before Gson writes. It encodes as UTF-8, the same charset load() reads with.
        // Try-with-resources closes the writer, flushing buffered text to the file.
        try (BufferedWriter writer = Files.newBufferedWriter(CONFIG_PATH)) {
            // Constructing Data here is what takes the snapshot, so any change made to the statics
            // before this call is included.
            GSON.toJson(new Data(), writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the statics from the file. Nothing is assigned until Gson has parsed the whole
     * file into a Data. A read or syntax error therefore leaves every setting as it was, never
     * half updated.
     */
    public static void load() {
        // On first run there is no file. The current values, which are the defaults unless code
        // has already changed them, are written out, and there is nothing to read back. save()
        // also creates the config directory.
        if (!Files.exists(CONFIG_PATH)) {
            save();
            return;
        }

        // Decodes as UTF-8, matching what save() writes. Bytes that are not valid UTF-8 raise an
        // IOException, which the catch below handles.
        try (BufferedReader reader = Files.newBufferedReader(CONFIG_PATH)) {
            // Gson matches JSON keys to Data fields by name and skips keys it does not know. A
            // value of the wrong type, such as a string where an int belongs, throws a
            // JsonSyntaxException, which the catch handles as a JsonParseException.
            Data d = GSON.fromJson(reader, Data.class);
            // An empty file yields no data; keep the current values
            if (d == null) {
                return;
            }
            // Every Data field is copied back, including those the file lacked, which still hold
            // the values their initializers captured. So a file holding only {"crosshairSize": 12}
            // changes crosshairSize and leaves all other settings as they were.
            elytraIndicatorEnabled = d.elytraIndicatorEnabled;
            elytraIndicatorYOffset = d.elytraIndicatorYOffset;

            elytraDurabilityBarEnabled = d.elytraDurabilityBarEnabled;
            gappleReminderEnabled = d.gappleReminderEnabled;
            gappleHealthThreshold = d.gappleHealthThreshold;
            playerHitboxEnabled = d.playerHitboxEnabled;
            playerHitboxShowSelf = d.playerHitboxShowSelf;
            playerHitboxColor = d.playerHitboxColor;
            playerHitboxEyeColor = d.playerHitboxEyeColor;
            playerHitboxLookDirectionColor = d.playerHitboxLookDirectionColor;
            playerHitboxTargetColorValue = d.playerHitboxTargetColorValue;
            playerHitboxHurtColor = d.playerHitboxHurtColor;
            playerHitboxChroma = d.playerHitboxChroma;
            playerHitboxRainbow = d.playerHitboxRainbow;
            playerHitboxChromaSpeed = d.playerHitboxChromaSpeed;
            playerHitboxRainbowSpeed = d.playerHitboxRainbowSpeed;
            playerHitboxRenderEyeHeight = d.playerHitboxRenderEyeHeight;
            playerHitboxRenderLookDirection = d.playerHitboxRenderLookDirection;
            playerHitboxTargetColor = d.playerHitboxTargetColor;
            playerHitboxHurt = d.playerHitboxHurt;
            playerHitboxHideStuckArrows = d.playerHitboxHideStuckArrows;
            playerHitboxTargetThickness = d.playerHitboxTargetThickness;
            playerHitboxTargetThicknessValue = d.playerHitboxTargetThicknessValue;
            elytraPitchEnabled = d.elytraPitchEnabled;
            elytraPitchScreenPosition = d.elytraPitchScreenPosition;
            elytraPitchYOffset = d.elytraPitchYOffset;
            elytraPitchShowOptimal = d.elytraPitchShowOptimal;
            elytraPitchColor = d.elytraPitchColor;
            elytraPitchTextShadow = d.elytraPitchTextShadow;
            elytraPitchDelimiter = d.elytraPitchDelimiter;
            elytraPitchShowYaw = d.elytraPitchShowYaw;
            elytraPitchShowAltitude = d.elytraPitchShowAltitude;
            elytraPitchShowVelocity = d.elytraPitchShowVelocity;
            elytraPitchShowDirection = d.elytraPitchShowDirection;
            elytraPitchShowDurability = d.elytraPitchShowDurability;
            elytraPitchShowElytraItem = d.elytraPitchShowElytraItem;
            elytraPitchOptimalAngle = d.elytraPitchOptimalAngle;
            // Math.min caps the value at 45 and Math.max then lifts negatives to 0. A file value
            // of 60 gives 45, -3 gives 0, and 20 stays 20.
            elytraPitchIndicatorWidth = Math.max(0, Math.min(45, d.elytraPitchIndicatorWidth));
            elytraPitchBracketLeft = d.elytraPitchBracketLeft;
            elytraPitchBracketRight = d.elytraPitchBracketRight;
            elytraPitchDurabilityThreshold = d.elytraPitchDurabilityThreshold;
            elytraPitchDurabilityPercent = d.elytraPitchDurabilityPercent;
            elytraPitchWarningColor = d.elytraPitchWarningColor;
            elytraPitchWarningBold = d.elytraPitchWarningBold;
            pearlHitboxEnabled = d.pearlHitboxEnabled;
            pearlHitboxColor = d.pearlHitboxColor;
            pearlHitboxChroma = d.pearlHitboxChroma;
            pearlHitboxRainbow = d.pearlHitboxRainbow;
            pearlHitboxChromaSpeed = d.pearlHitboxChromaSpeed;
            pearlHitboxRainbowSpeed = d.pearlHitboxRainbowSpeed;
            pearlHitboxFadeEnabled = d.pearlHitboxFadeEnabled;
            pearlHitboxFadeDistance = d.pearlHitboxFadeDistance;
            windChargeHitboxEnabled = d.windChargeHitboxEnabled;
            windChargeHitboxColor = d.windChargeHitboxColor;
            windChargeHitboxChroma = d.windChargeHitboxChroma;
            windChargeHitboxRainbow = d.windChargeHitboxRainbow;
            windChargeHitboxChromaSpeed = d.windChargeHitboxChromaSpeed;
            windChargeHitboxRainbowSpeed = d.windChargeHitboxRainbowSpeed;
            windChargeHitboxFadeEnabled = d.windChargeHitboxFadeEnabled;
            windChargeHitboxFadeDistance = d.windChargeHitboxFadeDistance;
            // The same clamp pattern, applied to a float: 0.5 becomes 1.0, 12.5 becomes 10.0, and
            // 5.0 is kept. Only this field and the indicator width are bounded; every other value
            // is taken just as the file gives it.
            hitboxThickness = Math.max(1.0f, Math.min(10.0f, d.hitboxThickness));
            arrowHitboxEnabled = d.arrowHitboxEnabled;
            arrowHitboxColor = d.arrowHitboxColor;
            arrowHitboxChroma = d.arrowHitboxChroma;
            arrowHitboxRainbow = d.arrowHitboxRainbow;
            arrowHitboxChromaSpeed = d.arrowHitboxChromaSpeed;
            arrowHitboxRainbowSpeed = d.arrowHitboxRainbowSpeed;
            arrowHitboxFadeEnabled = d.arrowHitboxFadeEnabled;
            arrowHitboxFadeDistance = d.arrowHitboxFadeDistance;
            crosshairEnabled = d.crosshairEnabled;
            crosshairHideVanilla = d.crosshairHideVanilla;
            crosshairStyle = d.crosshairStyle;
            crosshairSize = d.crosshairSize;
            crosshairThickness = d.crosshairThickness;
            crosshairGap = d.crosshairGap;
            crosshairColor = d.crosshairColor;
            crosshairChroma = d.crosshairChroma;
            crosshairRainbow = d.crosshairRainbow;
            crosshairChromaSpeed = d.crosshairChromaSpeed;
            crosshairRainbowSpeed = d.crosshairRainbowSpeed;
            crosshairOutlineEnabled = d.crosshairOutlineEnabled;
            crosshairOutlineColor = d.crosshairOutlineColor;
            crosshairOutlineThickness = d.crosshairOutlineThickness;
            crosshairHittableEnabled = d.crosshairHittableEnabled;
            crosshairHittableColor = d.crosshairHittableColor;
            crosshairHittableChroma = d.crosshairHittableChroma;
            crosshairHittableRainbow = d.crosshairHittableRainbow;
            crosshairHittableChromaSpeed = d.crosshairHittableChromaSpeed;
            crosshairHittableRainbowSpeed = d.crosshairHittableRainbowSpeed;
            crosshairDynamicSize = d.crosshairDynamicSize;
            crosshairDynamicSizeAmount = d.crosshairDynamicSizeAmount;
            crosshairSelectedCustom = d.crosshairSelectedCustom;
            // This is the last assignment. The catch below takes IOException for a file that
            // cannot be opened or read, and JsonParseException for malformed JSON or values of the
            // wrong type. In both cases it prints the error and returns without changing any
            // static.
            crosshairUseCustom = d.crosshairUseCustom;
        } catch (IOException | JsonParseException e) {
            // An unreadable or malformed file leaves the defaults in place
            e.printStackTrace();
        }
    }
}
