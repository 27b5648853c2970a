/*
 * Cancels LevelRenderer.renderBlock at its start for every position
 * FightCamOcclusionMask.shouldHide reports; other blocks render as usual. The mask is refilled
 * each fight-cam tick and emptied whenever the controller resets.
 */
package org.gallelin.extrapvp.mixin;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;

import org.gallelin.extrapvp.client.fightcam.FightCamOcclusionMask;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelRenderer.class)
public class FightCamOcclusionMixin {
    @Inject(method = "renderBlock", at = @At("HEAD"), cancellable = true)
    private void extrapvp$hideBlocksInTheWay(BlockPos pos, CallbackInfo ci) {
        if (FightCamOcclusionMask.shouldHide(pos)) {
            ci.cancel();
        }
    }
}
