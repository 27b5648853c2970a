/*
 * Keeps the mod's settings as public static fields and stores them in a pretty-printed JSON file
 * through Gson. save() strips the alpha byte from the color fields, builds a Data object whose
 * field initializers copy every static it mirrors, and writes that object to disk. load() reads a
 * Data object back, then validates, defaults and clamps each value on its way into the statics,
 * and strips alpha again at the end. When no file exists yet, load() switches every static
 * primitive boolean off and saves, so the next call reads a real file. The statics are the state
 * both methods share: save() reads them and load() overwrites them.
 */
package org.gallelin.extrapvp.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class ExtrapvpConfig {

    /**
     * Masks off the top eight bits, which hold alpha in ARGB ints, and keeps red, green and blue.
     * For example, 0xFFBE0000 becomes 0x00BE0000, and 0xFFFFFF55 becomes 0x00FFFF55. A value that
     * already has a zero top byte comes back unchanged, so applying the mask twice does no harm.
     */
    private static int rgbOnly(int c) {
        return c & 0x00FFFFFF;
    }

    /**
     * Rewrites each listed color static in place through rgbOnly, so that afterwards none of them
     * carries an alpha byte. save() runs it before writing and load() runs it after assigning, so
     * both the file and the in-memory values hold plain 0xRRGGBB ints. A color field added to the
     * class needs a line here, or it keeps whatever top byte it was given.
     */
    private static void normalizeColorFieldsNoAlpha() {
        pearlHitboxColor = rgbOnly(pearlHitboxColor);
        windChargeHitboxColor = rgbOnly(windChargeHitboxColor);
        arrowHitboxColor = rgbOnly(arrowHitboxColor);
        elytraPitchColor = rgbOnly(elytraPitchColor);
        elytraPitchWarningColor = rgbOnly(elytraPitchWarningColor);
        playerHitboxColor = rgbOnly(playerHitboxColor);
        playerHitboxEyeColor = rgbOnly(playerHitboxEyeColor);
        playerHitboxLookDirectionColor = rgbOnly(playerHitboxLookDirectionColor);
        playerHitboxTargetColorValue = rgbOnly(playerHitboxTargetColorValue);
        playerHitboxHurtColor = rgbOnly(playerHitboxHurtColor);
        playerHitboxFriendColor = rgbOnly(playerHitboxFriendColor);
        playerHitboxShieldRaiseSelfColor = rgbOnly(playerHitboxShieldRaiseSelfColor);
        playerHitboxShieldRaiseOthersColor = rgbOnly(playerHitboxShieldRaiseOthersColor);
        playerHitboxShieldBlockSelfColor = rgbOnly(playerHitboxShieldBlockSelfColor);
        playerHitboxShieldBlockOthersColor = rgbOnly(playerHitboxShieldBlockOthersColor);
        playerHitboxShieldBreakSelfColor = rgbOnly(playerHitboxShieldBreakSelfColor);
        nonPlayerHitboxColor = rgbOnly(nonPlayerHitboxColor);
        nonPlayerHitboxEyeColor = rgbOnly(nonPlayerHitboxEyeColor);
        nonPlayerHitboxLookDirectionColor = rgbOnly(nonPlayerHitboxLookDirectionColor);
        nonPlayerHitboxTargetColorValue = rgbOnly(nonPlayerHitboxTargetColorValue);
        nonPlayerHitboxHurtColor = rgbOnly(nonPlayerHitboxHurtColor);
        crosshairColor = rgbOnly(crosshairColor);
        crosshairOutlineColor = rgbOnly(crosshairOutlineColor);
        crosshairHittableColor = rgbOnly(crosshairHittableColor);
        crosshairSaturationColor = rgbOnly(crosshairSaturationColor);
        crosshairPearlColor = rgbOnly(crosshairPearlColor);
        crosshairWindChargeColor = rgbOnly(crosshairWindChargeColor);
        shieldBreakTextColor = rgbOnly(shieldBreakTextColor);
        shieldCrosshairAnimationColor = rgbOnly(shieldCrosshairAnimationColor);
        elytraIndicatorColor = rgbOnly(elytraIndicatorColor);
        playerHitboxGlowColor = rgbOnly(playerHitboxGlowColor);
        jumpResetHudColor = rgbOnly(jumpResetHudColor);

        // The stops are changed in place: the PitchAngleStop objects in the list have their color
        // field overwritten. Null entries are skipped rather than removed, so the list keeps its
        // length.
        for (PitchAngleStop s : pitchAngleIndicatorStops) {
            if (s == null) continue;
            s.color = rgbOnly(s.color);
        }
    }

    /**
     * load() accepts only "HIDE_DISABLED_TABS" or "PROMPT_DISABLED_TABS" here, matching
     * case-insensitively. Any other text, or null, is stored as "PROMPT_DISABLED_TABS".
     */
    public static String configScreenDisabledFeatureMode = "PROMPT_DISABLED_TABS";

    /**
     * The initializers give the values used when a file is missing or lacks a key. On first
     * install, applyFirstInstallDefaults overrides every primitive boolean in this class, so the
     * true defaults here only hold until then.
     */
    public static boolean elytraIndicatorEnabled        = true;
    public static int     elytraIndicatorYOffset        = 0;
    public static boolean elytraDurabilityBarEnabled    = true;
    /**
     * load() keeps "ALWAYS" when it matches case-insensitively and stores "GLIDING_ONLY" for
     * anything else, including null.
     */
    public static String  elytraIndicatorDisplayMode    = "GLIDING_ONLY";
    /**
     * load() upper-cases the stored text and keeps it only when it is ELYTRA_LEFT, ELYTRA_ABOVE,
     * ELYTRA_BELOW or ELYTRA_RIGHT. The names SINGLE_CENTER, SINGLE_CENTER_FLIPPED and
     * TRIPLE_FLIPPED, like every unknown or null value, become "ELYTRA_ABOVE".
     */
    public static String  elytraShieldCombinedLayout    = "ELYTRA_ABOVE";
    public static int     elytraIndicatorColor          = 0xFFFFFF;

    public static boolean gappleReminderEnabled         = true;
    public static int     gappleHealthThreshold         = 10;
    public static boolean gappleSaturationTriggerEnabled = false;
    /**
     * Clamped to 0..20 on load, with 20 used when the stored value is null.
     */
    public static int     gappleSaturationThreshold     = 20;
    /**
     * load() accepts HP_ONLY, SATURATION_ONLY or HP_AND_SATURATION, upper-cased. Anything else
     * becomes "HP_ONLY".
     */
    public static String  gappleTriggerMode             = "HP_ONLY";

    public static boolean projectileTrackerEnabled      = true;
    public static int     projectileTrackerX            = 8;
    public static int     projectileTrackerY            = 8;
    /**
     * Clamped to 0.5..3.0 on load.
     */
    public static float   projectileTrackerScale        = 1.0f;
    public static boolean projectileTrackerShowStacks   = false;
    /**
     * This flag is also read when projectileTrackerStatMode comes back blank: true turns a blank
     * mode into "USED", and false turns it into "LEFT".
     */
    public static boolean projectileTrackerShowUsed     = false;
    /**
     * load() accepts LEFT, USED or RATE. A null or blank value is derived from
     * projectileTrackerShowUsed, and any other text becomes "LEFT".
     */
    public static String  projectileTrackerStatMode     = "LEFT";
    public static boolean projectileTrackerNumbersLeft   = false;
    public static boolean projectileTrackerShowPearl    = true;
    public static boolean projectileTrackerShowWindCharge = true;
    /**
     * These three, plus the two potion flags, are boxed in Data. A null read back from the file
     * turns into true.
     */
    public static boolean projectileTrackerShowFirework  = true;
    public static boolean projectileTrackerShowTnt       = true;
    public static boolean projectileTrackerShowCreeper   = true;
    public static boolean projectileTrackerShowStrengthPotion = true;
    public static boolean projectileTrackerShowSpeedPotion    = true;

    /**
     * The pearl, wind charge and arrow groups are copied straight from the file on load, with no
     * clamping of their speeds or fade distances. Only their thickness fields below are
     * range-limited.
     */
    public static boolean pearlHitboxEnabled            = true;
    public static int     pearlHitboxColor              = 0x00FFFF;
    public static boolean pearlHitboxChroma             = false;
    public static boolean pearlHitboxRainbow            = false;
    public static float   pearlHitboxChromaSpeed        = 1.0f;
    public static float   pearlHitboxRainbowSpeed       = 1.0f;
    public static boolean pearlHitboxFadeEnabled        = false;
    public static float   pearlHitboxFadeDistance        = 0.0f;

    public static boolean windChargeHitboxEnabled       = true;
    public static int     windChargeHitboxColor         = 0xFFFFFF;
    public static boolean windChargeHitboxChroma        = false;
    public static boolean windChargeHitboxRainbow       = false;
    public static float   windChargeHitboxChromaSpeed   = 1.0f;
    public static float   windChargeHitboxRainbowSpeed  = 1.0f;
    public static boolean windChargeHitboxFadeEnabled   = false;
    public static float   windChargeHitboxFadeDistance   = 0.0f;

    /**
     * On load, hitboxThickness is clamped to 1..10. Each per-projectile thickness that comes back
     * null takes that clamped value; otherwise it is clamped to 1..10 on its own.
     */
    public static float   hitboxThickness               = 5.0f;
    public static float   pearlHitboxThickness          = 5.0f;
    public static float   windChargeHitboxThickness     = 5.0f;
    public static float   arrowHitboxThickness          = 5.0f;

    public static boolean arrowHitboxEnabled            = true;
    /**
     * This default has a nonzero top byte. normalizeColorFieldsNoAlpha reduces it to 0x00FFFF55 on
     * the first save or load, so the alpha part never reaches the file.
     */
    public static int     arrowHitboxColor              = 0xFFFFFF55;
    public static boolean arrowHitboxChroma             = false;
    public static boolean arrowHitboxRainbow            = false;
    public static float   arrowHitboxChromaSpeed        = 1.0f;
    public static float   arrowHitboxRainbowSpeed       = 1.0f;
    public static boolean arrowHitboxFadeEnabled        = false;
    public static float   arrowHitboxFadeDistance        = 0.0f;

    public static boolean elytraPitchEnabled            = true;
    public static String  elytraPitchScreenPosition     = "BOTTOM_CENTER";
    public static int     elytraPitchYOffset            = 0;
    public static boolean elytraPitchShowOptimal        = true;
    /**
     * Like the other 0xFF-prefixed color defaults, this loses its top byte through rgbOnly before
     * it is written and after it is read.
     */
    public static int     elytraPitchColor              = 0xFFFFFFFF;
    public static boolean elytraPitchTextShadow         = true;
    public static String  elytraPitchDelimiter          = "";
    public static boolean elytraPitchShowYaw            = false;
    public static boolean elytraPitchShowAltitude       = false;
    public static boolean elytraPitchShowVelocity       = false;
    public static boolean elytraPitchShowDirection      = false;
    public static boolean elytraPitchShowDurability     = false;
    public static boolean elytraPitchShowElytraItem     = false;
    public static int     elytraPitchOptimalAngle       = 40;
    /**
     * Clamped to 0..45 on load. The optimal angle above is copied unclamped.
     */
    public static int     elytraPitchIndicatorWidth     = 5;
    public static String  elytraPitchBracketLeft        = "[";
    public static String  elytraPitchBracketRight       = "]";
    /**
     * Loaded as a primitive double with no range check.
     */
    public static double  elytraPitchDurabilityThreshold = 0.05;
    public static boolean elytraPitchDurabilityPercent  = true;
    public static int     elytraPitchWarningColor       = 0xFFBE0000;
    public static boolean elytraPitchWarningBold        = true;

    public static boolean playerHitboxEnabled           = false;
    public static boolean playerHitboxShowSelf           = false;
    /**
     * load() accepts WIREFRAME_BOX, GLOW_OUTLINE or BOTH, upper-cased. Anything else, or null,
     * becomes "WIREFRAME_BOX".
     */
    public static String  playerHitboxStyle             = "WIREFRAME_BOX";
    public static boolean playerHitboxGlowEnabled       = true;
    public static int     playerHitboxGlowColor         = 0xFFFFFF;
    /**
     * On load, a null in the file becomes 2.0, and the result is clamped to 0.5..8.0.
     */
    public static float   playerHitboxGlowThickness     = 2.0f;
    public static int     playerHitboxColor             = 0xFFFFFFFF;
    public static int     playerHitboxEyeColor          = 0xFFFFFF00;
    public static int     playerHitboxLookDirectionColor = 0xFFFF0000;
    public static int     playerHitboxTargetColorValue  = 0xFFFF00FF;
    public static int     playerHitboxHurtColor         = 0xFFFFFF00;

    public static boolean playerHitboxFriendHighlightEnabled = false;
    public static boolean playerHitboxFriendUseGlobalColor   = true;
    public static int     playerHitboxFriendColor            = 0x00FF00;
    /**
     * load() replaces this reference with a new list built by sanitizeFriendEntries. Code holding
     * the old list keeps seeing the pre-load entries.
     */
    public static List<String> playerHitboxFriends           = new ArrayList<>();

    public static boolean playerHitboxShieldRaiseSelfEnabled  = true;
    public static boolean playerHitboxShieldRaiseOthersEnabled = true;
    public static boolean playerHitboxShieldBlockSelfEnabled  = true;
    public static boolean playerHitboxShieldBlockOthersEnabled = true;
    public static boolean playerHitboxShieldBreakSelfEnabled  = true;

    /**
     * These five shield colors, like the player colors above, are taken from the file as raw ints.
     * Their alpha is stripped only by the final normalize pass in load().
     */
    public static int     playerHitboxShieldRaiseSelfColor   = 0xFFFFFF00;
    public static int     playerHitboxShieldRaiseOthersColor = 0xFFFFFF00;
    public static int     playerHitboxShieldBlockSelfColor   = 0xFFFFA500;
    public static int     playerHitboxShieldBlockOthersColor = 0xFFFFA500;
    public static int     playerHitboxShieldBreakSelfColor   = 0xFFFF0000;
    /**
     * Clamped to 0.0..1.0 on load.
     */
    public static float   playerHitboxShieldOpacity          = 1.0f;

    public static boolean playerHitboxChroma             = false;
    public static boolean playerHitboxRainbow            = false;
    public static float   playerHitboxChromaSpeed        = 1.0f;
    public static float   playerHitboxRainbowSpeed       = 1.0f;
    public static boolean playerHitboxRenderEyeHeight    = true;
    public static boolean playerHitboxRenderLookDirection = true;
    public static boolean playerHitboxTargetColor        = true;
    public static boolean playerHitboxHurt               = true;
    public static boolean playerHitboxHideStuckArrows    = false;
    public static boolean itemHitboxEnabled              = true;
    /**
     * Clamped to 1..15 on load. That is a wider upper bound than the 1..10 used for the projectile
     * thicknesses.
     */
    public static float   playerHitboxThickness          = 5.0f;
    public static boolean hitboxScaleWithDistance        = false;
    /**
     * Clamped to 0..512 on load, with null read as 0.
     */
    public static float   playerHitboxFadeDistance        = 0.0f;
    public static boolean playerHitboxTargetThickness    = true;
    /**
     * Copied from the file as is. The non-player counterpart is clamped to 1..15.
     */
    public static float   playerHitboxTargetThicknessValue = 8.0f;

    /**
     * In Data most of this group is boxed, so load() substitutes a fallback whenever a value comes
     * back null. The enabled, chroma and rainbow flags fall back to false, the render and target
     * flags to true, and the speeds to 1.0.
     */
    public static boolean nonPlayerHitboxEnabled         = false;
    public static int     nonPlayerHitboxColor           = 0xFFFFFFFF;
    public static int     nonPlayerHitboxEyeColor        = 0xFFFFFF00;
    public static int     nonPlayerHitboxLookDirectionColor = 0xFFFF0000;
    public static int     nonPlayerHitboxTargetColorValue = 0xFFFF00FF;
    public static int     nonPlayerHitboxHurtColor       = 0xFFFFFF00;
    public static boolean nonPlayerHitboxChroma          = false;
    public static boolean nonPlayerHitboxRainbow         = false;
    public static float   nonPlayerHitboxChromaSpeed     = 1.0f;
    public static float   nonPlayerHitboxRainbowSpeed    = 1.0f;
    public static boolean nonPlayerHitboxRenderEyeHeight = true;
    public static boolean nonPlayerHitboxRenderLookDirection = true;
    public static boolean nonPlayerHitboxTargetColor     = true;
    public static boolean nonPlayerHitboxHurt            = true;
    public static float   nonPlayerHitboxThickness        = 5.0f;
    public static float   nonPlayerHitboxFadeDistance     = 0.0f;

    public static boolean nonPlayerHitboxTargetThickness      = true;
    public static float   nonPlayerHitboxTargetThicknessValue = 8.0f;

    public static boolean fightCamEnabled         = false;
    public static boolean fightCamTrackPearls     = false;
    public static boolean fightCamDrawLines       = false;
    /**
     * load() replaces a null anchor or height mode with "avg" and a null distance mode with
     * "auto". Any other string is kept without checking.
     */
    public static String  fightCamAnchorMode      = "avg";
    public static String  fightCamHeightMode      = "avg";
    public static String  fightCamDistanceMode    = "auto";
    /**
     * On load, distance is clamped to 0..64, height to -32..64, the smooth factor to 0..1 and the
     * X offset to -64..64.
     */
    public static float   fightCamDistance        = 3.0f;
    public static float   fightCamHeight          = 1.5f;
    public static float   fightCamSmoothFactor    = 0.7f;
    public static float   fightCamXOffset         = 0.0f;
    public static String  fightCamPlayer1         = "";
    public static String  fightCamPlayer2         = "";
    public static boolean fightCamDontPhase       = false;
    public static boolean fightCamAutoDistance    = true;
    /**
     * The minimum is clamped to 0..64 first. The maximum is then held between that minimum and 96,
     * so the loaded maximum can never fall below the loaded minimum.
     */
    public static float   fightCamMinDistance     = 3.0f;
    public static float   fightCamMaxDistance     = 24.0f;
    /**
     * Clamped to 0..16 on load, with 0.5 used for null.
     */
    public static float   fightCamFrameBuffer     = 0.5f;

    /**
     * A null path in the file becomes "", and the volume is clamped to 0..2 with 1.0 for null.
     */
    public static String  alertsSoundFile         = "";
    public static float   alertsSoundVolume       = 1.0f;

    public static boolean shieldBreakSoundEnabled  = true;
    public static boolean shieldBreakTextEnabled   = true;
    /**
     * load() replaces only a null with this text. An empty string from the file is kept as the
     * stored text.
     */
    public static String  shieldBreakText          = "Shield Broken!";
    public static int     shieldBreakTextColor     = 0xFF5555;
    public static int     shieldBreakTextX         = 0;
    /**
     * The X and Y offsets are copied as raw ints. The scale is clamped to 0.5..4 and the duration
     * to 0.2..12 seconds on load.
     */
    public static int     shieldBreakTextY         = -40;
    public static float   shieldBreakTextScale     = 1.0f;
    public static float   shieldBreakTextDurationSeconds = 1.5f;

    public static boolean shieldCrosshairAnimationEnabled = true;
    public static int     shieldCrosshairAnimationColor   = 0xFFFFFF;
    /**
     * Clamped to -120..120 on load.
     */
    public static int     shieldCrosshairAnimationYOffset = 18;
    public static boolean shieldRaiseDelayEnabled         = true;

    public static boolean visualRatioEnabled = false;
    /**
     * Clamped to 0.3..10 on load, and the step to 0.05..2, with the initializer values as
     * fallbacks for null.
     */
    public static float visualRatioAspectRatio = 1.5f;
    public static float visualRatioStep = 0.5f;

    public static boolean jumpResetEnabled = true;
    public static boolean jumpResetSoundEnabled = true;
    public static boolean jumpResetHudEnabled = true;
    public static int jumpResetHudX = 0;
    /**
     * load() turns a stored -90 into 0 and passes every other value through unchanged.
     */
    public static int jumpResetHudY = 0;
    public static float jumpResetHudScale = 1.0f;
    public static int jumpResetHudColor = 0xFFFFFF;
    /**
     * Each sound file path falls back to "" when the file holds null.
     */
    public static String jumpResetPerfectSoundFile = "";
    public static String jumpResetGreatSoundFile = "";
    public static String jumpResetGoodSoundFile = "";
    public static String jumpResetLateSoundFile = "";
    public static String jumpResetMissSoundFile = "";
    /**
     * Volumes are clamped to 0..2 and pitches to 0.25..2 on load, each with 1.0 for null.
     */
    public static float jumpResetPerfectVolume = 1.0f;
    public static float jumpResetGreatVolume = 1.0f;
    public static float jumpResetGoodVolume = 1.0f;
    public static float jumpResetLateVolume = 1.0f;
    public static float jumpResetMissVolume = 1.0f;
    public static float jumpResetPerfectPitch = 1.0f;
    public static float jumpResetGreatPitch = 1.0f;
    public static float jumpResetGoodPitch = 1.0f;
    public static float jumpResetLatePitch = 1.0f;
    public static float jumpResetMissPitch = 1.0f;

    public static boolean rangePingEnabled = false;
    /**
     * The minimum range is clamped to 0..16. The maximum is held between that minimum and 16. The
     * ping volume may go up to 10, and the pitch stays within 0.25..2.
     */
    public static float rangePingMinRange = 2.5f;
    public static float rangePingMaxRange = 3.0f;
    public static String rangePingSoundFile = "";
    public static float rangePingVolume = 1.0f;
    public static float rangePingPitch = 1.0f;

    public static boolean crosshairEnabled               = false;
    public static boolean crosshairHideVanilla            = true;
    public static boolean attackIndicatorEnabled          = true;
    public static String  crosshairStyle                 = "CROSS";
    /**
     * Size, gap and style are copied from the file unchecked. Only the dynamic size amount below
     * is clamped, to 0..15.
     */
    public static int     crosshairSize                  = 8;
    public static int     crosshairGap                   = 3;
    public static int     crosshairColor                 = 0xFFFFFF;
    public static boolean crosshairChroma                = false;
    public static boolean crosshairRainbow               = false;
    public static float   crosshairChromaSpeed           = 1.0f;
    public static float   crosshairRainbowSpeed          = 1.0f;
    public static boolean crosshairOutlineEnabled        = false;
    public static int     crosshairOutlineColor          = 0xFF0000;
    public static float   crosshairOutlineThickness      = 0.1f;
    public static boolean crosshairHittableEnabled       = true;
    public static int     crosshairHittableColor         = 0xFF00FF;
    public static boolean crosshairHittableChroma        = false;
    public static boolean crosshairHittableRainbow       = false;
    public static float   crosshairHittableChromaSpeed   = 1.0f;
    public static float   crosshairHittableRainbowSpeed  = 1.0f;
    public static boolean crosshairDynamicSize           = false;
    public static int     crosshairDynamicSizeAmount     = 6;
    public static boolean crosshairConditionalColorsEnabled = false;
    public static boolean crosshairSaturationConditionEnabled = true;
    /**
     * The saturation threshold is limited to 0..20, while the pearl and wind charge thresholds
     * share the 0..64 range of clampThreshold.
     */
    public static int     crosshairSaturationThreshold   = 20;
    public static boolean crosshairPearlConditionEnabled = true;
    public static int     crosshairPearlThreshold        = 4;
    public static boolean crosshairWindChargeConditionEnabled = true;
    public static int     crosshairWindChargeThreshold   = 6;
    public static int     crosshairSaturationColor       = 0xFFFF55;
    public static int     crosshairPearlColor            = 0x5555FF;
    public static int     crosshairWindChargeColor       = 0xFFFFFF;
    public static String  crosshairSelectedCustom        = "default";
    public static boolean crosshairUseCustom             = false;
    /**
     * Null by default. On load, a null here is replaced by crosshairSelectedCustom from the same
     * file, so the first load of an existing file usually fills it with "default".
     */
    public static String  crosshairDefaultCrosshair      = null;
    /**
     * When the file gives null for this flag, load() enables it exactly when
     * crosshairEnemyCrosshair is non-null.
     */
    public static boolean crosshairEnemyCrosshairEnabled = false;
    public static boolean crosshairTeamDetection         = false;
    public static String  crosshairFriendlyCrosshair     = null;
    public static String  crosshairEnemyCrosshair        = null;
    public static String  crosshairPassiveCrosshair      = null;
    public static boolean crosshairEnemyDetectPlayers    = true;
    public static boolean crosshairEnemyDetectHostileMobs = true;
    public static boolean crosshairPassiveDetectMobs     = false;

    public static boolean pitchAngleIndicatorEnabled     = false;
    /**
     * load() replaces this with a fresh list from sanitizePitchStops. In every loaded entry min is
     * not above max, both lie in -90..90, and the color has no alpha.
     */
    public static List<PitchAngleStop> pitchAngleIndicatorStops = new ArrayList<>();

    /**
     * Gson reads and writes this mirror class, and its field names are the JSON keys, so renaming
     * a field changes the key and orphans the value already on disk. Each initializer copies the
     * matching static, so new Data() in save() snapshots the live settings. Gson builds the
     * instance through its no-argument constructor, so a key absent from the file keeps the
     * current static value. Fields declared boxed let load() see a null and swap in a fallback.
     */
    private static class Data {
        String  configScreenDisabledFeatureMode = ExtrapvpConfig.configScreenDisabledFeatureMode;
        boolean playerHitboxEnabled = ExtrapvpConfig.playerHitboxEnabled;
        boolean playerHitboxShowSelf = ExtrapvpConfig.playerHitboxShowSelf;
        String playerHitboxStyle = ExtrapvpConfig.playerHitboxStyle;
        Boolean playerHitboxGlowEnabled = ExtrapvpConfig.playerHitboxGlowEnabled;
        Integer playerHitboxGlowColor = ExtrapvpConfig.playerHitboxGlowColor;
        Float playerHitboxGlowThickness = ExtrapvpConfig.playerHitboxGlowThickness;
        int     playerHitboxColor = ExtrapvpConfig.playerHitboxColor;
        int     playerHitboxEyeColor = ExtrapvpConfig.playerHitboxEyeColor;
        int     playerHitboxLookDirectionColor = ExtrapvpConfig.playerHitboxLookDirectionColor;
        int     playerHitboxTargetColorValue = ExtrapvpConfig.playerHitboxTargetColorValue;
        int     playerHitboxHurtColor = ExtrapvpConfig.playerHitboxHurtColor;
        Boolean playerHitboxFriendHighlightEnabled = ExtrapvpConfig.playerHitboxFriendHighlightEnabled;
        Boolean playerHitboxFriendUseGlobalColor = ExtrapvpConfig.playerHitboxFriendUseGlobalColor;
        Integer playerHitboxFriendColor = ExtrapvpConfig.playerHitboxFriendColor;
        /**
         * A new ArrayList is built so the serialized list is not the live static list. The String
         * elements themselves are shared.
         */
        List<String> playerHitboxFriends = new ArrayList<>(ExtrapvpConfig.playerHitboxFriends);

        boolean playerHitboxShieldRaiseSelfEnabled = ExtrapvpConfig.playerHitboxShieldRaiseSelfEnabled;
        boolean playerHitboxShieldRaiseOthersEnabled = ExtrapvpConfig.playerHitboxShieldRaiseOthersEnabled;
        boolean playerHitboxShieldBlockSelfEnabled = ExtrapvpConfig.playerHitboxShieldBlockSelfEnabled;
        boolean playerHitboxShieldBlockOthersEnabled = ExtrapvpConfig.playerHitboxShieldBlockOthersEnabled;
        boolean playerHitboxShieldBreakSelfEnabled = ExtrapvpConfig.playerHitboxShieldBreakSelfEnabled;

        int playerHitboxShieldRaiseSelfColor = ExtrapvpConfig.playerHitboxShieldRaiseSelfColor;
        int playerHitboxShieldRaiseOthersColor = ExtrapvpConfig.playerHitboxShieldRaiseOthersColor;
        int playerHitboxShieldBlockSelfColor = ExtrapvpConfig.playerHitboxShieldBlockSelfColor;
        int playerHitboxShieldBlockOthersColor = ExtrapvpConfig.playerHitboxShieldBlockOthersColor;
        int playerHitboxShieldBreakSelfColor = ExtrapvpConfig.playerHitboxShieldBreakSelfColor;
        float playerHitboxShieldOpacity = ExtrapvpConfig.playerHitboxShieldOpacity;

        boolean playerHitboxChroma = ExtrapvpConfig.playerHitboxChroma;
        boolean playerHitboxRainbow = ExtrapvpConfig.playerHitboxRainbow;
        float   playerHitboxChromaSpeed = ExtrapvpConfig.playerHitboxChromaSpeed;
        float   playerHitboxRainbowSpeed = ExtrapvpConfig.playerHitboxRainbowSpeed;
        boolean playerHitboxRenderEyeHeight = ExtrapvpConfig.playerHitboxRenderEyeHeight;
        boolean playerHitboxRenderLookDirection = ExtrapvpConfig.playerHitboxRenderLookDirection;
        boolean playerHitboxTargetColor = ExtrapvpConfig.playerHitboxTargetColor;
        boolean playerHitboxHurt = ExtrapvpConfig.playerHitboxHurt;
        boolean playerHitboxHideStuckArrows = ExtrapvpConfig.playerHitboxHideStuckArrows;
        Boolean itemHitboxEnabled = ExtrapvpConfig.itemHitboxEnabled;
        float   playerHitboxThickness = ExtrapvpConfig.playerHitboxThickness;

        boolean hitboxScaleWithDistance = ExtrapvpConfig.hitboxScaleWithDistance;
        Float   playerHitboxFadeDistance = ExtrapvpConfig.playerHitboxFadeDistance;

        boolean playerHitboxTargetThickness = ExtrapvpConfig.playerHitboxTargetThickness;
        float   playerHitboxTargetThicknessValue = ExtrapvpConfig.playerHitboxTargetThicknessValue;

        Boolean nonPlayerHitboxEnabled = ExtrapvpConfig.nonPlayerHitboxEnabled;
        int     nonPlayerHitboxColor   = ExtrapvpConfig.nonPlayerHitboxColor;
        int     nonPlayerHitboxEyeColor = ExtrapvpConfig.nonPlayerHitboxEyeColor;
        int     nonPlayerHitboxLookDirectionColor = ExtrapvpConfig.nonPlayerHitboxLookDirectionColor;
        int     nonPlayerHitboxTargetColorValue = ExtrapvpConfig.nonPlayerHitboxTargetColorValue;
        int     nonPlayerHitboxHurtColor = ExtrapvpConfig.nonPlayerHitboxHurtColor;
        Boolean nonPlayerHitboxChroma = ExtrapvpConfig.nonPlayerHitboxChroma;
        Boolean nonPlayerHitboxRainbow = ExtrapvpConfig.nonPlayerHitboxRainbow;
        Float   nonPlayerHitboxChromaSpeed = ExtrapvpConfig.nonPlayerHitboxChromaSpeed;
        Float   nonPlayerHitboxRainbowSpeed = ExtrapvpConfig.nonPlayerHitboxRainbowSpeed;
        Boolean nonPlayerHitboxRenderEyeHeight = ExtrapvpConfig.nonPlayerHitboxRenderEyeHeight;
        Boolean nonPlayerHitboxRenderLookDirection = ExtrapvpConfig.nonPlayerHitboxRenderLookDirection;
        Boolean nonPlayerHitboxTargetColor = ExtrapvpConfig.nonPlayerHitboxTargetColor;
        Boolean nonPlayerHitboxHurt = ExtrapvpConfig.nonPlayerHitboxHurt;
        Float   nonPlayerHitboxThickness = ExtrapvpConfig.nonPlayerHitboxThickness;
        Float   nonPlayerHitboxFadeDistance = ExtrapvpConfig.nonPlayerHitboxFadeDistance;
        Boolean nonPlayerHitboxTargetThickness = ExtrapvpConfig.nonPlayerHitboxTargetThickness;
        Float   nonPlayerHitboxTargetThicknessValue = ExtrapvpConfig.nonPlayerHitboxTargetThicknessValue;

        boolean fightCamEnabled      = ExtrapvpConfig.fightCamEnabled;
        boolean fightCamTrackPearls  = ExtrapvpConfig.fightCamTrackPearls;
        boolean fightCamDrawLines    = ExtrapvpConfig.fightCamDrawLines;
        String  fightCamAnchorMode   = ExtrapvpConfig.fightCamAnchorMode;
        String  fightCamHeightMode   = ExtrapvpConfig.fightCamHeightMode;
        String  fightCamDistanceMode = ExtrapvpConfig.fightCamDistanceMode;
        float   fightCamDistance      = ExtrapvpConfig.fightCamDistance;
        float   fightCamHeight        = ExtrapvpConfig.fightCamHeight;
        float   fightCamSmoothFactor  = ExtrapvpConfig.fightCamSmoothFactor;
        float   fightCamXOffset       = ExtrapvpConfig.fightCamXOffset;
        String  fightCamPlayer1       = ExtrapvpConfig.fightCamPlayer1;
        String  fightCamPlayer2       = ExtrapvpConfig.fightCamPlayer2;
        Boolean fightCamDontPhase     = ExtrapvpConfig.fightCamDontPhase;
        Boolean fightCamAutoDistance  = ExtrapvpConfig.fightCamAutoDistance;
        Float   fightCamMinDistance   = ExtrapvpConfig.fightCamMinDistance;
        Float   fightCamMaxDistance   = ExtrapvpConfig.fightCamMaxDistance;
        Float   fightCamFrameBuffer   = ExtrapvpConfig.fightCamFrameBuffer;

        String  alertsSoundFile = ExtrapvpConfig.alertsSoundFile;
        Float   alertsSoundVolume = ExtrapvpConfig.alertsSoundVolume;

        Boolean shieldBreakSoundEnabled = ExtrapvpConfig.shieldBreakSoundEnabled;
        Boolean shieldBreakTextEnabled = ExtrapvpConfig.shieldBreakTextEnabled;
        String shieldBreakText = ExtrapvpConfig.shieldBreakText;
        int shieldBreakTextColor = ExtrapvpConfig.shieldBreakTextColor;
        int shieldBreakTextX = ExtrapvpConfig.shieldBreakTextX;
        int shieldBreakTextY = ExtrapvpConfig.shieldBreakTextY;
        Float shieldBreakTextScale = ExtrapvpConfig.shieldBreakTextScale;
        Float shieldBreakTextDurationSeconds = ExtrapvpConfig.shieldBreakTextDurationSeconds;
        Boolean shieldCrosshairAnimationEnabled = ExtrapvpConfig.shieldCrosshairAnimationEnabled;
        int shieldCrosshairAnimationColor = ExtrapvpConfig.shieldCrosshairAnimationColor;
        int shieldCrosshairAnimationYOffset = ExtrapvpConfig.shieldCrosshairAnimationYOffset;
        Boolean shieldRaiseDelayEnabled = ExtrapvpConfig.shieldRaiseDelayEnabled;

        Boolean visualRatioEnabled = ExtrapvpConfig.visualRatioEnabled;
        Float visualRatioAspectRatio = ExtrapvpConfig.visualRatioAspectRatio;
        Float visualRatioStep = ExtrapvpConfig.visualRatioStep;

        Boolean jumpResetEnabled = ExtrapvpConfig.jumpResetEnabled;
        Boolean jumpResetSoundEnabled = ExtrapvpConfig.jumpResetSoundEnabled;
        Boolean jumpResetHudEnabled = ExtrapvpConfig.jumpResetHudEnabled;
        int jumpResetHudX = ExtrapvpConfig.jumpResetHudX;
        int jumpResetHudY = ExtrapvpConfig.jumpResetHudY;
        Float jumpResetHudScale = ExtrapvpConfig.jumpResetHudScale;
        int jumpResetHudColor = ExtrapvpConfig.jumpResetHudColor;
        String jumpResetPerfectSoundFile = ExtrapvpConfig.jumpResetPerfectSoundFile;
        String jumpResetGreatSoundFile = ExtrapvpConfig.jumpResetGreatSoundFile;
        String jumpResetGoodSoundFile = ExtrapvpConfig.jumpResetGoodSoundFile;
        String jumpResetLateSoundFile = ExtrapvpConfig.jumpResetLateSoundFile;
        String jumpResetMissSoundFile = ExtrapvpConfig.jumpResetMissSoundFile;
        Float jumpResetPerfectVolume = ExtrapvpConfig.jumpResetPerfectVolume;
        Float jumpResetGreatVolume = ExtrapvpConfig.jumpResetGreatVolume;
        Float jumpResetGoodVolume = ExtrapvpConfig.jumpResetGoodVolume;
        Float jumpResetLateVolume = ExtrapvpConfig.jumpResetLateVolume;
        Float jumpResetMissVolume = ExtrapvpConfig.jumpResetMissVolume;
        Float jumpResetPerfectPitch = ExtrapvpConfig.jumpResetPerfectPitch;
        Float jumpResetGreatPitch = ExtrapvpConfig.jumpResetGreatPitch;
        Float jumpResetGoodPitch = ExtrapvpConfig.jumpResetGoodPitch;
        Float jumpResetLatePitch = ExtrapvpConfig.jumpResetLatePitch;
        Float jumpResetMissPitch = ExtrapvpConfig.jumpResetMissPitch;

        Boolean rangePingEnabled = ExtrapvpConfig.rangePingEnabled;
        Float rangePingMinRange = ExtrapvpConfig.rangePingMinRange;
        Float rangePingMaxRange = ExtrapvpConfig.rangePingMaxRange;
        String rangePingSoundFile = ExtrapvpConfig.rangePingSoundFile;
        Float rangePingVolume = ExtrapvpConfig.rangePingVolume;
        Float rangePingPitch = ExtrapvpConfig.rangePingPitch;

        boolean elytraIndicatorEnabled     = ExtrapvpConfig.elytraIndicatorEnabled;
        int     elytraIndicatorYOffset     = ExtrapvpConfig.elytraIndicatorYOffset;
        boolean elytraDurabilityBarEnabled = ExtrapvpConfig.elytraDurabilityBarEnabled;
        String  elytraIndicatorDisplayMode = ExtrapvpConfig.elytraIndicatorDisplayMode;
        String  elytraShieldCombinedLayout = ExtrapvpConfig.elytraShieldCombinedLayout;
        Integer elytraIndicatorColor       = ExtrapvpConfig.elytraIndicatorColor;

        boolean gappleReminderEnabled         = ExtrapvpConfig.gappleReminderEnabled;
        int     gappleHealthThreshold         = ExtrapvpConfig.gappleHealthThreshold;
        Boolean gappleSaturationTriggerEnabled = ExtrapvpConfig.gappleSaturationTriggerEnabled;
        Integer gappleSaturationThreshold     = ExtrapvpConfig.gappleSaturationThreshold;
        String  gappleTriggerMode             = ExtrapvpConfig.gappleTriggerMode;

        boolean projectileTrackerEnabled    = ExtrapvpConfig.projectileTrackerEnabled;
        int     projectileTrackerX          = ExtrapvpConfig.projectileTrackerX;
        int     projectileTrackerY          = ExtrapvpConfig.projectileTrackerY;
        float   projectileTrackerScale      = ExtrapvpConfig.projectileTrackerScale;
        boolean projectileTrackerShowStacks = ExtrapvpConfig.projectileTrackerShowStacks;
        boolean projectileTrackerShowUsed   = ExtrapvpConfig.projectileTrackerShowUsed;
        String  projectileTrackerStatMode   = ExtrapvpConfig.projectileTrackerStatMode;
        boolean projectileTrackerNumbersLeft = ExtrapvpConfig.projectileTrackerNumbersLeft;
        boolean projectileTrackerShowPearl       = ExtrapvpConfig.projectileTrackerShowPearl;
        boolean projectileTrackerShowWindCharge  = ExtrapvpConfig.projectileTrackerShowWindCharge;
        Boolean projectileTrackerShowFirework    = ExtrapvpConfig.projectileTrackerShowFirework;
        Boolean projectileTrackerShowTnt         = ExtrapvpConfig.projectileTrackerShowTnt;
        Boolean projectileTrackerShowCreeper     = ExtrapvpConfig.projectileTrackerShowCreeper;
        Boolean projectileTrackerShowStrengthPotion = ExtrapvpConfig.projectileTrackerShowStrengthPotion;
        Boolean projectileTrackerShowSpeedPotion    = ExtrapvpConfig.projectileTrackerShowSpeedPotion;

        boolean elytraPitchEnabled          = ExtrapvpConfig.elytraPitchEnabled;
        String  elytraPitchScreenPosition   = ExtrapvpConfig.elytraPitchScreenPosition;
        int     elytraPitchYOffset          = ExtrapvpConfig.elytraPitchYOffset;
        boolean elytraPitchShowOptimal      = ExtrapvpConfig.elytraPitchShowOptimal;
        int     elytraPitchColor            = ExtrapvpConfig.elytraPitchColor;
        boolean elytraPitchTextShadow       = ExtrapvpConfig.elytraPitchTextShadow;
        String  elytraPitchDelimiter        = ExtrapvpConfig.elytraPitchDelimiter;
        boolean elytraPitchShowYaw          = ExtrapvpConfig.elytraPitchShowYaw;
        boolean elytraPitchShowAltitude     = ExtrapvpConfig.elytraPitchShowAltitude;
        boolean elytraPitchShowVelocity     = ExtrapvpConfig.elytraPitchShowVelocity;
        boolean elytraPitchShowDirection    = ExtrapvpConfig.elytraPitchShowDirection;
        boolean elytraPitchShowDurability   = ExtrapvpConfig.elytraPitchShowDurability;
        boolean elytraPitchShowElytraItem   = ExtrapvpConfig.elytraPitchShowElytraItem;
        int     elytraPitchOptimalAngle     = ExtrapvpConfig.elytraPitchOptimalAngle;
        int     elytraPitchIndicatorWidth   = ExtrapvpConfig.elytraPitchIndicatorWidth;
        String  elytraPitchBracketLeft      = ExtrapvpConfig.elytraPitchBracketLeft;
        String  elytraPitchBracketRight     = ExtrapvpConfig.elytraPitchBracketRight;
        double  elytraPitchDurabilityThreshold = ExtrapvpConfig.elytraPitchDurabilityThreshold;
        boolean elytraPitchDurabilityPercent = ExtrapvpConfig.elytraPitchDurabilityPercent;
        int     elytraPitchWarningColor     = ExtrapvpConfig.elytraPitchWarningColor;
        boolean elytraPitchWarningBold      = ExtrapvpConfig.elytraPitchWarningBold;

        Boolean pitchAngleIndicatorEnabled  = ExtrapvpConfig.pitchAngleIndicatorEnabled;
        /**
         * Only the list is new; the PitchAngleStop objects inside are the same instances as in the
         * static list. load() rebuilds them through sanitizePitchStops, so the statics never alias
         * the parsed objects.
         */
        List<PitchAngleStop> pitchAngleIndicatorStops = new ArrayList<>(ExtrapvpConfig.pitchAngleIndicatorStops);

        boolean pearlHitboxEnabled  = ExtrapvpConfig.pearlHitboxEnabled;
        int     pearlHitboxColor    = ExtrapvpConfig.pearlHitboxColor;
        boolean pearlHitboxChroma   = ExtrapvpConfig.pearlHitboxChroma;
        boolean pearlHitboxRainbow  = ExtrapvpConfig.pearlHitboxRainbow;
        float   pearlHitboxChromaSpeed = ExtrapvpConfig.pearlHitboxChromaSpeed;
        float   pearlHitboxRainbowSpeed = ExtrapvpConfig.pearlHitboxRainbowSpeed;
        boolean pearlHitboxFadeEnabled = ExtrapvpConfig.pearlHitboxFadeEnabled;
        float   pearlHitboxFadeDistance = ExtrapvpConfig.pearlHitboxFadeDistance;

        boolean windChargeHitboxEnabled  = ExtrapvpConfig.windChargeHitboxEnabled;
        int     windChargeHitboxColor    = ExtrapvpConfig.windChargeHitboxColor;
        boolean windChargeHitboxChroma   = ExtrapvpConfig.windChargeHitboxChroma;
        boolean windChargeHitboxRainbow  = ExtrapvpConfig.windChargeHitboxRainbow;
        float   windChargeHitboxChromaSpeed = ExtrapvpConfig.windChargeHitboxChromaSpeed;
        float   windChargeHitboxRainbowSpeed = ExtrapvpConfig.windChargeHitboxRainbowSpeed;
        boolean windChargeHitboxFadeEnabled = ExtrapvpConfig.windChargeHitboxFadeEnabled;
        float   windChargeHitboxFadeDistance = ExtrapvpConfig.windChargeHitboxFadeDistance;

        float   hitboxThickness        = ExtrapvpConfig.hitboxThickness;
        Float   pearlHitboxThickness   = ExtrapvpConfig.pearlHitboxThickness;
        Float   windChargeHitboxThickness = ExtrapvpConfig.windChargeHitboxThickness;
        Float   arrowHitboxThickness   = ExtrapvpConfig.arrowHitboxThickness;

        boolean arrowHitboxEnabled  = ExtrapvpConfig.arrowHitboxEnabled;
        int     arrowHitboxColor    = ExtrapvpConfig.arrowHitboxColor;
        boolean arrowHitboxChroma   = ExtrapvpConfig.arrowHitboxChroma;
        boolean arrowHitboxRainbow  = ExtrapvpConfig.arrowHitboxRainbow;
        float   arrowHitboxChromaSpeed = ExtrapvpConfig.arrowHitboxChromaSpeed;
        float   arrowHitboxRainbowSpeed = ExtrapvpConfig.arrowHitboxRainbowSpeed;
        boolean arrowHitboxFadeEnabled = ExtrapvpConfig.arrowHitboxFadeEnabled;
        float   arrowHitboxFadeDistance = ExtrapvpConfig.arrowHitboxFadeDistance;

        boolean crosshairEnabled             = ExtrapvpConfig.crosshairEnabled;
        boolean crosshairHideVanilla          = ExtrapvpConfig.crosshairHideVanilla;
        Boolean attackIndicatorEnabled        = ExtrapvpConfig.attackIndicatorEnabled;
        String  crosshairStyle               = ExtrapvpConfig.crosshairStyle;
        int     crosshairSize                = ExtrapvpConfig.crosshairSize;
        int     crosshairGap                 = ExtrapvpConfig.crosshairGap;
        int     crosshairColor               = ExtrapvpConfig.crosshairColor;
        boolean crosshairChroma              = ExtrapvpConfig.crosshairChroma;
        boolean crosshairRainbow             = ExtrapvpConfig.crosshairRainbow;
        float   crosshairChromaSpeed         = ExtrapvpConfig.crosshairChromaSpeed;
        float   crosshairRainbowSpeed        = ExtrapvpConfig.crosshairRainbowSpeed;
        boolean crosshairOutlineEnabled      = ExtrapvpConfig.crosshairOutlineEnabled;
        int     crosshairOutlineColor        = ExtrapvpConfig.crosshairOutlineColor;
        float   crosshairOutlineThickness    = ExtrapvpConfig.crosshairOutlineThickness;
        boolean crosshairHittableEnabled     = ExtrapvpConfig.crosshairHittableEnabled;
        int     crosshairHittableColor       = ExtrapvpConfig.crosshairHittableColor;
        boolean crosshairHittableChroma      = ExtrapvpConfig.crosshairHittableChroma;
        boolean crosshairHittableRainbow     = ExtrapvpConfig.crosshairHittableRainbow;
        float   crosshairHittableChromaSpeed = ExtrapvpConfig.crosshairHittableChromaSpeed;
        float   crosshairHittableRainbowSpeed = ExtrapvpConfig.crosshairHittableRainbowSpeed;
        boolean crosshairDynamicSize         = ExtrapvpConfig.crosshairDynamicSize;
        int     crosshairDynamicSizeAmount   = ExtrapvpConfig.crosshairDynamicSizeAmount;
        Boolean crosshairConditionalColorsEnabled = ExtrapvpConfig.crosshairConditionalColorsEnabled;
        Boolean crosshairSaturationConditionEnabled = ExtrapvpConfig.crosshairSaturationConditionEnabled;
        Integer crosshairSaturationThreshold = ExtrapvpConfig.crosshairSaturationThreshold;
        Boolean crosshairPearlConditionEnabled = ExtrapvpConfig.crosshairPearlConditionEnabled;
        Integer crosshairPearlThreshold = ExtrapvpConfig.crosshairPearlThreshold;
        Boolean crosshairWindChargeConditionEnabled = ExtrapvpConfig.crosshairWindChargeConditionEnabled;
        Integer crosshairWindChargeThreshold = ExtrapvpConfig.crosshairWindChargeThreshold;
        Integer crosshairSaturationColor = ExtrapvpConfig.crosshairSaturationColor;
        Integer crosshairPearlColor = ExtrapvpConfig.crosshairPearlColor;
        Integer crosshairWindChargeColor = ExtrapvpConfig.crosshairWindChargeColor;
        String  crosshairSelectedCustom      = ExtrapvpConfig.crosshairSelectedCustom;
        boolean crosshairUseCustom           = ExtrapvpConfig.crosshairUseCustom;

        String crosshairDefaultCrosshair = ExtrapvpConfig.crosshairDefaultCrosshair;

        Boolean crosshairEnemyCrosshairEnabled = ExtrapvpConfig.crosshairEnemyCrosshairEnabled;
        boolean crosshairTeamDetection = ExtrapvpConfig.crosshairTeamDetection;
        String crosshairFriendlyCrosshair = ExtrapvpConfig.crosshairFriendlyCrosshair;
        String crosshairEnemyCrosshair = ExtrapvpConfig.crosshairEnemyCrosshair;
        String crosshairPassiveCrosshair = ExtrapvpConfig.crosshairPassiveCrosshair;
        boolean crosshairEnemyDetectPlayers = ExtrapvpConfig.crosshairEnemyDetectPlayers;
        boolean crosshairEnemyDetectHostileMobs = ExtrapvpConfig.crosshairEnemyDetectHostileMobs;
        boolean crosshairPassiveDetectMobs = ExtrapvpConfig.crosshairPassiveDetectMobs;
    }

    /**
     * Pretty printing makes the file indented and multi-line, which keeps it readable when edited
     * by hand. Reading does not depend on that layout.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * A relative path, resolved against the process working directory rather than any absolute
     * location.
     */
    private static final Path CONFIG_PATH =
            Path.of("config", "extrapvp.json");

    /**
     * Writes the current statics to CONFIG_PATH. The colors are stripped first, then the parent
     * directory is created, then a Data snapshot is serialized. Failures are printed rather than
     * thrown, so callers get no signal when the write does not happen.
     */
    public static void save() {
        // This mutates the statics as well, so after a save the in-memory colors match the
        // alpha-free values on disk.
        normalizeColorFieldsNoAlpha();
        try {
            // Any failure here is swallowed. If the directory really is missing, the writer below
            // fails and that IOException is printed instead.
            Files.createDirectories(CONFIG_PATH.getParent());
        } catch (IOException ignored) {}
        // Files.newBufferedWriter with no options creates the file or truncates an existing one,
        // and writes UTF-8. The try-with-resources closes the writer, which flushes the JSON to
        // disk.
        try (BufferedWriter w = Files.newBufferedWriter(CONFIG_PATH)) {
            GSON.toJson(new Data(), w);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only when load() finds no file. Through reflection it sets every static primitive
     * boolean declared directly in this class to false, including toggles whose initializer is
     * true. Boxed, numeric and String fields keep their initializers. Data's fields are not among
     * ExtrapvpConfig's declared fields, so they are not touched.
     */
    private static void applyFirstInstallDefaults() {
        // getDeclaredFields also returns private and non-boolean fields such as GSON and
        // CONFIG_PATH. The type and static checks below leave those alone.
        for (Field f : ExtrapvpConfig.class.getDeclaredFields()) {
            if (f.getType() == boolean.class) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod)) {
                    // The null receiver is correct because the field is static.
                    try { f.setBoolean(null, false); } catch (IllegalAccessException ignored) {}
                }
            }
        }
    }

    /**
     * Fills the statics from CONFIG_PATH. A missing file triggers the first-install path, and an
     * empty file changes nothing. Otherwise each value is checked and defaulted as it is assigned,
     * and the colors are normalized last. Some assignments read statics set a few lines earlier,
     * such as the stat mode, the projectile thicknesses, the camera maximum distance and the range
     * ping maximum, so the order of these lines matters.
     */
    public static void load() {
        // After applyFirstInstallDefaults and save(), the file exists, so the next load() goes
        // through the parsing path with every boolean stored as false.
        if (!Files.exists(CONFIG_PATH)) {
            applyFirstInstallDefaults();
            save();
            return;
        }
        try (BufferedReader r = Files.newBufferedReader(CONFIG_PATH)) {
            // Gson parses the whole file inside this call. A syntax error or a wrongly typed value
            // throws JsonParseException, or its subclass, before any static is assigned, and the
            // catch below leaves the statics untouched.
            Data d = GSON.fromJson(r, Data.class);
            // An empty file yields no data; keep the current values
            if (d == null) {
                return;
            }

            // Only HIDE_DISABLED_TABS survives, case-insensitively; everything else, including
            // null, maps to PROMPT_DISABLED_TABS.
            configScreenDisabledFeatureMode = sanitizeConfigScreenDisabledFeatureMode(d.configScreenDisabledFeatureMode);

            crosshairTeamDetection      = d.crosshairTeamDetection;
            crosshairFriendlyCrosshair  = d.crosshairFriendlyCrosshair;
            crosshairEnemyCrosshair     = d.crosshairEnemyCrosshair;

            elytraIndicatorEnabled     = d.elytraIndicatorEnabled;
            elytraIndicatorYOffset     = d.elytraIndicatorYOffset;
            elytraDurabilityBarEnabled = d.elytraDurabilityBarEnabled;
            // The comparison is case-insensitive, so "always" in the file is stored as "ALWAYS".
            // Null falls to GLIDING_ONLY.
            elytraIndicatorDisplayMode = "ALWAYS".equalsIgnoreCase(d.elytraIndicatorDisplayMode)
                    ? "ALWAYS" : "GLIDING_ONLY";
            // A null layout is switched on "", which reaches the default branch. A matching case
            // label therefore implies a non-null string, so the second toUpperCase call on that
            // branch cannot hit null. For example, "elytra_below" becomes "ELYTRA_BELOW".
            elytraShieldCombinedLayout = switch (d.elytraShieldCombinedLayout == null
                    ? "" : d.elytraShieldCombinedLayout.toUpperCase()) {
                case "ELYTRA_LEFT", "ELYTRA_ABOVE", "ELYTRA_BELOW", "ELYTRA_RIGHT" -> d.elytraShieldCombinedLayout.toUpperCase();
                case "SINGLE_CENTER", "SINGLE_CENTER_FLIPPED", "TRIPLE_FLIPPED" -> "ELYTRA_ABOVE";
                default -> "ELYTRA_ABOVE";
            };
            // A null color falls back to white. Any alpha is removed later by the normalize pass.
            elytraIndicatorColor       = d.elytraIndicatorColor == null
                    ? 0xFFFFFF : d.elytraIndicatorColor;

            gappleReminderEnabled         = d.gappleReminderEnabled;
            gappleHealthThreshold         = d.gappleHealthThreshold;
            // A null flag reads as false.
            gappleSaturationTriggerEnabled = d.gappleSaturationTriggerEnabled != null
                    && d.gappleSaturationTriggerEnabled;
            // Null becomes 20, and any value is clamped to 0..20. For example, 35 becomes 20 and
            // -2 becomes 0.
            gappleSaturationThreshold     = clampSaturationThreshold(
                    d.gappleSaturationThreshold, 20);
            gappleTriggerMode             = sanitizeGappleTriggerMode(d.gappleTriggerMode);

            projectileTrackerEnabled    = d.projectileTrackerEnabled;
            projectileTrackerX          = d.projectileTrackerX;
            projectileTrackerY          = d.projectileTrackerY;
            // For example, 5.0 becomes 3.0 and 0.2 becomes 0.5.
            projectileTrackerScale      = Math.max(0.5f, Math.min(3.0f, d.projectileTrackerScale));
            projectileTrackerShowStacks = d.projectileTrackerShowStacks;
            projectileTrackerShowUsed   = d.projectileTrackerShowUsed;
            // projectileTrackerShowUsed was assigned on the previous line, so the fallback for a
            // blank mode follows the file's value rather than the old in-memory one.
            projectileTrackerStatMode   = sanitizeProjectileTrackerStatMode(
                    d.projectileTrackerStatMode, projectileTrackerShowUsed);
            projectileTrackerNumbersLeft = d.projectileTrackerNumbersLeft;
            projectileTrackerShowPearl       = d.projectileTrackerShowPearl;
            projectileTrackerShowWindCharge  = d.projectileTrackerShowWindCharge;
            // `== null ||` makes a null read as true. The `!= null &&` pattern used elsewhere
            // makes a null read as false.
            projectileTrackerShowFirework    = d.projectileTrackerShowFirework == null || d.projectileTrackerShowFirework;
            projectileTrackerShowTnt         = d.projectileTrackerShowTnt == null || d.projectileTrackerShowTnt;
            projectileTrackerShowCreeper     = d.projectileTrackerShowCreeper == null || d.projectileTrackerShowCreeper;
            projectileTrackerShowStrengthPotion = d.projectileTrackerShowStrengthPotion == null || d.projectileTrackerShowStrengthPotion;
            projectileTrackerShowSpeedPotion    = d.projectileTrackerShowSpeedPotion == null || d.projectileTrackerShowSpeedPotion;

            playerHitboxEnabled          = d.playerHitboxEnabled;
            playerHitboxShowSelf         = d.playerHitboxShowSelf;
            playerHitboxStyle            = sanitizePlayerHitboxStyle(d.playerHitboxStyle);
            playerHitboxGlowEnabled      = d.playerHitboxGlowEnabled == null || d.playerHitboxGlowEnabled;
            playerHitboxGlowColor        = d.playerHitboxGlowColor == null ? 0xFFFFFF : d.playerHitboxGlowColor;
            // A null thickness becomes 2.0 before clamping. For example, 10 is stored as 8.0.
            playerHitboxGlowThickness    = Math.max(0.5f, Math.min(8.0f,
                    d.playerHitboxGlowThickness == null ? 2.0f : d.playerHitboxGlowThickness));
            playerHitboxColor            = d.playerHitboxColor;
            playerHitboxEyeColor         = d.playerHitboxEyeColor;
            playerHitboxLookDirectionColor = d.playerHitboxLookDirectionColor;
            playerHitboxTargetColorValue = d.playerHitboxTargetColorValue;
            playerHitboxHurtColor        = d.playerHitboxHurtColor;
            playerHitboxFriendHighlightEnabled = d.playerHitboxFriendHighlightEnabled != null
                    && d.playerHitboxFriendHighlightEnabled;
            playerHitboxFriendUseGlobalColor = d.playerHitboxFriendUseGlobalColor == null
                    || d.playerHitboxFriendUseGlobalColor;
            playerHitboxFriendColor = d.playerHitboxFriendColor == null
                    ? 0x00FF00 : d.playerHitboxFriendColor;
            // For example, [" ab ", "  ", null] becomes ["ab"]. Duplicates are kept.
            playerHitboxFriends = sanitizeFriendEntries(d.playerHitboxFriends);
            playerHitboxShieldRaiseSelfEnabled = d.playerHitboxShieldRaiseSelfEnabled;
            playerHitboxShieldRaiseOthersEnabled = d.playerHitboxShieldRaiseOthersEnabled;
            playerHitboxShieldBlockSelfEnabled = d.playerHitboxShieldBlockSelfEnabled;
            playerHitboxShieldBlockOthersEnabled = d.playerHitboxShieldBlockOthersEnabled;
            playerHitboxShieldBreakSelfEnabled = d.playerHitboxShieldBreakSelfEnabled;
            playerHitboxShieldRaiseSelfColor = d.playerHitboxShieldRaiseSelfColor;
            playerHitboxShieldRaiseOthersColor = d.playerHitboxShieldRaiseOthersColor;
            playerHitboxShieldBlockSelfColor = d.playerHitboxShieldBlockSelfColor;
            playerHitboxShieldBlockOthersColor = d.playerHitboxShieldBlockOthersColor;
            playerHitboxShieldBreakSelfColor = d.playerHitboxShieldBreakSelfColor;
            // Holds opacity between 0 and 1, so 1.4 becomes 1.0 and -0.2 becomes 0.0.
            playerHitboxShieldOpacity   = Math.max(0.0f, Math.min(1.0f, d.playerHitboxShieldOpacity));
            playerHitboxChroma           = d.playerHitboxChroma;
            playerHitboxRainbow          = d.playerHitboxRainbow;
            playerHitboxChromaSpeed      = d.playerHitboxChromaSpeed;
            playerHitboxRainbowSpeed     = d.playerHitboxRainbowSpeed;
            playerHitboxRenderEyeHeight  = d.playerHitboxRenderEyeHeight;
            playerHitboxRenderLookDirection = d.playerHitboxRenderLookDirection;
            playerHitboxTargetColor      = d.playerHitboxTargetColor;
            playerHitboxHurt             = d.playerHitboxHurt;
            playerHitboxHideStuckArrows  = d.playerHitboxHideStuckArrows;
            // A null means enabled.
            itemHitboxEnabled            = d.itemHitboxEnabled == null || d.itemHitboxEnabled;
            // Player hitbox thickness uses a 1..15 range. For example, 0.5 becomes 1.0.
            playerHitboxThickness        = Math.max(1.0f, Math.min(15.0f, d.playerHitboxThickness));
            hitboxScaleWithDistance      = d.hitboxScaleWithDistance;
            // Null becomes 0, and values above 512 are cut, so 600 becomes 512.
            playerHitboxFadeDistance      = Math.max(0.0f, Math.min(512.0f, d.playerHitboxFadeDistance == null ? 0.0f : d.playerHitboxFadeDistance));
            playerHitboxTargetThickness      = d.playerHitboxTargetThickness;
            playerHitboxTargetThicknessValue = d.playerHitboxTargetThicknessValue;

            // For the non-player group, the enabled, chroma and rainbow flags default to false on
            // null, while the render, target and hurt flags default to true.
            nonPlayerHitboxEnabled     = d.nonPlayerHitboxEnabled != null && d.nonPlayerHitboxEnabled;
            nonPlayerHitboxColor       = d.nonPlayerHitboxColor;
            nonPlayerHitboxEyeColor    = d.nonPlayerHitboxEyeColor;
            nonPlayerHitboxLookDirectionColor = d.nonPlayerHitboxLookDirectionColor;
            nonPlayerHitboxTargetColorValue = d.nonPlayerHitboxTargetColorValue;
            nonPlayerHitboxHurtColor   = d.nonPlayerHitboxHurtColor;
            nonPlayerHitboxChroma      = d.nonPlayerHitboxChroma != null && d.nonPlayerHitboxChroma;
            nonPlayerHitboxRainbow     = d.nonPlayerHitboxRainbow != null && d.nonPlayerHitboxRainbow;
            nonPlayerHitboxChromaSpeed = d.nonPlayerHitboxChromaSpeed == null ? 1.0f : d.nonPlayerHitboxChromaSpeed;
            nonPlayerHitboxRainbowSpeed = d.nonPlayerHitboxRainbowSpeed == null ? 1.0f : d.nonPlayerHitboxRainbowSpeed;
            nonPlayerHitboxRenderEyeHeight = d.nonPlayerHitboxRenderEyeHeight == null || d.nonPlayerHitboxRenderEyeHeight;
            nonPlayerHitboxRenderLookDirection = d.nonPlayerHitboxRenderLookDirection == null || d.nonPlayerHitboxRenderLookDirection;
            nonPlayerHitboxTargetColor = d.nonPlayerHitboxTargetColor == null || d.nonPlayerHitboxTargetColor;
            nonPlayerHitboxHurt        = d.nonPlayerHitboxHurt == null || d.nonPlayerHitboxHurt;
            // Null is treated as 5.0, then clamped to 1..15.
            nonPlayerHitboxThickness   = Math.max(1.0f, Math.min(15.0f, d.nonPlayerHitboxThickness == null ? 5.0f : d.nonPlayerHitboxThickness));
            nonPlayerHitboxFadeDistance = Math.max(0.0f, Math.min(512.0f, d.nonPlayerHitboxFadeDistance == null ? 0.0f : d.nonPlayerHitboxFadeDistance));
            nonPlayerHitboxTargetThickness = d.nonPlayerHitboxTargetThickness == null || d.nonPlayerHitboxTargetThickness;
            // Null becomes 8.0, then clamped to 1..15.
            nonPlayerHitboxTargetThicknessValue = Math.max(1.0f, Math.min(15.0f, d.nonPlayerHitboxTargetThicknessValue == null ? 8.0f : d.nonPlayerHitboxTargetThicknessValue));

            elytraPitchEnabled        = d.elytraPitchEnabled;
            // The screen position, delimiter and brackets are taken as is. A null in the file is
            // stored as null here.
            elytraPitchScreenPosition = d.elytraPitchScreenPosition;
            elytraPitchYOffset        = d.elytraPitchYOffset;
            elytraPitchShowOptimal    = d.elytraPitchShowOptimal;
            elytraPitchColor          = d.elytraPitchColor;
            elytraPitchTextShadow     = d.elytraPitchTextShadow;
            elytraPitchDelimiter      = d.elytraPitchDelimiter;
            elytraPitchShowYaw        = d.elytraPitchShowYaw;
            elytraPitchShowAltitude   = d.elytraPitchShowAltitude;
            elytraPitchShowVelocity   = d.elytraPitchShowVelocity;
            elytraPitchShowDirection  = d.elytraPitchShowDirection;
            elytraPitchShowDurability = d.elytraPitchShowDurability;
            elytraPitchShowElytraItem = d.elytraPitchShowElytraItem;
            elytraPitchOptimalAngle   = d.elytraPitchOptimalAngle;
            // For example, 60 becomes 45 and -3 becomes 0.
            elytraPitchIndicatorWidth = Math.max(0, Math.min(45, d.elytraPitchIndicatorWidth));
            elytraPitchBracketLeft     = d.elytraPitchBracketLeft;
            elytraPitchBracketRight    = d.elytraPitchBracketRight;
            elytraPitchDurabilityThreshold = d.elytraPitchDurabilityThreshold;
            elytraPitchDurabilityPercent = d.elytraPitchDurabilityPercent;
            elytraPitchWarningColor    = d.elytraPitchWarningColor;
            elytraPitchWarningBold     = d.elytraPitchWarningBold;

            pitchAngleIndicatorEnabled = d.pitchAngleIndicatorEnabled != null && d.pitchAngleIndicatorEnabled;
            // Replaces the list with sanitized copies. A null list becomes empty.
            pitchAngleIndicatorStops   = sanitizePitchStops(d.pitchAngleIndicatorStops);

            pearlHitboxEnabled  = d.pearlHitboxEnabled;
            pearlHitboxColor    = d.pearlHitboxColor;
            pearlHitboxChroma   = d.pearlHitboxChroma;
            pearlHitboxRainbow  = d.pearlHitboxRainbow;
            pearlHitboxChromaSpeed  = d.pearlHitboxChromaSpeed;
            pearlHitboxRainbowSpeed = d.pearlHitboxRainbowSpeed;
            pearlHitboxFadeEnabled  = d.pearlHitboxFadeEnabled;
            pearlHitboxFadeDistance = d.pearlHitboxFadeDistance;

            windChargeHitboxEnabled        = d.windChargeHitboxEnabled;
            windChargeHitboxColor          = d.windChargeHitboxColor;
            windChargeHitboxChroma         = d.windChargeHitboxChroma;
            windChargeHitboxRainbow        = d.windChargeHitboxRainbow;
            windChargeHitboxChromaSpeed    = d.windChargeHitboxChromaSpeed;
            windChargeHitboxRainbowSpeed   = d.windChargeHitboxRainbowSpeed;
            windChargeHitboxFadeEnabled    = d.windChargeHitboxFadeEnabled;
            windChargeHitboxFadeDistance   = d.windChargeHitboxFadeDistance;

            // Clamped first, because the per-projectile fallbacks below inherit this already
            // clamped value. For example, a file value of 12 gives 10, and a null
            // pearlHitboxThickness then also gets 10.
            hitboxThickness        = Math.max(1.0f, Math.min(10.0f, d.hitboxThickness));
            pearlHitboxThickness   = d.pearlHitboxThickness == null
                    ? hitboxThickness
                    : Math.max(1.0f, Math.min(10.0f, d.pearlHitboxThickness));
            windChargeHitboxThickness = d.windChargeHitboxThickness == null
                    ? hitboxThickness
                    : Math.max(1.0f, Math.min(10.0f, d.windChargeHitboxThickness));
            arrowHitboxThickness = d.arrowHitboxThickness == null
                    ? hitboxThickness
                    : Math.max(1.0f, Math.min(10.0f, d.arrowHitboxThickness));

            arrowHitboxEnabled  = d.arrowHitboxEnabled;
            arrowHitboxColor    = d.arrowHitboxColor;
            arrowHitboxChroma   = d.arrowHitboxChroma;
            arrowHitboxRainbow  = d.arrowHitboxRainbow;
            arrowHitboxChromaSpeed  = d.arrowHitboxChromaSpeed;
            arrowHitboxRainbowSpeed = d.arrowHitboxRainbowSpeed;
            arrowHitboxFadeEnabled  = d.arrowHitboxFadeEnabled;
            arrowHitboxFadeDistance = d.arrowHitboxFadeDistance;

            crosshairEnabled             = d.crosshairEnabled;
            crosshairHideVanilla         = d.crosshairHideVanilla;
            // A null means the attack indicator stays on.
            attackIndicatorEnabled       = d.attackIndicatorEnabled == null || d.attackIndicatorEnabled;
            crosshairStyle               = d.crosshairStyle;
            crosshairSize                = d.crosshairSize;
            crosshairGap                 = d.crosshairGap;
            crosshairColor               = d.crosshairColor;
            crosshairChroma              = d.crosshairChroma;
            crosshairRainbow             = d.crosshairRainbow;
            crosshairChromaSpeed         = d.crosshairChromaSpeed;
            crosshairRainbowSpeed        = d.crosshairRainbowSpeed;
            crosshairOutlineEnabled      = d.crosshairOutlineEnabled;
            crosshairOutlineColor        = d.crosshairOutlineColor;
            crosshairOutlineThickness    = d.crosshairOutlineThickness;
            crosshairHittableEnabled     = d.crosshairHittableEnabled;
            crosshairHittableColor       = d.crosshairHittableColor;
            crosshairHittableChroma      = d.crosshairHittableChroma;
            crosshairHittableRainbow     = d.crosshairHittableRainbow;
            crosshairHittableChromaSpeed = d.crosshairHittableChromaSpeed;
            crosshairHittableRainbowSpeed = d.crosshairHittableRainbowSpeed;
            crosshairDynamicSize         = d.crosshairDynamicSize;
            // For example, 20 becomes 15.
            crosshairDynamicSizeAmount   = Math.max(0, Math.min(15, d.crosshairDynamicSizeAmount));
            crosshairConditionalColorsEnabled = d.crosshairConditionalColorsEnabled != null && d.crosshairConditionalColorsEnabled;
            crosshairSaturationConditionEnabled = d.crosshairSaturationConditionEnabled == null || d.crosshairSaturationConditionEnabled;
            // Shares the 0..20 limit used for the gapple saturation threshold, with 20 used when
            // the value is null.
            crosshairSaturationThreshold = clampSaturationThreshold(d.crosshairSaturationThreshold, 20);
            crosshairPearlConditionEnabled = d.crosshairPearlConditionEnabled == null || d.crosshairPearlConditionEnabled;
            // Null becomes 4, and the result is held to 0..64, so 100 is stored as 64.
            crosshairPearlThreshold = clampThreshold(d.crosshairPearlThreshold, 4);
            crosshairWindChargeConditionEnabled = d.crosshairWindChargeConditionEnabled == null || d.crosshairWindChargeConditionEnabled;
            crosshairWindChargeThreshold = clampThreshold(d.crosshairWindChargeThreshold, 6);
            // Each conditional color takes its initializer default when the file holds null. Its
            // alpha is removed by the final normalize pass.
            crosshairSaturationColor = d.crosshairSaturationColor == null ? 0xFFFF55 : d.crosshairSaturationColor;
            crosshairPearlColor = d.crosshairPearlColor == null ? 0x5555FF : d.crosshairPearlColor;
            crosshairWindChargeColor = d.crosshairWindChargeColor == null ? 0xFFFFFF : d.crosshairWindChargeColor;
            crosshairSelectedCustom      = d.crosshairSelectedCustom;
            crosshairUseCustom           = d.crosshairUseCustom;
            // A null default crosshair inherits the selected custom name from the same file. For
            // example, a null default with crosshairSelectedCustom "default" stores "default".
            crosshairDefaultCrosshair    = d.crosshairDefaultCrosshair != null
                    ? d.crosshairDefaultCrosshair
                    : d.crosshairSelectedCustom;
            // An explicit Boolean wins. When the flag is null, having a non-null enemy crosshair
            // name turns it on and a null name leaves it off.
            crosshairEnemyCrosshairEnabled = d.crosshairEnemyCrosshairEnabled != null
                    ? d.crosshairEnemyCrosshairEnabled
                    : d.crosshairEnemyCrosshair != null;
            crosshairTeamDetection         = d.crosshairTeamDetection;
            crosshairFriendlyCrosshair     = d.crosshairFriendlyCrosshair;
            crosshairEnemyCrosshair        = d.crosshairEnemyCrosshair;
            crosshairPassiveCrosshair      = d.crosshairPassiveCrosshair;
            crosshairEnemyDetectPlayers    = d.crosshairEnemyDetectPlayers;
            crosshairEnemyDetectHostileMobs = d.crosshairEnemyDetectHostileMobs;
            crosshairPassiveDetectMobs     = d.crosshairPassiveDetectMobs;

            fightCamEnabled      = d.fightCamEnabled;
            fightCamTrackPearls  = d.fightCamTrackPearls;
            fightCamDrawLines    = d.fightCamDrawLines;
            fightCamAnchorMode   = d.fightCamAnchorMode   == null ? "avg" : d.fightCamAnchorMode;
            fightCamHeightMode   = d.fightCamHeightMode   == null ? "avg" : d.fightCamHeightMode;
            fightCamDistanceMode = d.fightCamDistanceMode == null ? "auto" : d.fightCamDistanceMode;
            // For example, a distance of 80 becomes 64 and a height of -40 becomes -32.
            fightCamDistance      = Math.max(0.0f, Math.min(64.0f, d.fightCamDistance));
            fightCamHeight        = Math.max(-32.0f, Math.min(64.0f, d.fightCamHeight));
            // Clamped to the 0..1 range.
            fightCamSmoothFactor  = Math.max(0.0f, Math.min(1.0f, d.fightCamSmoothFactor));
            fightCamXOffset       = Math.max(-64.0f, Math.min(64.0f, d.fightCamXOffset));
            fightCamPlayer1       = d.fightCamPlayer1 == null ? "" : d.fightCamPlayer1;
            fightCamPlayer2       = d.fightCamPlayer2 == null ? "" : d.fightCamPlayer2;
            fightCamDontPhase     = d.fightCamDontPhase != null && d.fightCamDontPhase;
            fightCamAutoDistance  = d.fightCamAutoDistance == null || d.fightCamAutoDistance;
            // A null minimum becomes 3.0 before clamping to 0..64.
            fightCamMinDistance   = Math.max(0.0f, Math.min(64.0f, d.fightCamMinDistance == null ? 3.0f : d.fightCamMinDistance));
            // Uses the minimum computed just above. For example, a minimum of 10 and a maximum of
            // 5 both end up as 10, and a maximum of 120 is cut to 96.
            fightCamMaxDistance   = Math.max(fightCamMinDistance, Math.min(96.0f, d.fightCamMaxDistance == null ? 24.0f : d.fightCamMaxDistance));
            fightCamFrameBuffer   = Math.max(0.0f, Math.min(16.0f, d.fightCamFrameBuffer == null ? 0.5f : d.fightCamFrameBuffer));

            alertsSoundFile   = d.alertsSoundFile == null ? "" : d.alertsSoundFile;
            // A null volume becomes 1.0, then clamped to 0..2.
            alertsSoundVolume = Math.max(0.0f, Math.min(2.0f, d.alertsSoundVolume == null ? 1.0f : d.alertsSoundVolume));

            shieldBreakSoundEnabled = d.shieldBreakSoundEnabled == null || d.shieldBreakSoundEnabled;
            shieldBreakTextEnabled = d.shieldBreakTextEnabled == null || d.shieldBreakTextEnabled;
            // Only null is replaced; an empty string is kept.
            shieldBreakText = d.shieldBreakText == null ? "Shield Broken!" : d.shieldBreakText;
            shieldBreakTextColor = d.shieldBreakTextColor;
            shieldBreakTextX = d.shieldBreakTextX;
            shieldBreakTextY = d.shieldBreakTextY;
            // Null becomes 1.0, then clamped to 0.5..4.
            shieldBreakTextScale = Math.max(0.5f, Math.min(4.0f, d.shieldBreakTextScale == null ? 1.0f : d.shieldBreakTextScale));
            // Null becomes 1.5 seconds, clamped to 0.2..12, so 0.1 becomes 0.2.
            shieldBreakTextDurationSeconds = Math.max(0.2f, Math.min(12.0f,
                    d.shieldBreakTextDurationSeconds == null ? 1.5f : d.shieldBreakTextDurationSeconds));
            shieldCrosshairAnimationEnabled = d.shieldCrosshairAnimationEnabled == null || d.shieldCrosshairAnimationEnabled;
            shieldCrosshairAnimationColor = d.shieldCrosshairAnimationColor;
            // For example, 200 becomes 120.
            shieldCrosshairAnimationYOffset = Math.max(-120, Math.min(120, d.shieldCrosshairAnimationYOffset));
            shieldRaiseDelayEnabled = d.shieldRaiseDelayEnabled == null || d.shieldRaiseDelayEnabled;
            visualRatioEnabled = d.visualRatioEnabled != null && d.visualRatioEnabled;
            // Delegates null handling and the 0.3..10 range to clampVisualRatio.
            visualRatioAspectRatio = clampVisualRatio(d.visualRatioAspectRatio, 1.5f);
            // Delegates to clampVisualRatioStep, which keeps 0.05..2.
            visualRatioStep = clampVisualRatioStep(d.visualRatioStep, 0.5f);
            jumpResetEnabled = d.jumpResetEnabled == null || d.jumpResetEnabled;
            jumpResetSoundEnabled = d.jumpResetSoundEnabled == null || d.jumpResetSoundEnabled;
            jumpResetHudEnabled = d.jumpResetHudEnabled == null || d.jumpResetHudEnabled;
            jumpResetHudX = d.jumpResetHudX;
            // Only the exact value -90 is remapped, to 0. For example, -89 stays -89.
            jumpResetHudY = d.jumpResetHudY == -90 ? 0 : d.jumpResetHudY;
            // Null becomes 1.0, and the range is 0.5..4.
            jumpResetHudScale = Math.max(0.5f, Math.min(4.0f, d.jumpResetHudScale == null ? 1.0f : d.jumpResetHudScale));
            jumpResetHudColor = d.jumpResetHudColor;
            // Each null path becomes "", so the jump reset sound strings are never null after a
            // successful load.
            jumpResetPerfectSoundFile = d.jumpResetPerfectSoundFile == null ? "" : d.jumpResetPerfectSoundFile;
            jumpResetGreatSoundFile = d.jumpResetGreatSoundFile == null ? "" : d.jumpResetGreatSoundFile;
            jumpResetGoodSoundFile = d.jumpResetGoodSoundFile == null ? "" : d.jumpResetGoodSoundFile;
            jumpResetLateSoundFile = d.jumpResetLateSoundFile == null ? "" : d.jumpResetLateSoundFile;
            jumpResetMissSoundFile = d.jumpResetMissSoundFile == null ? "" : d.jumpResetMissSoundFile;
            // Each volume is held to 0..2, with 1.0 for null. For example, 3.5 becomes 2.0.
            jumpResetPerfectVolume = Math.max(0.0f, Math.min(2.0f, d.jumpResetPerfectVolume == null ? 1.0f : d.jumpResetPerfectVolume));
            jumpResetGreatVolume = Math.max(0.0f, Math.min(2.0f, d.jumpResetGreatVolume == null ? 1.0f : d.jumpResetGreatVolume));
            jumpResetGoodVolume = Math.max(0.0f, Math.min(2.0f, d.jumpResetGoodVolume == null ? 1.0f : d.jumpResetGoodVolume));
            jumpResetLateVolume = Math.max(0.0f, Math.min(2.0f, d.jumpResetLateVolume == null ? 1.0f : d.jumpResetLateVolume));
            jumpResetMissVolume = Math.max(0.0f, Math.min(2.0f, d.jumpResetMissVolume == null ? 1.0f : d.jumpResetMissVolume));
            // Each pitch is held to 0.25..2, with 1.0 for null. For example, 0.1 becomes 0.25.
            jumpResetPerfectPitch = Math.max(0.25f, Math.min(2.0f, d.jumpResetPerfectPitch == null ? 1.0f : d.jumpResetPerfectPitch));
            jumpResetGreatPitch = Math.max(0.25f, Math.min(2.0f, d.jumpResetGreatPitch == null ? 1.0f : d.jumpResetGreatPitch));
            jumpResetGoodPitch = Math.max(0.25f, Math.min(2.0f, d.jumpResetGoodPitch == null ? 1.0f : d.jumpResetGoodPitch));
            jumpResetLatePitch = Math.max(0.25f, Math.min(2.0f, d.jumpResetLatePitch == null ? 1.0f : d.jumpResetLatePitch));
            jumpResetMissPitch = Math.max(0.25f, Math.min(2.0f, d.jumpResetMissPitch == null ? 1.0f : d.jumpResetMissPitch));

            // A null flag leaves range ping off.
            rangePingEnabled = d.rangePingEnabled != null && d.rangePingEnabled;
            // Null becomes 2.5, then clamped to 0..16.
            rangePingMinRange = Math.max(0.0f, Math.min(16.0f, d.rangePingMinRange == null ? 2.5f : d.rangePingMinRange));
            // Depends on rangePingMinRange from the line before. For example, a minimum of 5 and a
            // maximum of 4 both become 5, and a minimum of 20 is cut to 16, which forces the
            // maximum to 16 too.
            rangePingMaxRange = Math.max(rangePingMinRange, Math.min(16.0f, d.rangePingMaxRange == null ? 3.0f : d.rangePingMaxRange));
            rangePingSoundFile = d.rangePingSoundFile == null ? "" : d.rangePingSoundFile;
            // The volume ceiling here is 10, unlike the 0..2 used for the other sound volumes.
            rangePingVolume = Math.max(0.0f, Math.min(10.0f, d.rangePingVolume == null ? 1.0f : d.rangePingVolume));
            // Null becomes 1.0, and the range is 0.25..2.
            rangePingPitch = Math.max(0.25f, Math.min(2.0f, d.rangePingPitch == null ? 1.0f : d.rangePingPitch));

            // Runs after every assignment above, so colors read with an alpha byte, such as
            // hand-edited ARGB values, are reduced to RGB before other code reads them.
            normalizeColorFieldsNoAlpha();
        } catch (IOException | JsonParseException e) {
            // An unreadable or malformed file leaves the defaults in place
            e.printStackTrace();
        }
    }

    /**
     * Resolves null to the caller's fallback, then holds the result to 0..64. For example, (null,
     * 6) gives 6 and (70, 6) gives 64. The fallback is clamped too.
     */
    private static int clampThreshold(Integer value, int fallback) {
        int resolved = value == null ? fallback : value;
        return Math.max(0, Math.min(64, resolved));
    }

    /**
     * Same as clampThreshold but with a ceiling of 20. For example, (25, 20) gives 20 and (-1, 20)
     * gives 0.
     */
    private static int clampSaturationThreshold(Integer value, int fallback) {
        int resolved = value == null ? fallback : value;
        return Math.max(0, Math.min(20, resolved));
    }

    /**
     * Resolves null to the fallback, then keeps 0.3..10. For example, (0.1, 1.5) gives 0.3 and
     * (null, 1.5) gives 1.5.
     */
    private static float clampVisualRatio(Float value, float fallback) {
        float resolved = value == null ? fallback : value;
        return Math.max(0.3f, Math.min(10.0f, resolved));
    }

    /**
     * Resolves null to the fallback, then keeps 0.05..2. For example, (0.0, 0.5) gives 0.05.
     */
    private static float clampVisualRatioStep(Float value, float fallback) {
        float resolved = value == null ? fallback : value;
        return Math.max(0.05f, Math.min(2.0f, resolved));
    }

    /**
     * Collapses the setting to two values. Only a case-insensitive match of HIDE_DISABLED_TABS is
     * kept, so "hide_disabled_tabs" becomes the upper-case form and an unknown string becomes
     * PROMPT_DISABLED_TABS.
     */
    private static String sanitizeConfigScreenDisabledFeatureMode(String value) {
        if (value == null) return "PROMPT_DISABLED_TABS";
        return "HIDE_DISABLED_TABS".equalsIgnoreCase(value) ? "HIDE_DISABLED_TABS" : "PROMPT_DISABLED_TABS";
    }

    /**
     * Null or any text other than SATURATION_ONLY or HP_AND_SATURATION, in any case, gives
     * HP_ONLY. For example, "hp_and_saturation" is returned as "HP_AND_SATURATION".
     */
    private static String sanitizeGappleTriggerMode(String value) {
        if (value == null) {
            return "HP_ONLY";
        }

        return switch (value.toUpperCase()) {
            case "SATURATION_ONLY", "HP_AND_SATURATION" -> value.toUpperCase();
            default -> "HP_ONLY";
        };
    }

    /**
     * Returns GLOW_OUTLINE or BOTH upper-cased when they match in any case. Null and every other
     * value, including a lower-case "wireframe_box", map to WIREFRAME_BOX.
     */
    private static String sanitizePlayerHitboxStyle(String value) {
        if (value == null) {
            return "WIREFRAME_BOX";
        }

        return switch (value.toUpperCase()) {
            case "GLOW_OUTLINE", "BOTH" -> value.toUpperCase();
            default -> "WIREFRAME_BOX";
        };
    }

    /**
     * Blank input, meaning null, empty or whitespace only, falls back on the boolean flag: true
     * gives USED and false gives LEFT. Non-blank text keeps USED or RATE, upper-cased, and
     * anything else becomes LEFT.
     */
    private static String sanitizeProjectileTrackerStatMode(String value, boolean legacyShowUsed) {
        if (value == null || value.isBlank()) {
            return legacyShowUsed ? "USED" : "LEFT";
        }

        return switch (value.toUpperCase()) {
            case "USED", "RATE" -> value.toUpperCase();
            default -> "LEFT";
        };
    }

    /**
     * Builds a new list of new PitchAngleStop objects, so the result shares no entries with the
     * parsed input. Null stops are dropped here, unlike in normalizeColorFieldsNoAlpha, where they
     * are only skipped.
     */
    private static List<PitchAngleStop> sanitizePitchStops(List<PitchAngleStop> stops) {
        List<PitchAngleStop> sanitized = new ArrayList<>();
        if (stops == null) return sanitized;

        for (PitchAngleStop stop : stops) {
            if (stop == null) continue;
            // Taking the min and max of the two ends first repairs a reversed range, and each end
            // is then clamped to -90..90. For example, minPitch 100 and maxPitch -20 give (-20,
            // 90), and the color loses its alpha byte through rgbOnly.
            sanitized.add(new PitchAngleStop(
                    Math.max(-90, Math.min(90, Math.min(stop.minPitch, stop.maxPitch))),
                    Math.max(-90, Math.min(90, Math.max(stop.minPitch, stop.maxPitch))),
                    rgbOnly(stop.color)
            ));
        }
        return sanitized;
    }

    /**
     * Returns a new list, even for null input, that holds the trimmed non-empty entries in their
     * original order. Null and whitespace-only entries are dropped, while duplicates and case
     * differences are kept.
     */
    private static List<String> sanitizeFriendEntries(List<String> entries) {
        List<String> sanitized = new ArrayList<>();
        if (entries == null) return sanitized;
        for (String entry : entries) {
            if (entry == null) continue;
            // Only leading and trailing whitespace is removed; inner spaces stay, so " a b "
            // becomes "a b".
            String trimmed = entry.trim();
            if (!trimmed.isEmpty()) {
                sanitized.add(trimmed);
            }
        }
        return sanitized;
    }
}
