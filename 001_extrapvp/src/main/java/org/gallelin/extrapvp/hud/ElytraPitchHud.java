/*
 * Draws a one-line elytra flight readout centred on the HUD while the local player is gliding,
 * registered through HudCompat under the id elytra_pitch. On each call, render builds the text
 * from the pitch and appends the optional yaw, altitude, speed, facing letter and elytra
 * durability, joined by the configured delimiter, and may wrap it in brackets near the optimal
 * pitch. It also sends an overlay warning when durability falls below the threshold. It then
 * places the text by the configured screen position and offset, optionally draws the elytra item
 * above it, and colours it through pitchColor. Every setting is read live from static
 * ExtrapvpConfig fields.
 */
package org.gallelin.extrapvp.hud;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.gallelin.extrapvp.client.HudCompat;
import org.gallelin.extrapvp.config.ExtrapvpConfig;
import org.gallelin.extrapvp.config.PitchAngleStop;

public class ElytraPitchHud {

    public static void register() {
        HudCompat.register("elytra_pitch", ElytraPitchHud::render);
    }

    private static void render(GuiGraphicsExtractor drawContext, DeltaTracker tickCounter) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;

        if (!ExtrapvpConfig.elytraPitchEnabled || player == null) return;
        if (!player.isFallFlying()) return; // Not gliding with elytra

        // Get and format pitch
        int pitch = (int) player.getXRot();
        String text = pitch + "°";

        // Get and format delimiter
        String delimiter = ExtrapvpConfig.elytraPitchDelimiter.isEmpty() ? " " : " " + ExtrapvpConfig.elytraPitchDelimiter + " ";

        // Get and format yaw
        if (ExtrapvpConfig.elytraPitchShowYaw) {
            // Folds the raw, unbounded yaw into about -180..180: the cast truncates, % 180 keeps
            // the sign, and an odd count of half-turns shifts the value by 180; e.g. 200 gives 20
            // then -160, -200 gives -20 then 160, and 90 stays 90.
            int yaw = (int) player.getYRot() % 180;
            if (Math.floor(Math.abs(player.getYRot() / 180)) % 2 == 1)
                yaw = yaw > 0 ? yaw - 180 : yaw + 180;
            text += delimiter + yaw + "°";
        }

        // Get and format altitude
        if (ExtrapvpConfig.elytraPitchShowAltitude) {
            // The cast binds to getY() alone, so y 100.7 with sea level 63 shows 37m.
            int altitude = (int) player.getY() - player.level().getSeaLevel();
            text += delimiter + altitude + "m";
        }

        // Get and format velocity (blocks per second)
        if (ExtrapvpConfig.elytraPitchShowVelocity) {
            // Movement is measured per tick, so multiplying by 20 ticks per second turns 1.5 per
            // tick into 30.0m/s.
            text += delimiter + String.format("%.1f", player.getDeltaMovement().length() * 20.0) + "m/s";
        }

        // Get and format direction
        if (ExtrapvpConfig.elytraPitchShowDirection) {
            String direction = player.getDirection().name().substring(0, 1).toUpperCase();
            text += delimiter + direction;
        }

        // Get and format durability
        ItemStack itemStack = player.getItemBySlot(EquipmentSlot.CHEST);
        if (itemStack.is(Items.ELYTRA)) {
            // Remaining fraction: max 400 with 300 damage gives 0.25, which is below a 0.3
            // threshold; the warning is then sent on every frame rendered while it stays below.
            double durabilityPct = (double)(itemStack.getMaxDamage() - itemStack.getDamageValue()) / itemStack.getMaxDamage();
            if (durabilityPct < ExtrapvpConfig.elytraPitchDurabilityThreshold) {
                Component warning = Component.literal("Elytra Durability Warning");
                warning = warning.withStyle(style -> style.withColor(ExtrapvpConfig.elytraPitchWarningColor));
                if (ExtrapvpConfig.elytraPitchWarningBold)
                    warning = warning.withStyle(style -> style.withBold(true));
                player.sendOverlayMessage(warning);
            }
            if (ExtrapvpConfig.elytraPitchShowDurability) {
                // Percent mode shows 25.0% for the example above; otherwise the damage taken is
                // shown as a negative count, -300, or 0 when undamaged.
                if (ExtrapvpConfig.elytraPitchDurabilityPercent)
                    text += delimiter + String.format("%.1f", durabilityPct * 100) + "%";
                else
                    text += delimiter + (itemStack.getDamageValue() > 0 ? "-" : "") + itemStack.getDamageValue();
            }
        }

        // Check for optimal angle
        if (ExtrapvpConfig.elytraPitchShowOptimal) {
            int optimalAngle = ExtrapvpConfig.elytraPitchOptimalAngle;
            int indicatorWidth = ExtrapvpConfig.elytraPitchIndicatorWidth;
            // The window is inclusive: pitch 40 with optimal 38 and width 3 is bracketed, while 42
            // is not.
            if (Math.abs(pitch - optimalAngle) <= indicatorWidth)
                text = ExtrapvpConfig.elytraPitchBracketLeft + " " + text + " " + ExtrapvpConfig.elytraPitchBracketRight;
        }

        Window window = minecraft.getWindow();
        Font textRenderer = minecraft.font;

        // Calculate position
        int textWidth = textRenderer.width(text);
        int textHeight = textRenderer.lineHeight;
        int x = (window.getGuiScaledWidth() - textWidth) / 2;
        int y;

        // Position based on config
        switch (ExtrapvpConfig.elytraPitchScreenPosition) {
            case "MIDDLE_CENTER" -> y = window.getGuiScaledHeight() / 2 - textHeight * 5;
            case "TOP_CENTER" -> y = textHeight * 5;
            case "BOTTOM_CENTER" -> y = window.getGuiScaledHeight() - textHeight * 10;
            // Unknown position strings fall back to the bottom layout; with scaled height 270 and
            // line height 9, y is 180 before the offset is added.
            default -> y = window.getGuiScaledHeight() - textHeight * 10;
        }

        // Apply custom Y offset
        y += ExtrapvpConfig.elytraPitchYOffset;

        // Render elytra item if enabled
        if (ExtrapvpConfig.elytraPitchShowElytraItem && itemStack.is(Items.ELYTRA)) {
            int itemX = (window.getGuiScaledWidth() - 16) / 2;
            // The 16-pixel item sits directly above the text line and is centred horizontally like
            // it.
            int itemY = y - 16;
            drawContext.item(itemStack, itemX, itemY);
        }

        // Ensure alpha channel is opaque (0xFF)
        int colorWithAlpha = 0xFF000000 | (pitchColor(pitch) & 0x00FFFFFF);

        // Render the text
        drawContext.text(textRenderer, text, x, y, colorWithAlpha, ExtrapvpConfig.elytraPitchTextShadow);
    }

    // The colour of the first pitch-angle stop whose range holds the pitch, else the set text colour
    private static int pitchColor(int pitch) {
        if (ExtrapvpConfig.pitchAngleIndicatorEnabled) {
            for (PitchAngleStop stop : ExtrapvpConfig.pitchAngleIndicatorStops) {
                // Null entries are skipped, and both bounds are inclusive.
                if (stop != null && pitch >= stop.minPitch && pitch <= stop.maxPitch) {
                    return stop.color;
                }
            }
        }
        return ExtrapvpConfig.elytraPitchColor;
    }
}
