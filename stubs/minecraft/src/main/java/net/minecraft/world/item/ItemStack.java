// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): a stack of items.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    private final Item item;
    private int count;
    private int damage;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean is(TagKey<Item> tag) {
        return getItem().tags.contains(tag);
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public int getMaxDamage() {
        return item.getMaxDamage();
    }

    public int getDamageValue() {
        return damage;
    }

    /**
     * Stored as given here; Minecraft clamps damage to between 0 and the max damage.
     */
    public void setDamageValue(int damage) {
        this.damage = damage;
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
