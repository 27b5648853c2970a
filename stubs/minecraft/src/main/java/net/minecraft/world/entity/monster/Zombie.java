// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): a zombie.
package net.minecraft.world.entity.monster;

public class Zombie extends Monster {
    public Zombie() {
        super("zombie", 0.6f, 1.95f, 1.74f);
    }
}
