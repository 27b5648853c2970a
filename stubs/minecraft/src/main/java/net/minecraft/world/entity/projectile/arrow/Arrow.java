// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): an arrow.
package net.minecraft.world.entity.projectile.arrow;

public class Arrow extends AbstractArrow {
    public Arrow() {
        super("arrow");
    }
}
