// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): the local player's game mode.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.GameType;

public class MultiPlayerGameMode {
    private GameType mode = GameType.SURVIVAL;

    public GameType getPlayerMode() {
        return mode;
    }

    public void setPlayerMode(GameType mode) {
        this.mode = mode;
    }
}
