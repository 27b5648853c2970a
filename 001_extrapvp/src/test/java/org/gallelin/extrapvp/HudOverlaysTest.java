/*
 * Checks the HUD overlays through the gui blit, gui fill, text, overlay and sound lines the game
 * prints. Each test writes a config, runs a script that changes the player's state between frames,
 * and compares exact positions, colours and texts. Some checks search the output after a given
 * command instead of a frame, because an overlay or sound can be printed outside any frame.
 */
package org.gallelin.extrapvp;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Jobs 8, 9, 10, 11 and 20: the HUD overlays the mod registers through HudCompat. */
class HudOverlaysTest {
    /**
     * Any line that mentions this texture comes from one of the mod's own icons, so its absence in
     * a frame means the elytra indicator was not drawn there.
     */
    private static final String MOD_ICONS = "extrapvp:textures/gui/modicons.png";

    @Test
    void elytraIndicatorShowsWhileGlidingWithItsBarAndBesideTheShield() {
        Game.settings("{\"elytraIndicatorEnabled\": true, \"elytraIndicatorDisplayMode\": \"GLIDING_ONLY\", \"elytraDurabilityBarEnabled\": true,"
                + " \"shieldCrosshairAnimationEnabled\": true, \"shieldRaiseDelayEnabled\": false, \"elytraShieldCombinedLayout\": \"ELYTRA_LEFT\"}");
        // GLIDING_ONLY keeps the icon hidden in frame 1, before "glide on". Frame 3 adds a raised
        // shield, which moves the icon left to make room.
        String output = Game.run("join", "armor chest elytra 216", "tick", "frame", "glide on", "tick", "frame",
                "offhand shield", "use", "tick", "frame", "quit");
        assertFalse(Game.frame(output, 1).contains(MOD_ICONS), output);
        String gliding = Game.frame(output, 2);
        assertTrue(gliding.contains("gui blit 206 133 14 11 " + MOD_ICONS), gliding);
        assertTrue(gliding.contains("gui fill 203 147 213 150"), gliding); // half the bar: half the durability left
        String withShield = Game.frame(output, 3);
        // With ELYTRA_LEFT the icon moves from x 206 to 202, and the shield indicator is drawn to
        // its right at x 218 to 222.
        assertTrue(withShield.contains("gui blit 202 133 14 11 " + MOD_ICONS), withShield);
        assertTrue(withShield.contains("gui fill 218 133 222 134 #FFFFFFFF"), withShield); // the shield to the right
    }

    @Test
    void gappleReminderWarnsAtLowHealthWithASound() {
        Game.settings("{\"gappleReminderEnabled\": true, \"gappleHealthThreshold\": 10, \"gappleTriggerMode\": \"HP_ONLY\"}");
        // Health 4 is below the threshold of 10 under HP_ONLY. Frame 1, at full health, must not
        // show the warning.
        String output = Game.run("join", "frame", "health 4", "frame", "quit");
        assertFalse(Game.frame(output, 1).contains("EAT A GAP"), output);
        // The search starts at the "health 4" command because the warning text and the pling sound
        // are printed after it, not only inside a frame.
        String low = output.substring(output.indexOf("> health 4"));
        assertTrue(low.contains("\"LOW HEALTH!\"") && low.contains("sound minecraft:block.note_block.pling volume 1.00 pitch 0.50"), low);
    }

    @Test
    void saturationFromTheServerPayloadDrivesTheSaturationReminder() {
        Game.settings("{\"gappleReminderEnabled\": true, \"gappleTriggerMode\": \"SATURATION_ONLY\", \"gappleSaturationThreshold\": 4}");
        // Saturation 5 is above the threshold of 4, so frame 1 has no warning. The payload then
        // sets saturation to 1.0, and frame 2 must show it.
        String output = Game.run("join", "saturation 5", "tick", "frame", "payload appleskin:saturation float 1.0", "tick", "frame", "quit");
        assertTrue(output.contains("payload appleskin:saturation received"), output);
        assertFalse(Game.frame(output, 1).contains("LOW SATURATION!"), output);
        assertTrue(Game.frame(output, 2).contains("LOW SATURATION!"), output);
    }

    @Test
    void projectileTrackerCountsLeftUsedAndPerMinuteAndResetsOnDisconnect() {
        Game.settings("{\"projectileTrackerEnabled\": true, \"projectileTrackerShowPearl\": true, \"projectileTrackerShowWindCharge\": false,"
                + " \"projectileTrackerStatMode\": \"LEFT\", \"projectileTrackerShowStacks\": false}");
        // Using one of 16 pearls leaves 15 (frame 1). Pressing t steps the stat mode to used, "1"
        // (frame 2), then to per minute, "1/min" (frame 3). After c and another t, 64 more pearls
        // in slot 1 show as "64 + 15" (frame 4). Two more presses return to per minute, and
        // reconnecting resets the count to "0/min" (frame 5).
        String output = Game.run("join", "hotbar 0 ender_pearl 16", "tick", "use", "tick", "stopuse", "tick", "frame",
                "bind key.extrapvp.toggle_tracker_stat_mode t", "bind key.extrapvp.toggle_tracker_count_mode c",
                "key t", "frame", "key t", "frame",
                "key c", "key t", "hotbar 1 ender_pearl 64", "tick", "frame",
                "key t", "key t", "disconnect", "join", "frame", "quit");
        assertTrue(Game.frame(output, 1).contains("\"15\""), output);
        assertTrue(Game.frame(output, 2).contains("\"1\""), output);
        assertTrue(Game.frame(output, 3).contains("\"1/min\""), output);
        assertTrue(Game.frame(output, 4).contains("\"64 + 15\""), output);
        assertTrue(Game.frame(output, 5).contains("\"0/min\""), output);
    }

    @Test
    void elytraPitchHudShowsTheFlightColouredByTheStopsAndBracketedNearTheOptimalAngle() {
        Game.settings("{\"elytraPitchEnabled\": true, \"elytraPitchShowYaw\": true, \"elytraPitchShowAltitude\": true,"
                + " \"elytraPitchShowVelocity\": true, \"elytraPitchShowDirection\": true, \"elytraPitchShowDurability\": true,"
                + " \"elytraPitchOptimalAngle\": 40, \"elytraPitchIndicatorWidth\": 5, \"elytraPitchDurabilityThreshold\": 0.5,"
                + " \"pitchAngleIndicatorEnabled\": true, \"pitchAngleIndicatorStops\": [{\"minPitch\": 30, \"maxPitch\": 50, \"color\": 65280}]}");
        // Frame 1 looks at pitch 42, inside the 30 to 50 stop, which gives green #FF00FF00. Pitch
        // 42 is also within the width of 5 around the optimal 40, which brings the brackets. Yaw
        // 90 shows as W and a motion of 1 as 20.0m/s. A durability of 30.6% is below the 0.5
        // threshold, which brings the warning overlay.
        String output = Game.run("join", "armor chest elytra 300", "glide on", "look 90 42", "pos 0 100 0", "motion 1 0 0", "tick", "frame",
                "look 180 10", "tick", "frame", "quit");
        String near = Game.frame(output, 1);
        assertTrue(near.contains("#FF00FF00 \"[ 42\u00b0 90\u00b0 37m 20.0m/s W 30.6% ]\""), near);
        assertTrue(output.contains("overlay \"Elytra Durability Warning\" #BE0000 bold"), output);
        // Pitch 10 is outside every stop, so the text falls back to white with no brackets, and
        // yaw 180 shows as N.
        assertTrue(Game.frame(output, 2).contains("#FFFFFFFF \"10\u00b0 180\u00b0 37m 20.0m/s N 30.6%\""), output);
    }
}
