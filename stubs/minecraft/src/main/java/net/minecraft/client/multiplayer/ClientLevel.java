// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): the world the client shows.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
}
