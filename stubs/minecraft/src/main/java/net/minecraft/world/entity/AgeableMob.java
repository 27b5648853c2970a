// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): a passive mob that can be a baby.
package net.minecraft.world.entity;

public abstract class AgeableMob extends Mob {
    protected AgeableMob(String typeName, float width, float height, float eyeHeight) {
        super(typeName, width, height, eyeHeight);
    }
}
