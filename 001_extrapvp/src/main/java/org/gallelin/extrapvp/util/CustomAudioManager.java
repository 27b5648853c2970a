/*
 * play tries the file first through playFile, which gets decoded data from decode and opens a
 * fresh Clip per call. If that fails, the fallback game sound plays on the local player. decode
 * caches results by path string in CACHE under the class lock, so a readable file is read from
 * disk once; preload only fills that cache. Failures are not cached, so an unreadable file is
 * retried on every call.
 */
package org.gallelin.extrapvp.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvent;

/**
 * Plays user-chosen sound files (WAV, AIFF, AU) through Java Sound, falling back to a game sound
 * when no file is set or the file cannot be read. Decoded files are kept, so a preloaded file plays at once.
 */
public final class CustomAudioManager {
    /**
     * Keyed by the exact string given, so two spellings of one path are decoded separately. It is
     * only touched inside synchronized decode.
     */
    private static final Map<String, Decoded> CACHE = new HashMap<>();

    private CustomAudioManager() {
    }

    /**
     * The stream's format together with every byte read from the file.
     */
    private record Decoded(AudioFormat format, byte[] data) {
    }

    /** Decodes the file ahead of its first use; false when it is not set or cannot be read. */
    public static boolean preload(String soundFile) {
        return decode(soundFile) != null;
    }

    /**
     * Volume and pitch apply to both the file and the fallback.
     */
    public static void play(String soundFile, float volume, float pitch, SoundEvent fallback) {
        if (playFile(soundFile, volume, pitch)) {
            return;
        }
        Minecraft client = Minecraft.getInstance();
        // With no fallback or no player, nothing plays.
        if (fallback != null && client != null && client.player != null) {
            client.player.playSound(fallback, volume, pitch);
        }
    }

    private static boolean playFile(String soundFile, float volume, float pitch) {
        Decoded decoded = decode(soundFile);
        if (decoded == null) {
            return false;
        }
        try {
            // A new clip per call lets the same sound overlap itself.
            Clip clip = AudioSystem.getClip();
            clip.open(new AudioInputStream(new ByteArrayInputStream(decoded.data()), decoded.format(),
                    decoded.data().length / decoded.format().getFrameSize()));
            if (clip.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
                FloatControl gain = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
                // Linear volume to decibels: 1.0 gives 0 dB and 0.5 about -6 dB. Zero or negative
                // is floored at 0.0001 (-80 dB), then clamped to the control's range.
                float db = (float) (20.0 * Math.log10(Math.max(0.0001f, volume)));
                gain.setValue(Math.max(gain.getMinimum(), Math.min(gain.getMaximum(), db)));
            }
            if (clip.isControlSupported(FloatControl.Type.SAMPLE_RATE)) {
                FloatControl rate = (FloatControl) clip.getControl(FloatControl.Type.SAMPLE_RATE);
                // Pitch works by resampling: 44100 Hz at pitch 1.5 asks for 66150 Hz, clamped to
                // what the line allows.
                float target = decoded.format().getSampleRate() * pitch;
                rate.setValue(Math.max(rate.getMinimum(), Math.min(rate.getMaximum(), target)));
            }
            clip.addLineListener(event -> {
                if (event.getType() == LineEvent.Type.STOP) {
                    // Closing on STOP releases the line once playback ends.
                    clip.close();
                }
            });
            clip.start();
            return true;
        } catch (LineUnavailableException | IOException | IllegalArgumentException | SecurityException e) {
            return false;
        }
    }

    /**
     * Synchronized so concurrent callers neither decode into CACHE at the same time nor see it
     * mid-update.
     */
    private static synchronized Decoded decode(String soundFile) {
        if (soundFile == null || soundFile.isBlank()) {
            return null;
        }
        Decoded cached = CACHE.get(soundFile);
        if (cached != null) {
            return cached;
        }
        Path path;
        try {
            path = Path.of(soundFile);
        } catch (InvalidPathException e) {
            return null;
        }
        // A missing or unreadable file returns null without being cached.
        if (!Files.isReadable(path)) {
            return null;
        }
        try (AudioInputStream in = AudioSystem.getAudioInputStream(path.toFile())) {
            // The whole file is held in memory and reused by every later play.
            Decoded decoded = new Decoded(in.getFormat(), in.readAllBytes());
            CACHE.put(soundFile, decoded);
            return decoded;
        } catch (UnsupportedAudioFileException | IOException e) {
            return null;
        }
    }
}
