// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): an arrow-like projectile.
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.world.entity.projectile.Projectile;

public abstract class AbstractArrow extends Projectile {
    protected AbstractArrow(String typeName) {
        super(typeName, 0.5f, 0.05);
    }

    @Override
    public boolean isAttackable() {
        return false;
    }
}
