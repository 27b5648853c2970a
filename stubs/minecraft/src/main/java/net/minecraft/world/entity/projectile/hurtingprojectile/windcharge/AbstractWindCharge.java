// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): a wind charge.
package net.minecraft.world.entity.projectile.hurtingprojectile.windcharge;

import net.minecraft.world.entity.projectile.Projectile;

public abstract class AbstractWindCharge extends Projectile {
    protected AbstractWindCharge(String typeName) {
        super(typeName, 0.3125f, 0.0);
    }
}
