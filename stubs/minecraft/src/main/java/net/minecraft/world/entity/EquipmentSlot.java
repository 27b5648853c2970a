// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): equipment slots.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND,
    OFFHAND,
    FEET,
    LEGS,
    CHEST,
    HEAD
}
