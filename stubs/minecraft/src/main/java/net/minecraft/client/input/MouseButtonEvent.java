// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): a mouse button at GUI coordinates.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
