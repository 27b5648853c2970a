// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): a registry holder.
package net.minecraft.core;

public record Holder<T>(T value) {
    public static <T> Holder<T> direct(T value) {
        return new Holder<>(value);
    }
}
