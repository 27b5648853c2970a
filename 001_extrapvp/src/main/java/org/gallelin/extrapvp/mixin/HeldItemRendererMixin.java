package org.gallelin.extrapvp.mixin;

import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_759;

import org.gallelin.extrapvp.client.ShieldRaiseDelayManager;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_759.class)
public class HeldItemRendererMixin {
    @Inject(
            method = "method_33303",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void extrapvp$suppressShieldRaiseFirstPerson(
            class_746 player,
            CallbackInfoReturnable cir
    ) {
        if (ShieldRaiseDelayManager.shouldSuppressVisuals(player)) {
            // The hand render type enum is looked up by name
            try {
                Class<?> handRenderTypeClass = Class.forName("net.minecraft.client.render.item.HeldItemRenderer$HandRenderType");
                Object renderBothHands = Enum.valueOf((Class<Enum>) handRenderTypeClass, "RENDER_BOTH_HANDS");
                cir.setReturnValue(renderBothHands);
            } catch (ClassNotFoundException e) {
                // Keep the vanilla result when the enum can't be found
            }
        }
    }

    @Redirect(
            method = "method_3228",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_742;method_6115()Z"
            )
    )
    private boolean extrapvp$hideShieldUseTransform(
            class_742 player
    ) {
        if (player instanceof class_746 clientPlayer
                && ShieldRaiseDelayManager.shouldSuppressVisuals(clientPlayer)) {
            return false;
        }
        return player.method_6115();
    }

}
