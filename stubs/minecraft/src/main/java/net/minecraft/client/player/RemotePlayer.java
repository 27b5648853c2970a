// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): another player in the world.
package net.minecraft.client.player;

public class RemotePlayer extends AbstractClientPlayer {
    public RemotePlayer(String name) {
        super(name);
    }
}
