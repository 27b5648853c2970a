/*
 * Hooks the HUD extract pass to swap in a custom crosshair, draw extra HUD layers, and draw the
 * attack indicator whenever the crosshair pass did not run to its end. A static flag carries that
 * signal across the hooks. It is cleared at the head of extractRenderState, set at the tail of
 * extractCrosshair, and read at the tail of extractRenderState.
 */
package org.gallelin.extrapvp.mixin;

import net.minecraft.client.AttackIndicatorStatus;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

import org.gallelin.extrapvp.client.CrosshairRenderer;
import org.gallelin.extrapvp.client.alerts.CombatAlertManager;
import org.gallelin.extrapvp.client.alerts.JumpResetManager;
import org.gallelin.extrapvp.client.gui.CrosshairToast;
import org.gallelin.extrapvp.config.ExtrapvpConfig;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Hud.class)
public class InGameHudMixin {
    private static final Identifier CROSSHAIR_ATTACK_INDICATOR_FULL_TEXTURE = Identifier.withDefaultNamespace("hud/crosshair_attack_indicator_full");
    private static final Identifier CROSSHAIR_ATTACK_INDICATOR_BACKGROUND_TEXTURE = Identifier.withDefaultNamespace("hud/crosshair_attack_indicator_background");
    private static final Identifier CROSSHAIR_ATTACK_INDICATOR_PROGRESS_TEXTURE = Identifier.withDefaultNamespace("hud/crosshair_attack_indicator_progress");
    /**
     * Stays false for a frame when extractCrosshair is cancelled at its head, because cancelling
     * skips the tail hook that would set it.
     */
    private static boolean extrapvp$renderCrosshairCompletedThisFrame = false;

    @Inject(method = "extractRenderState", at = @At("HEAD"))
    private void extrapvp$onHudRenderHead(GuiGraphicsExtractor context, DeltaTracker tickCounter, CallbackInfo ci) {
        extrapvp$renderCrosshairCompletedThisFrame = false;
    }

    @Inject(method = "extractCrosshair", at = @At("HEAD"), cancellable = true)
    private void onRenderCrosshair(GuiGraphicsExtractor context, DeltaTracker tickCounter, CallbackInfo ci) {
        // Cancelling here leaves the completion flag false, which makes the tail of the HUD pass
        // draw the fallback attack indicator in place of vanilla's.
        if (ExtrapvpConfig.crosshairEnabled && ExtrapvpConfig.crosshairHideVanilla) {
            ci.cancel();
            CrosshairRenderer.render(context, tickCounter);
        }
    }

    @Inject(method = "extractCrosshair", at = @At("TAIL"))
    private void extrapvp$onRenderCrosshairTail(GuiGraphicsExtractor context, DeltaTracker tickCounter, CallbackInfo ci) {
        // Runs only when extractCrosshair reaches its end without being cancelled.
        extrapvp$renderCrosshairCompletedThisFrame = true;
    }

    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void onRenderHud(GuiGraphicsExtractor context, DeltaTracker tickCounter, CallbackInfo ci) {
        // Draw the attack indicator ourselves when the vanilla crosshair pass did not complete this frame
        if (ExtrapvpConfig.attackIndicatorEnabled && !extrapvp$renderCrosshairCompletedThisFrame) {
            renderFallbackAttackIndicator(context);
        }
        CombatAlertManager.renderHud(context, 1.0f);
        JumpResetManager.renderHud(context, 1.0f);

        int screenWidth = context.guiWidth();
        int screenHeight = context.guiHeight();
        CrosshairToast.render(context, screenWidth, screenHeight);
    }

    private static void renderFallbackAttackIndicator(GuiGraphicsExtractor context) {
        Minecraft mc = Minecraft.getInstance();
        // Mirrors the conditions under which the vanilla indicator appears: a player exists, the
        // HUD is not hidden, the camera is first person, the player is not a spectator, and the
        // indicator option is set to CROSSHAIR.
        if (mc.player == null || mc.gui.hud.isHidden() || !mc.options.getCameraType().isFirstPerson() || mc.player.isSpectator()) {
            return;
        }
        if (mc.options.attackIndicator().get() != AttackIndicatorStatus.CROSSHAIR) {
            return;
        }

        // Clamped to 0..1 so the bar width calculation below stays within the sprite.
        float progress = Math.max(0.0f, Math.min(1.0f, mc.player.getAttackStrengthScale(0.0f)));
        Entity aimedEntity = null;
        if (mc.hitResult != null && mc.hitResult.getType() == HitResult.Type.ENTITY) {
            aimedEntity = ((EntityHitResult) mc.hitResult).getEntity();
        } else if (mc.crosshairPickEntity != null) {
            aimedEntity = mc.crosshairPickEntity;
        }

        boolean shouldRenderFull = false;
        // The full icon appears only when attack strength is complete and the aimed entity is a
        // living entity that is still alive.
        if (aimedEntity instanceof LivingEntity living && progress >= 1.0f) {
            shouldRenderFull = living.isAlive();
        }

        // Placed 9 pixels below screen centre and shifted 8 left, so the 16-pixel-wide sprite is
        // horizontally centred.
        int y = context.guiHeight() / 2 + 9;
        int x = context.guiWidth() / 2 - 8;
        if (shouldRenderFull) {
            context.blitSprite(RenderPipelines.GUI_TEXTURED, CROSSHAIR_ATTACK_INDICATOR_FULL_TEXTURE, x, y, 16, 16);
            return;
        }

        if (progress < 1.0f) {
            // Truncation keeps the width at most 16 while progress is below 1; for example 0.5
            // gives 8 pixels and 0.99 gives 16. At full progress with no living target, neither
            // branch draws anything.
            int width = (int) (progress * 17.0f);
            context.blitSprite(RenderPipelines.GUI_TEXTURED, CROSSHAIR_ATTACK_INDICATOR_BACKGROUND_TEXTURE, x, y, 16, 4);
            context.blitSprite(RenderPipelines.GUI_TEXTURED, CROSSHAIR_ATTACK_INDICATOR_PROGRESS_TEXTURE, 16, 4, 0, 0, x, y, width, 4);
        }
    }
}
