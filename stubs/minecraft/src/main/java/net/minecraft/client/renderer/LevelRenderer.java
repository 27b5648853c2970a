// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): the world renderer: the blocks,
// and the entity outline effect: edge detection, a blur whose radius sets the outline's thickness, and a blit whose colour modulates it.
package net.minecraft.client.renderer;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.buffers.GpuBuffer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class LevelRenderer {
    private final PostChain entityOutline;
    private final GpuBuffer blurConfig = new GpuBuffer(16);
    private final GpuBuffer blitConfig = new GpuBuffer(16);

    public LevelRenderer() {
        blurConfig.data().putFloat(0, 1.0f).putFloat(4, 0.0f).putFloat(8, 2.0f);
        blitConfig.data().putFloat(0, 1.0f).putFloat(4, 1.0f).putFloat(8, 1.0f).putFloat(12, 1.0f);
        entityOutline = new PostChain(List.of(
                new PostPass(Map.of()),                             // entity_sobel
                new PostPass(Map.of("BlurConfig", blurConfig)),     // box_blur
                new PostPass(Map.of("BlitConfig", blitConfig))));   // blit
    }

    /** Draws the solid blocks, each printed as a "world block" line. */
    public void renderBlocks(Level level) {
        for (BlockPos pos : List.copyOf(level.getBlocks())) {
            renderBlock(pos);
        }
    }

    private void renderBlock(BlockPos pos) {
        Minecraft.getInstance().print("  world block " + pos);
    }

    public PostChain entityOutlinePostChain() {
        return entityOutline;
    }

    /** The outline's blur radius (BlurConfig: vec2 BlurDir, float Radius). */
    public float outlineRadius() {
        return blurConfig.data().getFloat(8);
    }

    /** The outline's colour (BlitConfig: vec4 ColorModulate) as ARGB. */
    public int outlineColor() {
        ByteBuffer data = blitConfig.data();
        return channel(data.getFloat(12)) << 24 | channel(data.getFloat(0)) << 16 | channel(data.getFloat(4)) << 8 | channel(data.getFloat(8));
    }

    private static int channel(float value) {
        return Math.round(Math.max(0.0f, Math.min(1.0f, value)) * 255);
    }
}
