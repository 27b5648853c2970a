// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): a packet's bytes.
package net.minecraft.network;

import java.nio.ByteBuffer;

public class FriendlyByteBuf {
    private final ByteBuffer buffer;

    public FriendlyByteBuf(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public float readFloat() {
        return buffer.getFloat();
    }

    public FriendlyByteBuf writeFloat(float value) {
        buffer.putFloat(value);
        return this;
    }
}
