package org.gallelin.extrapvp;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** Job 1: settings kept in config/extrapvp.json. */
class SettingsFileTest {
    @Test
    void firstStartWritesDefaultsAndLaterStartsReadAndSanitise() throws IOException {
        Game.settings(null);
        Game.run("quit");
        String written = Files.readString(Game.CONFIG);
        assertTrue(written.contains("\"crosshairEnabled\": false"), written);

        Game.settings("{\"gappleReminderEnabled\": true, \"gappleHealthThreshold\": 10, \"gappleTriggerMode\": \"NONSENSE\"}");
        String output = Game.run("join", "health 6", "tick", "frame", "quit");
        assertTrue(output.contains("EAT A GAP"), output);
        Game.run("quit");
        assertFalse(Files.readString(Game.CONFIG).contains("NONSENSE"));
    }
}
