// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): an item type.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.tags.TagKey;

public class Item {
    private final String id;
    private final int maxDamage;
    /** Ticks a full attack takes to recharge with this item in hand. */
    private final float attackDelayTicks;
    final List<TagKey<Item>> tags;

    @SafeVarargs
    public Item(String id, int maxDamage, float attackDelayTicks, TagKey<Item>... tags) {
        this.id = id;
        this.maxDamage = maxDamage;
        this.attackDelayTicks = attackDelayTicks;
        this.tags = List.of(tags);
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    public float getAttackDelayTicks() {
        return attackDelayTicks;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "minecraft:" + id;
    }
}
