/*
 * Checks how the game reads, repairs and writes config/extrapvp.json across several runs of the
 * game in one test directory. A first run writes the defaults, an unknown enum value is replaced
 * while the rest of the file still applies, and an empty or malformed file lets the game start
 * anyway. A malformed saved-crosshairs file must be left exactly as written.
 */
package org.gallelin.extrapvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** Job 1: settings kept in config/extrapvp.json. */
class SettingsFileTest {
    @Test
    void firstStartWritesDefaultsAndLaterStartsReadAndSanitise() throws IOException {
        // Passing null deletes the config directory, so a bare "quit" run must create the file
        // with defaults, crosshair off.
        Game.settings(null);
        Game.run("quit");
        String written = Files.readString(Game.CONFIG);
        assertTrue(written.contains("\"crosshairEnabled\": false"), written);

        // NONSENSE is not a valid trigger mode, yet the reminder still fires at health 6 against
        // the threshold of 10. After one more run the file must no longer hold NONSENSE.
        Game.settings("{\"gappleReminderEnabled\": true, \"gappleHealthThreshold\": 10, \"gappleTriggerMode\": \"NONSENSE\"}");
        String output = Game.run("join", "health 6", "tick", "frame", "quit");
        assertTrue(output.contains("EAT A GAP"), output);
        Game.run("quit");
        assertFalse(Files.readString(Game.CONFIG).contains("NONSENSE"));
    }

    @Test
    void emptyFileStartsWithDefaultsAndCrosshairSizeAndGapSurviveARestart() throws IOException {
        Game.settings("");
        assertTrue(Game.run("join", "tick", "quit").contains("game stopped"));

        Game.settings("{\"crosshairEnabled\": true, \"crosshairHideVanilla\": true, \"crosshairUseCustom\": false,"
                + " \"crosshairConditionalColorsEnabled\": false, \"crosshairSize\": 12, \"crosshairGap\": 6}");
        // The first run rewrites the file, and the second run reads that rewritten file, so the
        // size and gap must survive the round trip.
        Game.run("quit");
        String output = Game.run("join", "frame", "quit");
        assertTrue(output.contains("gui fill 213 105 214 117"), output); // a 12-pixel arm, 3 pixels off the centre
    }

    @Test
    void malformedSettingsFallBackToDefaultsAndAMalformedCrosshairFileIsNotOverwritten() throws IOException {
        Game.settings("{\"crosshairEnabled\": tru");
        // The crosshair file is created after Game.settings, which would delete it, so it exists
        // when the game starts.
        Path crosshairs = Files.createDirectories(Game.DIR.resolve("config/extrapvp/crosshairs")).resolve("saved_crosshairs.json");
        Files.writeString(crosshairs, "{ \"mine\": ");
        assertTrue(Game.run("join", "tick", "quit").contains("game stopped"));
        // The file must keep its exact broken text after a full run.
        assertEquals("{ \"mine\": ", Files.readString(crosshairs));
    }
}
