/*
 * Measures how closely the player's jump key press lines up with taking a hit, rates the gap as a
 * tier, shows it briefly on the HUD and plays a sound for that tier. tick must run every client
 * tick: it detects a new hit from a rise in hurtTime and a fresh jump from the key's down edge,
 * then pairs the two in either order within a 400 ms window. Static fields carry this tracking
 * state between ticks. complete stores the result, and renderHud draws it until it expires.
 */
package org.gallelin.extrapvp.client.alerts;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;

import org.gallelin.extrapvp.config.ExtrapvpConfig;
import org.gallelin.extrapvp.util.CustomAudioManager;

public final class JumpResetManager {
    /**
     * Pairing window in ms. It is also the delay recorded for a miss and the delay that fills the
     * HUD bar.
     */
    private static final long WINDOW_MS = 400L;
    /**
     * How long a result stays on screen after complete stores it.
     */
    private static final long DISPLAY_MS = 1600L;

    private static boolean lastJumpPressed;
    /**
     * Set when a hit arrives with no recent jump; it waits for a press or for the window to run
     * out.
     */
    private static boolean hitPending;
    private static long referenceHitAtMs;
    private static long lastJumpPressedAtMs;
    /**
     * hurtTime from the previous tick. Only a rise above it counts as a new hit, so the countdown
     * afterwards is ignored.
     */
    private static int lastHurtTime;
    private static Result lastResult;
    private static long resultShownAtMs;

    private JumpResetManager() {
    }

    public static void tick(Minecraft client) {
        if (client == null || client.player == null || client.level == null) {
            // Clearing the timestamps here stops stale values from pairing with events after the
            // player or world comes back.
            resetTracking();
            return;
        }

        if (!ExtrapvpConfig.jumpResetEnabled) {
            return;
        }

        LocalPlayer player = client.player;
        long now = System.currentTimeMillis();
        boolean jumpPressed = client.options.keyJump.isDown();
        // For example, a previous value of 0 and a current value of 10 is a new hit, while 10
        // followed by 9 is only the countdown.
        boolean newHurtEvent = player.hurtTime > 0 && player.hurtTime > lastHurtTime;

        if (newHurtEvent) {
            referenceHitAtMs = now;
            // A jump pressed shortly before the hit still counts
            if (lastJumpPressedAtMs > 0L && now - lastJumpPressedAtMs <= WINDOW_MS) {
                long delay = now - lastJumpPressedAtMs;
                complete(new Result(rate(delay), delay));
                hitPending = false;
            } else {
                hitPending = true;
            }
        }

        // Down edge: this is true only on the tick the key goes from up to down, so holding jump
        // does not register again.
        boolean jumpPressedNow = jumpPressed && !lastJumpPressed;
        if (jumpPressedNow) {
            lastJumpPressedAtMs = now;
            if (hitPending) {
                long delay = now - referenceHitAtMs;
                complete(new Result(rate(delay), delay));
                hitPending = false;
            }
        } else if (hitPending && now - referenceHitAtMs > WINDOW_MS) {
            complete(new Result(Tier.MISS, WINDOW_MS));
            hitPending = false;
        }

        // Saved last, so the next tick's edge and rise checks compare against this tick's values.
        lastJumpPressed = jumpPressed;
        lastHurtTime = player.hurtTime;
    }

    public static void renderHud(GuiGraphicsExtractor context, float tickDelta) {
        if (!ExtrapvpConfig.jumpResetEnabled || !ExtrapvpConfig.jumpResetHudEnabled || lastResult == null) {
            return;
        }

        long elapsed = System.currentTimeMillis() - resultShownAtMs;
        if (elapsed >= DISPLAY_MS) {
            lastResult = null;
            return;
        }

        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.font == null) {
            return;
        }

        // Fully visible for 900 ms, then fades out over the remaining 700 ms
        float alphaPhase = 1.0F - Mth.clamp((elapsed - 900.0F) / 700.0F, 0.0F, 1.0F);
        int alpha = Mth.clamp((int) (255 * alphaPhase), 0, 255);
        // Alpha goes in the top byte after the configured colour's own top byte is masked off.
        int baseColor = (alpha << 24) | (ExtrapvpConfig.jumpResetHudColor & 0xFFFFFF);
        int tierColor = (alpha << 24) | lastResult.tier.color;
        int centerX = context.guiWidth() / 2 + ExtrapvpConfig.jumpResetHudX;
        // Keeps the label at least 8 px from the top and 32 px from the bottom of the screen.
        int topY = Mth.clamp(24 + ExtrapvpConfig.jumpResetHudY, 8, context.guiHeight() - 32);
        float scale = Mth.clamp(ExtrapvpConfig.jumpResetHudScale, 0.5F, 4.0F);

        context.pose().pushMatrix();
        context.pose().translate(centerX, topY);
        context.pose().scale(scale, scale);

        Component label = Component.literal(lastResult.tier.label + "  " + lastResult.delayMs + "ms");
        int textWidth = mc.font.width(label);
        context.text(mc.font, label, -textWidth / 2, 0, tierColor);

        int barWidth = 90;
        int barHeight = 6;
        int barX = -barWidth / 2;
        int barY = 14;
        context.fill(barX, barY, barX + barWidth, barY + barHeight, (alpha << 24) | 0x202020);

        // Fill is proportional to the delay, capped at the window. For example, 200 ms gives 0.5 ×
        // 90 = 45 px, and the 1 px minimum keeps a 0 ms result visible.
        int fillWidth = Mth.clamp((int) ((Math.min(lastResult.delayMs, WINDOW_MS) / (float) WINDOW_MS) * barWidth), 1, barWidth);
        context.fill(barX, barY, barX + fillWidth, barY + barHeight, baseColor);

        // Marker at the upper bound of the perfect tier
        int perfectLine = barX + Math.round((100F / WINDOW_MS) * barWidth);
        context.fill(perfectLine, barY - 1, perfectLine + 1, barY + barHeight + 1, tierColor);
        context.pose().popMatrix();
    }

    /**
     * Called from tick for every pairing and every miss; it also restarts the display timer.
     */
    private static void complete(Result result) {
        lastResult = result;
        resultShownAtMs = System.currentTimeMillis();
        playTierSound(result.tier);
    }

    /**
     * PERFECT and MISS pass a vanilla sound event as the last argument, while the other tiers pass
     * null.
     */
    private static void playTierSound(Tier tier) {
        if (!ExtrapvpConfig.jumpResetSoundEnabled) {
            return;
        }
        switch (tier) {
            case PERFECT -> CustomAudioManager.play(ExtrapvpConfig.jumpResetPerfectSoundFile, ExtrapvpConfig.jumpResetPerfectVolume, ExtrapvpConfig.jumpResetPerfectPitch, SoundEvents.EXPERIENCE_ORB_PICKUP);
            case GREAT -> CustomAudioManager.play(ExtrapvpConfig.jumpResetGreatSoundFile, ExtrapvpConfig.jumpResetGreatVolume, ExtrapvpConfig.jumpResetGreatPitch, null);
            case GOOD -> CustomAudioManager.play(ExtrapvpConfig.jumpResetGoodSoundFile, ExtrapvpConfig.jumpResetGoodVolume, ExtrapvpConfig.jumpResetGoodPitch, null);
            case LATE -> CustomAudioManager.play(ExtrapvpConfig.jumpResetLateSoundFile, ExtrapvpConfig.jumpResetLateVolume, ExtrapvpConfig.jumpResetLatePitch, null);
            case MISS -> CustomAudioManager.play(ExtrapvpConfig.jumpResetMissSoundFile, ExtrapvpConfig.jumpResetMissVolume, ExtrapvpConfig.jumpResetMissPitch, SoundEvents.VILLAGER_NO);
        }
    }

    /**
     * Bounds are inclusive: 100 gives PERFECT, 101 gives GREAT, 260 gives GOOD and 261 or more
     * gives LATE. MISS comes only from the timeout in tick.
     */
    private static Tier rate(long delayMs) {
        if (delayMs <= 100L) {
            return Tier.PERFECT;
        }
        if (delayMs <= 180L) {
            return Tier.GREAT;
        }
        if (delayMs <= 260L) {
            return Tier.GOOD;
        }
        return Tier.LATE;
    }

    /**
     * lastResult is left alone, so a result already on screen plays out its display time.
     */
    private static void resetTracking() {
        lastJumpPressed = false;
        hitPending = false;
        lastHurtTime = 0;
        referenceHitAtMs = 0L;
        lastJumpPressedAtMs = 0L;
    }

    /**
     * delayMs is the gap between the hit and the jump press, whichever came first.
     */
    public record Result(Tier tier, long delayMs) {
    }

    /**
     * Colours are RGB without alpha; renderHud ORs the fading alpha into the top byte.
     */
    public enum Tier {
        PERFECT("Perfect", 0x55FF55),
        GREAT("Great", 0x55AAFF),
        GOOD("Good", 0xFFFF55),
        LATE("Late", 0xFFAA55),
        MISS("Miss", 0xFF5555);

        public final String label;
        public final int color;

        Tier(String label, int color) {
            this.label = label;
            this.color = color;
        }
    }
}
