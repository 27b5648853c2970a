/*
 * For the client's local player only, this mixin overrides four LivingEntity item-use and blocking
 * queries at their start while ShieldRaiseDelayManager reports the raise-delay window. Each
 * injection checks the instance type, asks the manager, and, if waiting, cancels the vanilla
 * method with a neutral value. Otherwise vanilla runs unchanged; all timing state lives in the
 * manager.
 */
package org.gallelin.extrapvp.mixin;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.gallelin.extrapvp.client.ShieldRaiseDelayManager;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public class LivingEntityShieldDelayMixin {

    /**
     * While in the raise-delay window, report that the item has been used for 0 ticks.
     */
    @Inject(method = "getTicksUsingItem()I", at = @At("HEAD"), cancellable = true)
    private void extrapvp$suppressShieldUseTicks(CallbackInfoReturnable<Integer> cir) {
        // The cast through Object is needed because the mixin class is not a LivingEntity at
        // compile time; other entities and remote players skip to vanilla.
        if ((Object)this instanceof LocalPlayer player) {
            if (ShieldRaiseDelayManager.isWaitingForActivation(player)) {
                // Setting a return value on a cancellable callback ends the original method here.
                cir.setReturnValue(0);
            }
        }
    }

    /**
     * Float overload of the above.
     */
    @Inject(method = "getTicksUsingItem(F)F", at = @At("HEAD"), cancellable = true)
    private void extrapvp$suppressShieldUseTicks(float tickDelta, CallbackInfoReturnable<Float> cir) {
        if ((Object)this instanceof LocalPlayer player) {
            if (ShieldRaiseDelayManager.isWaitingForActivation(player)) {
                // The value must be a float to match the Float callback type.
                cir.setReturnValue(0.0f);
            }
        }
    }

    /**
     * Feign non-blocking state during the delay window.
     */
    @Inject(method = "isBlocking", at = @At("HEAD"), cancellable = true)
    private void extrapvp$suppressBlocking(CallbackInfoReturnable<Boolean> cir) {
        if ((Object)this instanceof LocalPlayer player) {
            if (ShieldRaiseDelayManager.isWaitingForActivation(player)) {
                cir.setReturnValue(false);
            }
        }
    }

    /**
     * Report no blocking item during the delay window.
     */
    @Inject(method = "getItemBlockingWith", at = @At("HEAD"), cancellable = true)
    private void extrapvp$suppressBlockingItem(CallbackInfoReturnable<ItemStack> cir) {
        if ((Object)this instanceof LocalPlayer player) {
            if (ShieldRaiseDelayManager.isWaitingForActivation(player)) {
                // ItemStack.EMPTY is returned rather than null.
                cir.setReturnValue(ItemStack.EMPTY);
            }
        }
    }
}
