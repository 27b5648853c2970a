/*
 * Checks the world box, arrow and outline lines the game prints for entity hitboxes under
 * different settings. Each test writes a config, runs a script of spawns, ticks and frames, then
 * looks for exact coordinate and colour strings in numbered frames. A box is printed as its min
 * and max corners with two decimals, then an ARGB colour and sometimes a width. ALEX_BOX and
 * BOB_BOX are the boxes expected for players spawned at (0, 0, 2.5) and (3, 0, 0).
 */
package org.gallelin.extrapvp;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Jobs 14, 15 and 16: custom hitboxes (HitBoxRenderMixin), the glow outline, and the shield-state world renderer. */
class HitboxTest {
    /**
     * A player box is 0.6 wide and 1.8 tall, centred on the feet, so Alex at z 2.5 spans z 2.20 to
     * 2.80.
     */
    private static final String ALEX_BOX = "world box [-0.30 0.00 2.20 -> 0.30 1.80 2.80]";
    /**
     * Bob at x 3 spans x 2.70 to 3.30 at z 0. The shield test also spawns Bob there and reuses
     * this box.
     */
    private static final String BOB_BOX = "world box [2.70 0.00 -0.30 -> 3.30 1.80 0.30]";

    @Test
    void playersAndProjectilesGetTheirColoursTargetHurtAndFriend() {
        Game.settings("{\"playerHitboxEnabled\": true, \"playerHitboxColor\": 255, \"playerHitboxTargetColor\": true,"
                + " \"playerHitboxTargetColorValue\": 16711680, \"playerHitboxTargetThickness\": true, \"playerHitboxTargetThicknessValue\": 8.0,"
                + " \"playerHitboxHurt\": true, \"playerHitboxHurtColor\": 16776960, \"playerHitboxRenderLookDirection\": true,"
                + " \"hitboxScaleWithDistance\": true,"
                + " \"playerHitboxFriendHighlightEnabled\": true, \"playerHitboxFriends\": [\"bob\"], \"playerHitboxFriendColor\": 65280,"
                + " \"pearlHitboxEnabled\": true, \"pearlHitboxColor\": 11141290, \"pearlHitboxFadeEnabled\": true, \"pearlHitboxFadeDistance\": 10.0,"
                + " \"windChargeHitboxEnabled\": true, \"windChargeHitboxColor\": 5592405, \"arrowHitboxEnabled\": true, \"arrowHitboxColor\": 16755200}");
        // Alex stands straight ahead, so his box takes the target colour 0xFF0000 and width 8.0.
        // Bob's box takes the friend colour 0x00FF00 even though the friends list holds "bob" in
        // lower case.
        String output = Game.run("join", "hitboxes on", "spawn player Alex 0 0 2.5", "spawn player Bob 3 0 0", "spawn player Cid -3 0 0",
                "spawn player Dan 0 0 -12",
                "spawn ender_pearl P 0 0 -5", "spawn ender_pearl Far 0 0 -20", "spawn wind_charge W 5 0 5", "spawn arrow A -5 0 5",
                "tick", "frame", "hurt Cid", "tick", "frame", "quit");
        String frame = Game.frame(output, 1);
        assertTrue(frame.contains(ALEX_BOX + " #FFFF0000 width 8.0"), frame);
        assertTrue(frame.contains(BOB_BOX + " #FF00FF00"), frame);
        // Cid, 3 blocks to the side, keeps the base colour 255 at width 5.0, while Dan at 12
        // blocks gets 2.5 because widths scale with distance.
        assertTrue(frame.contains("world box [-3.30 0.00 -0.30 -> -2.70 1.80 0.30] #FF0000FF width 5.0"), frame);
        assertTrue(frame.contains("world box [-0.30 0.00 -12.30 -> 0.30 1.80 -11.70] #FF0000FF width 2.5"), frame); // thinner 12 blocks away
        assertTrue(frame.contains("world arrow (0.00, 1.62, 2.50) -> (0.00, 1.62, 4.50)"), frame);
        // The pearl box is 0.25 on each side. Colour 11141290 is 0xAA00AA, and the pearl at 5
        // blocks gets alpha 0x80 from a fade distance of 10.
        assertTrue(frame.contains("world box [-0.13 0.00 -5.13 -> 0.13 0.25 -4.88] #80AA00AA"), frame); // half faded at 5 of 10 blocks
        assertFalse(frame.contains("-20.13"), "a pearl beyond the fade distance is drawn");
        // These are the wind charge colour 5592405 (0x555555) and the arrow colour 16755200
        // (0xFFAA00).
        assertTrue(frame.contains("#FF555555") && frame.contains("#FFFFAA00"), frame);
        // After "hurt Cid" and a tick, Cid's box takes the hurt colour 16776960 (0xFFFF00).
        assertTrue(Game.frame(output, 2).contains("world box [-3.30 0.00 -0.30 -> -2.70 1.80 0.30] #FFFFFF00"), output);
    }

    @Test
    void glowOutlineStyleMakesOtherPlayersGlowWithTheSetColourAndThickness() {
        String glow = "\"playerHitboxEnabled\": true, \"playerHitboxGlowEnabled\": true, \"playerHitboxGlowColor\": 16711935, \"playerHitboxGlowThickness\": 4.0";
        Game.settings("{" + glow + ", \"playerHitboxStyle\": \"GLOW_OUTLINE\"}");
        String output = Game.run("join", "spawn player Alex 0 0 3", "tick", "frame", "quit");
        // The glow colour 16711935 is 0xFF00FF and the thickness 4.0 is printed as the radius;
        // player#2 is how the output names Alex.
        assertTrue(Game.frame(output, 1).contains("world outline player#2 Alex #FFFF00FF radius 4.0"), output);

        // The same glow settings with the wireframe style must print no outline at all.
        Game.settings("{" + glow + ", \"playerHitboxStyle\": \"WIREFRAME_BOX\"}");
        assertFalse(Game.run("join", "spawn player Alex 0 0 3", "tick", "frame", "quit").contains("world outline"));
    }

    @Test
    void raisingBlockingAndBreakingAShieldChangeTheHitboxColour() {
        // With the raise delay off, Bob's raise shows after a single tick. Opacity 1.0 gives alpha
        // FF, and the colours are 0xFFFF00 for raising, 0xFFA500 for blocking and 0xFF0000 for
        // one's own broken shield.
        Game.settings("{\"playerHitboxShieldRaiseOthersColor\": 16776960, \"playerHitboxShieldBlockOthersColor\": 16753920,"
                + " \"playerHitboxShieldBreakSelfColor\": 16711680, \"playerHitboxShieldOpacity\": 1.0, \"shieldRaiseDelayEnabled\": false}");
        // Frame 1 comes one tick into Bob's raise and frame 2 five ticks later, once he is
        // blocking. Then the camera turns back, our shield is used for 6 ticks, Bob strikes with
        // an axe, and frame 3 shows our own box at the origin.
        String output = Game.run("join", "hitboxes on", "spawn player Bob 3 0 0", "raise Bob", "tick", "frame", "tick 5", "frame",
                "camera back", "offhand shield", "use", "tick 6", "hold Bob diamond_axe", "strike Bob me", "tick", "frame", "quit");
        assertTrue(Game.frame(output, 1).contains(BOB_BOX + " #FFFFFF00"), output);
        assertTrue(Game.frame(output, 2).contains(BOB_BOX + " #FFFFA500"), output);
        assertTrue(Game.frame(output, 3).contains("world box [-0.30 0.00 -0.30 -> 0.30 1.80 0.30] #FFFF0000"), output);
    }
}
