/*
 * Takes over the game's debug hitbox drawing whenever the inLocalServer flag is false and at least
 * one of the custom hitbox groups is switched on. The head hook cancels the vanilla call and
 * passes the entity through a type dispatch: players first, then ender pearls, wind charges and
 * arrows, then every other entity under the non-player settings. Colors are built in stages from
 * static config fields: a chroma, rainbow or fixed base, then target and hurt overrides, then
 * forced full alpha, while projectiles get a distance-based alpha instead. All shapes are drawn
 * through Gizmos, shifted by the partial-tick interpolation offset so they follow the rendered
 * entity.
 */
package org.gallelin.extrapvp.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.debug.EntityHitboxDebugRenderer;
import net.minecraft.gizmos.GizmoStyle;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.util.ARGB;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.enderdragon.EnderDragonPart;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.entity.projectile.hurtingprojectile.windcharge.AbstractWindCharge;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEnderpearl;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.gallelin.extrapvp.client.render.HitboxFriendManager;
import org.gallelin.extrapvp.config.ExtrapvpConfig;
import org.gallelin.extrapvp.util.ChromaHelper;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EntityHitboxDebugRenderer.class)
public abstract class HitBoxRenderMixin {
    /**
     * When this returns without cancelling, vanilla draws its own boxes unchanged. Once it
     * cancels, vanilla draws nothing for this entity, so any early return further down leaves the
     * entity with no box at all.
     */
    @Inject(method = "showHitboxes", at = @At("HEAD"), cancellable = true)
    private void extrapvp$renderCustomHitboxes(Entity entity, float tickProgress, boolean inLocalServer, CallbackInfo ci) {
        if (inLocalServer || !extrapvp$shouldHandleCustomHitboxes()) {
            return;
        }
        ci.cancel();
        extrapvp$renderEntityHitbox(entity, tickProgress);
    }

    /**
     * Only these five toggles count, so turning on the item toggle alone does not take over
     * rendering.
     */
    @Unique
    private static boolean extrapvp$shouldHandleCustomHitboxes() {
        return ExtrapvpConfig.playerHitboxEnabled
                || ExtrapvpConfig.nonPlayerHitboxEnabled
                || ExtrapvpConfig.pearlHitboxEnabled
                || ExtrapvpConfig.windChargeHitboxEnabled
                || ExtrapvpConfig.arrowHitboxEnabled;
    }

    /**
     * The order of checks decides which settings apply. Players return inside their own branch. A
     * projectile whose toggle is off falls through and is drawn as an ordinary non-player entity.
     * Items are dropped entirely when the item toggle is off. Everything else also needs the
     * non-player toggle.
     */
    @Unique
    private static void extrapvp$renderEntityHitbox(Entity entity, float tickProgress) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) {
            return;
        }
        if (entity instanceof Player) {
            if (!ExtrapvpConfig.playerHitboxEnabled) {
                return;
            }
            // Reference comparison with the local player, used both to honour the show-self option
            // and as the self flag passed to the thickness calculation.
            boolean self = entity == mc.player;
            if (self && !ExtrapvpConfig.playerHitboxShowSelf) {
                return;
            }
            int color = extrapvp$getPlayerColor((Player) entity, mc);
            float thickness = extrapvp$getThickness(
                    entity,
                    self,
                    entity == extrapvp$getTargetedEntity(mc),
                    ExtrapvpConfig.playerHitboxThickness,
                    ExtrapvpConfig.playerHitboxTargetThickness,
                    ExtrapvpConfig.playerHitboxTargetThicknessValue
            );
            extrapvp$renderLivingHitbox(
                    entity,
                    tickProgress,
                    color,
                    thickness,
                    ExtrapvpConfig.playerHitboxRenderEyeHeight,
                    ExtrapvpConfig.playerHitboxRenderLookDirection
            );
            return;
        }

        // Disabled projectile types fall through to the non-player handling below
        if (entity instanceof ThrownEnderpearl && ExtrapvpConfig.pearlHitboxEnabled) {
            extrapvp$renderSimpleBox(entity, tickProgress, extrapvp$getProjectileColor(
                    entity,
                    ExtrapvpConfig.pearlHitboxColor,
                    ExtrapvpConfig.pearlHitboxChroma,
                    ExtrapvpConfig.pearlHitboxRainbow,
                    ExtrapvpConfig.pearlHitboxChromaSpeed,
                    ExtrapvpConfig.pearlHitboxRainbowSpeed,
                    ExtrapvpConfig.pearlHitboxFadeEnabled,
                    ExtrapvpConfig.pearlHitboxFadeDistance
            ), ExtrapvpConfig.pearlHitboxThickness);
            return;
        }

        if (entity instanceof AbstractWindCharge && ExtrapvpConfig.windChargeHitboxEnabled) {
            extrapvp$renderSimpleBox(entity, tickProgress, extrapvp$getProjectileColor(
                    entity,
                    ExtrapvpConfig.windChargeHitboxColor,
                    ExtrapvpConfig.windChargeHitboxChroma,
                    ExtrapvpConfig.windChargeHitboxRainbow,
                    ExtrapvpConfig.windChargeHitboxChromaSpeed,
                    ExtrapvpConfig.windChargeHitboxRainbowSpeed,
                    ExtrapvpConfig.windChargeHitboxFadeEnabled,
                    ExtrapvpConfig.windChargeHitboxFadeDistance
            ), ExtrapvpConfig.windChargeHitboxThickness);
            return;
        }

        if (entity instanceof AbstractArrow && ExtrapvpConfig.arrowHitboxEnabled) {
            extrapvp$renderSimpleBox(entity, tickProgress, extrapvp$getProjectileColor(
                    entity,
                    ExtrapvpConfig.arrowHitboxColor,
                    ExtrapvpConfig.arrowHitboxChroma,
                    ExtrapvpConfig.arrowHitboxRainbow,
                    ExtrapvpConfig.arrowHitboxChromaSpeed,
                    ExtrapvpConfig.arrowHitboxRainbowSpeed,
                    ExtrapvpConfig.arrowHitboxFadeEnabled,
                    ExtrapvpConfig.arrowHitboxFadeDistance
            ), ExtrapvpConfig.arrowHitboxThickness);
            return;
        }

        // Returning here rather than falling through means items get no box at all, not even the
        // non-player style.
        if (entity instanceof ItemEntity && !ExtrapvpConfig.itemHitboxEnabled) {
            return;
        }
        if (!ExtrapvpConfig.nonPlayerHitboxEnabled) {
            return;
        }

        int color = extrapvp$getNonPlayerColor(entity, mc);
        float thickness = extrapvp$getThickness(
                entity,
                false,
                entity == extrapvp$getTargetedEntity(mc),
                ExtrapvpConfig.nonPlayerHitboxThickness,
                ExtrapvpConfig.nonPlayerHitboxTargetThickness,
                ExtrapvpConfig.nonPlayerHitboxTargetThicknessValue
        );
        extrapvp$renderLivingHitbox(
                entity,
                tickProgress,
                color,
                thickness,
                ExtrapvpConfig.nonPlayerHitboxRenderEyeHeight,
                ExtrapvpConfig.nonPlayerHitboxRenderLookDirection
        );
    }

    @Unique
    private static void extrapvp$renderLivingHitbox(
            Entity entity,
            float tickProgress,
            int color,
            float lineWidth,
            boolean renderEyeHeight,
            boolean renderLookDirection
    ) {
        // A real color can never equal -1 (0xFFFFFFFF), because opaque colors pass through
        // renderableRgb, which turns white into 0xFEFEFE. That lets -1 serve purely as the "draw
        // nothing" signal.
        if (color == -1) {
            return;
        }

        Vec3 basePos = entity.position();
        Vec3 lerpedPos = entity.getPosition(tickProgress);
        // The bounding box sits at the current tick position, while the entity is rendered at the
        // interpolated one. For example, position (10, 64, 5) and lerped (9.8, 64, 5) give an
        // offset of (-0.2, 0, 0), and every shape is moved by it.
        Vec3 offset = lerpedPos.subtract(basePos);

        Gizmos.cuboid(entity.getBoundingBox().move(offset), GizmoStyle.stroke(color, lineWidth));
        Gizmos.point(lerpedPos, color, 2.0f);

        Entity vehicle = entity.getVehicle();
        if (vehicle != null) {
            // The riding marker is a slab 1/16 block tall at the passenger's riding spot, as wide
            // as the narrower of rider and vehicle. For a vehicle 1.4 wide carrying a rider 0.6
            // wide, the half width is 0.3.
            float halfWidth = Math.min(vehicle.getBbWidth(), entity.getBbWidth()) / 2.0f;
            Vec3 ridingPos = vehicle.getPassengerRidingPosition(entity).add(offset);
            Gizmos.cuboid(new AABB(
                    ridingPos.x - halfWidth,
                    ridingPos.y,
                    ridingPos.z - halfWidth,
                    ridingPos.x + halfWidth,
                    ridingPos.y + 0.0625,
                    ridingPos.z + halfWidth
            ), GizmoStyle.stroke(0xFFFFFF00, lineWidth));
        }

        if (entity instanceof LivingEntity && renderEyeHeight) {
            AABB box = entity.getBoundingBox().move(offset);
            // The eye marker is a slab 0.02 tall, centred at eye height measured from the bottom
            // of the shifted box.
            float eyeMarkerHalfHeight = 0.01f;
            Gizmos.cuboid(new AABB(
                    box.minX,
                    box.minY + entity.getEyeHeight() - eyeMarkerHalfHeight,
                    box.minZ,
                    box.maxX,
                    box.minY + entity.getEyeHeight() + eyeMarkerHalfHeight,
                    box.maxZ
            ), GizmoStyle.stroke(extrapvp$getEyeColor(entity), lineWidth));
        }

        // Each dragon part uses its own interpolation offset rather than the dragon's, and is
        // always drawn in a fixed color whatever the config says.
        if (entity instanceof EnderDragon enderDragon) {
            for (EnderDragonPart dragonPart : enderDragon.getSubEntities()) {
                Vec3 partBasePos = dragonPart.position();
                Vec3 partLerpedPos = dragonPart.getPosition(tickProgress);
                Vec3 partOffset = partLerpedPos.subtract(partBasePos);
                Gizmos.cuboid(dragonPart.getBoundingBox().move(partOffset), GizmoStyle.stroke(ARGB.colorFromFloat(1.0F, 0.25F, 1.0F, 0.0F), lineWidth));
            }
        }

        if (renderLookDirection) {
            // The arrow starts at the interpolated position raised by eye height and runs along
            // the view vector scaled by 2.
            Vec3 eyePos = lerpedPos.add(0.0, entity.getEyeHeight(), 0.0);
            Vec3 lookDir = entity.getViewVector(tickProgress);
            Gizmos.arrow(eyePos, eyePos.add(lookDir.scale(2.0)), extrapvp$getLookColor(entity), lineWidth);
        }
    }

    @Unique
    private static void extrapvp$renderSimpleBox(Entity entity, float tickProgress, int color, float lineWidth) {
        if (color == -1) {
            return;
        }
        Vec3 basePos = entity.position();
        Vec3 lerpedPos = entity.getPosition(tickProgress);
        Vec3 offset = lerpedPos.subtract(basePos);
        Gizmos.cuboid(entity.getBoundingBox().move(offset), GizmoStyle.stroke(color, lineWidth));
        Gizmos.point(lerpedPos, color, 2.0f);
    }

    @Unique
    private static float extrapvp$getThickness(Entity entity, boolean self, boolean targeted, float baseThickness, boolean targetThicknessEnabled, float targetThicknessValue) {
        // With distance scaling on, the base thickness is divided by distance/6, and both the
        // divisor and the result are clamped to at least 1. For example, base 4 at distance 24
        // gives 4/4 = 1, and at distance 3 the divisor clamps to 1 so the result stays 4. A
        // targeted entity then gets the larger of that and the target value. Without scaling, the
        // target value simply replaces the base.
        if (ExtrapvpConfig.hitboxScaleWithDistance && Minecraft.getInstance().player != null) {
            float distance = Minecraft.getInstance().player.distanceTo(entity);
            float scaledBase = Math.max(1.0f, baseThickness / Math.max(1.0f, distance / 6.0f));
            return targeted && targetThicknessEnabled ? Math.max(scaledBase, targetThicknessValue) : scaledBase;
        }
        return targeted && targetThicknessEnabled ? targetThicknessValue : baseThickness;
    }

    @Unique
    private static Entity extrapvp$getTargetedEntity(Minecraft mc) {
        // An entity hit result wins. Otherwise crosshairPickEntity is returned, which may be null;
        // rendered entities are never null, so a null result matches nothing.
        if (mc.hitResult instanceof EntityHitResult entityHitResult) {
            return entityHitResult.getEntity();
        }
        return mc.crosshairPickEntity;
    }

    @Unique
    private static int extrapvp$getPlayerColor(Player player, Minecraft mc) {
        // A friend color overrides everything else, including the target and hurt colors.
        Integer friendColor = HitboxFriendManager.getFriendColor(player);
        if (friendColor != null) {
            return extrapvp$opaqueRenderableColor(friendColor);
        }

        int color = extrapvp$getDynamicColor(
                ExtrapvpConfig.playerHitboxColor,
                ExtrapvpConfig.playerHitboxChroma,
                ExtrapvpConfig.playerHitboxRainbow,
                ExtrapvpConfig.playerHitboxChromaSpeed,
                ExtrapvpConfig.playerHitboxRainbowSpeed
        );

        if (ExtrapvpConfig.playerHitboxTargetColor && player == extrapvp$getTargetedEntity(mc)) {
            color = ExtrapvpConfig.playerHitboxTargetColorValue;
        }
        // Checked after the target color, so a hurt player shows the hurt color even while
        // targeted.
        if (ExtrapvpConfig.playerHitboxHurt && player.hurtTime > 0) {
            color = ExtrapvpConfig.playerHitboxHurtColor;
        }
        return extrapvp$opaqueRenderableColor(color);
    }

    @Unique
    private static int extrapvp$getNonPlayerColor(Entity entity, Minecraft mc) {
        int color = extrapvp$getDynamicColor(
                ExtrapvpConfig.nonPlayerHitboxColor,
                ExtrapvpConfig.nonPlayerHitboxChroma,
                ExtrapvpConfig.nonPlayerHitboxRainbow,
                ExtrapvpConfig.nonPlayerHitboxChromaSpeed,
                ExtrapvpConfig.nonPlayerHitboxRainbowSpeed
        );

        if (ExtrapvpConfig.nonPlayerHitboxTargetColor && entity == extrapvp$getTargetedEntity(mc)) {
            color = ExtrapvpConfig.nonPlayerHitboxTargetColorValue;
        }
        // Same precedence as for players, but the hurt check applies only to living entities,
        // since hurtTime exists only there.
        if (ExtrapvpConfig.nonPlayerHitboxHurt && entity instanceof LivingEntity livingEntity && livingEntity.hurtTime > 0) {
            color = ExtrapvpConfig.nonPlayerHitboxHurtColor;
        }
        return extrapvp$opaqueRenderableColor(color);
    }

    /** Returns -1 when the projectile is faded out completely and should not be drawn. */
    @Unique
    private static int extrapvp$getProjectileColor(
            Entity entity,
            int baseColor,
            boolean chroma,
            boolean rainbow,
            float chromaSpeed,
            float rainbowSpeed,
            boolean fadeEnabled,
            float fadeDistance
    ) {
        // The RGB part never becomes 0xFFFFFF, so even at alpha 255 the packed value cannot
        // collide with the -1 skip value.
        int color = extrapvp$renderableRgb(extrapvp$getDynamicColor(baseColor, chroma, rainbow, chromaSpeed, rainbowSpeed));
        int alpha = 255;
        if (fadeEnabled && fadeDistance > 0.0f && Minecraft.getInstance().player != null) {
            float distance = Minecraft.getInstance().player.distanceTo(entity);
            if (distance >= fadeDistance) {
                return -1;
            }
            // Alpha falls linearly with distance and is clamped to 20..255. With a fade distance
            // of 20, distance 5 gives round(255 × 0.75) = 191. Distance 19.5 gives 6, which clamps
            // to 20. Distance 20 or more has already returned -1.
            alpha = Math.max(20, Math.min(255, Math.round(255.0f * (1.0f - (distance / fadeDistance)))));
        }
        return (alpha << 24) | color;
    }

    @Unique
    private static int extrapvp$getDynamicColor(int baseColor, boolean chroma, boolean rainbow, float chromaSpeed, float rainbowSpeed) {
        // Chroma takes priority over rainbow when both are enabled. Only the fixed color has its
        // alpha stripped here; callers apply their own alpha afterwards.
        if (chroma) {
            return ChromaHelper.getChromaColor(chromaSpeed);
        }
        if (rainbow) {
            return ChromaHelper.getRainbowColor(rainbowSpeed);
        }
        return baseColor & 0x00FFFFFF;
    }

    @Unique
    private static int extrapvp$getEyeColor(Entity entity) {
        if (entity instanceof Player) {
            return extrapvp$opaqueRenderableColor(ExtrapvpConfig.playerHitboxEyeColor);
        }
        return extrapvp$opaqueRenderableColor(ExtrapvpConfig.nonPlayerHitboxEyeColor);
    }

    @Unique
    private static int extrapvp$getLookColor(Entity entity) {
        if (entity instanceof Player) {
            return extrapvp$opaqueRenderableColor(ExtrapvpConfig.playerHitboxLookDirectionColor);
        }
        return extrapvp$opaqueRenderableColor(ExtrapvpConfig.nonPlayerHitboxLookDirectionColor);
    }

    @Unique
    private static int extrapvp$opaqueRenderableColor(int color) {
        // The alpha stored in config is ignored; every color built this way is fully opaque.
        return 0xFF000000 | extrapvp$renderableRgb(color);
    }

    /** Strips alpha and replaces pure white with a near-white value. */
    @Unique
    private static int extrapvp$renderableRgb(int color) {
        // Because white becomes 0xFEFEFE, OR-ing 0xFF alpha onto any result can never produce
        // 0xFFFFFFFF, the -1 the drawing methods treat as "skip".
        int rgb = color & 0x00FFFFFF;
        return rgb == 0x00FFFFFF ? 0x00FEFEFE : rgb;
    }
}
