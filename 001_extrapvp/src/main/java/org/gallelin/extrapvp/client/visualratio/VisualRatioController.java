/*
 * Static helpers that read and write the visual-ratio fields in ExtrapvpConfig. getProjectionWidth
 * derives a width from the stored ratio. Every setter clamps its input where a range applies and
 * then calls ExtrapvpConfig.save().
 */
package org.gallelin.extrapvp.client.visualratio;

import org.gallelin.extrapvp.config.ExtrapvpConfig;

public final class VisualRatioController {
    private VisualRatioController() {
    }

    public static boolean isEnabled() {
        return ExtrapvpConfig.visualRatioEnabled;
    }

    /**
     * Calcula o width efetivo da projeção.
     * Não altera projeção/câmera; apenas retorna a largura a ser usada.
     */
    public static float getProjectionWidth(float baseWidth, float height) {
        // A non-positive height falls back to baseWidth, so a zero or negative height never yields
        // a zero or negative width.
        if (!isEnabled() || height <= 0f) {
            return baseWidth;
        }

        // The width is height times the ratio and ignores baseWidth: a height of 720 with a ratio
        // of 1.5 gives 1080.
        return height * ExtrapvpConfig.visualRatioAspectRatio;
    }

    public static void increaseRatio() {
        setAspectRatio(ExtrapvpConfig.visualRatioAspectRatio + ExtrapvpConfig.visualRatioStep);
    }

    public static void decreaseRatio() {
        // The change goes through setAspectRatio, so stepping down from 0.30 by 0.05 stays at
        // 0.30.
        setAspectRatio(ExtrapvpConfig.visualRatioAspectRatio - ExtrapvpConfig.visualRatioStep);
    }

    public static void setAspectRatio(float ratio) {
        ExtrapvpConfig.visualRatioAspectRatio = clamp(ratio, 0.30f, 10.0f);
        ExtrapvpConfig.save();
    }

    public static void setStep(float step) {
        ExtrapvpConfig.visualRatioStep = clamp(step, 0.05f, 2.0f);
        ExtrapvpConfig.save();
    }

    public static void onToggleChanged(boolean enabled) {
        ExtrapvpConfig.visualRatioEnabled = enabled;
        ExtrapvpConfig.save();
    }

    private static float clamp(float value, float min, float max) {
        // The value is first capped at max and then raised to min: 12 with bounds 0.30 to 10.0
        // becomes 10.
        return Math.max(min, Math.min(max, value));
    }
}
