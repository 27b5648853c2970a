// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): the game's start. The launcher
// calls run() with the mods' initialisation; commands are drained from the input on a reader thread of their own
// (the OS file dialog of lwjgl-tinyfd also reads standard input) and carried out one by one.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.minecraft.client.Minecraft;

public final class Main {
    private static final String END = "\u0000end";

    private Main() {
    }

    public static void run(BufferedReader input, PrintStream out, Runnable initializeMods) throws InterruptedException {
        Minecraft minecraft = new Minecraft(out);
        initializeMods.run();
        out.println("game ready (type help)");
        BlockingQueue<String> commands = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try {
                for (String line = input.readLine(); line != null; line = input.readLine()) {
                    commands.add(line);
                }
            } catch (IOException e) {
                out.println("input closed: " + e.getMessage());
            }
            commands.add(END);
        }, "command reader");
        reader.setDaemon(true);
        reader.start();
        GameCommands handler = new GameCommands(minecraft);
        for (String line = commands.take(); !END.equals(line); line = commands.take()) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            out.println("> " + line);
            try {
                if (!handler.run(line.trim())) {
                    break;
                }
            } catch (RuntimeException e) {
                out.println("error " + e);
                e.printStackTrace(out);
            }
            out.flush();
        }
        out.println("game stopped");
        out.flush();
    }
}
