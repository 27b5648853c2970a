// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): where the attack indicator shows.
package net.minecraft.client;

public enum AttackIndicatorStatus {
    OFF,
    CROSSHAIR,
    HOTBAR
}
