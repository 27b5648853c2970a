// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): one part of the ender dragon.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.Entity;

public class EnderDragonPart extends Entity {
    public EnderDragonPart(float width, float height) {
        super("ender_dragon_part", width, height, height * 0.85f);
    }
}
