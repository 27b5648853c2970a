/*
 * Drives the game through the Game helper. Game.settings writes a starting config, Game.run plays
 * scripted input and returns the recorded output, and Game.frame picks one recorded frame, which
 * the tests search for draw commands and text. The first two tests click through the crosshair
 * manager by screen coordinates and then check frames, the saved JSON and the config file. The
 * third calls CrosshairManager's export and import directly. Every file they check lives under
 * Game.DIR.
 */
package org.gallelin.extrapvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.gallelin.extrapvp.config.CrosshairManager;
import org.junit.jupiter.api.Test;

/** Jobs 4, 5 and 6: the crosshair manager (Right Shift), the pixel-art editor with its colour picker, and the toasts. */
class CrosshairManagerTest {
    /**
     * Where the manager writes saved crosshairs; both UI tests read it back after the run.
     */
    private static final Path SAVED = Game.DIR.resolve("config/extrapvp/crosshairs/saved_crosshairs.json");

    @Test
    void createChromaPixelArtSelectItExportAndDelete() throws IOException {
        Game.settings("{\"crosshairEnabled\": true, \"crosshairHideVanilla\": true, \"crosshairHittableEnabled\": false}");
        // The 400 ms wait between the first two frames gives the chroma pixel time to change
        // colour.
        String output = Game.run("join",
                "key right.shift", "click 107 175",               // manager, then Create New
                "click 170 72",                                     // top-left pixel of the grid
                "click 155 176", "click 180 234", "click 246 186", // Color, Chroma, Done
                "click 83 220",                                     // Save
                "click 200 100", "click 51 200",                    // the new crosshair, Select Default
                "tick", "frame", "wait 400", "frame",
                "key right.shift", "click 200 100", "click 213 200", "frame", // Export, with its toast
                "click 294 200", "quit");                          // Delete
        String first = Game.frame(output, 1);
        // The colour of the one-pixel fill at 206,113 in the first frame, to compare against a
        // later frame.
        Matcher pixel = Pattern.compile("gui fill 206 113 207 114 (#\\w+)").matcher(first);
        assertTrue(pixel.find(), first);
        // A chroma pixel must show a different colour 400 ms later.
        assertNotEquals(pixel.group(1), colourAt(Game.frame(output, 2)), "chroma pixel keeps one colour");
        assertTrue(Game.frame(output, 3).contains("\u2713 Exported: Crosshair name"), output);
        assertTrue(Game.frame(output, 3).contains("#FFFFD700 \"Crosshair Manager\""), output);
        // "Default Cross" must be hidden in the export frame, since the row below the list is
        // drawn over the buttons.
        assertFalse(Game.frame(output, 3).contains("Default Cross"), "the row below the list is drawn over the buttons");
        assertTrue(Files.exists(CrosshairManager.getExportsDirectory().resolve("crosshair_name.json")));
        // After Delete, the crosshair's name must be gone from the saved file.
        assertFalse(Files.readString(SAVED).contains("Crosshair name"), "deleted crosshair still saved");
    }

    @Test
    void editorKeepsTheTypedNameAndTheHueThroughGreyAndAnUnsavedEnemyCrosshairIsNotAssigned() throws IOException {
        Game.settings(null);
        String output = Game.run("join",
                "key right.shift", "click 107 175", "type 2",                  // Create New, name "Crosshair name2"
                "click 155 176", "click 256 75",                                // Color, hue bar halfway (cyan)
                "mousedown 164 35", "frame", "drag 244 35", "mouseup 244 35",   // from grey to full saturation
                "click 246 214", "click 83 220",                                // Done, Save
                "click 266 66", "click 107 175", "key escape",                  // Enemy tab, Create New, Escape
                "click 319 175", "wait 300", "quit");                           // Folder
        String saved = Files.readString(SAVED);
        // 65535 is 0x00FFFF: the hue bar at halfway is cyan, and it survives the drag from grey to
        // full saturation.
        assertTrue(saved.contains("\"name\": \"Crosshair name2\"") && saved.contains("\"color\": 65535"), saved);
        // The new enemy crosshair was escaped without saving, so the enemy setting keeps
        // enemy_cross.
        assertTrue(Files.readString(Game.CONFIG).contains("\"crosshairEnemyCrosshair\": \"enemy_cross\""));
        // The Folder button opens the exports directory, which the run records as an "open folder"
        // line.
        assertTrue(output.contains("open folder " + Game.DIR.resolve("config/extrapvp/crosshairs/exports")), output);
    }

    @Test
    void importReadsAnExportedFileUnderANewIdAndRefusesOthers() throws IOException {
        Game.settings(null);
        CrosshairManager.init();
        Path exported = CrosshairManager.exportCrosshair("enemy_cross");
        // Import must assign a new id rather than reuse the exported one, while keeping the name.
        String id = CrosshairManager.importCrosshair(exported);
        assertNotNull(id);
        assertNotEquals("enemy_cross", id);
        assertEquals("Enemy Cross", CrosshairManager.getCrosshair(id).name);

        // Import rejects a non-JSON file, malformed JSON and a missing path, returning null for
        // each.
        Path text = Files.writeString(Game.DIR.resolve("config/crosshair.txt"), "{}");
        assertNull(CrosshairManager.importCrosshair(text));
        Path broken = Files.writeString(Game.DIR.resolve("config/broken.json"), "{ not json");
        assertNull(CrosshairManager.importCrosshair(broken));
        assertNull(CrosshairManager.importCrosshair(Game.DIR.resolve("config/missing.json")));
    }

    /**
     * Fails the test, showing the whole frame, when the pixel fill is absent.
     */
    private static String colourAt(String frame) {
        Matcher pixel = Pattern.compile("gui fill 206 113 207 114 (#\\w+)").matcher(frame);
        assertTrue(pixel.find(), frame);
        return pixel.group(1);
    }
}
