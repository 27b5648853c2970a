/*
 * After the game's Camera.setup finishes, replaces the camera's rotation and position with
 * FightCamController's pose whenever one exists, and marks the camera detached. With no pose, the
 * game's own camera placement is left untouched.
 */
package org.gallelin.extrapvp.mixin;

import net.minecraft.client.Camera;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.gallelin.extrapvp.client.fightcam.FightCamController;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Camera.class)
public abstract class FightCamCameraMixin {
    @Shadow
    private boolean detached;

    @Shadow
    protected abstract void setPosition(Vec3 position);

    @Shadow
    protected abstract void setRotation(float yRot, float xRot);

    /**
     * Injecting at TAIL lets this overwrite the game's placement, rather than being overwritten by
     * it.
     */
    @Inject(method = "setup", at = @At("TAIL"))
    private void extrapvp$applyFightCam(Level level, Entity entity, boolean detached, boolean mirrored, float partialTick, CallbackInfo ci) {
        FightCamController.CameraPose pose = FightCamController.getCameraPose();
        if (pose != null) {
            // Marks the camera as detached from the viewing entity, as in third person.
            this.detached = true;
            setRotation(pose.yRot(), pose.xRot());
            setPosition(pose.position());
        }
    }
}
