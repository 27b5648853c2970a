// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): a thrown ender pearl.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.world.entity.projectile.Projectile;

public class ThrownEnderpearl extends Projectile {
    public ThrownEnderpearl() {
        super("ender_pearl", 0.25f, 0.03);
    }
}
