/*
 * Watches client item use. The item in hand is captured when useItem starts. If the call returns
 * an action-consuming result for the local player, a shield use is reported to
 * ShieldRaiseDelayManager, and a pearl or wind charge use to ProjectileTrackerOverlay.
 */
package org.gallelin.extrapvp.mixin;

import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

import org.gallelin.extrapvp.client.ProjectileTrackerOverlay;
import org.gallelin.extrapvp.client.ShieldRaiseDelayManager;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MultiPlayerGameMode.class)
public class ItemUseMixin {
    /**
     * Captured at HEAD because a throw can change the hand: a pearl thrown from a stack of one
     * leaves it empty by the time useItem returns.
     */
    @Unique
    private Item extrapvp$usedItem;

    @Inject(method = "useItem", at = @At("HEAD"))
    private void extrapvp$onUseStarted(Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        extrapvp$usedItem = player.getItemInHand(hand).getItem();
    }

    @Inject(method = "useItem", at = @At("RETURN"))
    private void extrapvp$onUseAccepted(Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        // Rejected or passed uses are ignored, as are players other than the local one.
        if (!(player instanceof LocalPlayer localPlayer) || !cir.getReturnValue().consumesAction()) {
            return;
        }
        if (extrapvp$usedItem == Items.SHIELD) {
            // Both the started and accepted notifications fire, in this order, for one accepted
            // shield use.
            ShieldRaiseDelayManager.onShieldUseStarted(localPlayer, hand);
            ShieldRaiseDelayManager.onShieldUseAccepted(localPlayer, hand);
        } else if (extrapvp$usedItem == Items.ENDER_PEARL) {
            ProjectileTrackerOverlay.recordPearlUse();
        } else if (extrapvp$usedItem == Items.WIND_CHARGE) {
            ProjectileTrackerOverlay.recordWindChargeUse();
        }
    }
}
