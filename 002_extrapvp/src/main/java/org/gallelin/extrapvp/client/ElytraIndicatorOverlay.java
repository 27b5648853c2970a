package org.gallelin.extrapvp.client;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.gallelin.extrapvp.config.ExtrapvpConfig;

/**
 * Shows an Elytra item icon + durability bar on the HUD
 * while the player is wearing an Elytra.
 */
public class ElytraIndicatorOverlay {

    /** Width of the durability bar in pixels. */
    private static final int BAR_WIDTH = 20;
    private static final int BAR_HEIGHT = 3;

    public static void register() {
        HudRenderCallback.EVENT.register(ElytraIndicatorOverlay::onHudRender);
    }

    private static void onHudRender(class_332 ctx, class_9779 tickDelta) {
        class_310 mc = class_310.method_1551();
        if (mc == null || mc.field_1724 == null) return;
        if (!ExtrapvpConfig.elytraIndicatorEnabled) return;

        // Returns before any drawing unless the chest slot holds an elytra.
        class_1799 chest = mc.field_1724.method_6118(class_1304.field_6174);
        if (!chest.method_31574(class_1802.field_8833)) return;

        int screenW = mc.method_22683().method_4486();
        int screenH = mc.method_22683().method_4502();

        // Position: horizontally centered, slightly below center
        int iconX = screenW / 2 - 8;
        int iconY = screenH / 2 + ExtrapvpConfig.elytraIndicatorYOffset;

        // --- Render elytra item ---
        ctx.method_51427(new class_1799(class_1802.field_8833), iconX, iconY);

        // --- Durability bar underneath ---
        int barX = screenW / 2 - BAR_WIDTH / 2;
        // 16 px for the icon plus a 2 px gap.
        int barY = iconY + 16 + 2;

        int dmg = chest.method_7919();
        int max = chest.method_7936();
        // Example: dmg 216 of max 432 gives 0.5, so r and g are both 127 and the fill is 10 of the
        // 20 px.
        float durability = 1.0f - (float) dmg / max; // 1 = full, 0 = broken

        // fill color fades from green (full) to red (broken)
        int r = (int)(255 * (1.0f - durability));
        int g = (int)(255 * durability);
        int color = (0xFF << 24) | (r << 16) | (g << 8);

        // The icon is drawn even with the bar turned off; only the bar depends on this flag. The
        // background goes first so the fill covers its left part.
        if (ExtrapvpConfig.elytraDurabilityBarEnabled) {
            // background (dark), then the filled part
            ctx.method_25294(barX, barY, barX + BAR_WIDTH, barY + BAR_HEIGHT, 0xAA000000);
            ctx.method_25294(barX, barY, barX + (int)(BAR_WIDTH * durability), barY + BAR_HEIGHT, color);
        }
    }
}
