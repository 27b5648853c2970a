/*
 * Reports every attack attempt to the combat alert manager at the start of startAttack, before the
 * vanilla attack logic runs, passing the local player, the entity under the crosshair and the
 * main-hand item.
 */
package org.gallelin.extrapvp.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;

import org.gallelin.extrapvp.client.alerts.CombatAlertManager;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Minecraft.class)
public abstract class MinecraftClientAttackMixin {
    @Shadow
    public LocalPlayer player;

    @Shadow
    public Entity crosshairPickEntity;

    @Inject(method = "startAttack", at = @At("HEAD"))
    private void extrapvp$onDoAttack(CallbackInfoReturnable<Boolean> cir) {
        // Attacks made with no entity under the crosshair are never reported.
        if (player == null || crosshairPickEntity == null) {
            return;
        }
        CombatAlertManager.onLocalAttack(player, crosshairPickEntity, player.getMainHandItem());
    }
}
