/*
 * Keeps short status messages, such as crosshair export and import results, in one static list
 * shared across the client. Each show method logs its message and appends a toast stamped with the
 * current time. render, called per frame, first drops expired toasts, then stacks the rest
 * downward from 50 px above the vertical center, each as a filled box, a one-pixel border and its
 * text. A toast stays opaque for 2.5 s, fades linearly over the last 500 ms and is gone at 3 s.
 */
package org.gallelin.extrapvp.client.gui;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class CrosshairToast {
    private static final List<ToastMessage> activeToasts = new ArrayList<>();
    private static final int TOAST_DURATION = 3000; // 3 seconds
    private static final int TOAST_FADE_DURATION = 500;

    /**
     * Holds one message and its creation time; color is a 24-bit text color, while backgroundColor
     * carries its alpha in the top byte, which applyAlpha scales.
     */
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
         * Example: at 2750 ms elapsed, fade progress is (2750 - 2500) / 500 = 0.5, so alpha is
         * 0.5; from 3000 ms on it is 0.
         */
        public float getAlpha() {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed < TOAST_DURATION - TOAST_FADE_DURATION) {
                return 1.0f;
            } else if (elapsed < TOAST_DURATION) {
                float fadeProgress = (float) (elapsed - (TOAST_DURATION - TOAST_FADE_DURATION)) / TOAST_FADE_DURATION;
                return 1.0f - fadeProgress;
            }
            return 0.0f;
        }

        public boolean isExpired() {
            return System.currentTimeMillis() - startTime >= TOAST_DURATION;
        }
    }

    /**
     * Only the last path element appears in the message, not the directory.
     */
    public static void showExportSuccess(String crosshairName, Path exportPath) {
        String fileName = exportPath.getFileName().toString();
        String message = "\u00a7a\u2713 Exported: \u00a7f" + crosshairName
                + " \u00a77\u2192 \u00a7e" + fileName;
        System.out.println("[CrosshairToast] Showing export success: " + message);
        activeToasts.add(new ToastMessage(message, 0xFFFFFF, 0xAA00AA00));
    }

    public static void showImportSuccess(String crosshairName) {
        String message = "\u00a7a\u2713 Imported: \u00a7f" + crosshairName;
        System.out.println("[CrosshairToast] Showing import success: " + message);
        activeToasts.add(new ToastMessage(message, 0xFFFFFF, 0xAA0088FF));
    }

    public static void showInfo(String message) {
        System.out.println("[CrosshairToast] Showing info: " + message);
        activeToasts.add(new ToastMessage(message, 0xFFFFFF, 0xAA0088FF));
    }

    public static void showError(String errorMessage) {
        String message = "\u00a7c\u2715 Error: \u00a7f" + errorMessage;
        System.out.println("[CrosshairToast] Showing error: " + message);
        activeToasts.add(new ToastMessage(message, 0xFFFFFF, 0xAAFF0000));
    }

    public static void render(GuiGraphicsExtractor context, int screenWidth, int screenHeight) {
        Minecraft mc = Minecraft.getInstance();
        // While the client font is unavailable, nothing is pruned or drawn.
        if (mc.font == null) return;

        // Debug output, limited to the first 50 ms of each second
        if (!activeToasts.isEmpty() && System.currentTimeMillis() % 1000 < 50) {
            System.out.println("[CrosshairToast] Rendering " + activeToasts.size() + " toasts");
        }

        // Remove expired toasts
        Iterator<ToastMessage> iterator = activeToasts.iterator();
        // Pruning through the iterator, before the drawing loop, shrinks the list without
        // modifying it during a for-each.
        while (iterator.hasNext()) {
            if (iterator.next().isExpired()) {
                iterator.remove();
            }
        }

        // Render active toasts
        int yOffset = screenHeight / 2 - 50;
        for (ToastMessage toast : activeToasts) {
            float alpha = toast.getAlpha();
            // A toast that passed 3 s after pruning gets alpha 0 and is skipped without taking a
            // row.
            if (alpha <= 0) continue;

            if (System.currentTimeMillis() % 1000 < 50) { // Only during the first 50 ms of each second
                System.out.println("[CrosshairToast] Rendering: " + toast.message + " | Alpha: " + alpha);
            }

            int textWidth = mc.font.width(toast.message);
            // The extra 40 px gives 20 px of padding on each side, matching the text's x + 20
            // offset.
            int toastWidth = textWidth + 40;
            int toastHeight = 35;
            int x = (screenWidth - toastWidth) / 2;
            int y = yOffset;

            // Draw background with alpha
            int bgColor = applyAlpha(toast.backgroundColor, alpha);
            context.fill(x, y, x + toastWidth, y + toastHeight, bgColor);

            // Draw border
            int borderColor = applyAlpha(0xFFFFFFFF, alpha * 0.8f);
            // Border lines sit one pixel outside the box, at 80% of the toast's alpha.
            context.fill(x - 1, y - 1, x + toastWidth + 1, y, borderColor); // Top
            context.fill(x - 1, y + toastHeight, x + toastWidth + 1, y + toastHeight + 1, borderColor); // Bottom
            context.fill(x - 1, y, x, y + toastHeight, borderColor); // Left
            context.fill(x + toastWidth, y, x + toastWidth + 1, y + toastHeight, borderColor); // Right

            // Draw text
            context.text(mc.font, toast.message, x + 20, y + 12, applyAlpha(0xFF000000 | toast.color, alpha));

            // Each following toast starts 40 px lower: the 35 px height plus a 5 px gap.
            yOffset += toastHeight + 5;
        }
    }

    /**
     * Scales only the alpha byte and keeps RGB: for 0xAA00AA00 at alpha 0.5, 170 becomes 85,
     * giving 0x5500AA00. A color with no alpha byte would stay transparent, which is why the text
     * color is ORed with 0xFF000000 first.
     */
    private static int applyAlpha(int color, float alpha) {
        int a = (int) ((color >> 24 & 0xFF) * alpha);
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    public static void clearAll() {
        activeToasts.clear();
    }
}
