/*
 * Hooks the in-game HUD in two places. At the head of crosshair rendering it swaps the vanilla
 * crosshair for CrosshairRenderer when both crosshair flags are on. After the whole HUD render it
 * draws CrosshairToast with the context's screen size, so the toast lands on top.
 */
package org.gallelin.extrapvp.mixin;

import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.gallelin.extrapvp.client.CrosshairRenderer;
import org.gallelin.extrapvp.client.gui.CrosshairToast;
import org.gallelin.extrapvp.config.ExtrapvpConfig;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class InGameHudMixin {

    @Inject(method = "renderCrosshair", at = @At("HEAD"), cancellable = true)
    private void onRenderCrosshair(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        // With crosshairEnabled on but crosshairHideVanilla off, nothing happens here and vanilla
        // draws as usual.
        if (ExtrapvpConfig.crosshairEnabled && ExtrapvpConfig.crosshairHideVanilla) {
            ci.cancel();
            // Render custom crosshair
            CrosshairRenderer.render(context, tickCounter);
        }
    }
    
    @Inject(method = "render", at = @At("TAIL"))
    private void onRenderHud(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        int screenWidth = context.method_51421();
        int screenHeight = context.method_51443();
        
        // Render crosshair toast
        CrosshairToast.render(context, screenWidth, screenHeight);
    }
}
