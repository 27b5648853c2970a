/*
 * Exposes a post-processing pass's private map of named custom uniform buffers, so other code can
 * look them up by name.
 */
package org.gallelin.extrapvp.mixin;

import com.mojang.blaze3d.buffers.GpuBuffer;

import java.util.Map;

import net.minecraft.client.renderer.PostPass;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(PostPass.class)
public interface PostEffectPassAccessor {
    @Accessor("customUniforms")
    Map<String, GpuBuffer> extrapvp$getUniformBuffers();
}
