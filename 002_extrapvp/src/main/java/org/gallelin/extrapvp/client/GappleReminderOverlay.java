package org.gallelin.extrapvp.client;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_9779;

import org.gallelin.extrapvp.config.ExtrapvpConfig;

/**
 * Shows a warning when the player's health drops below a threshold.
 * Features pulsing text, color changes, and sound alerts.
 */
public class GappleReminderOverlay {

    /**
     * Starts at 0, so the first frame at low health plays the sound at once. It is static, so it
     * persists across frames.
     */
    private static long lastWarningTime = 0;
    private static final long WARNING_COOLDOWN = 1000; // 1 second between warning sounds

    public static void register() {
        HudRenderCallback.EVENT.register(GappleReminderOverlay::onHudRender);
    }

    private static void onHudRender(class_332 context, class_9779 tickCounter) {
        class_310 mc = class_310.method_1551();
        if (mc == null || mc.field_1724 == null) return;
        if (!ExtrapvpConfig.gappleReminderEnabled) return;

        float health = mc.field_1724.method_6032();

        // Only show when health is at or below threshold
        if (health > ExtrapvpConfig.gappleHealthThreshold) return;

        int screenW = mc.method_22683().method_4486();
        int screenH = mc.method_22683().method_4502();

        // Create pulsing effect based on time
        long currentTime = System.currentTimeMillis();
        float pulse = (float) Math.abs(Math.sin(currentTime / 200.0)); // Pulses every ~630ms
        float scale = 1.0f + (pulse * 0.3f); // Scale between 1.0 and 1.3

        // Warning text
        String text = "\u26a0 EAT A GAP \u26a0";
        int textWidth = mc.field_1772.method_1727(text);
        int x = (screenW - textWidth) / 2;
        int y = screenH / 2 + 40;

        // Save matrix state
        context.method_51448().method_22903();

        // Apply scaling for pulse effect
        context.method_51448().method_46416(screenW / 2.0f, y + 4, 0);
        context.method_51448().method_22905(scale, scale, 1.0f);
        context.method_51448().method_46416(-(screenW / 2.0f), -(y + 4), 0);

        // Color based on health severity
        int color;
        // With a threshold of 10, health of 5 or less counts as critical. The same test selects
        // the lower sound pitch.
        if (health <= ExtrapvpConfig.gappleHealthThreshold / 2) {
            // Critical health - flashing red/white
            color = pulse > 0.5f ? 0xFF0000 : 0xFFFFFF;
        } else {
            // Low health - solid yellow
            color = 0xFFFF55;
        }

        // Draw with shadow for better visibility
        context.method_51433(mc.field_1772, text, x, y, color, true);

        // Restore matrix state
        context.method_51448().method_22909();

        // Play warning sound periodically
        if (currentTime - lastWarningTime > WARNING_COOLDOWN) {
            mc.field_1724.method_5783(class_3417.field_14622.comp_349(), 1.0f, health <= ExtrapvpConfig.gappleHealthThreshold / 2 ? 0.5f : 1.0f);
            lastWarningTime = currentTime;
        }
    }
}
