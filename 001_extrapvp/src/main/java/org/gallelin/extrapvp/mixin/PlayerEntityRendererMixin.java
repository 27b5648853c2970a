package org.gallelin.extrapvp.mixin;

import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_11890;
import net.minecraft.class_572;
import net.minecraft.class_746;

import org.gallelin.extrapvp.client.ShieldRaiseDelayManager;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1007.class)
public class PlayerEntityRendererMixin {
    @Inject(
            method = "method_62604(Lnet/minecraft/class_11890;Lnet/minecraft/class_10055;F)V",
            at = @At("TAIL")
    )
    private void extrapvp$suppressShieldRaiseThirdPerson(
            class_11890 entity,
            class_10055 state,
            float tickDelta,
            CallbackInfo ci
    ) {
        if (!(entity instanceof class_746 clientPlayer)) {
            return;
        }

        if (ShieldRaiseDelayManager.shouldSuppressVisuals(clientPlayer)) {
            state.field_53414 = false;
            state.field_53407 = 0;
            state.field_55306 = class_572.class_573.field_3409;
            state.field_55304 = class_572.class_573.field_3409;
        }
    }
}
