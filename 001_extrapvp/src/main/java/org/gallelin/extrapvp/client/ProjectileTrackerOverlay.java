/*
 * Tracks ender pearls and wind charges for the local player and draws a small HUD box that shows,
 * for each item, how many are left, how many have been used, or how many uses fell in the last
 * minute. tick compares inventory counts with the previous call and adds any drop to the used
 * total; a change of player UUID only resets the baselines. Rate mode reads timestamps that
 * recordPearlUse and recordWindChargeUse push into two deques, which are pruned to a 60-second
 * window. All state is static and shared by tick, the record methods and the render callback, and
 * the toggle methods cycle config modes and save them.
 */
package org.gallelin.extrapvp.client;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.UUID;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.gallelin.extrapvp.config.ExtrapvpConfig;

public class ProjectileTrackerOverlay {
    /**
     * Timestamps this old or older are dropped, so RATE counts uses within the last 60 seconds.
     */
    private static final long RATE_WINDOW_MS = 60_000L;

    private static UUID trackedPlayerUuid;
    private static int pearlUsed;
    private static int windUsed;
    private static int pearlLeft;
    private static int windLeft;
    private static final Deque<Long> pearlUseTimes = new ArrayDeque<>();
    private static final Deque<Long> windUseTimes = new ArrayDeque<>();
    /**
     * Epoch second of the last prune done in tick; MIN_VALUE forces a prune on the next tick.
     */
    private static long lastRatePruneSecond = Long.MIN_VALUE;

    public static void register() {
        // Drawing only happens through onHudRender once this callback is registered.
        HudCompat.register("projectile_tracker", (drawContext, tickCounter) -> onHudRender(drawContext, tickCounter));
    }

    public static void tick(Minecraft client) {
        // With no player everything is cleared, so the next player starts from fresh baselines.
        if (client == null || client.player == null) {
            reset();
            return;
        }

        UUID currentUuid = client.player.getUUID();
        // For a new or changed player the current counts become the baseline, and the method
        // returns without counting, so the existing inventory is not read as used.
        if (trackedPlayerUuid == null || !trackedPlayerUuid.equals(currentUuid)) {
            trackedPlayerUuid = currentUuid;
            pearlUsed = 0;
            windUsed = 0;
            pearlLeft = countItem(client, Items.ENDER_PEARL);
            windLeft = countItem(client, Items.WIND_CHARGE);
            clearUsageRates();
            return;
        }

        int currentPearls = countItem(client, Items.ENDER_PEARL);
        int currentWind = countItem(client, Items.WIND_CHARGE);
        long currentTimeMs = System.currentTimeMillis();
        long currentSecond = currentTimeMs / 1000L;
        // tick prunes at most once per wall-clock second, and the render path also prunes every
        // frame.
        if (currentSecond != lastRatePruneSecond) {
            pruneExpired(currentTimeMs);
            lastRatePruneSecond = currentSecond;
        }

        // Only decreases add to the total. For example, 16 pearls then 14 adds 2 to pearlUsed,
        // while a pickup raises the count without subtracting anything.
        if (currentPearls < pearlLeft) {
            pearlUsed += (pearlLeft - currentPearls);
        }
        if (currentWind < windLeft) {
            windUsed += (windLeft - currentWind);
        }

        // The baseline always moves to the current count, so the next tick compares against this
        // one.
        pearlLeft = currentPearls;
        windLeft = currentWind;
    }

    public static void toggleCountMode(Minecraft client) {
        ExtrapvpConfig.projectileTrackerShowStacks = !ExtrapvpConfig.projectileTrackerShowStacks;
        ExtrapvpConfig.save();
        if (client != null && client.player != null) {
            client.player.sendOverlayMessage(Component.literal("Projectiles: " + getCountModeLabel()));
        }
    }

    public static void toggleStatMode(Minecraft client) {
        // Cycles USED to RATE to LEFT and back to USED, and any unknown value lands on USED.
        ExtrapvpConfig.projectileTrackerStatMode = switch (ExtrapvpConfig.projectileTrackerStatMode) {
            case "USED" -> "RATE";
            case "RATE" -> "LEFT";
            default -> "USED";
        };
        // Keeps the boolean flag in step with the string mode: it is true only in USED.
        ExtrapvpConfig.projectileTrackerShowUsed = "USED".equals(ExtrapvpConfig.projectileTrackerStatMode);
        ExtrapvpConfig.save();
        if (client != null && client.player != null) {
            client.player.sendOverlayMessage(Component.literal("Projectiles: " + getStatModeLabel()));
        }
    }

    public static void recordPearlUse() {
        recordUse(pearlUseTimes);
    }

    public static void recordWindChargeUse() {
        recordUse(windUseTimes);
    }

    public static void clearUsageRates() {
        pearlUseTimes.clear();
        windUseTimes.clear();
        // Resetting the prune second makes the next tick prune immediately.
        lastRatePruneSecond = Long.MIN_VALUE;
    }

    private static void onHudRender(GuiGraphicsExtractor context, DeltaTracker tickCounter) {
        Minecraft client = Minecraft.getInstance();
        if (client == null || client.player == null || !ExtrapvpConfig.projectileTrackerEnabled) {
            return;
        }

        Font textRenderer = client.font;
        boolean showPearl = ExtrapvpConfig.projectileTrackerShowPearl;
        boolean showWind = ExtrapvpConfig.projectileTrackerShowWindCharge;
        if (!showPearl && !showWind) {
            return;
        }

        long currentTimeMs = System.currentTimeMillis();
        // Pruning here keeps RATE counts current at draw time between the once-per-second prunes
        // in tick.
        pruneExpired(currentTimeMs);

        String pearlText = formatValue(getDisplayedValue(Items.ENDER_PEARL));
        String windText = formatValue(getDisplayedValue(Items.WIND_CHARGE));

        int maxTextWidth = 0;
        if (showPearl) {
            maxTextWidth = Math.max(maxTextWidth, textRenderer.width(pearlText));
        }
        if (showWind) {
            maxTextWidth = Math.max(maxTextWidth, textRenderer.width(windText));
        }

        // The extra 20 px leaves room for an item icon and a gap beside the widest text.
        int width = maxTextWidth + 20;
        int rows = (showPearl ? 1 : 0) + (showWind ? 1 : 0);
        // One row gives a height of 21 and two rows give 39, because rows are 18 px apart.
        int height = rows == 1 ? 21 : 39;

        int screenWidth = context.guiWidth();
        int screenHeight = context.guiHeight();
        int maxX = screenWidth - width - 2;
        int maxY = screenHeight - height - 2;
        // Clamps the configured position to the range 2 to screen size minus box size minus 2. If
        // the box is too big for the screen, maxX is below 2 and the outer max gives 2.
        int x = Math.max(2, Math.min(ExtrapvpConfig.projectileTrackerX, maxX));
        int y = Math.max(2, Math.min(ExtrapvpConfig.projectileTrackerY, maxY));

        boolean numbersLeft = ExtrapvpConfig.projectileTrackerNumbersLeft;
        // With numbersLeft the text starts at x and the icon sits 4 px past the widest text.
        // Otherwise the icon is at x and the text starts 20 px to the right.
        int iconX = numbersLeft ? x + maxTextWidth + 4 : x;
        int textX = numbersLeft ? x : x + 20;

        int row = 0;
        if (showPearl) {
            // Rows start 5 px below the top and are 18 px apart, and the text is drawn 4 px lower
            // than the icon.
            int rowY = y + 5 + row * 18;
            context.item(new ItemStack(Items.ENDER_PEARL), iconX, rowY);
            context.text(textRenderer, pearlText, textX, rowY + 4, 0xFFFFFFFF);
            row++;
        }

        if (showWind) {
            int rowY = y + 5 + row * 18;
            context.item(new ItemStack(Items.WIND_CHARGE), iconX, rowY);
            context.text(textRenderer, windText, textX, rowY + 4, 0xFFFFFFFF);
        }
    }

    private static int countItem(Minecraft client, Item item) {
        if (client.player == null) return 0;
        int total = 0;
        // Sums stack sizes over every slot index up to getContainerSize.
        for (int i = 0; i < client.player.getInventory().getContainerSize(); i++) {
            ItemStack stack = client.player.getInventory().getItem(i);
            if (stack.is(item)) total += stack.getCount();
        }
        return total;
    }

    private static String formatValue(int count) {
        if ("RATE".equals(ExtrapvpConfig.projectileTrackerStatMode)) return count + "/min";
        if (!ExtrapvpConfig.projectileTrackerShowStacks) return Integer.toString(count);

        // For example, 150 gives 2 stacks and 22 leftovers, so "64 + 64 + 22". 128 gives "64 + 64"
        // and 40 gives "40".
        int stacks = count / 64;
        int leftovers = count % 64;
        if (stacks <= 0) return Integer.toString(leftovers);

        StringBuilder combined = new StringBuilder();
        for (int i = 0; i < stacks; i++) {
            if (combined.length() > 0) combined.append(" + ");
            combined.append(64);
        }
        if (leftovers > 0) combined.append(" + ").append(leftovers);
        return combined.toString();
    }

    private static String getCountModeLabel() {
        return ExtrapvpConfig.projectileTrackerShowStacks ? "STACKS" : "COUNT";
    }

    private static String getStatModeLabel() {
        return switch (ExtrapvpConfig.projectileTrackerStatMode) {
            case "USED" -> "USED";
            case "RATE" -> "USES/MIN";
            default -> "LEFT";
        };
    }

    private static int getDisplayedValue(Item item) {
        return switch (ExtrapvpConfig.projectileTrackerStatMode) {
            case "USED" -> item == Items.ENDER_PEARL ? pearlUsed : windUsed;
            case "RATE" -> item == Items.ENDER_PEARL ? pearlUseTimes.size() : windUseTimes.size();
            // LEFT is the default branch, so any unrecognised mode shows items left.
            default -> item == Items.ENDER_PEARL ? pearlLeft : windLeft;
        };
    }

    private static void recordUse(Deque<Long> useTimes) {
        long now = System.currentTimeMillis();
        // The current time is appended at the tail, which keeps each deque oldest-first for
        // pruneQueue.
        useTimes.addLast(now);
        pruneQueue(useTimes, now);
    }

    private static void pruneExpired(long currentTimeMs) {
        pruneQueue(pearlUseTimes, currentTimeMs);
        pruneQueue(windUseTimes, currentTimeMs);
    }

    private static void pruneQueue(Deque<Long> useTimes, long currentTimeMs) {
        // Removes entries from the head while the oldest is at least 60000 ms old, and stops at
        // the first younger one.
        while (!useTimes.isEmpty() && currentTimeMs - useTimes.peekFirst() >= RATE_WINDOW_MS) {
            useTimes.removeFirst();
        }
    }

    private static void reset() {
        trackedPlayerUuid = null;
        pearlUsed = 0;
        windUsed = 0;
        pearlLeft = 0;
        windLeft = 0;
        clearUsageRates();
    }
}
