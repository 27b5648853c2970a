// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): the platform helper that opens a
// folder in the desktop's file manager. These machines have no desktop, so it says which folder it opens.
package net.minecraft.util;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;

public final class Util {
    private Util() {
    }

    public static OS getPlatform() {
        return OS.LINUX;
    }

    public enum OS {
        LINUX;

        public void openPath(Path path) {
            Minecraft.getInstance().print("open folder " + path.toAbsolutePath());
        }
    }
}
