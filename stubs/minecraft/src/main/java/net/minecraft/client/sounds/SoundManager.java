// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): the sound output: each sound
// played is printed as a "sound" line.
package net.minecraft.client.sounds;

import java.util.Locale;

import net.minecraft.client.Minecraft;

public class SoundManager {
    public void play(String sound, float volume, float pitch) {
        Minecraft.getInstance().print(String.format(Locale.ROOT, "sound %s volume %.2f pitch %.2f", sound, volume, pitch));
    }
}
