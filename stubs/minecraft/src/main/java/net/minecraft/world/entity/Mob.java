// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): a mob.
package net.minecraft.world.entity;

public abstract class Mob extends LivingEntity {
    protected Mob(String typeName, float width, float height, float eyeHeight) {
        super(typeName, width, height, eyeHeight);
    }
}
