// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): a cow.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.AgeableMob;

public class Cow extends AgeableMob {
    public Cow() {
        super("cow", 0.9f, 1.4f, 1.3f);
    }
}
