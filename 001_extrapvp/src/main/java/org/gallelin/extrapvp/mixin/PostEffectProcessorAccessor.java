/*
 * Exposes the private ordered list of passes inside a post-processing chain, so other code can
 * reach each individual pass.
 */
package org.gallelin.extrapvp.mixin;

import java.util.List;

import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(PostChain.class)
public interface PostEffectProcessorAccessor {
    @Accessor("passes")
    List<PostPass> extrapvp$getPasses();
}
