// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): the in-game HUD: the crosshair
// (with the attack indicator), then the Fabric HUD elements, then the overlay message.
package net.minecraft.client.gui;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.AttackIndicatorStatus;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

/**
 * Draws only the crosshair, Fabric HUD elements and overlay message, without the game's hotbar,
 * status bars or chat, and hidden is never set true here.
 */
public class Hud {
    private static final Identifier CROSSHAIR_SPRITE = Identifier.withDefaultNamespace("hud/crosshair");
    private static final Identifier ATTACK_FULL = Identifier.withDefaultNamespace("hud/crosshair_attack_indicator_full");
    private static final Identifier ATTACK_BACKGROUND = Identifier.withDefaultNamespace("hud/crosshair_attack_indicator_background");
    private static final Identifier ATTACK_PROGRESS = Identifier.withDefaultNamespace("hud/crosshair_attack_indicator_progress");
    private final Minecraft minecraft;
    private boolean hidden;
    private String overlayMessage;
    private int overlayMessageTime;

    public Hud(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setOverlayMessage(String message) {
        overlayMessage = message;
        overlayMessageTime = 60;
    }

    public void tick() {
        if (overlayMessageTime > 0 && --overlayMessageTime == 0) {
            overlayMessage = null;
        }
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        if (hidden || minecraft.player == null) {
            return;
        }
        extractCrosshair(graphics, deltaTracker);
        HudElementRegistry.extractAll(graphics, deltaTracker);
        if (overlayMessage != null) {
            // The game fades the message out in its last ticks; here it stays opaque white until
            // tick clears it.
            graphics.centeredText(minecraft.font, overlayMessage, graphics.guiWidth() / 2, graphics.guiHeight() - 68, 0xFFFFFFFF);
        }
    }

    public void extractCrosshair(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        if (!minecraft.options.getCameraType().isFirstPerson() || minecraft.player.isSpectator()) {
            return;
        }
        int width = graphics.guiWidth();
        int height = graphics.guiHeight();
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, CROSSHAIR_SPRITE, (width - 15) / 2, (height - 15) / 2, 15, 15);
        if (minecraft.options.attackIndicator().get() != AttackIndicatorStatus.CROSSHAIR) {
            return;
        }
        float progress = minecraft.player.getAttackStrengthScale(0.0f);
        int y = height / 2 - 7 + 16;
        int x = width / 2 - 8;
        if (minecraft.crosshairPickEntity instanceof LivingEntity living && living.isAlive() && progress >= 1.0f) {
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, ATTACK_FULL, x, y, 16, 16);
        } else if (progress < 1.0f) {
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, ATTACK_BACKGROUND, x, y, 16, 4);
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, ATTACK_PROGRESS, 16, 4, 0, 0, x, y, (int) (progress * 17.0f), 4);
        }
    }
}
