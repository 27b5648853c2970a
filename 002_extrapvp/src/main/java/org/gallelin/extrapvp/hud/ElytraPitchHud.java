package org.gallelin.extrapvp.hud;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1041;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5250;
import net.minecraft.class_9779;

import org.gallelin.extrapvp.config.ExtrapvpConfig;

public class ElytraPitchHud {

    public static void register() {
        HudRenderCallback.EVENT.register(ElytraPitchHud::render);
    }

    private static void render(class_332 drawContext, class_9779 tickCounter) {
        class_310 minecraft = class_310.method_1551();
        class_1657 player = minecraft.field_1724;

        if (!ExtrapvpConfig.elytraPitchEnabled || player == null) return;
        if (!player.method_6128()) return; // Not gliding with elytra

        // Get and format pitch
        int pitch = (int) player.method_36455();
        String text = pitch + "°";

        // Get and format delimiter
        String delimiter = ExtrapvpConfig.elytraPitchDelimiter.isEmpty() ? " " : " " + ExtrapvpConfig.elytraPitchDelimiter + " ";

        // Get and format yaw
        if (ExtrapvpConfig.elytraPitchShowYaw) {
            int yaw = (int) player.method_36454() % 180;
            if (Math.ceil(Math.abs(player.method_36454() / 180)) % 2 == 0)
                yaw = yaw > 0 ? yaw - 180 : yaw + 180;
            text += delimiter + yaw + "°";
        }

        // Get and format altitude
        if (ExtrapvpConfig.elytraPitchShowAltitude) {
            int altitude = (int) player.method_23318() - player.method_5770().method_8615();
            text += delimiter + altitude + "m";
        }

        // Get and format direction
        if (ExtrapvpConfig.elytraPitchShowDirection) {
            String direction = player.method_5755().name().substring(0, 1).toUpperCase();
            text += delimiter + direction;
        }

        // Get and format durability
        class_1799 itemStack = player.method_6118(class_1304.field_6174);
        if (itemStack.method_31574(class_1802.field_8833)) {
            double durabilityPct = (double)(itemStack.method_7936() - itemStack.method_7919()) / (double)itemStack.method_7936();
            if (durabilityPct < ExtrapvpConfig.elytraPitchDurabilityThreshold) {
                class_5250 translatable = class_2561.method_43470("Elytra Durability Warning");
                translatable = translatable.method_27694(style -> style.method_36139(ExtrapvpConfig.elytraPitchWarningColor));
                if (ExtrapvpConfig.elytraPitchWarningBold)
                    translatable = translatable.method_27694(style -> style.method_10982(true));
                player.method_7353(translatable, true);
            }
            if (ExtrapvpConfig.elytraPitchShowDurability) {
                if (ExtrapvpConfig.elytraPitchDurabilityPercent)
                    text += delimiter + String.format("%.1f", durabilityPct * 100) + "%";
                else
                    text += delimiter + (itemStack.method_7919() > 0 ? "-" : "") + itemStack.method_7919();
            }
        }

        // Check for optimal angle
        if (ExtrapvpConfig.elytraPitchShowOptimal) {
            int optimalAngle = ExtrapvpConfig.elytraPitchOptimalAngle;
            int indicatorWidth = ExtrapvpConfig.elytraPitchIndicatorWidth;
            if (Math.abs(pitch - optimalAngle) <= indicatorWidth)
                text = ExtrapvpConfig.elytraPitchBracketLeft + " " + text + " " + ExtrapvpConfig.elytraPitchBracketRight;
        }

        class_1041 window = minecraft.method_22683();
        class_327 textRenderer = minecraft.field_1772;

        // Calculate position
        int textWidth = textRenderer.method_1727(text);
        int textHeight = textRenderer.field_2000;
        int x = (window.method_4486() - textWidth) / 2;
        int y;

        // Position based on config
        switch (ExtrapvpConfig.elytraPitchScreenPosition) {
            case "MIDDLE_CENTER" -> y = window.method_4502() / 2 - textHeight * 5;
            case "TOP_CENTER" -> y = textHeight * 5;
            case "BOTTOM_CENTER" -> y = window.method_4502() - textHeight * 10;
            default -> y = window.method_4502() - textHeight * 10;
        }

        // Apply custom Y offset
        y += ExtrapvpConfig.elytraPitchYOffset;

        // Render elytra item if enabled
        if (ExtrapvpConfig.elytraPitchShowElytraItem && itemStack.method_31574(class_1802.field_8833)) {
            int itemX = (window.method_4486() - 16) / 2;
            int itemY = y - 16;
            drawContext.method_51427(itemStack, itemX, itemY);
        }

        // Ensure alpha channel is opaque (0xFF)
        int colorWithAlpha = 0xFF000000 | (ExtrapvpConfig.elytraPitchColor & 0x00FFFFFF);

        // Render the text
        drawContext.method_51433(textRenderer, text, x, y, colorWithAlpha, ExtrapvpConfig.elytraPitchTextShadow);
    }
}
