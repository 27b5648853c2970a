package org.gallelin.extrapvp;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.fabricmc.loader.launch.Launcher;

/** Runs the program as its start does (launcher, mixins, the game's command loop) on a script, in the test game directory. */
final class Game {
    /**
     * The working directory is the game directory; settings deletes everything under its config
     * folder.
     */
    static final Path DIR = Path.of("").toAbsolutePath();
    static final Path CONFIG = DIR.resolve("config/extrapvp.json");

    private Game() {
    }

    /** Starts from an empty game directory, with these settings in config/extrapvp.json when not null. */
    static void settings(String json) {
        try {
            Path config = DIR.resolve("config");
            if (Files.exists(config)) {
                try (Stream<Path> files = Files.walk(config)) {
                    // Reverse order deletes files before their directories, since a non-empty
                    // directory cannot be deleted; a failed delete is ignored.
                    files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
                }
            }
            if (json != null) {
                Files.createDirectories(config);
                Files.writeString(CONFIG, json);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** What the game printed while running these commands. */
    static String run(String... commands) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (PrintStream out = new PrintStream(bytes, true, StandardCharsets.UTF_8)) {
            // The commands become one script, one command per line.
            Launcher.launch(DIR, new BufferedReader(new StringReader(String.join("\n", commands))), out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        String output = bytes.toString(StandardCharsets.UTF_8);
        // Any line starting "error " after the first fails the run even if every assertion would
        // pass.
        if (output.contains("\nerror ")) {
            throw new AssertionError("the game reported an error:\n" + output);
        }
        return output;
    }

    /** The lines of frame number N (counted from 1 in this run), up to the next command. */
    static String frame(String output, int number) {
        // The trailing newline keeps "frame 1" from matching "frame 10"; the frame ends at the
        // next "> " prompt or at the end of output.
        int start = output.indexOf("frame " + number + "\n");
        int end = output.indexOf("\n> ", start);
        return output.substring(start, end < 0 ? output.length() : end);
    }
}
