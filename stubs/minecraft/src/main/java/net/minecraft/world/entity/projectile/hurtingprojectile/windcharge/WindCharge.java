// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): a player's wind charge.
package net.minecraft.world.entity.projectile.hurtingprojectile.windcharge;

public class WindCharge extends AbstractWindCharge {
    public WindCharge() {
        super("wind_charge");
    }
}
