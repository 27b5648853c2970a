// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): a player as the client sees it.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    protected AbstractClientPlayer(String name) {
        super(name);
    }
}
