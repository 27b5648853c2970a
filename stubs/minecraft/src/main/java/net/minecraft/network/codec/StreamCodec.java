// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): reads and writes a value.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
    V decode(B buffer);

    void encode(B buffer, V value);
}
