/*
 * Runs after method_62354 of class_897 has filled in the render state. When the config calls for
 * it, it replaces the state's field_58169 with an empty class_10933 that has zero values and no
 * elements. shouldSuppressVanillaHitbox picks the ExtrapvpConfig flag by the type of the
 * class_1297 being rendered.
 */
package org.gallelin.extrapvp.mixin;

import com.google.common.collect.ImmutableList;

import net.minecraft.class_10017;
import net.minecraft.class_10933;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1667;
import net.minecraft.class_1684;
import net.minecraft.class_897;
import net.minecraft.class_9236;

import org.gallelin.extrapvp.config.ExtrapvpConfig;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_897.class)
public class EntityRendererMixin {
    @Inject(method = "method_62354", at = @At("TAIL"))
    private void extrapvp$suppressVanillaHitboxes(class_1297 entity, class_10017 state, float tickProgress, CallbackInfo ci) {
        // A null field_58169 is left alone, so the swap only ever replaces a value that is already
        // present.
        if (entity == null || state == null || state.field_58169 == null) {
            return;
        }

        if (!shouldSuppressVanillaHitbox(entity)) {
            return;
        }

        state.field_58169 = new class_10933(0.0D, 0.0D, 0.0D, ImmutableList.of());
    }

    private static boolean shouldSuppressVanillaHitbox(class_1297 entity) {
        // For class_1542 the flag is inverted, so the element is suppressed when itemHitboxEnabled
        // is false.
        if (entity instanceof class_1542) {
            return !ExtrapvpConfig.itemHitboxEnabled;
        }

        if (entity instanceof class_1657) {
            return ExtrapvpConfig.playerHitboxEnabled;
        }

        // The three projectile checks also honour nonPlayerHitboxEnabled, while class_1657 does
        // not; any other class_1297 falls through to that flag alone.
        if (entity instanceof class_1684) {
            return ExtrapvpConfig.pearlHitboxEnabled || ExtrapvpConfig.nonPlayerHitboxEnabled;
        }
        if (entity instanceof class_9236) {
            return ExtrapvpConfig.windChargeHitboxEnabled || ExtrapvpConfig.nonPlayerHitboxEnabled;
        }
        if (entity instanceof class_1667) {
            return ExtrapvpConfig.arrowHitboxEnabled || ExtrapvpConfig.nonPlayerHitboxEnabled;
        }

        return ExtrapvpConfig.nonPlayerHitboxEnabled;
    }
}
