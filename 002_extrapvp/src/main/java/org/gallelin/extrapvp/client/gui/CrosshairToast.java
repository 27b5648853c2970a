/*
 * Keeps a static list of short on-screen messages about crosshair import, export and errors, each
 * stamped with the time it was created. The three show methods add messages. render, called with
 * the screen size, drops messages older than 3000 ms, fades the rest during their last 500 ms, and
 * stacks them downward from 50 pixels above the vertical middle. The list is shared by every
 * caller and changes only through the show methods, render and clearAll.
 */
package org.gallelin.extrapvp.client.gui;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_332;

public class CrosshairToast {
    private static final List<ToastMessage> activeToasts = new ArrayList<>();
    private static final int TOAST_DURATION = 3000; // 3 seconds
    private static final int TOAST_FADE_DURATION = 500; // 0.5 seconds fade

    public static class ToastMessage {
        public String message;
        public long startTime;
        public int color;
        public int backgroundColor;

        public ToastMessage(String message, int color, int backgroundColor) {
            this.message = message;
            this.startTime = System.currentTimeMillis();
            this.color = color;
            this.backgroundColor = backgroundColor;
        }

        /**
         * Full opacity for the first 2500 ms, then a straight fade to zero. Example: at 2750 ms
         * the progress is (2750-2500)/500 = 0.5, so the alpha is 0.5.
         */
        public float getAlpha() {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed < TOAST_DURATION - TOAST_FADE_DURATION) {
                return 1.0f;
            } else if (elapsed < TOAST_DURATION) {
                float fadeProgress = (elapsed - (TOAST_DURATION - TOAST_FADE_DURATION)) / (float)TOAST_FADE_DURATION;
                return 1.0f - fadeProgress;
            }
            return 0.0f;
        }

        public boolean isExpired() {
            return System.currentTimeMillis() - startTime >= TOAST_DURATION;
        }
    }

    // Show export success
    public static void showExportSuccess(String crosshairName, Path exportPath) {
        // Only the last part of the path is shown in the message.
        String fileName = exportPath.getFileName().toString();
        String message = "§a✓ Exported: §f" + crosshairName + " §7→ §e" + fileName;
        System.out.println("[CrosshairToast] Showing export success: " + message);
        activeToasts.add(new ToastMessage(
                message,
                0xFFFFFF,
                0xAA00AA00 // Green background
        ));
    }

    // Show import success
    public static void showImportSuccess(String crosshairName) {
        String message = "§a✓ Imported: §f" + crosshairName;
        System.out.println("[CrosshairToast] Showing import success: " + message);
        activeToasts.add(new ToastMessage(
                message,
                0xFFFFFF,
                0xAA0088FF // Blue background
        ));
    }

    // Show error
    public static void showError(String errorMessage) {
        String message = "§c✕ Error: §f" + errorMessage;
        System.out.println("[CrosshairToast] Showing error: " + message);
        activeToasts.add(new ToastMessage(
                message,
                0xFFFFFF,
                0xAAFF0000 // Red background
        ));
    }

    // Render all active toasts
    public static void render(class_332 context, int screenWidth, int screenHeight) {
        class_310 mc = class_310.method_1551();
        // When mc.field_1772, the field used below to measure and draw the text, is null, the
        // method returns before anything is pruned or drawn.
        if (mc.field_1772 == null) {
            return;
        }

        // Debug: Print if we have active toasts
        if (!activeToasts.isEmpty() && System.currentTimeMillis() % 1000 < 50) {
            System.out.println("[CrosshairToast] Rendering " + activeToasts.size() + " toasts");
        }

        // Remove expired toasts
        activeToasts.removeIf(ToastMessage::isExpired);

        // On a 480-pixel-high screen the first toast's top edge is at 190 and the next at 230,
        // since each toast is 35 high with a 5-pixel gap.
        int yOffset = screenHeight / 2 - 50;

        for (ToastMessage toast : activeToasts) {
            float alpha = toast.getAlpha();
            if (alpha <= 0) {
                continue;
            }

            // Debug: Print toast info
            if (System.currentTimeMillis() % 1000 < 50) {
                System.out.println("[CrosshairToast] Rendering: " + toast.message + " | Alpha: " + alpha);
            }

            int textWidth = mc.field_1772.method_1727(toast.message);
            // The 40 extra pixels give 20 of padding on each side, matching the text drawn at
            // x+20.
            int toastWidth = textWidth + 40;
            int toastHeight = 35;
            int x = (screenWidth - toastWidth) / 2;
            int y = yOffset;

            // Background
            int bgColor = applyAlpha(toast.backgroundColor, alpha);
            context.method_25294(x, y, x + toastWidth, y + toastHeight, bgColor);

            // Draw border
            int borderColor = applyAlpha(0xFFFFFFFF, alpha * 0.8f);
            context.method_25294(x - 1, y - 1, x + toastWidth + 1, y, borderColor);
            context.method_25294(x - 1, y + toastHeight, x + toastWidth + 1, y + toastHeight + 1, borderColor);
            context.method_25294(x - 1, y, x, y + toastHeight, borderColor);
            context.method_25294(x + toastWidth, y, x + toastWidth + 1, y + toastHeight, borderColor);

            // Text
            context.method_25303(
                    mc.field_1772,
                    toast.message,
                    x + 20,
                    y + 12,
                    applyAlpha(0xFF000000 | toast.color, alpha)
            );

            yOffset += toastHeight + 5; // Stack multiple toasts
        }
    }

    private static int applyAlpha(int color, float alpha) {
        // Only the alpha byte is scaled; the RGB stays as it was. Example: 0xAA00AA00 at 0.5 gives
        // alpha 170·0.5 = 85 (0x55), so the result is 0x5500AA00. A color whose alpha byte is 0
        // stays invisible, which is why the text color has 0xFF000000 OR-ed in first.
        int a = (int)((color >> 24 & 0xFF) * alpha);
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    // Clear all toasts
    public static void clearAll() {
        activeToasts.clear();
    }
}
