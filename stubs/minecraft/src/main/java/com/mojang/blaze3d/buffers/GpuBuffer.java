// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): a GPU buffer, here plain memory.
package com.mojang.blaze3d.buffers;

import java.nio.ByteBuffer;

public class GpuBuffer {
    private final ByteBuffer data;

    public GpuBuffer(int size) {
        this.data = ByteBuffer.allocate(size);
    }

    public ByteBuffer data() {
        return data;
    }
}
