/*
 * Hides the held-item use pose in first person while ShieldRaiseDelayManager.shouldSuppressVisuals
 * is true for the player. One hook forces evaluateWhichHandsToRender to return the
 * RENDER_BOTH_HANDS constant. The other makes renderArmWithItem see isUsingItem as false for the
 * local player. When the check is false, both hooks leave vanilla behaviour unchanged.
 */
package org.gallelin.extrapvp.mixin;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;

import org.gallelin.extrapvp.client.ShieldRaiseDelayManager;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemInHandRenderer.class)
public class HeldItemRendererMixin {
    @Inject(
            method = "evaluateWhichHandsToRender",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void extrapvp$suppressShieldRaiseFirstPerson(
            LocalPlayer player,
            CallbackInfoReturnable cir
    ) {
        if (ShieldRaiseDelayManager.shouldSuppressVisuals(player)) {
            // The hand render type enum is looked up by name
            try {
                // Only ClassNotFoundException is caught, so if the enum exists but has no
                // RENDER_BOTH_HANDS constant, Enum.valueOf throws IllegalArgumentException out of
                // the hook.
                Class<?> handRenderTypeClass = Class.forName("net.minecraft.client.renderer.ItemInHandRenderer$HandRenderSelection");
                Object renderBothHands = Enum.valueOf((Class<Enum>) handRenderTypeClass, "RENDER_BOTH_HANDS");
                cir.setReturnValue(renderBothHands);
            } catch (ClassNotFoundException e) {
                // Keep the vanilla result when the enum can't be found
            }
        }
    }

    @Redirect(
            method = "renderArmWithItem",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/player/AbstractClientPlayer;isUsingItem()Z"
            )
    )
    private boolean extrapvp$hideShieldUseTransform(
            AbstractClientPlayer player
    ) {
        // Only a LocalPlayer can be suppressed; every other player gets its real isUsingItem
        // result.
        if (player instanceof LocalPlayer clientPlayer
                && ShieldRaiseDelayManager.shouldSuppressVisuals(clientPlayer)) {
            return false;
        }
        return player.isUsingItem();
    }

}
