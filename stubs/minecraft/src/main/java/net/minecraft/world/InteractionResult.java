// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): the outcome of using an item.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    CONSUME,
    PASS,
    FAIL;

    public boolean consumesAction() {
        return this == SUCCESS || this == CONSUME;
    }
}
