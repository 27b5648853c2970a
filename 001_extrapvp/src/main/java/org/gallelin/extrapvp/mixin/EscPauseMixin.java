package org.gallelin.extrapvp.mixin;

import net.minecraft.client.Minecraft;

import org.gallelin.extrapvp.ExtraPvPClient;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public class EscPauseMixin {
    // Escape no longer pauses once the pause-menu key is bound to another key
    @Inject(method = "pauseGame", at = @At("HEAD"), cancellable = true)
    private void extrapvp$suppressEscPause(CallbackInfo ci) {
        // Cancelling at HEAD skips the whole of pauseGame, so no pause screen opens while this
        // holds.
        if (ExtraPvPClient.suppressVanillaEscPauseAction()) {
            ci.cancel();
        }
    }
}
