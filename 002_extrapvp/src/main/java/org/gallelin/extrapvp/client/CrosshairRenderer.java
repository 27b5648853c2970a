/*
 * Draws a configurable crosshair at the screen centre from the static settings in ExtrapvpConfig.
 * render first checks the enable flag and guard conditions. It then asks isPlayerHittable whether
 * a class_1657 other than field_1724 is targeted, and uses that answer to pick the color through
 * getColor and, optionally, a second size. It dispatches on the style string to renderCross,
 * renderDot or renderCircle, which build every shape from method_25294 rectangles with an optional
 * outline rectangle drawn first. Every fill has its alpha forced to opaque by OR-ing 0xFF000000.
 */
package org.gallelin.extrapvp.client;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1934;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3966;
import net.minecraft.class_9779;

import org.gallelin.extrapvp.config.ExtrapvpConfig;
import org.gallelin.extrapvp.util.ChromaHelper;

/**
 * Renders the custom crosshair on screen
 */
public class CrosshairRenderer {

    public static void render(class_332 context, class_9779 tickCounter) {
        // Checked before anything else is read, so a disabled crosshair costs only this test.
        if (!ExtrapvpConfig.crosshairEnabled) return;

        class_310 mc = class_310.method_1551();

        // Don't render without a player or outside first-person view
        if (mc.field_1724 == null || !mc.field_1690.method_31044().method_31034()) {
            return;
        }

        // DEBUG - logs the settings once, when the player is 100 ticks old
        if (mc.field_1724.field_6012 == 100) {
            System.out.println("[CrosshairDebug] Style: " + ExtrapvpConfig.crosshairStyle);
            System.out.println("[CrosshairDebug] Size: " + ExtrapvpConfig.crosshairSize);
            System.out.println("[CrosshairDebug] Outline: " + ExtrapvpConfig.crosshairOutlineEnabled);
            System.out.println("[CrosshairDebug] Hittable: " + ExtrapvpConfig.crosshairHittableEnabled);
            System.out.println("[CrosshairDebug] Dynamic: " + ExtrapvpConfig.crosshairDynamicSize);
        }

        int screenWidth = mc.method_22683().method_4486();
        int screenHeight = mc.method_22683().method_4502();

        // Integer halving puts the centre half a pixel left or up on odd sizes: a width of 427
        // gives centerX 213.
        int centerX = screenWidth / 2;
        int centerY = screenHeight / 2;

        // Get color (check if hittable)
        boolean isHittable = ExtrapvpConfig.crosshairHittableEnabled && isPlayerHittable(mc, tickCounter.method_60637(false));
        int color = getColor(isHittable);

        // Dynamic size
        int size = ExtrapvpConfig.crosshairSize;
        // The dynamic amount replaces the size rather than adding to it: with size 5 and amount 8,
        // the arms are 8 long only while isHittable is true.
        if (ExtrapvpConfig.crosshairDynamicSize && isHittable) {
            size = ExtrapvpConfig.crosshairDynamicSizeAmount;
        }

        int thickness = ExtrapvpConfig.crosshairThickness;
        int gap = ExtrapvpConfig.crosshairGap;

        // Render based on style (unknown styles fall back to a cross)
        switch (ExtrapvpConfig.crosshairStyle) {
            case "CROSS":
            default:
                renderCross(context, centerX, centerY, size, thickness, gap, color);
                break;
            case "DOT":
                // DOT passes thickness as the dot's size, so crosshairSize has no effect on this
                // style.
                renderDot(context, centerX, centerY, thickness, color);
                break;
            case "CIRCLE":
                // CIRCLE uses size as the radius.
                renderCircle(context, centerX, centerY, size, thickness, color);
                break;
            case "CUSTOM":
                renderCross(context, centerX, centerY, size, thickness, gap, color);
                break;
        }
    }

    /**
     * Each arm is exactly thickness pixels wide: x runs from centerX - thickness/2 to centerX +
     * thickness/2 + thickness%2, so thickness 3 spans centerX-1 to centerX+2. The gap is halved
     * with integer division, so gap 5 gives halfGap 2 and the top and bottom arms end 4 pixels
     * apart.
     */
    private static void renderCross(class_332 context, int centerX, int centerY, int size, int thickness, int gap, int color) {
        int halfGap = gap / 2;
        // The outline thickness is a float in the config and is rounded here: 1.5 becomes 2, while
        // 0.4 becomes 0, which makes each outline rectangle the same as its fill.
        int outline = Math.round(ExtrapvpConfig.crosshairOutlineThickness);
        int outlineColor = ExtrapvpConfig.crosshairOutlineEnabled ? (ExtrapvpConfig.crosshairOutlineColor | 0xFF000000) : 0;

        // Top line with outline
        if (ExtrapvpConfig.crosshairOutlineEnabled) {
            // The outline rectangle is drawn before its arm so the arm paints over its middle,
            // leaving an outline border of that width on every side.
            context.method_25294(centerX - thickness/2 - outline, centerY - halfGap - size - outline,
                    centerX + thickness/2 + thickness%2 + outline, centerY - halfGap + outline, outlineColor);
        }
        // OR-ing 0xFF000000 discards any alpha in the configured color, so 0x00FF00 is drawn as
        // opaque green.
        context.method_25294(centerX - thickness/2, centerY - halfGap - size,
                centerX + thickness/2 + thickness%2, centerY - halfGap, color | 0xFF000000);

        // Bottom line with outline
        if (ExtrapvpConfig.crosshairOutlineEnabled) {
            context.method_25294(centerX - thickness/2 - outline, centerY + halfGap - outline,
                    centerX + thickness/2 + thickness%2 + outline, centerY + halfGap + size + outline, outlineColor);
        }
        context.method_25294(centerX - thickness/2, centerY + halfGap,
                centerX + thickness/2 + thickness%2, centerY + halfGap + size, color | 0xFF000000);

        // Left line with outline
        if (ExtrapvpConfig.crosshairOutlineEnabled) {
            context.method_25294(centerX - halfGap - size - outline, centerY - thickness/2 - outline,
                    centerX - halfGap + outline, centerY + thickness/2 + thickness%2 + outline, outlineColor);
        }
        context.method_25294(centerX - halfGap - size, centerY - thickness/2,
                centerX - halfGap, centerY + thickness/2 + thickness%2, color | 0xFF000000);

        // Right line with outline
        if (ExtrapvpConfig.crosshairOutlineEnabled) {
            context.method_25294(centerX + halfGap - outline, centerY - thickness/2 - outline,
                    centerX + halfGap + size + outline, centerY + thickness/2 + thickness%2 + outline, outlineColor);
        }
        context.method_25294(centerX + halfGap, centerY - thickness/2,
                centerX + halfGap + size, centerY + thickness/2 + thickness%2, color | 0xFF000000);
    }

    /**
     * Draws a square of side size centred the same way as the cross arms, with the outline square
     * drawn first: size 3 spans centerX-1 to centerX+2.
     */
    private static void renderDot(class_332 context, int centerX, int centerY, int size, int color) {
        int halfSize = size / 2;

        // Dot with outline
        if (ExtrapvpConfig.crosshairOutlineEnabled) {
            int outline = Math.round(ExtrapvpConfig.crosshairOutlineThickness);
            int outlineColor = (ExtrapvpConfig.crosshairOutlineColor | 0xFF000000);
            context.method_25294(centerX - halfSize - outline, centerY - halfSize - outline,
                    centerX + halfSize + size%2 + outline, centerY + halfSize + size%2 + outline, outlineColor);
        }

        context.method_25294(centerX - halfSize, centerY - halfSize,
                centerX + halfSize + size%2, centerY + halfSize + size%2, color | 0xFF000000);
    }

    /**
     * Approximates the circle with 32 chords of 11.25 degrees each, whose endpoints lie at the
     * given radius from the centre.
     */
    private static void renderCircle(class_332 context, int centerX, int centerY, int radius, int thickness, int color) {
// Draw circle using lines
        int segments = 32;
        double angleStep = (2 * Math.PI) / segments;

        // Outlined segments first, then every fill again, so that no outline covers a neighbouring segment
        for (int pass = ExtrapvpConfig.crosshairOutlineEnabled ? 0 : 1; pass < 2; pass++) {
            for (int i = 0; i < segments; i++) {
                double angle1 = i * angleStep;
                double angle2 = (i + 1) * angleStep;

                // The (int) cast truncates toward zero, so endpoints left of or above the centre
                // round inward: at angle pi with radius 5, x1 is centerX - 5 exactly, but a cosine
                // product of -4.7 gives centerX - 4.
                int x1 = centerX + (int) (radius * Math.cos(angle1));
                int y1 = centerY + (int) (radius * Math.sin(angle1));
                int x2 = centerX + (int) (radius * Math.cos(angle2));
                int y2 = centerY + (int) (radius * Math.sin(angle2));

                drawThickLine(context, x1, y1, x2, y2, thickness, color, pass == 0);
            }
        }
    }

    /**
     * Fills the bounding box of both endpoints, padded by halfThickness on the low side and
     * halfThickness + thickness%2 on the high side. For example, (10,0) to (9,2) with thickness 2
     * gives x 8..11 and y -1..3, so diagonal chords become solid rectangles.
     */
    private static void drawThickLine(class_332 context, int x1, int y1, int x2, int y2, int thickness, int color, boolean outlined) {
        int halfThickness = thickness / 2;

        // Draw line with outline
        if (outlined) {
            int outline = Math.round(ExtrapvpConfig.crosshairOutlineThickness);
            int outlineColor = (ExtrapvpConfig.crosshairOutlineColor | 0xFF000000);
            context.method_25294(Math.min(x1, x2) - halfThickness - outline, Math.min(y1, y2) - halfThickness - outline,
                    Math.max(x1, x2) + halfThickness + thickness%2 + outline, Math.max(y1, y2) + halfThickness + thickness%2 + outline, outlineColor);
        }

        context.method_25294(Math.min(x1, x2) - halfThickness, Math.min(y1, y2) - halfThickness,
                Math.max(x1, x2) + halfThickness + thickness%2, Math.max(y1, y2) + halfThickness + thickness%2, color | 0xFF000000);
    }

    /**
     * In both branches rainbow wins over chroma and chroma over the plain color. The hittable
     * branch reads only the hittable settings, and the caller adds full alpha to whatever is
     * returned.
     */
    private static int getColor(boolean isHittable) {
        if (isHittable) {
            // Player is hittable - use hittable color (or rainbow/chroma)
            if (ExtrapvpConfig.crosshairHittableRainbow) {
                return ChromaHelper.getRainbowColor(ExtrapvpConfig.crosshairHittableRainbowSpeed);
            } else if (ExtrapvpConfig.crosshairHittableChroma) {
                return ChromaHelper.getChromaColor(ExtrapvpConfig.crosshairHittableChromaSpeed);
            } else {
                return ExtrapvpConfig.crosshairHittableColor;
            }
        } else {
            // Player is not hittable - use default (or rainbow/chroma)
            if (ExtrapvpConfig.crosshairRainbow) {
                return ChromaHelper.getRainbowColor(ExtrapvpConfig.crosshairRainbowSpeed);
            } else if (ExtrapvpConfig.crosshairChroma) {
                return ChromaHelper.getChromaColor(ExtrapvpConfig.crosshairChromaSpeed);
            } else {
                return ExtrapvpConfig.crosshairColor;
            }
        }
    }

    /**
     * Runs two independent checks and returns true on the first that matches. Each is wrapped so
     * that an exception only ends that check: a failure in the first falls through to the second,
     * and one in the second falls through to false.
     */
    private static boolean isPlayerHittable(class_310 mc, float tickDelta) {
        if (mc.field_1724 == null) return false;

        try {
            class_239 hitResult = mc.field_1765;
            // The cast to class_3966 is only reached once method_17783 reports field_1331.
            if (hitResult != null && hitResult.method_17783() == class_239.class_240.field_1331) {
                class_3966 entityHit = (class_3966) hitResult;
                class_1297 hitEntity = entityHit.method_17782();

                // Check if it's a player
                if (hitEntity instanceof class_1657) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Ignore exceptions
        }

        try {
            class_243 cameraPos = mc.field_1724.method_5836(tickDelta);
            class_243 lookVec = mc.field_1724.method_5828(tickDelta);

            // Reach stays 3.0 when field_1761 is null or method_8386 is false. endPos is cameraPos
            // plus lookVec scaled by this value.
            double reachDistance = 3.0;
            if (mc.field_1761 != null) {
                class_1934 gameMode = mc.field_1761.method_2920();
                if (gameMode.method_8386()) {
                    reachDistance = 4.5;
                }
            }

            class_243 endPos = cameraPos.method_1019(lookVec.method_1021(reachDistance));

            if (mc.field_1687 != null) {
                for (class_1297 entity : mc.field_1687.method_18112()) {
                    if (entity instanceof class_1657 && entity != mc.field_1724) {
                        class_243 targetPos = entity.method_30950(tickDelta);
                        class_238 targetBox = entity.method_5829();
                        if (targetBox == null) continue;

                        // Shifting the box by method_30950(tickDelta) minus method_19538 moves it
                        // from the position given by method_19538 to the one given by method_30950
                        // for this tickDelta.
                        class_243 currentEntityPos = entity.method_19538();
                        class_243 offset = targetPos.method_1020(currentEntityPos);
                        targetBox = targetBox.method_997(offset);

                        // method_992 returns an Optional that is present when the segment from
                        // cameraPos to endPos meets the box. The first such entity ends the loop,
                        // and the remaining entities are not checked.
                        if (targetBox.method_992(cameraPos, endPos).isPresent()) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Ignore exceptions
        }

        // Reached when neither check matched or both threw.
        return false;
    }
}
