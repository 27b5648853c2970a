package org.gallelin.extrapvp;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.Test;

/** Jobs 17, 18 and 19: the shield raise delay, the combat alerts and the jump-reset trainer. */
class ShieldAndAlertsTest {
    @Test
    void raisedShieldDoesNotBlockNorShowUntilTheDelayWithHalfThePingHasPassed() {
        Game.settings("{\"shieldRaiseDelayEnabled\": true}");
        String output = Game.run("join Steve", "offhand shield", "latency 400", "spawn player Alex 0 0 2", "hold Alex diamond_sword",
                "use", "tick 6", "strike Alex me", "frame", "camera back", "frame", "camera first",
                "wait 250", "tick", "strike Alex me", "wait 250", "tick", "strike Alex me", "frame", "camera back", "frame", "quit");
        String early = output.substring(0, output.lastIndexOf("> wait 250"));
        assertFalse(early.contains("player#1 Steve blocked"), early);
        assertTrue(Game.frame(output, 1).contains("world hand off minecraft:shield held"), output);
        assertTrue(Game.frame(output, 2).contains("world avatar Steve right EMPTY left EMPTY using false"), output);
        String late = output.substring(output.lastIndexOf("> wait 250"));
        assertTrue(late.contains("player#1 Steve blocked"), late);
        assertTrue(Game.frame(output, 3).contains("world hand off minecraft:shield raised"), output);
        assertTrue(Game.frame(output, 4).contains("world avatar Steve right EMPTY left BLOCK using true"), output);
    }

    @Test
    void axeHitBreakingAShieldPlaysTheAlertAndShowsItsText() throws IOException {
        Path sound = wav("alert.wav", 0.25f);
        Game.settings("{\"shieldBreakSoundEnabled\": true, \"shieldBreakTextEnabled\": true, \"shieldBreakText\": \"Broken!\","
                + " \"shieldBreakTextColor\": 16711680, \"shieldBreakTextX\": 10, \"shieldBreakTextY\": -40, \"shieldBreakTextScale\": 2.0,"
                + " \"shieldBreakTextDurationSeconds\": 0.5, \"alertsSoundFile\": \"" + sound + "\", \"alertsSoundVolume\": 0.5}");
        String output = Game.run("join", "hotbar 0 netherite_axe", "spawn player Alex 0 0 2", "raise Alex", "tick 6",
                "attack", "tick", "frame", "wait 600", "frame", "quit");
        assertTrue(output.contains("sound clip 0.25s volume 0.50 pitch 1.00"), output);
        assertTrue(Game.frame(output, 1).contains("gui text 182 80 #FFFF0000 \"Broken!\""), output);
        assertFalse(Game.frame(output, 2).contains("Broken!"), output);
    }

    @Test
    void rangePingSoundsOnlyInsideTheRangeAndAnUnreadableFileFallsBack() throws IOException {
        Path broken = Files.writeString(Game.DIR.resolve("broken.wav"), "not audio");
        Game.settings("{\"alertsSoundFile\": \"bad\\u0000.wav\","
                + " \"rangePingEnabled\": true, \"rangePingMinRange\": 2.5, \"rangePingMaxRange\": 3.0, \"rangePingVolume\": 0.5,"
                + " \"rangePingPitch\": 1.5, \"rangePingSoundFile\": \"" + broken + "\"}");
        String output = Game.run("join", "spawn zombie Zed 0 0 3.2", "tick 20", "attack", "tick 20", "move Zed 0 0 2.6", "tick", "attack", "quit");
        String inside = output.substring(output.indexOf("> attack"), output.indexOf("> move"));
        assertTrue(inside.contains("sound minecraft:block.note_block.pling volume 0.50 pitch 1.50"), inside);
        assertFalse(output.substring(output.indexOf("> move")).contains("pling"), output);
    }

    @Test
    void shieldIndicatorFadesInUnderTheCrosshairWhileRaisingAndIsSolidWhenUpButNotForARefusedUse() {
        Game.settings("{\"shieldCrosshairAnimationEnabled\": true, \"shieldCrosshairAnimationColor\": 16777215,"
                + " \"shieldCrosshairAnimationYOffset\": 18, \"shieldRaiseDelayEnabled\": true}");
        String output = Game.run("join", "offhand shield", "use", "tick", "frame", "wait 300", "tick", "frame",
                "spawn player Alex 0 0 2", "hold Alex diamond_axe", "tick 5", "strike Alex me", "stopuse", "tick", "use", "tick", "frame", "quit");
        assertTrue(Game.frame(output, 1).matches("(?s).*gui fill 2\\d\\d 133 2\\d\\d 134 #[0-9A-E].*"), output); // fading in
        assertFalse(Game.frame(output, 1).contains("gui fill 209 133 213 134"), output); // halves set apart
        assertTrue(Game.frame(output, 2).contains("gui fill 209 133 213 134 #FFFFFFFF"), output);
        assertFalse(Game.frame(output, 3).contains("gui fill"), output); // the disabled shield does not go up
    }

    @Test
    void jumpResetRatesTheJumpAgainstTheHitWithItsSound() throws IOException {
        Path perfect = wav("perfect.wav", 0.5f);
        Game.settings("{\"jumpResetEnabled\": true, \"jumpResetHudEnabled\": true, \"jumpResetSoundEnabled\": true,"
                + " \"jumpResetPerfectSoundFile\": \"" + perfect + "\", \"jumpResetPerfectVolume\": 1.0, \"jumpResetPerfectPitch\": 1.0}");
        String output = Game.run("join", "hurt", "tick", "jump", "frame", "wait 450", "hurt", "tick", "wait 450", "tick", "frame", "quit");
        assertTrue(output.contains("sound clip 0.50s"), output);
        assertTrue(Game.frame(output, 1).contains("\"Perfect  "), output);
        assertTrue(output.contains("sound minecraft:entity.villager.no"), output);
        assertTrue(Game.frame(output, 2).contains("\"Miss  400ms\""), output);
    }

    private static Path wav(String name, float seconds) throws IOException {
        AudioFormat format = new AudioFormat(8000, 16, 1, true, false);
        byte[] silence = new byte[(int) (8000 * seconds) * 2];
        Path file = Game.DIR.resolve(name);
        try (AudioInputStream in = new AudioInputStream(new java.io.ByteArrayInputStream(silence), format, silence.length / 2)) {
            AudioSystem.write(in, AudioFileFormat.Type.WAVE, file.toFile());
        }
        return file;
    }
}
