package org.gallelin.extrapvp.client.alerts;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.gallelin.extrapvp.client.ElytraIndicatorOverlay;
import org.gallelin.extrapvp.client.ShieldRaiseDelayManager;
import org.gallelin.extrapvp.config.ExtrapvpConfig;
import org.gallelin.extrapvp.util.CustomAudioManager;

/**
 * Combat alerts: the shield-break alert (sound and text) when a blocking player I hit with an axe
 * drops the shield, the range ping when I hit a target inside the set range, and the shield
 * indicator under the crosshair while my own shield raises and once it is up.
 */
public final class CombatAlertManager {
    private static final int SHIELD_SPRITE_WIDTH = 9;
    private static final int SHIELD_SPRITE_HEIGHT = 11;
    private static final int SHIELD_ICON_SIZE = 8;
    /**
     * Gap in pixels each shield half sits out from the centre when a raise begins; it closes to 0
     * as the raise completes.
     */
    private static final int MAX_SPLIT = 3;
    /** Ticks after an axe hit during which the target dropping its shield counts as a break. */
    private static final int BREAK_WINDOW_TICKS = 10;

    /**
     * Counts every tick() call, including those without a player; the repeat-attack check and the
     * break window are measured in it.
     */
    private static long ticks;
    private static Entity lastAttackTarget;
    private static long lastAttackTick = Long.MIN_VALUE;
    private static LivingEntity pendingBreakTarget;
    private static long pendingBreakUntilTick;
    /**
     * -1 means no break text is on screen; raiseSeenAtMs uses -1 the same way for no raise in
     * progress.
     */
    private static long breakTextShownAtMs = -1L;
    private static long raiseSeenAtMs = -1L;

    private CombatAlertManager() {
    }

    public record ShieldIndicatorState(int color, int alpha, int splitOffset) {
    }

    public static void preloadAlertSound(String soundFile) {
        CustomAudioManager.preload(soundFile);
    }

    public static void preloadRangePingSound(String soundFile) {
        CustomAudioManager.preload(soundFile);
    }

    public static int getShieldSpriteWidth() {
        return SHIELD_SPRITE_WIDTH;
    }

    public static int getShieldSpriteHeight() {
        return SHIELD_SPRITE_HEIGHT;
    }

    public static void tick(Minecraft client) {
        ticks++;
        // With no player, a pending break and a raise start are dropped so they cannot carry over
        // into the next world.
        if (client == null || client.player == null) {
            pendingBreakTarget = null;
            raiseSeenAtMs = -1L;
            return;
        }

        if (pendingBreakTarget != null) {
            // Any end of blocking inside the window counts as a break, whatever the reason the
            // target stopped blocking.
            if (!pendingBreakTarget.isBlocking()) {
                onShieldBroken();
                pendingBreakTarget = null;
            } else if (ticks > pendingBreakUntilTick) {
                pendingBreakTarget = null;
            }
        }

        if (ShieldRaiseDelayManager.isShieldRaising(client.player)) {
            if (raiseSeenAtMs < 0L) {
                // Only the first tick of a raise records the start, so elapsed covers the whole
                // raise.
                raiseSeenAtMs = System.currentTimeMillis();
            }
        } else {
            raiseSeenAtMs = -1L;
        }
    }

    /** One attack of the local player; a second report of the same attack within a tick is ignored. */
    public static void onLocalAttack(LocalPlayer player, Entity target, ItemStack weapon) {
        if (player == null || target == null) {
            return;
        }
        // Repeat reports of one attack are collapsed: after a hit on a target at tick 50, reports
        // at 50 or 51 are ignored and one at 52 counts.
        if (target == lastAttackTarget && ticks - lastAttackTick <= 1) {
            return;
        }
        lastAttackTarget = target;
        lastAttackTick = ticks;

        // Only player targets that are already blocking when an axe hits them are watched for a
        // break.
        if (target instanceof Player targetPlayer && targetPlayer.isBlocking() && weapon != null && weapon.is(ItemTags.AXES)) {
            pendingBreakTarget = targetPlayer;
            pendingBreakUntilTick = ticks + BREAK_WINDOW_TICKS;
        }

        if (ExtrapvpConfig.rangePingEnabled) {
            // Measured from the eye to the nearest point of the target's box, so it is 0 when the
            // eye is inside the box.
            double distance = Math.sqrt(target.getBoundingBox().distanceToSqr(player.getEyePosition()));
            if (distance >= ExtrapvpConfig.rangePingMinRange && distance <= ExtrapvpConfig.rangePingMaxRange) {
                CustomAudioManager.play(ExtrapvpConfig.rangePingSoundFile, ExtrapvpConfig.rangePingVolume,
                        ExtrapvpConfig.rangePingPitch, SoundEvents.NOTE_BLOCK_PLING.value());
            }
        }
    }

    private static void onShieldBroken() {
        if (ExtrapvpConfig.shieldBreakSoundEnabled) {
            CustomAudioManager.play(ExtrapvpConfig.alertsSoundFile, ExtrapvpConfig.alertsSoundVolume, 1.0f, SoundEvents.SHIELD_BREAK);
        }
        if (ExtrapvpConfig.shieldBreakTextEnabled) {
            breakTextShownAtMs = System.currentTimeMillis();
        }
    }

    public static void renderHud(GuiGraphicsExtractor context, float tickDelta) {
        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.player == null) {
            return;
        }

        if (breakTextShownAtMs >= 0L) {
            long elapsed = System.currentTimeMillis() - breakTextShownAtMs;
            // The duration is in seconds, so it is compared in milliseconds; turning the text off
            // while it shows also clears it.
            if (!ExtrapvpConfig.shieldBreakTextEnabled || elapsed >= ExtrapvpConfig.shieldBreakTextDurationSeconds * 1000.0f) {
                breakTextShownAtMs = -1L;
            } else {
                float scale = ExtrapvpConfig.shieldBreakTextScale;
                context.pose().pushMatrix();
                context.pose().translate(context.guiWidth() / 2.0f + ExtrapvpConfig.shieldBreakTextX,
                        context.guiHeight() / 2.0f + ExtrapvpConfig.shieldBreakTextY);
                context.pose().scale(scale, scale);
                // Drawn at minus half the text width, so the scaled text stays centred on the
                // translated point; the alpha bits are forced to opaque.
                context.text(mc.font, ExtrapvpConfig.shieldBreakText, -mc.font.width(ExtrapvpConfig.shieldBreakText) / 2, 0,
                        0xFF000000 | ExtrapvpConfig.shieldBreakTextColor, true);
                context.pose().popMatrix();
            }
        }

        // In the combined layouts the elytra indicator draws the shield beside the elytra
        ShieldIndicatorState state = getShieldIndicatorState(mc, tickDelta);
        // The combined layouts draw this icon themselves, so drawing it here as well would show it
        // twice.
        if (state != null && !ElytraIndicatorOverlay.shouldRenderCombinedShieldLayout(mc, tickDelta)) {
            int centerY = context.guiHeight() / 2 + ExtrapvpConfig.shieldCrosshairAnimationYOffset;
            drawShieldIcon(context, context.guiWidth() / 2, centerY, SHIELD_ICON_SIZE, state.color(), state.alpha(),
                    state.splitOffset(), true);
        }
    }

    /** The shield indicator while the local player's shield raises (fading in, halves closing) or is up; null otherwise. */
    public static ShieldIndicatorState getShieldIndicatorState(Minecraft mc, float tickDelta) {
        if (!ExtrapvpConfig.shieldCrosshairAnimationEnabled || mc == null || mc.player == null) {
            return null;
        }
        int color = ExtrapvpConfig.shieldCrosshairAnimationColor & 0xFFFFFF;
        if (ShieldRaiseDelayManager.isShieldRaising(mc.player)) {
            // At least 1 ms, so a zero delay cannot divide by zero.
            long required = Math.max(1L, ShieldRaiseDelayManager.getCurrentRequiredDelayMs());
            // Until tick() has recorded the start of the raise, progress counts as 0.
            long elapsed = raiseSeenAtMs < 0L ? 0L : System.currentTimeMillis() - raiseSeenAtMs;
            float progress = Math.max(0.0f, Math.min(1.0f, elapsed / (float) required));
            // Alpha runs from 80 to 255 and the split from 3 to 0; at progress 0.5 this gives
            // alpha 168 and split 2.
            return new ShieldIndicatorState(color, 80 + Math.round(progress * 175), Math.round((1.0f - progress) * MAX_SPLIT));
        }
        if (ShieldRaiseDelayManager.isShieldFullyActive(mc.player)) {
            return new ShieldIndicatorState(color, 255, 0);
        }
        return null;
    }

    /** A shield icon centred on (centerX, centerY): two halves set apart by splitOffset, the bottom rows tapering. */
    public static void drawShieldIcon(GuiGraphicsExtractor context, int centerX, int centerY, int size, int color, int alpha,
            int splitOffset, boolean outline) {
        // A size of 8 gives a 9 by 11 icon, the same as the sprite width and height constants.
        int width = size + 1;
        int height = size + 3;
        int left = centerX - width / 2;
        int top = centerY - height / 2;
        int argb = (Math.max(0, Math.min(255, alpha)) << 24) | (color & 0xFFFFFF);
        if (outline) {
            // A half-alpha black backing, one pixel larger than both halves and widened by the
            // split.
            context.fill(left - 1 - splitOffset, top - 1, left + width + 1 + splitOffset, top + height + 1, (alpha / 2) << 24);
        }
        // With a width of 9, the left half is 4 columns wide and the right half is 5.
        int half = width / 2;
        for (int row = 0; row < height; row++) {
            // Only the bottom rows taper: with a height of 11, rows 9 and 10 are inset by 1 and 2
            // pixels from the outer edges.
            int inset = Math.max(0, row - (height - 3));
            context.fill(left - splitOffset + inset, top + row, left + half - splitOffset, top + row + 1, argb);
            context.fill(left + half + splitOffset, top + row, left + width + splitOffset - inset, top + row + 1, argb);
        }
    }
}
