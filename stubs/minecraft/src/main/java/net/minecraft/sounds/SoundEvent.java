// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): a sound.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location) {
}
