// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): an item lying on the ground.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;

public class ItemEntity extends Entity {
    public ItemEntity() {
        super("item", 0.25f, 0.25f, 0.2125f);
    }

    @Override
    public boolean isAttackable() {
        return false;
    }
}
