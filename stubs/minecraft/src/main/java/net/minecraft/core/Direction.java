// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): the horizontal directions.
package net.minecraft.core;

/**
 * Only the four horizontal directions exist here; the game's enum also has UP and DOWN.
 */
public enum Direction {
    SOUTH,
    WEST,
    NORTH,
    EAST;

    /** The direction an entity with this yaw faces (yaw 0 is south, 90 west). */
    public static Direction fromYRot(double yRot) {
        return values()[Math.floorMod((int) Math.floor(yRot / 90.0 + 0.5), 4)];
    }
}
