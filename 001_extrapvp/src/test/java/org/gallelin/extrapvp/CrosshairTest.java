/*
 * Drives the whole game through Game on a script, then checks the text lines that each "frame"
 * command prints for the crosshair's fills, colours and sprites. Each test first writes a config
 * with Game.settings, which empties the config directory, then runs the script and cuts numbered
 * frames out of the output with Game.frame. CROSS is a shared base setting for a custom cross with
 * colour 255, and tests append keys to it or replace parts of its text. Colours are compared as
 * ARGB hex with full alpha, so 255 (0x0000FF) is printed as #FF0000FF.
 */
package org.gallelin.extrapvp;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** Jobs 2 and 3: the custom crosshair drawn by InGameHudMixin instead of the vanilla one, and the mod's attack indicator. */
class CrosshairTest {
    /**
     * CROSS has no closing brace, so every test must append its own keys and close the object; the
     * replace() calls below depend on the exact spacing of this text, such as "\"CROSS\"" and the
     * conditional-colours entry.
     */
    private static final String CROSS = "\"crosshairEnabled\": true, \"crosshairHideVanilla\": true, \"crosshairUseCustom\": false, "
            + "\"crosshairStyle\": \"CROSS\", \"crosshairColor\": 255, \"crosshairConditionalColorsEnabled\": false";

    @Test
    void customCrossReplacesVanillaAndTakesTheHittableColourOnAMob() {
        // The hittable colour 65280 is 0x00FF00, so frame 2, taken after the zombie spawns two
        // blocks ahead and a tick passes, must show #FF00FF00 in place of the base #FF0000FF.
        Game.settings("{" + CROSS + ", \"crosshairHittableEnabled\": true, \"crosshairHittableColor\": 65280}");
        String output = Game.run("join", "frame", "spawn zombie Zed 0 0 2", "tick", "frame", "quit");
        String plain = Game.frame(output, 1);
        assertTrue(plain.contains("#FF0000FF"), plain);
        // The trailing space in the sprite name keeps this check from matching the attack
        // indicator sprites, whose names begin with the same text.
        assertFalse(plain.contains("minecraft:hud/crosshair "), plain);
        assertTrue(Game.frame(output, 2).contains("#FF00FF00"), output);
    }

    @Test
    void enemyPlayerGetsTheEnemyCrosshairButATeammateDoesNot() {
        // Hittable colouring is off, so a red #FFFF0000 fill in frame 1 cannot come from the
        // hittable colour.
        Game.settings("{" + CROSS + ", \"crosshairHittableEnabled\": false}");
        // Once both "me" and Alex are on team red, the tick and frame 2 must show no red fill.
        String output = Game.run("join", "spawn player Alex 0 0 2", "tick", "frame", "team me red", "team Alex red", "tick", "frame", "quit");
        assertTrue(Game.frame(output, 1).contains("#FFFF0000"), output);
        assertFalse(Game.frame(output, 2).contains("#FFFF0000"), output);
    }

    @Test
    void chromaColourChangesFromFrameToFrame() {
        Game.settings("{" + CROSS + ", \"crosshairChroma\": true, \"crosshairChromaSpeed\": 1.0}");
        // Frames 1 and 2 are 400 ms apart at chroma speed 1.0; the assertion only requires the
        // first fill colour to differ, not by any set amount.
        String output = Game.run("join", "frame", "wait 400", "frame", "quit");
        assertNotEquals(firstFillColour(Game.frame(output, 1)), firstFillColour(Game.frame(output, 2)));
    }

    @Test
    void conditionSegmentsShowLowSaturationFewPearlsAndFewWindCharges() {
        // The replace flips the conditional-colours flag inside the CROSS text to true. The
        // thresholds are saturation 4, pearls 2 and wind charges 2, and the colours are 0xFF00FF,
        // 0xFFFF00 and 0x00FFFF, printed as #FFFF00FF, #FFFFFF00 and #FF00FFFF.
        Game.settings("{" + CROSS.replace("\"crosshairConditionalColorsEnabled\": false", "\"crosshairConditionalColorsEnabled\": true")
                + ", \"crosshairSaturationConditionEnabled\": true, \"crosshairSaturationThreshold\": 4, \"crosshairSaturationColor\": 16711935"
                + ", \"crosshairPearlConditionEnabled\": true, \"crosshairPearlThreshold\": 2, \"crosshairPearlColor\": 16776960"
                + ", \"crosshairWindChargeConditionEnabled\": true, \"crosshairWindChargeThreshold\": 2, \"crosshairWindChargeColor\": 65535}");
        // Frame 1 has saturation 1 and no pearls or wind charges, which is below all three
        // thresholds. Frame 2 has saturation 5 and 16 of each item in hotbar slots 0 and 1, which
        // is above all three, so no segment colour may remain.
        String output = Game.run("join", "saturation 1", "tick", "frame",
                "saturation 5", "hotbar 0 ender_pearl 16", "hotbar 1 wind_charge 16", "tick", "frame", "quit");
        String low = Game.frame(output, 1);
        assertTrue(low.contains("#FFFF00FF") && low.contains("#FFFFFF00") && low.contains("#FF00FFFF"), low);
        String stocked = Game.frame(output, 2);
        assertFalse(stocked.contains("#FFFF00FF") || stocked.contains("#FFFFFF00") || stocked.contains("#FF00FFFF"), stocked);
    }

    @Test
    void modDrawsTheAttackIndicatorWhenTheVanillaCrosshairIsCancelled() {
        // CROSS hides the vanilla crosshair, so a progress sprite after "attack" can only come
        // from the mod's own indicator. The second run turns the setting off and expects no
        // indicator sprite of any kind.
        Game.settings("{" + CROSS + ", \"attackIndicatorEnabled\": true}");
        String shown = Game.run("join", "attack", "frame", "quit");
        assertTrue(Game.frame(shown, 1).contains("minecraft:hud/crosshair_attack_indicator_progress"), shown);

        Game.settings("{" + CROSS + ", \"attackIndicatorEnabled\": false}");
        String hidden = Game.run("join", "attack", "frame", "quit");
        assertFalse(Game.frame(hidden, 1).contains("crosshair_attack_indicator"), hidden);
    }

    @Test
    void outlineLiesUnderTheWholeDotAndCircleAndCoversNoneOfTheirPixels() {
        // The outline colour 1193046 is 0x123456, printed as #FF123456. The brace at the end
        // closes the object that CROSS opens.
        String outlined = ", \"crosshairOutlineEnabled\": true, \"crosshairOutlineColor\": 1193046, \"crosshairOutlineThickness\": 1.0}";
        // Each entry replaces the "CROSS" style value and also adds a size key, so one loop covers
        // a dot of size 3 and a circle of size 4.
        for (String style : new String[] {"\"DOT\", \"crosshairSize\": 3", "\"CIRCLE\", \"crosshairSize\": 4"}) {
            Game.settings("{" + CROSS.replace("\"CROSS\"", style) + outlined);
            String frame = Game.frame(Game.run("join", "frame", "quit"), 1);
            // lastOutline is the position of the last outline fill in the frame text. Crosshair
            // fills printed before it could be painted over by the outline, and fills printed
            // after it are drawn on top.
            int lastOutline = frame.lastIndexOf("#FF123456");
            Set<String> before = new HashSet<>();
            Set<String> after = new HashSet<>();
            // Group 1 holds the four coordinates, so the rectangles can be compared as sets
            // whatever order they are printed in.
            Matcher fill = Pattern.compile("gui fill (\\d+ \\d+ \\d+ \\d+) #FF0000FF").matcher(frame);
            while (fill.find()) {
                (fill.start() < lastOutline ? before : after).add(fill.group(1));
            }
            // Each crosshair rectangle printed before the last outline fill must be drawn again
            // after it, so the outline hides no crosshair pixel. lastOutline > 0 also fails the
            // test when no outline is printed at all.
            assertTrue(lastOutline > 0 && !after.isEmpty() && after.containsAll(before), frame);
        }
    }

    /**
     * Returns the colour of the first gui fill in the frame, and fails the test if the frame has
     * none. Used to compare chroma colours across frames.
     */
    private static String firstFillColour(String frame) {
        Matcher matcher = Pattern.compile("gui fill \\d+ \\d+ \\d+ \\d+ (#\\w+)").matcher(frame);
        assertTrue(matcher.find(), frame);
        return matcher.group(1);
    }
}
