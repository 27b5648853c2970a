/*
 * Draws the HUD crosshair each frame while the camera is in first person, choosing its shape, size
 * and colours from the static ExtrapvpConfig fields and from what the player is aiming at. render
 * first checks config and camera, then detectTarget runs its own raycast to find and classify the
 * entity under the crosshair. selectCrosshair may swap in a saved custom crosshair, getColor picks
 * the base colour, and getConditionalState turns low saturation, pearls or wind charges into a
 * list of warning colours. renderCrosshairStyle then sends the result to the cross, dot, circle or
 * pixel-art drawer, each of which asks getConditionColorForOffset which warning colour owns each
 * part of the shape.
 */
package org.gallelin.extrapvp.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.gallelin.extrapvp.config.CrosshairManager;
import org.gallelin.extrapvp.config.CustomCrosshair;
import org.gallelin.extrapvp.config.ExtrapvpConfig;
import org.gallelin.extrapvp.util.ChromaHelper;

/**
 * Holds no state between frames: every method is static and reads the config fields again on each
 * call.
 */
public class CrosshairRenderer {

    /**
     * Filled only by detectTarget. Friendly and enemy are set only together with isPlayer and
     * exclude each other, and the hostile and passive flags are set only for non-player entities.
     */
    private static class TargetInfo {
        boolean isAimingAtEntity = false;
        boolean isPlayer = false;
        boolean isFriendlyPlayer = false;
        boolean isEnemyPlayer = false;
        boolean isHostileMob = false;
        boolean isPassiveMob = false;
        Entity targetEntity = null;
    }

    /**
     * One colour per active warning condition. Its position in the list decides which sector of
     * the crosshair it paints.
     */
    private record ConditionSegment(int color) {
    }

    /**
     * Wraps the warning colours; the list is empty when conditional colours are off or there is no
     * player.
     */
    private record ConditionalState(List<ConditionSegment> segments) {
    }

    /**
     * Draws nothing when the crosshair is disabled, there is no local player, or the camera is not
     * first person. A custom crosshair from selectCrosshair replaces the config-driven one
     * entirely.
     */
    public static void render(GuiGraphicsExtractor context, DeltaTracker tickCounter) {
        if (!ExtrapvpConfig.crosshairEnabled) {
            return;
        }

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || !mc.options.getCameraType().isFirstPerson()) {
            return;
        }

        // Centre in GUI-scaled coordinates, which is the space every later fill call uses.
        int centerX = mc.getWindow().getGuiScaledWidth() / 2;
        int centerY = mc.getWindow().getGuiScaledHeight() / 2;

        TargetInfo target = detectTarget(mc, tickCounter.getGameTimeDeltaPartialTick(false));
        CustomCrosshair activeCrosshair = selectCrosshair(target);
        int fallbackColor = getColor(target);
        ConditionalState conditionalState = getConditionalState(mc.player);
        List<ConditionSegment> segments = conditionalState.segments();
        // The first warning colour overrides the target-based colour. For example, if only the
        // pearl condition is active, the pearl colour replaces the hittable colour everywhere.
        int primaryColor = segments.isEmpty() ? fallbackColor : segments.getFirst().color();
        // Fixed at zero, so applyPulseToColor only forces each colour to full opacity.
        float pulseStrength = 0.0f;

        // Custom crosshairs use their own style and shape data, with size and gap raised to at
        // least 1 and thickness passed through getThickness.
        if (activeCrosshair != null) {
            renderCrosshairStyle(
                    context,
                    centerX,
                    centerY,
                    activeCrosshair.style,
                    activeCrosshair.customShapeData,
                    Math.max(1, activeCrosshair.size),
                    Math.max(1, activeCrosshair.gap),
                    getThickness(activeCrosshair.thickness),
                    primaryColor,
                    segments,
                    pulseStrength,
                    activeCrosshair.dynamicSize,
                    activeCrosshair.dynamicSizeAmount,
                    target.isAimingAtEntity
            );
            // Returning here keeps the config crosshair from also being drawn on top.
            return;
        }

        // In the config path the gap may be 0 and thickness is always 1. Shape data is present
        // only when the style is CUSTOM and the selected custom id resolves.
        renderCrosshairStyle(
                context,
                centerX,
                centerY,
                ExtrapvpConfig.crosshairStyle,
                getSelectedCustomShapeData(),
                Math.max(1, ExtrapvpConfig.crosshairSize),
                Math.max(0, ExtrapvpConfig.crosshairGap),
                1,
                primaryColor,
                segments,
                pulseStrength,
                ExtrapvpConfig.crosshairDynamicSize,
                ExtrapvpConfig.crosshairDynamicSizeAmount,
                target.isAimingAtEntity
        );
    }

    private static void renderCrosshairStyle(
            GuiGraphicsExtractor context,
            int centerX,
            int centerY,
            String style,
            String customShapeData,
            int size,
            int gap,
            int thickness,
            int primaryColor,
            List<ConditionSegment> segments,
            float pulseStrength,
            boolean dynamicSizeEnabled,
            int dynamicSizeAmount,
            boolean targetHittable
    ) {
        // The size grows only while an entity is targeted, and negative amounts are ignored; size
        // 5 with amount 3 gives 8.
        int adjustedSize = size;
        if (dynamicSizeEnabled && targetHittable) {
            adjustedSize += Math.max(0, dynamicSizeAmount);
        }

        // A null style draws the cross, and any unknown style string also reaches the default
        // cross.
        switch (style == null ? "CROSS" : style) {
            case "CUSTOM":
                // Pixel art ignores size, gap and thickness; without shape data a CUSTOM style
                // falls back to the cross.
                if (customShapeData != null) {
                    renderPixelArt(context, centerX, centerY, customShapeData, primaryColor, segments, pulseStrength, targetHittable);
                } else {
                    renderVanillaCross(context, centerX, centerY, adjustedSize, gap, thickness, segments, primaryColor, pulseStrength);
                }
                break;
            case "DOT":
                // The dot is at least 1 pixel, and the circle has a radius of at least 2 and a
                // thickness of at least 1.
                renderDot(context, centerX, centerY, Math.max(1, adjustedSize), primaryColor, segments, pulseStrength);
                break;
            case "CIRCLE":
                renderCircle(context, centerX, centerY, Math.max(2, adjustedSize), Math.max(1, thickness), primaryColor, segments, pulseStrength);
                break;
            case "CROSS":
            default:
                renderVanillaCross(context, centerX, centerY, adjustedSize, gap, thickness, segments, primaryColor, pulseStrength);
                break;
        }
    }

    /**
     * Values below 1 become 1, so -3 gives 1 and 4 stays 4.
     */
    private static int getThickness(int requestedThickness) {
        return Math.max(1, requestedThickness <= 0 ? 1 : requestedThickness);
    }

    /**
     * Returns null unless the style is CUSTOM and the selected id maps to a stored crosshair, so
     * an unknown id makes CUSTOM render as a cross.
     */
    private static String getSelectedCustomShapeData() {
        if (!"CUSTOM".equals(ExtrapvpConfig.crosshairStyle) || ExtrapvpConfig.crosshairSelectedCustom == null) {
            return null;
        }

        CustomCrosshair customCrosshair = CrosshairManager.getCrosshair(ExtrapvpConfig.crosshairSelectedCustom);
        return customCrosshair == null ? null : customCrosshair.customShapeData;
    }

    /**
     * The enemy crosshair wins only when it is enabled, the target is a non-allied player and its
     * id resolves; an unknown enemy id falls through to the default. The default id falls back to
     * the selected custom id, and it is used only when crosshairUseCustom is on.
     */
    private static CustomCrosshair selectCrosshair(TargetInfo target) {
        if (ExtrapvpConfig.crosshairEnemyCrosshairEnabled && target.isEnemyPlayer && ExtrapvpConfig.crosshairEnemyCrosshair != null) {
            CustomCrosshair enemyCrosshair = CrosshairManager.getCrosshair(ExtrapvpConfig.crosshairEnemyCrosshair);
            if (enemyCrosshair != null) {
                return enemyCrosshair;
            }
        }

        String defaultId = ExtrapvpConfig.crosshairDefaultCrosshair != null
                ? ExtrapvpConfig.crosshairDefaultCrosshair
                : ExtrapvpConfig.crosshairSelectedCustom;
        if (ExtrapvpConfig.crosshairUseCustom && defaultId != null) {
            // May still return null for an unknown id, which sends render down the config path.
            return CrosshairManager.getCrosshair(defaultId);
        }

        return null;
    }

    /**
     * The checks run in a fixed order of saturation, pearls, then wind charges, and that order
     * sets each colour's sector. Saturation must be strictly below its threshold, while item
     * counts trigger at or below theirs. With a pearl threshold of 2, holding 2 pearls still
     * triggers the warning.
     */
    private static ConditionalState getConditionalState(Player player) {
        List<ConditionSegment> segments = new ArrayList<>();

        if (!ExtrapvpConfig.crosshairConditionalColorsEnabled || player == null) {
            return new ConditionalState(segments);
        }

        if (ExtrapvpConfig.crosshairSaturationConditionEnabled
                && SaturationSyncCompat.getSaturationLevel(player) < ExtrapvpConfig.crosshairSaturationThreshold) {
            segments.add(new ConditionSegment(ExtrapvpConfig.crosshairSaturationColor));
        }

        if (ExtrapvpConfig.crosshairPearlConditionEnabled
                && countHotbarItems(player, Items.ENDER_PEARL) <= ExtrapvpConfig.crosshairPearlThreshold) {
            segments.add(new ConditionSegment(ExtrapvpConfig.crosshairPearlColor));
        }

        if (ExtrapvpConfig.crosshairWindChargeConditionEnabled
                && countHotbarItems(player, Items.WIND_CHARGE) <= ExtrapvpConfig.crosshairWindChargeThreshold) {
            segments.add(new ConditionSegment(ExtrapvpConfig.crosshairWindChargeColor));
        }

        return new ConditionalState(segments);
    }

    /**
     * Sums the counts of every matching stack in slots 0 to 8, so stacks of 16 and 3 give 19.
     * Items outside the hotbar are not counted.
     */
    private static int countHotbarItems(Player player, Item item) {
        int total = 0;
        for (int slot = 0; slot < 9; slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (stack.is(item)) {
                total += stack.getCount();
            }
        }
        return total;
    }

    /**
     * Monster is tested before AgeableMob, and any other living entity also counts as passive. A
     * non-living target sets only isAimingAtEntity and targetEntity.
     */
    private static TargetInfo detectTarget(Minecraft mc, float tickDelta) {
        TargetInfo info = new TargetInfo();

        if (mc.player == null || mc.level == null) {
            return info;
        }

        Entity targetEntity = findCrosshairTarget(mc, tickDelta);
        if (targetEntity != null) {
            info.isAimingAtEntity = true;
            info.targetEntity = targetEntity;

            if (targetEntity instanceof Player targetPlayer) {
                info.isPlayer = true;
                // Friend or enemy depends only on isAlliedTo, which compares the two players.
                if (targetPlayer.isAlliedTo(mc.player)) {
                    info.isFriendlyPlayer = true;
                } else {
                    info.isEnemyPlayer = true;
                }
            } else if (targetEntity instanceof Monster) {
                info.isHostileMob = true;
            } else if (targetEntity instanceof AgeableMob) {
                info.isPassiveMob = true;
            } else if (targetEntity instanceof LivingEntity) {
                info.isPassiveMob = true;
            }
        }

        return info;
    }

    /**
     * Reach is 4.5 blocks in creative and 3.0 otherwise. The ray runs from the interpolated eye
     * position along the view vector, and a solid-block hit shortens the distance at which
     * entities still count.
     */
    private static Entity findCrosshairTarget(Minecraft mc, float tickDelta) {
        Vec3 cameraPos = mc.player.getEyePosition(tickDelta);
        Vec3 lookVec = mc.player.getViewVector(tickDelta);
        double reachDistance = mc.gameMode != null && mc.gameMode.getPlayerMode().isCreative() ? 4.5D : 3.0D;
        Vec3 endPos = cameraPos.add(lookVec.scale(reachDistance));
        // Squared distances are compared throughout, so a 3.0 reach gives a limit of 9.0.
        double maxEntityDistanceSq = cameraPos.distanceToSqr(endPos);

        // Collision shapes stop the ray and fluids do not, so entities behind water stay
        // targetable.
        HitResult blockHit = mc.level.clip(new ClipContext(cameraPos, endPos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, mc.player));
        if (blockHit != null && blockHit.getType() == HitResult.Type.BLOCK) {
            maxEntityDistanceSq = cameraPos.distanceToSqr(blockHit.getLocation());
        }

        // The game's own entity hit is preferred when it is valid and its interpolated hitbox is
        // crossed before any block. The 1e-6 margin keeps an exact tie with the block distance
        // counting as a hit.
        EntityHitResult currentEntityHit = mc.hitResult instanceof EntityHitResult hit ? hit : null;
        if (currentEntityHit != null && isValidCrosshairTarget(mc, currentEntityHit.getEntity())) {
            Vec3 exactHitPos = clipActualHitbox(currentEntityHit.getEntity(), cameraPos, endPos, tickDelta);
            // If the ray misses the interpolated box, MAX_VALUE fails the test and the scan below
            // decides instead.
            double hitDistanceSq = exactHitPos == null ? Double.MAX_VALUE : cameraPos.distanceToSqr(exactHitPos);
            if (hitDistanceSq <= maxEntityDistanceSq + 1.0E-6) {
                return currentEntityHit.getEntity();
            }
        }

        // Starting from the block-limited distance drops entities behind walls or beyond reach.
        // Because the test is inclusive, a later entity at an equal distance replaces an earlier
        // one.
        Entity closestEntity = null;
        double closestDistanceSq = maxEntityDistanceSq;

        for (Entity entity : mc.level.entitiesForRendering()) {
            if (!isValidCrosshairTarget(mc, entity)) {
                continue;
            }

            Vec3 hitPos = clipActualHitbox(entity, cameraPos, endPos, tickDelta);
            if (hitPos == null) {
                continue;
            }

            double hitDistanceSq = cameraPos.distanceToSqr(hitPos);
            if (hitDistanceSq <= closestDistanceSq + 1.0E-6) {
                closestDistanceSq = hitDistanceSq;
                closestEntity = entity;
            }
        }

        return closestEntity;
    }

    /**
     * Shifts the bounding box by the gap between the interpolated and current positions, so it
     * matches where the entity is drawn this frame. Returns the point where the eye-to-end segment
     * enters the box, or null if it misses.
     */
    private static Vec3 clipActualHitbox(Entity entity, Vec3 cameraPos, Vec3 endPos, float tickDelta) {
        AABB targetBox = entity.getBoundingBox();
        if (targetBox == null) {
            return null;
        }

        Vec3 targetPos = entity.getPosition(tickDelta);
        Vec3 currentEntityPos = new Vec3(entity.getX(), entity.getY(), entity.getZ());
        return targetBox.move(targetPos.subtract(currentEntityPos)).clip(cameraPos, endPos).orElse(null);
    }

    /**
     * Excludes null, the local player, dead entities, entities that cannot be attacked, and
     * spectators.
     */
    private static boolean isValidCrosshairTarget(Minecraft mc, Entity entity) {
        return entity != null
                && entity != mc.player
                && entity.isAlive()
                && entity.isAttackable()
                && !entity.isSpectator();
    }

    /**
     * The hittable colour applies while any valid entity is targeted. In both branches rainbow
     * takes precedence over chroma, and chroma over the plain colour.
     */
    private static int getColor(TargetInfo target) {
        if (ExtrapvpConfig.crosshairHittableEnabled && target.isAimingAtEntity) {
            if (ExtrapvpConfig.crosshairHittableRainbow) {
                return ChromaHelper.getRainbowColor(ExtrapvpConfig.crosshairHittableRainbowSpeed);
            }
            if (ExtrapvpConfig.crosshairHittableChroma) {
                return ChromaHelper.getChromaColor(ExtrapvpConfig.crosshairHittableChromaSpeed);
            }
            return ExtrapvpConfig.crosshairHittableColor;
        }

        if (ExtrapvpConfig.crosshairRainbow) {
            return ChromaHelper.getRainbowColor(ExtrapvpConfig.crosshairRainbowSpeed);
        }
        if (ExtrapvpConfig.crosshairChroma) {
            return ChromaHelper.getChromaColor(ExtrapvpConfig.crosshairChromaSpeed);
        }
        return ExtrapvpConfig.crosshairColor;
    }

    /**
     * Parses the shape text by hand: it takes what lies between the first '[' and the last ']',
     * splits it into objects, then splits each object into "key:value" pairs. Pixels sit on a 15
     * by 15 grid whose cell (7,7) is the screen centre. A missing '[' or ']' makes substring throw
     * (for example substring(0,-1)), and like any other exception this draws the 1-pixel dot
     * fallback.
     */
    private static void renderPixelArt(GuiGraphicsExtractor context, int centerX, int centerY, String customShapeData, int color, List<ConditionSegment> segments, float pulseStrength, boolean targetHittable) {
        if (customShapeData == null || customShapeData.isEmpty()) {
            renderDot(context, centerX, centerY, 1, color, segments, pulseStrength);
            return;
        }

        try {
            String pixelsArray = customShapeData.substring(
                    customShapeData.indexOf("[") + 1,
                    customShapeData.lastIndexOf("]")
            );

            if (pixelsArray.isEmpty()) {
                renderDot(context, centerX, centerY, 1, color, segments, pulseStrength);
                return;
            }

            // Splitting on the "},{" separators leaves a stray brace on the first and last
            // objects, which the loop removes.
            String[] pixelObjects = pixelsArray.split("\\},\\{");
            int gridSize = 15;
            int gridCenter = gridSize / 2;
            // Tinting needs the hittable feature on, a target, and a colour different from the
            // plain crosshair colour. A hittable colour equal to the normal colour therefore
            // leaves pixel colours unchanged.
            boolean applyHittableTint = ExtrapvpConfig.crosshairHittableEnabled && targetHittable && color != ExtrapvpConfig.crosshairColor;
            Map<String, int[]> pixelMap = new HashMap<>();
            Set<String> filledGridPositions = new HashSet<>();

            for (String pixelObj : pixelObjects) {
                pixelObj = pixelObj.replace("{", "").replace("}", "");
                int x = -1;
                int y = -1;
                // White (0xFFFFFF) is the default, and white pixels take the condition colour
                // unless tinting applies; any other colour is kept as stored.
                int c = 0xFFFFFF;

                String[] pairs = pixelObj.split(",");
                for (String pair : pairs) {
                    String[] kv = pair.split(":");
                    // Pairs without exactly one colon are skipped, but a value that is not an
                    // integer throws and replaces the whole shape with the dot.
                    if (kv.length != 2) {
                        continue;
                    }
                    String key = kv[0].trim().replace("\"", "");
                    int value = Integer.parseInt(kv[1].trim());
                    if ("x".equals(key)) {
                        x = value;
                    } else if ("y".equals(key)) {
                        y = value;
                    } else if ("c".equals(key)) {
                        c = value;
                    }
                }

                // Pixels with a missing coordinate (still -1) or outside 0 to 14 are dropped. For
                // example, x=9, y=7 is drawn 2 pixels right of centre.
                if (x >= 0 && x < gridSize && y >= 0 && y < gridSize) {
                    int screenX = centerX + (x - gridCenter);
                    int screenY = centerY + (y - gridCenter);
                    int offsetX = x - gridCenter;
                    int offsetY = y - gridCenter;
                    int conditionColor = getConditionColorForOffset(offsetX, offsetY, segments, color);
                    // Alpha is stripped here so that tintColor and the white comparison work on
                    // RGB only; opacity is restored at draw time.
                    conditionColor = applyPulseToColor(conditionColor, pulseStrength) & 0x00FFFFFF;
                    int pixelColor = applyHittableTint
                            ? tintColor(c, conditionColor)
                            : c != 0xFFFFFF ? c : conditionColor;
                    // Keyed by grid cell, so when a coordinate repeats, the last pixel given for
                    // it wins.
                    String gridKey = x + "," + y;
                    pixelMap.put(gridKey, new int[]{screenX, screenY, pixelColor});
                    filledGridPositions.add(gridKey);
                }
            }

            // Outline cells are every empty cell within the floored thickness of a filled cell,
            // counting diagonals. Thickness 1.7 floors to 1 and rings a single pixel with 8 cells.
            // They are drawn before the pixels, so no outline covers a filled pixel.
            if (ExtrapvpConfig.crosshairOutlineEnabled) {
                int outlineThickness = Math.max(0, (int) Math.floor(ExtrapvpConfig.crosshairOutlineThickness));
                // ORing in 0xFF000000 forces the outline colour opaque whatever alpha the config
                // stores.
                int outlineColor = (ExtrapvpConfig.crosshairOutlineColor | 0xFF000000);
                if (outlineThickness > 0) {
                    Set<String> outlineGrid = new HashSet<>();
                    for (String key : filledGridPositions) {
                        String[] coords = key.split(",");
                        int gridX = Integer.parseInt(coords[0]);
                        int gridY = Integer.parseInt(coords[1]);

                        for (int dx = -outlineThickness; dx <= outlineThickness; dx++) {
                            for (int dy = -outlineThickness; dy <= outlineThickness; dy++) {
                                if (dx == 0 && dy == 0) {
                                    continue;
                                }
                                // Neighbours may fall outside the 15 by 15 grid, such as x=-1, and
                                // are still drawn.
                                String neighborKey = (gridX + dx) + "," + (gridY + dy);
                                if (!filledGridPositions.contains(neighborKey)) {
                                    outlineGrid.add(neighborKey);
                                }
                            }
                        }
                    }

                    for (String key : outlineGrid) {
                        String[] coords = key.split(",");
                        int screenX = centerX + (Integer.parseInt(coords[0]) - gridCenter);
                        int screenY = centerY + (Integer.parseInt(coords[1]) - gridCenter);
                        context.fill(screenX, screenY, screenX + 1, screenY + 1, applyPulseToColor(outlineColor, pulseStrength));
                    }
                }
            }

            // Each entry is a distinct cell, so HashMap iteration order does not change the
            // result.
            for (int[] pos : pixelMap.values()) {
                context.fill(pos[0], pos[1], pos[0] + 1, pos[1] + 1, applyPulseToColor(pos[2], pulseStrength));
            }
        } catch (Exception e) {
            renderDot(context, centerX, centerY, 1, color, segments, pulseStrength);
        }
    }

    /**
     * Averages each RGB channel and drops alpha, so 0xFF0000 and 0x0000FF give 0x7F007F.
     */
    private static int tintColor(int baseColor, int tintColor) {
        int r = (((baseColor >> 16) & 0xFF) + ((tintColor >> 16) & 0xFF)) / 2;
        int g = (((baseColor >> 8) & 0xFF) + ((tintColor >> 8) & 0xFF)) / 2;
        int b = ((baseColor & 0xFF) + (tintColor & 0xFF)) / 2;
        return (r << 16) | (g << 8) | b;
    }

    /**
     * Each arm's colour is sampled at its tip offset, so with two warning colours the top and
     * bottom arms take the first and the sides take the second. With centre (100,100), gap 4 and
     * length 5, the top arm spans y 93 to 98 and the bottom arm y 102 to 107.
     */
    private static void renderVanillaCross(GuiGraphicsExtractor context, int centerX, int centerY, int armLength, int gap, int thickness, List<ConditionSegment> segments, int fallbackColor, float pulseStrength) {
        int halfGap = gap / 2;
        int topColor = getConditionColorForOffset(0, -Math.max(1, armLength), segments, fallbackColor);
        int bottomColor = getConditionColorForOffset(0, Math.max(1, armLength), segments, fallbackColor);
        int leftColor = getConditionColorForOffset(-Math.max(1, armLength), 0, segments, fallbackColor);
        int rightColor = getConditionColorForOffset(Math.max(1, armLength), 0, segments, fallbackColor);

        renderVerticalArm(context, centerX, centerY - halfGap - armLength, armLength, thickness, topColor, pulseStrength);
        renderVerticalArm(context, centerX, centerY + halfGap, armLength, thickness, bottomColor, pulseStrength);
        renderHorizontalArm(context, centerX - halfGap - armLength, centerY, armLength, thickness, leftColor, pulseStrength);
        renderHorizontalArm(context, centerX + halfGap, centerY, armLength, thickness, rightColor, pulseStrength);
    }

    /**
     * Centres the thickness on x and gives odd thicknesses the extra pixel on the right: x=100
     * with thickness 3 spans 99 to 102, and with thickness 2 spans 99 to 101.
     */
    private static void renderVerticalArm(GuiGraphicsExtractor context, int x, int startY, int length, int thickness, int color, float pulseStrength) {
        fillWithOutline(context,
                x - (thickness / 2),
                startY,
                x + (thickness / 2) + (thickness % 2),
                startY + length,
                color,
                pulseStrength);
    }

    /**
     * Same centring as the vertical arm, with the odd extra pixel placed below.
     */
    private static void renderHorizontalArm(GuiGraphicsExtractor context, int startX, int y, int length, int thickness, int color, float pulseStrength) {
        fillWithOutline(context,
                startX,
                y - (thickness / 2),
                startX + length,
                y + (thickness / 2) + (thickness % 2),
                color,
                pulseStrength);
    }

    /**
     * The outline is the same rectangle grown on every side by the floored outline thickness and
     * drawn first, so the fill on top leaves only a border.
     */
    private static void fillWithOutline(GuiGraphicsExtractor context, int x1, int y1, int x2, int y2, int color, float pulseStrength) {
        if (ExtrapvpConfig.crosshairOutlineEnabled) {
            int outline = Math.max(0, (int) Math.floor(ExtrapvpConfig.crosshairOutlineThickness));
            if (outline > 0) {
                int outlineColor = (ExtrapvpConfig.crosshairOutlineColor | 0xFF000000);
                context.fill(x1 - outline, y1 - outline, x2 + outline, y2 + outline, applyPulseToColor(outlineColor, pulseStrength));
            }
        }
        context.fill(x1, y1, x2, y2, applyPulseToColor(color, pulseStrength));
    }

    /**
     * Covers exactly size pixels per side: size 3 spans offsets -1 to +1 and size 4 spans -2 to
     * +1. The outlined fill is then painted over pixel by pixel, so each pixel takes the warning
     * colour of its own sector.
     */
    private static void renderDot(GuiGraphicsExtractor context, int centerX, int centerY, int size, int color, List<ConditionSegment> segments, float pulseStrength) {
        int halfSize = size / 2;
        // One outline around the whole dot, so that no pixel's outline covers its neighbours
        fillWithOutline(context, centerX - halfSize, centerY - halfSize, centerX + halfSize + (size % 2), centerY + halfSize + (size % 2), color, pulseStrength);
        for (int x = centerX - halfSize; x < centerX + halfSize + (size % 2); x++) {
            for (int y = centerY - halfSize; y < centerY + halfSize + (size % 2); y++) {
                int sectorColor = getConditionColorForOffset(x - centerX, y - centerY, segments, color);
                context.fill(x, y, x + 1, y + 1, applyPulseToColor(sectorColor, pulseStrength));
            }
        }
    }

    /**
     * Approximates the ring with 32 chords between truncated points. Screen y grows downward, so
     * angle 0 lies right of centre and π/2 lies below it. Each chord takes the sector colour at
     * its midpoint.
     */
    private static void renderCircle(GuiGraphicsExtractor context, int centerX, int centerY, int radius, int thickness, int color, List<ConditionSegment> segments, float pulseStrength) {
        int segmentCount = 32;
        double angleStep = 2 * Math.PI / segmentCount;

        // Outlined segments first, then every fill again, so that no outline covers a neighbouring segment
        for (int pass = ExtrapvpConfig.crosshairOutlineEnabled ? 0 : 1; pass < 2; pass++) {
            // With outlining off, the loop starts at pass 1 and draws each chord once without an
            // outline.
            for (int i = 0; i < segmentCount; i++) {
                double angle = i * angleStep;
                double nextAngle = (i + 1) * angleStep;

                int x1 = centerX + (int) (radius * Math.cos(angle));
                int y1 = centerY + (int) (radius * Math.sin(angle));
                int x2 = centerX + (int) (radius * Math.cos(nextAngle));
                int y2 = centerY + (int) (radius * Math.sin(nextAngle));

                int midX = (x1 + x2) / 2;
                int midY = (y1 + y2) / 2;
                int segmentColor = getConditionColorForOffset(midX - centerX, midY - centerY, segments, color);

                drawThickLine(context, x1, y1, x2, y2, thickness, segmentColor, pulseStrength, pass == 0);
            }
        }
    }

    /**
     * No warning colours gives the fallback, and one colour paints the whole shape. Two colours
     * split the shape by whether the offset is more vertical than horizontal, with ties going to
     * the first, so the centre (0,0) takes the first.
     */
    private static int getConditionColorForOffset(int offsetX, int offsetY, List<ConditionSegment> segments, int fallbackColor) {
        if (segments.isEmpty()) {
            return fallbackColor;
        }
        if (segments.size() == 1) {
            return segments.getFirst().color();
        }
        if (segments.size() == 2) {
            return Math.abs(offsetY) >= Math.abs(offsetX) ? segments.get(0).color() : segments.get(1).color();
        }

        // Adding π/2 moves index 0 to the top and advances it clockwise on screen. With three
        // colours, offset (1,0) gives π/2, which is a quarter turn and index 0; (0,1) gives π,
        // index 1; and (-1,0) gives 1.5π, index 2.
        double angle = Math.atan2(offsetY, offsetX) + (Math.PI / 2.0);
        // atan2 returns values from -π to π, so after the shift the range -π/2 to 0 must be
        // wrapped into 1.5π to 2π.
        if (angle < 0.0D) {
            angle += Math.PI * 2.0D;
        }
        double normalized = angle % (Math.PI * 2.0D);
        int index = (int) Math.floor((normalized / (Math.PI * 2.0D)) * segments.size());
        // The clamp keeps the index within the list in case rounding puts the product at exactly
        // segments.size().
        return segments.get(Math.min(index, segments.size() - 1)).color();
    }

    private static void drawThickLine(GuiGraphicsExtractor context, int x1, int y1, int x2, int y2, int thickness, int color, float pulseStrength, boolean outlined) {
        // Approximates the segment by filling its bounding rectangle
        int halfThickness = thickness / 2;
        // Thickness is centred the same way as the cross arms, with the odd extra pixel on the
        // right and bottom.
        int left = Math.min(x1, x2) - halfThickness;
        int top = Math.min(y1, y2) - halfThickness;
        int right = Math.max(x1, x2) + halfThickness + (thickness % 2);
        int bottom = Math.max(y1, y2) + halfThickness + (thickness % 2);
        if (outlined) {
            fillWithOutline(context, left, top, right, bottom, color, pulseStrength);
        } else {
            context.fill(left, top, right, bottom, applyPulseToColor(color, pulseStrength));
        }
    }

    /**
     * At zero or negative strength only the alpha changes, forced to 0xFF. Otherwise RGB and alpha
     * scale by the strength, with alpha never below 35: strength 0.5 on 0xFF8040 gives alpha 128
     * and RGB 128, 64 and 32.
     */
    private static int applyPulseToColor(int color, float pulseStrength) {
        if (pulseStrength <= 0.0f) {
            return 0xFF000000 | (color & 0x00FFFFFF);
        }

        int base = color & 0x00FFFFFF;
        int r = (base >> 16) & 0xFF;
        int g = (base >> 8) & 0xFF;
        int b = base & 0xFF;

        int alpha = Math.max(35, Math.min(255, Math.round(255.0f * pulseStrength)));
        r = Math.max(0, Math.min(255, Math.round(r * pulseStrength)));
        g = Math.max(0, Math.min(255, Math.round(g * pulseStrength)));
        b = Math.max(0, Math.min(255, Math.round(b * pulseStrength)));

        return (alpha << 24) | (r << 16) | (g << 8) | b;
    }

}
