/*
 * Models a delay between starting to raise a shield and treating it as active: 250 ms plus half of
 * the player's listed latency. onShieldUseStarted records the hand and start time,
 * updateActivationState sets shieldFullyActive once the elapsed time reaches the delay, and tick
 * clears the state when the shield is no longer used or held. The visual queries all delegate to
 * shouldHideBlockingAnimation, which is true while a tracked shield is held but not yet active.
 * isShieldFullyActive needs both the delay to have passed and the tracked hand to be using a
 * shield, and falls back to a plain item-use check when the feature is disabled.
 */
package org.gallelin.extrapvp.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Items;

import org.gallelin.extrapvp.config.ExtrapvpConfig;

public final class ShieldRaiseDelayManager {
    private static final long BASE_DELAY_MS = 250L;

    private static InteractionHand trackedHand;
    private static long raiseStartedAtMs = -1L;
    /**
     * Holds the base delay whenever nothing is tracked.
     */
    private static long requiredDelayMs = BASE_DELAY_MS;
    private static boolean shieldFullyActive;
    /**
     * Set once the tracked shield is seen in actual use. After that, stopping the use ends
     * tracking instead of waiting out the delay.
     */
    private static boolean trackedUseObserved;

    private ShieldRaiseDelayManager() {
    }

    public static void tick(Minecraft client) {
        if (client == null || client.player == null) {
            clear();
            return;
        }

        if (isTrackedShieldUse(client.player)) {
            trackedUseObserved = true;
            updateActivationState();
            return;
        }

        // Before any tracked use was seen, keep tracking while the shield is still held
        // and stop once the delay has run out.
        if (!trackedUseObserved && isPendingShieldUse(client.player)) {
            updateActivationState();
            if (shieldFullyActive) {
                clear();
            }
            return;
        }

        // Reached when the tracked shield is neither in use nor still pending, or when use stopped
        // after it was observed, so tracking is dropped.
        clear();
    }

    public static void onShieldUseStarted(LocalPlayer player, InteractionHand hand) {
        if (player == null || hand == null || !ExtrapvpConfig.shieldRaiseDelayEnabled) {
            clear();
            return;
        }

        if (!player.getItemInHand(hand).is(Items.SHIELD)) {
            clear();
            return;
        }

        // A repeated start for the same hand keeps the original start time, so the delay does not
        // restart.
        if (trackedHand == hand && raiseStartedAtMs >= 0L) {
            return;
        }

        startTracking(player, hand);
    }

    public static void onShieldUseAccepted(LocalPlayer player, InteractionHand hand) {
        if (player == null || hand == null || !ExtrapvpConfig.shieldRaiseDelayEnabled) {
            clear();
            return;
        }

        // Acceptance only clears state on a non-shield item and never starts tracking.
        if (!player.getItemInHand(hand).is(Items.SHIELD)) {
            clear();
        }
    }

    public static boolean isShieldRaising(LocalPlayer player) {
        return shouldHideBlockingAnimation(player);
    }

    public static boolean shouldHideBlockingAnimation(LocalPlayer player) {
        if (!ExtrapvpConfig.shieldRaiseDelayEnabled || player == null) {
            return false;
        }

        // Without a tracked hand still holding a shield this returns false, so no animation is
        // hidden.
        if (!isPendingShieldUse(player)) {
            return false;
        }

        updateActivationState();
        return !shieldFullyActive;
    }

    public static boolean isWaitingForActivation(LocalPlayer player) {
        return shouldHideBlockingAnimation(player);
    }

    public static boolean shouldSuppressVisuals(LocalPlayer player) {
        return shouldHideBlockingAnimation(player);
    }

    public static boolean isShieldFullyActive(LocalPlayer player) {
        if (player == null) {
            return false;
        }

        if (!ExtrapvpConfig.shieldRaiseDelayEnabled) {
            // When the feature is disabled, the shield counts as active whenever a shield item is
            // in use, with no delay.
            return player.isUsingItem() && player.getUseItem().is(Items.SHIELD);
        }

        updateActivationState();
        return shieldFullyActive && isTrackedShieldUse(player);
    }

    public static long calculateRequiredDelayMs(int pingMs) {
        // For example, a ping of 100 gives 350 ms, and a negative ping counts as 0.
        return BASE_DELAY_MS + Math.max(0, pingMs);
    }

    public static long getCurrentRequiredDelayMs() {
        return requiredDelayMs;
    }

    public static void clear() {
        trackedHand = null;
        raiseStartedAtMs = -1L;
        requiredDelayMs = BASE_DELAY_MS;
        shieldFullyActive = false;
        trackedUseObserved = false;
    }

    private static void startTracking(LocalPlayer player, InteractionHand hand) {
        trackedHand = hand;
        raiseStartedAtMs = System.currentTimeMillis();
        requiredDelayMs = calculateRequiredDelayMs(getOneWayLatencyMs(player));
        // With a 250 ms base and latency that cannot be negative, this always starts false.
        shieldFullyActive = requiredDelayMs <= 0L;
        trackedUseObserved = false;
    }

    private static boolean isTrackedShieldUse(LocalPlayer player) {
        return player != null
                && trackedHand != null
                && raiseStartedAtMs >= 0L
                && player.isUsingItem()
                && player.getUsedItemHand() == trackedHand
                && player.getUseItem().is(Items.SHIELD);
    }

    private static boolean isPendingShieldUse(LocalPlayer player) {
        return player != null
                && trackedHand != null
                && raiseStartedAtMs >= 0L
                && player.getItemInHand(trackedHand).is(Items.SHIELD);
    }

    private static void updateActivationState() {
        // The flag only moves from false to true, and only clear resets it. For example, a start
        // at t=1000 with a 350 ms delay becomes active from t=1350.
        if (!shieldFullyActive
                && raiseStartedAtMs >= 0L
                && System.currentTimeMillis() - raiseStartedAtMs >= requiredDelayMs) {
            shieldFullyActive = true;
        }
    }

    private static int getOneWayLatencyMs(LocalPlayer player) {
        Minecraft client = Minecraft.getInstance();
        if (client == null || client.getConnection() == null || player == null) {
            return 0;
        }

        PlayerInfo entry = client.getConnection().getPlayerInfo(player.getUUID());
        // Halves the listed latency as a one-way estimate, so 120 ms gives 60. Missing entries, a
        // missing connection and negative values all give 0.
        return entry == null ? 0 : Math.max(0, entry.getLatency()) / 2;
    }
}
