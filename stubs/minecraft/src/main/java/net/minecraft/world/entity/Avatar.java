// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): an entity with a player's shape.
package net.minecraft.world.entity;

public abstract class Avatar extends LivingEntity {
    protected Avatar(String typeName) {
        super(typeName, 0.6f, 1.8f, 1.62f);
    }
}
