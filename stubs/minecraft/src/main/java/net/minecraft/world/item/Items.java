// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): the items the mod and the stand-in's
// commands use.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.tags.ItemTags;

public final class Items {
    private static final Map<String, Item> BY_NAME = new LinkedHashMap<>();
    public static final Item AIR = register(new Item("air", 0, 5));
    public static final Item ENDER_PEARL = register(new Item("ender_pearl", 0, 5));
    public static final Item WIND_CHARGE = register(new Item("wind_charge", 0, 5));
    public static final Item SHIELD = register(new Item("shield", 336, 5));
    public static final Item ELYTRA = register(new Item("elytra", 432, 5));
    public static final Item GOLDEN_APPLE = register(new Item("golden_apple", 0, 5));
    public static final Item DIAMOND_SWORD = register(new Item("diamond_sword", 1561, 12.5f));
    public static final Item DIAMOND_AXE = register(new Item("diamond_axe", 1561, 20, ItemTags.AXES));
    public static final Item NETHERITE_AXE = register(new Item("netherite_axe", 2031, 20, ItemTags.AXES));
    public static final Item BOW = register(new Item("bow", 384, 5));

    private Items() {
    }

    private static Item register(Item item) {
        BY_NAME.put(item.getId(), item);
        return item;
    }

    /** The item with this name (with or without "minecraft:"), or null. */
    public static Item byName(String name) {
        return BY_NAME.get(name.replace("minecraft:", ""));
    }

    public static Iterable<String> names() {
        return BY_NAME.keySet();
    }
}
