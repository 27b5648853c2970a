// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): a key press.
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) {
}
