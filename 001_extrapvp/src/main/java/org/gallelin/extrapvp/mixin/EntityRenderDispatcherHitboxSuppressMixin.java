/*
 * Cancels the class_898 method_68830 call at its head whenever shouldSuppressVanillaHitbox
 * approves the entity type held in the state argument. A cancelled call skips the rest of the
 * target method. The decision reads static ExtrapvpConfig flags on every call, so flag changes
 * apply from the next call.
 */
package org.gallelin.extrapvp.mixin;

import net.minecraft.class_10017;
import net.minecraft.class_10933;
import net.minecraft.class_1299;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_898;

import org.gallelin.extrapvp.config.ExtrapvpConfig;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_898.class)
public class EntityRenderDispatcherHitboxSuppressMixin {
	@Inject(method = "method_68830(Lnet/minecraft/class_4587;Lnet/minecraft/class_10017;Lnet/minecraft/class_10933;Lnet/minecraft/class_4597;)V", at = @At("HEAD"), cancellable = true)
	private void extrapvp$suppressVanillaDebugHitboxesForCustomEntities(
		class_4587 matrices,
		class_10017 state,
		class_10933 hitboxAndView,
		class_4597 vertexConsumers,
		CallbackInfo ci
	) {
		// A null state or a null type lets the call run unchanged.
		if (state != null && state.field_58171 != null) {
			if (shouldSuppressVanillaHitbox(state.field_58171)) {
				ci.cancel();
			}
		}
	}

	private static boolean shouldSuppressVanillaHitbox(class_1299<?> entityType) {
		// Each branch compares types by identity, and either its own flag or
		// nonPlayerHitboxEnabled suppresses: pearl flag false with the non-player flag true still
		// cancels.
		if (entityType == class_1299.field_6082) {
			return ExtrapvpConfig.pearlHitboxEnabled || ExtrapvpConfig.nonPlayerHitboxEnabled;
		}

		if (entityType == class_1299.field_47243 || entityType == class_1299.field_49075) {
			return ExtrapvpConfig.windChargeHitboxEnabled || ExtrapvpConfig.nonPlayerHitboxEnabled;
		}

		if (entityType == class_1299.field_6122) {
			return ExtrapvpConfig.arrowHitboxEnabled || ExtrapvpConfig.nonPlayerHitboxEnabled;
		}

		// Players ignore nonPlayerHitboxEnabled entirely.
		if (entityType == class_1299.field_6097) {
			return ExtrapvpConfig.playerHitboxEnabled;
		}

		// Inverted: this type is suppressed while itemHitboxEnabled is false.
		if (entityType == class_1299.field_6052) {
			return !ExtrapvpConfig.itemHitboxEnabled;
		}

		// Every other type follows the non-player flag alone.
		return ExtrapvpConfig.nonPlayerHitboxEnabled;
	}
}
