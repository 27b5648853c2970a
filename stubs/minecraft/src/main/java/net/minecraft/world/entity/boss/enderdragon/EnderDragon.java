// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): the ender dragon and its parts.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.Mob;

public class EnderDragon extends Mob {
    private final EnderDragonPart[] parts = {new EnderDragonPart(1.0f, 1.0f), new EnderDragonPart(5.0f, 3.0f)};

    public EnderDragon() {
        super("ender_dragon", 16.0f, 8.0f, 6.8f);
    }

    @Override
    public void setPos(double x, double y, double z) {
        super.setPos(x, y, z);
        if (parts != null) {
            parts[0].setPos(x, y + 3, z + 6);
            parts[1].setPos(x, y, z);
        }
    }

    public EnderDragonPart[] getSubEntities() {
        return parts;
    }
}
