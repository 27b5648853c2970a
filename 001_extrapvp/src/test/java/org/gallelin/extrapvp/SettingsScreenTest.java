/*
 * Opens the settings screen through the "modmenu" command and works it with clicks, scrolls, key
 * presses and typing at fixed screen positions, so any change to the screen layout moves these
 * coordinates. The test then reads the saved config and a later frame to show the changes were
 * both written and applied in the same run.
 */
package org.gallelin.extrapvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;

/** Job 7: the settings screen opened as Mod Menu does, after the missing-dependency popup. */
class SettingsScreenTest {
    @Test
    void popupThenChangedValuesAreSavedAndTakeEffect() throws IOException {
        Game.settings(null);
        // With no config, the screen first shows the missing-dependency popup (frame 1) and
        // Continue dismisses it. Backspaces clear a field's old text before new text is typed.
        // Scroll amounts and tab clicks must match the order of the sections.
        String output = Game.run("join", "modmenu", "tick", "frame",
                "click 150 196",                                             // Continue
                "click 300 98", "click 350 120",                             // General: elytra indicator on, vertical position
                "click 130 26", "click 300 98", "key backspace", "key backspace", "key backspace", "type 7.5", // thickness
                "scroll 300 150 -1", "click 300 166",                        // pearl hitbox on
                "click 300 190", "click 180 234", "click 246 186",           // pearl colour: picker, Chroma, Done
                "click 210 26", "scroll 300 150 -5",                         // Elytra HUD
                "click 300 46", "key backspace", "key backspace", "key backspace", "key backspace", "key backspace",
                "key backspace", "key backspace", "type #00FF00",          // text colour
                "click 300 94", "type |",                                    // delimiter
                "click 370 26", "scroll 300 150 -9",                         // Crosshair
                "click 300 46", "click 300 70", "click 300 94",              // enable, hide vanilla, style DOT
                "click 292 224",                                             // Save Changes
                "spawn ender_pearl P 0 1.6 2", "hitboxes on", "tick", "frame", "quit");
        assertTrue(Game.frame(output, 1).contains("- YACL"), output);
        // "settings saved" is printed only after Save Changes has been clicked.
        assertTrue(output.contains("settings saved"), output);

        JsonObject saved = JsonParser.parseString(Files.readString(Game.CONFIG)).getAsJsonObject();
        assertTrue(saved.get("elytraIndicatorEnabled").getAsBoolean());
        // 43 is the value the click at (350, 120) leaves in the vertical position field.
        assertEquals(43, saved.get("elytraIndicatorYOffset").getAsInt());
        assertEquals(7.5f, saved.get("hitboxThickness").getAsFloat());
        assertTrue(saved.get("pearlHitboxEnabled").getAsBoolean());
        assertTrue(saved.get("pearlHitboxChroma").getAsBoolean());
        assertEquals(0x00FF00, saved.get("elytraPitchColor").getAsInt());
        assertEquals("|", saved.get("elytraPitchDelimiter").getAsString());
        assertEquals("DOT", saved.get("crosshairStyle").getAsString());

        String frame = Game.frame(output, 2);
        // The pearl box, 0.25 on each side and centred on (0, 1.6, 2), shows that the pearl hitbox
        // toggle took effect without a restart.
        assertTrue(frame.contains("world box [-0.13 1.60 1.88 -> 0.13 1.85 2.13]"), frame);
        // A 1-by-1 fill at the screen centre is the DOT style, and the vanilla crosshair sprite is
        // now hidden.
        assertTrue(frame.contains("gui fill 213 120 214 121"), frame);
        assertFalse(frame.contains("minecraft:hud/crosshair "), frame);
    }

}
