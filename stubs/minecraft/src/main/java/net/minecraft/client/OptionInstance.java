// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): one option's value.
package net.minecraft.client;

public class OptionInstance<T> {
    private final T value;

    public OptionInstance(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }
}
