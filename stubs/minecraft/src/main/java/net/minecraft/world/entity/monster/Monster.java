// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): a hostile mob.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;

public abstract class Monster extends Mob {
    protected Monster(String typeName, float width, float height, float eyeHeight) {
        super(typeName, width, height, eyeHeight);
    }
}
