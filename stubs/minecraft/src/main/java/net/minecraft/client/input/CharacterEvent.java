// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): a typed character.
package net.minecraft.client.input;

public record CharacterEvent(int codepoint, int modifiers) {
}
