// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): which hand.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
