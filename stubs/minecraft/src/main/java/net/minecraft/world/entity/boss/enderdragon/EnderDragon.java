// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): the ender dragon and its parts.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.Mob;

public class EnderDragon extends Mob {
    /**
     * There are only two parts here; the game's dragon has eight.
     */
    private final EnderDragonPart[] parts = {new EnderDragonPart(1.0f, 1.0f), new EnderDragonPart(5.0f, 3.0f)};

    public EnderDragon() {
        super("ender_dragon", 16.0f, 8.0f, 6.8f);
    }

    public EnderDragonPart[] getSubEntities() {
        return parts;
    }
}
