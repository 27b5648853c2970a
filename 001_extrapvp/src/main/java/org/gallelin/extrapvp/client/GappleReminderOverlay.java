/*
 * Each HUD frame, compares the player's health and saturation against configured thresholds under
 * the selected trigger mode. When triggered, it draws a two-line warning centred 40 pixels below
 * the screen middle and plays a pling at most about once a second. A critical level, half the
 * threshold with a floor of 1, makes the text flash red and white and lowers the pling's pitch.
 * Saturation counts only when its trigger is enabled or the mode uses it. lastWarningTime is
 * shared static state between frames.
 */
package org.gallelin.extrapvp.client;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.sounds.SoundEvents;

import org.gallelin.extrapvp.config.ExtrapvpConfig;

/**
 * Overlay that shows a warning when health or saturation drops below a set
 * threshold (ex: eat a gap)
 */
public class GappleReminderOverlay {
    private static long lastWarningTime = 0;
    private static final long WARNING_COOLDOWN = 1000; // 1 second between warning sounds

    public static void register() {
        HudCompat.register("gapple_reminder", GappleReminderOverlay::onHudRender);
    }

    private static void onHudRender(GuiGraphicsExtractor context, DeltaTracker tickCounter) {
        Minecraft client = Minecraft.getInstance();

        if (client == null || client.player == null) {
            return;
        }

        // Check if gapple reminder is enabled
        if (!ExtrapvpConfig.gappleReminderEnabled) {
            return;
        }

        float currentHealth = client.player.getHealth();
        float currentSaturation = SaturationSyncCompat.getSaturationLevel(client.player);
        boolean shouldWarn = shouldTrigger(currentHealth, currentSaturation);

        if (!shouldWarn) {
            return;
        }

        // Render warning message
        int screenWidth = client.getWindow().getGuiScaledWidth();
        int screenHeight = client.getWindow().getGuiScaledHeight();

        long currentTime = System.currentTimeMillis();
        // |sin(t / 200)| repeats about every 628 ms, and the text is red for the part of each
        // cycle above 0.5.
        float pulse = (float) Math.abs(Math.sin(currentTime / 200.0)); // Pulsing effect
        boolean degraded = isCritical(currentHealth, currentSaturation);

        // Yellow normally, flashing red/white when critical
        int color = degraded
                ? (pulse > 0.5f ? 0xFFFF0000 : 0xFFFFFFFF)
                : 0xFFFFFF55;

        String eatGap = "\u26a0 EAT A GAP \u26a0";
        int textWidth = client.font.width(eatGap);
        int centerX = (screenWidth - textWidth) / 2;
        int y = screenHeight / 2 + 40;

        String detail = getDetailText(currentHealth, currentSaturation);
        int detailWidth = client.font.width(detail);
        int detailX = (screenWidth - detailWidth) / 2;

        // text with shadow
        context.text(client.font, eatGap, centerX, y, color, true);
        context.text(client.font, detail, detailX, y + 12, color, true);

        // The timestamp updates only after the sound plays without error, so a failed attempt is
        // retried on the next frame rather than waiting out the cooldown.
        if (currentTime - lastWarningTime > WARNING_COOLDOWN) {
            try {
                client.player.playSound(SoundEvents.NOTE_BLOCK_PLING.value(), 1.0f, degraded ? 0.5f : 1.0f);
                lastWarningTime = currentTime;
            } catch (Exception e) {
                System.err.println("[Gapple] Error playing sound: " + e.getMessage());
            }
        }
    }

    /**
     * SATURATION_ONLY and HP_AND_SATURATION are matched exactly; any other mode string behaves as
     * health only.
     */
    private static boolean shouldTrigger(float currentHealth, float currentSaturation) {
        boolean healthLow = currentHealth < ExtrapvpConfig.gappleHealthThreshold;
        boolean saturationLow = isLowSaturation(currentSaturation, ExtrapvpConfig.gappleSaturationThreshold);

        return switch (ExtrapvpConfig.gappleTriggerMode) {
            case "SATURATION_ONLY" -> saturationLow;
            case "HP_AND_SATURATION" -> healthLow && saturationLow;
            default -> healthLow;
        };
    }

    /**
     * Example: a health threshold of 10 makes health below 5 critical, while a threshold of 1.5
     * gives max(1, 0.75), so below 1. Either resource being critical is enough.
     */
    private static boolean isCritical(float currentHealth, float currentSaturation) {
        boolean criticalHealth = currentHealth < Math.max(1.0f, ExtrapvpConfig.gappleHealthThreshold / 2.0f);
        boolean criticalSaturation = isLowSaturation(currentSaturation,
                Math.max(1.0f, ExtrapvpConfig.gappleSaturationThreshold / 2.0f));

        return criticalHealth || criticalSaturation;
    }

    /**
     * Saturation is reported only when it is below its threshold and checking is active. Otherwise
     * the text falls back to LOW HEALTH.
     */
    private static String getDetailText(float currentHealth, float currentSaturation) {
        boolean healthLow = currentHealth < ExtrapvpConfig.gappleHealthThreshold;
        boolean saturationLow = isLowSaturation(currentSaturation, ExtrapvpConfig.gappleSaturationThreshold);

        if (healthLow && saturationLow) {
            return "LOW HP + SATURATION!";
        }
        if (saturationLow) {
            return "LOW SATURATION!";
        }
        return "LOW HEALTH!";
    }

    private static boolean isLowSaturation(float currentSaturation, float threshold) {
        return shouldCheckSaturation() && currentSaturation < threshold;
    }

    /**
     * Saturation is compared only when its trigger flag is on or the mode needs it; otherwise
     * isLowSaturation is always false.
     */
    private static boolean shouldCheckSaturation() {
        return ExtrapvpConfig.gappleSaturationTriggerEnabled || usesSaturationTriggerMode();
    }

    private static boolean usesSaturationTriggerMode() {
        return switch (ExtrapvpConfig.gappleTriggerMode) {
            case "SATURATION_ONLY", "HP_AND_SATURATION" -> true;
            default -> false;
        };
    }
}
