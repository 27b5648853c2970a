/*
 * Each frame after entities render, if the game's hitbox display is on, walks every rendered
 * living entity. shieldStateColor picks a colour for it; the configured shield opacity is scaled
 * by a distance fade, and a stroked cuboid is drawn around the entity's interpolated bounding box.
 * The local player is skipped in first person. shieldStateColor reads the ExtrapvpConfig toggles
 * and colours and, for the local player only, ShieldRaiseDelayManager and the shield cooldown.
 */
package org.gallelin.extrapvp.client.render;

import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.gizmos.GizmoStyle;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import org.gallelin.extrapvp.client.ShieldRaiseDelayManager;
import org.gallelin.extrapvp.config.ExtrapvpConfig;

/**
 * While hitboxes are shown, draws a box in the shield-state colour around each entity whose
 * shield is raising, blocking, or (for the local player) broken, faded out with distance.
 */
public final class HitboxWorldRenderer {
    private HitboxWorldRenderer() {
    }

    public static void register() {
        // The frame's partial tick is used to place each box between ticks.
        WorldRenderEvents.AFTER_ENTITIES.register(context -> render(context.tickCounter().getGameTimeDeltaPartialTick(false)));
    }

    private static void render(float tickProgress) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null || !mc.getEntityRenderDispatcher().shouldRenderHitBoxes()) {
            return;
        }
        for (Entity entity : mc.level.entitiesForRendering()) {
            if (!(entity instanceof LivingEntity living)) {
                continue;
            }
            boolean self = entity == mc.player;
            // In first person your own box would surround the camera, so it is skipped.
            if (self && mc.options.getCameraType().isFirstPerson()) {
                continue;
            }
            Integer color = shieldStateColor(mc, living, self);
            if (color == null) {
                continue;
            }
            // Players and other mobs fade over separate distances.
            float fadeDistance = entity instanceof Player ? ExtrapvpConfig.playerHitboxFadeDistance : ExtrapvpConfig.nonPlayerHitboxFadeDistance;
            // Opacity 0.8 at 6 blocks with a fade distance of 12 gives 0.8 × 0.5 = 0.4. At 12
            // blocks or beyond the alpha is 0 and the box is skipped.
            float alpha = ExtrapvpConfig.playerHitboxShieldOpacity * fade(mc.player.distanceTo(entity), fadeDistance);
            if (alpha <= 0.0f) {
                continue;
            }
            // The bounding box is at the current tick's position; this offset moves it to the
            // interpolated render position so it doesn't lag the model.
            Vec3 offset = entity.getPosition(tickProgress).subtract(entity.position());
            // Alpha is capped at 1, scaled to 0–255 and put in the top byte, and any alpha bits in
            // the colour are dropped. For example, 0.4 becomes 102 (0x66).
            int argb = Math.round(Math.min(1.0f, alpha) * 255) << 24 | (color & 0xFFFFFF);
            Gizmos.cuboid(entity.getBoundingBox().move(offset), GizmoStyle.stroke(argb, ExtrapvpConfig.playerHitboxThickness));
        }
    }

    /** Full strength up close, down to nothing at the fade distance (no fading when it is 0). */
    private static float fade(float distance, float fadeDistance) {
        // Zero or negative turns fading off.
        if (fadeDistance <= 0.0f) {
            return 1.0f;
        }
        return Math.max(0.0f, 1.0f - distance / fadeDistance);
    }

    private static Integer shieldStateColor(Minecraft mc, LivingEntity entity, boolean self) {
        // Checked first and without requiring a raised shield: a shield on cooldown marks the
        // local player's broken state.
        if (self && ExtrapvpConfig.playerHitboxShieldBreakSelfEnabled && mc.player.getCooldowns().isOnCooldown(new ItemStack(Items.SHIELD))) {
            return ExtrapvpConfig.playerHitboxShieldBreakSelfColor;
        }
        boolean shieldUp = entity.isUsingItem() && entity.getUseItem().is(Items.SHIELD);
        if (!shieldUp) {
            return null;
        }
        // For others, a shield in use but not yet blocking counts as raising. For the local
        // player, it also counts as raising while ShieldRaiseDelayManager says so, even if the
        // game already reports blocking.
        boolean raising = self ? ShieldRaiseDelayManager.isShieldRaising(mc.player) || !entity.isBlocking() : !entity.isBlocking();
        if (raising) {
            boolean enabled = self ? ExtrapvpConfig.playerHitboxShieldRaiseSelfEnabled : ExtrapvpConfig.playerHitboxShieldRaiseOthersEnabled;
            // A disabled raising state gives null (no box) rather than falling through to the
            // blocking colour.
            return enabled ? (self ? ExtrapvpConfig.playerHitboxShieldRaiseSelfColor : ExtrapvpConfig.playerHitboxShieldRaiseOthersColor) : null;
        }
        boolean enabled = self ? ExtrapvpConfig.playerHitboxShieldBlockSelfEnabled : ExtrapvpConfig.playerHitboxShieldBlockOthersEnabled;
        return enabled ? (self ? ExtrapvpConfig.playerHitboxShieldBlockSelfColor : ExtrapvpConfig.playerHitboxShieldBlockOthersColor) : null;
    }
}
