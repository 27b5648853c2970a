/*
 * After extractRenderState copies an Avatar into its AvatarRenderState, this hook clears the
 * item-use fields and both arm poses when the Avatar is a LocalPlayer and
 * ShieldRaiseDelayManager.shouldSuppressVisuals holds. The third-person model is then drawn
 * without a use pose.
 */
package org.gallelin.extrapvp.mixin;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.Avatar;

import org.gallelin.extrapvp.client.ShieldRaiseDelayManager;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AvatarRenderer.class)
public class PlayerEntityRendererMixin {
    @Inject(
            method = "extractRenderState(Lnet/minecraft/world/entity/Avatar;Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;F)V",
            at = @At("TAIL")
    )
    private void extrapvp$suppressShieldRaiseThirdPerson(
            Avatar entity,
            AvatarRenderState state,
            float tickDelta,
            CallbackInfo ci
    ) {
        if (!(entity instanceof LocalPlayer clientPlayer)) {
            return;
        }

        // All four fields are reset together, so no use flag, use timer or arm pose from the real
        // state survives. Because the hook runs at TAIL, these values overwrite whatever
        // extractRenderState set.
        if (ShieldRaiseDelayManager.shouldSuppressVisuals(clientPlayer)) {
            state.isUsingItem = false;
            state.ticksUsingItem = 0;
            state.rightArmPose = HumanoidModel.ArmPose.EMPTY;
            state.leftArmPose = HumanoidModel.ArmPose.EMPTY;
        }
    }
}
