// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): one pass of a post effect with
// its uniform buffers by name.
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.buffers.GpuBuffer;

public class PostPass {
    private final Map<String, GpuBuffer> customUniforms = new LinkedHashMap<>();

    public PostPass(Map<String, GpuBuffer> uniforms) {
        this.customUniforms.putAll(uniforms);
    }
}
