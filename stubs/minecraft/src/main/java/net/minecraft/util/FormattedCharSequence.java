// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): one laid-out line of text.
package net.minecraft.util;

public record FormattedCharSequence(String text) {
}
