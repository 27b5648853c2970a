/*
 * Checks the key bindings and the fight cam by running scripts and reading the screen, aspect and
 * camera lines from the output, and reads the config file back after the game quits to confirm
 * what was written. The fight-cam test sets up both players, the options and a key bind through
 * chat commands, then moves Bob and compares the camera's z across frames. cameraZ pulls that
 * coordinate out of a frame.
 */
package org.gallelin.extrapvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;

/** Jobs 12, 13 and 21: the rebindable pause key, the visual ratio keys and the fight cam. */
class KeysAndFightCamTest {
    @Test
    void escapeStopsPausingOnceThePauseKeyIsRebound() {
        Game.settings(null);
        // With the default bindings escape opens the pause screen. After the open-pause-menu
        // binding is moved to p, escape must leave no screen open, and p must open the pause
        // screen.
        String output = Game.run("join", "key escape", "screen", "key escape",
                "bind key.extrapvp.open_pause_menu p", "key escape", "screen", "key p", "quit");
        assertTrue(output.contains("> key escape\nscreen PauseScreen"), output);
        String rebound = output.substring(output.indexOf("> bind"));
        assertTrue(rebound.contains("> screen\nscreen none"), rebound);
        assertTrue(rebound.contains("> key p\nscreen PauseScreen"), rebound);
    }

    @Test
    void ratioKeysChangeTheProjectionTheFrameUses() throws IOException {
        Game.settings("{\"visualRatioEnabled\": true, \"visualRatioAspectRatio\": 1.5, \"visualRatioStep\": 0.25}");
        // Starting at 1.5 with a step of 0.25, one press of i gives 1.75 and two presses of d give
        // 1.25. The last value is also written back to the config.
        String output = Game.run("join", "frame", "bind key.extrapvp.visual_ratio_increase i", "bind key.extrapvp.visual_ratio_decrease d",
                "key i", "frame", "key d", "key d", "frame", "quit");
        assertTrue(Game.frame(output, 1).contains("aspect 1.500"), output);
        assertTrue(Game.frame(output, 2).contains("aspect 1.750"), output);
        assertTrue(Game.frame(output, 3).contains("aspect 1.250"), output);
        assertEquals(1.25f, JsonParser.parseString(Files.readString(Game.CONFIG)).getAsJsonObject().get("visualRatioAspectRatio").getAsFloat());
    }

    @Test
    void fightCamFramesTheTwoPlayersSmoothlyWithinItsLimitsAndHidesBlocksInTheWay() throws IOException {
        Game.settings("{\"fightCamSmoothFactor\": 0.5, \"fightCamMinDistance\": 3.0, \"fightCamMaxDistance\": 24.0, \"fightCamFrameBuffer\": 0.5}");
        // "distance NaN" must be refused with a usage overlay. Alex and Bob start 4 blocks apart
        // at z 10, and the lines option draws the line between their eye positions.
        String output = Game.run("join", "spawn player Alex 0 0 10", "spawn player Bob 4 0 10",
                "chat /fightcam p1 Alex", "chat /fightcam p2 Bob", "chat /fightcam lines on", "chat /fightcam phase on", "chat /fightcam distance NaN",
                "bind key.extrapvp.toggle_fight_cam f", "key f", "tick", "frame",   // 1: both in view
                "move Bob 20 0 10", "tick", "frame", "tick 40", "frame",             // 2: on its way, 3: further away
                "move Bob 80 0 10", "tick 60", "frame",                              // 4: at the maximum distance
                "move Bob 20 0 10", "tick 60", "block 10 2 20 on", "block 2 1 3 on", "frame", // 5: the block in the way is hidden
                "chat /fightcam pearls on", "turn Alex 0 -30", "throw Alex ender_pearl", "tick 40", "frame", // 6: pearl kept in frame
                "key f", "frame", "quit");                                            // 7: the player's own camera
        double near = cameraZ(Game.frame(output, 1));
        double between = cameraZ(Game.frame(output, 2));
        double far = cameraZ(Game.frame(output, 3));
        assertTrue(output.contains("> chat /fightcam distance NaN\noverlay \"Usage:"), output);
        // The camera starts behind the players at z above 13. With a smooth factor of 0.5 it moves
        // back in steps after Bob walks away, so z grows from frame 1 to frame 2 to frame 3.
        assertTrue(near > 13 && near < between && between < far, output);
        assertTrue(Game.frame(output, 1).contains("world line (0.00, 1.62, 10.00) -> (4.00, 1.62, 10.00)"), output);
        // With Bob 80 blocks off, the camera is held at the maximum distance: the players' z of 10
        // plus 24 gives 34.
        assertEquals(34.0, cameraZ(Game.frame(output, 4)), 0.01);
        String hidden = Game.frame(output, 5);
        // The phase option hides the block at (10, 2, 20), which the check expects in the way,
        // while the block at (2, 1, 3) is still drawn.
        assertTrue(hidden.contains("world block 2 1 3") && !hidden.contains("world block 10 2 20"), hidden);
        // With pearls on, the pearl Alex throws upward is kept in frame, which pulls the camera
        // more than a block further back than frame 3.
        assertTrue(cameraZ(Game.frame(output, 6)) > far + 1, output);
        assertTrue(Game.frame(output, 7).contains("world camera (0.00, 1.62, 0.00)"), output);
        // Pressing f a second time returns the camera to the player's eye at (0, 1.62, 0) and
        // saves fightCamEnabled as false.
        assertFalse(JsonParser.parseString(Files.readString(Game.CONFIG)).getAsJsonObject().get("fightCamEnabled").getAsBoolean());
    }

    /**
     * Returns the third coordinate of the frame's world camera line, and fails the test if the
     * frame has no such line.
     */
    private static double cameraZ(String frame) {
        Matcher camera = Pattern.compile("world camera \\([-\\d.]+, [-\\d.]+, ([-\\d.]+)\\)").matcher(frame);
        assertTrue(camera.find(), frame);
        return Double.parseDouble(camera.group(1));
    }
}
