/*
 * Replaces hitbox outlines for pearls, wind charges, arrows and players with coloured ones when
 * each type is enabled in ExtrapvpConfig. The head of render stores the entity in static fields,
 * and the static renderHitboxes hook reads it, so the two hooks share that state and rely on
 * render running first for the same entity. For a handled type the hook cancels vanilla, picks a
 * colour and line width, and draws the twelve box edges through extrapvp$drawBox and
 * extrapvp$line. For players it can add eye-height and look-direction lines, and it then restores
 * GL line smoothing and the line width.
 */
package org.gallelin.extrapvp.mixin;

import net.minecraft.class_10933;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1667;
import net.minecraft.class_1684;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_898;
import net.minecraft.class_9236;

import org.gallelin.extrapvp.LineWidthAccessor;
import org.gallelin.extrapvp.config.ExtrapvpConfig;
import org.gallelin.extrapvp.util.ChromaHelper;
import org.joml.Matrix4f;
import org.lwjgl.opengl.GL11;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_898.class) 
public abstract class ProjectileHitboxMixin {

    // Capture the entity being rendered to determine type
    @Unique private static class_1297 extrapvp$renderEntity;
    @Unique private static double extrapvp$renderX;
    @Unique private static double extrapvp$renderY;
    @Unique private static double extrapvp$renderZ;

    @Inject(method = "render", at = @At("HEAD"))
    private void extrapvp$captureEntity(
        class_1297 entity,
        double x, double y, double z,
        float tickProgress,
        class_4587 matrices,
        class_4597 vertexConsumers,
        int light,
        CallbackInfo ci
    ) {
        // Overwritten on each render call and never cleared, so it holds the most recently
        // rendered entity.
        extrapvp$renderEntity = entity;
        extrapvp$renderX = x;
        extrapvp$renderY = y;
        extrapvp$renderZ = z;
    }

    @Inject(
        method = "renderHitboxes(Lnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/entity/state/EntityHitboxAndView;Lnet/minecraft/client/render/VertexConsumer;F)V",
        at = @At("HEAD"), cancellable = true
    )
    private static void extrapvp$renderProjectileHitbox(
        class_4587 matrices,
        class_10933 hitbox,
        class_4588 vertexConsumer,
        float standingEyeHeight,
        CallbackInfo ci
    ) {
        class_310 mc = class_310.method_1551();
        // Without a local player or a captured entity, vanilla draws its own hitbox.
        if (mc.field_1724 == null || extrapvp$renderEntity == null) return;
        
        // Determine if we should render and what type
        int color = 0xFFFFFFFF;
        // Stays false when the entity matches no enabled branch, which leaves vanilla rendering in
        // place; the branches are checked in order and only the first match applies.
        boolean shouldRender = false;
        
        if (extrapvp$renderEntity instanceof class_1684 && ExtrapvpConfig.pearlHitboxEnabled) {
            shouldRender = true;
            // Rainbow outranks chroma, which outranks the fixed colour; the same order holds for
            // wind charges and arrows.
            if (ExtrapvpConfig.pearlHitboxRainbow) {
                color = ChromaHelper.getRainbowColor(ExtrapvpConfig.pearlHitboxRainbowSpeed);
            } else if (ExtrapvpConfig.pearlHitboxChroma) {
                color = ChromaHelper.getChromaColor(ExtrapvpConfig.pearlHitboxChromaSpeed);
            } else {
                color = ExtrapvpConfig.pearlHitboxColor;
            }
        } else if (extrapvp$renderEntity instanceof class_9236 && ExtrapvpConfig.windChargeHitboxEnabled) {
            shouldRender = true;
            if (ExtrapvpConfig.windChargeHitboxRainbow) {
                color = ChromaHelper.getRainbowColor(ExtrapvpConfig.windChargeHitboxRainbowSpeed);
            } else if (ExtrapvpConfig.windChargeHitboxChroma) {
                color = ChromaHelper.getChromaColor(ExtrapvpConfig.windChargeHitboxChromaSpeed);
            } else {
                color = ExtrapvpConfig.windChargeHitboxColor;
            }
        } else if (extrapvp$renderEntity instanceof class_1667 && ExtrapvpConfig.arrowHitboxEnabled) {
            shouldRender = true;
            if (ExtrapvpConfig.arrowHitboxRainbow) {
                color = ChromaHelper.getRainbowColor(ExtrapvpConfig.arrowHitboxRainbowSpeed);
            } else if (ExtrapvpConfig.arrowHitboxChroma) {
                color = ChromaHelper.getChromaColor(ExtrapvpConfig.arrowHitboxChromaSpeed);
            } else {
                color = ExtrapvpConfig.arrowHitboxColor;
            }
        } else if (extrapvp$renderEntity instanceof class_1657 && ExtrapvpConfig.playerHitboxEnabled) {
            class_1657 player = (class_1657)extrapvp$renderEntity;
            
            // Skip self if not showing
            if (!ExtrapvpConfig.playerHitboxShowSelf && player == mc.field_1724) {
                return; // Not shown, let vanilla render it normally
            }
            shouldRender = true;
            
            // Priority: target > hurt > rainbow > chroma > default
            if (ExtrapvpConfig.playerHitboxTargetColor && mc.field_1692 == player) {
                color = ExtrapvpConfig.playerHitboxTargetColorValue;
            } else if (ExtrapvpConfig.playerHitboxHurt && player.field_6235 > 0) {
                color = ExtrapvpConfig.playerHitboxHurtColor;
            } else if (ExtrapvpConfig.playerHitboxRainbow) {
                color = ChromaHelper.getRainbowColor(ExtrapvpConfig.playerHitboxRainbowSpeed);
            } else if (ExtrapvpConfig.playerHitboxChroma) {
                color = ChromaHelper.getChromaColor(ExtrapvpConfig.playerHitboxChromaSpeed);
            } else {
                color = ExtrapvpConfig.playerHitboxColor;
            }
        }
        
        if (!shouldRender) return; // Not an entity type we handle, let vanilla render

        ci.cancel(); // Prevent vanilla from rendering

        // The shared hitboxThickness applies to every handled type unless the player target
        // override below replaces it.
        float lineWidth = ExtrapvpConfig.hitboxThickness;
        
        // Check if this is a target entity and override line width
        if (extrapvp$renderEntity instanceof class_1657 && ExtrapvpConfig.playerHitboxTargetThickness) {
            // The target thickness applies only while this player is the entity held in
            // field_1692, the same check that picks the target colour.
            if (mc.field_1692 == extrapvp$renderEntity) {
                lineWidth = ExtrapvpConfig.playerHitboxTargetThicknessValue;
            }
        }
        
        // Set before drawing and undone by LineWidthAccessor.reset at the end so the width does
        // not carry into later line rendering; any return added after this point would skip that
        // reset.
        LineWidthAccessor.setLineWidth(lineWidth);

        class_4597.class_4598 immediate = mc.method_22940().method_23000();
        // Turned off again at the end; every path past this point reaches that disable.
        GL11.glEnable(GL11.GL_LINE_SMOOTH);
        GL11.glHint(GL11.GL_LINE_SMOOTH_HINT, GL11.GL_NICEST);

        // Get entity for custom rendering
        class_1297 entity = extrapvp$renderEntity;

        // Custom hitbox rendering with color
        class_238 box = entity.method_5829().method_989(-entity.method_23317(), -entity.method_23318(), -entity.method_23321());
        // The box is shifted by the entity's negated coordinates first, so its corners are
        // relative to the entity; e.g. an entity at x 10 whose box has minX 9.7 gives -0.3.
        extrapvp$drawBox(matrices, vertexConsumer, box, color);
        
        // Render additional elements for players
        if (extrapvp$renderEntity instanceof class_1657) {
            class_1657 player = (class_1657)extrapvp$renderEntity;
            // The eye and look lines use this pose matrix and go into the same consumer as the
            // box.
            Matrix4f matrix = matrices.method_23760().method_23761();
            
            // Render eye height indicator
            if (ExtrapvpConfig.playerHitboxRenderEyeHeight) {
                int eyeColor = ExtrapvpConfig.playerHitboxEyeColor;
                // A zero alpha byte is read as fully opaque, so a colour given as plain RGB such
                // as 0x00FF8000 still shows; drawBox applies the same rule.
                int a = (eyeColor >> 24) & 0xFF; if (a == 0) a = 0xFF;
                int r = (eyeColor >> 16) & 0xFF;
                int g = (eyeColor >> 8) & 0xFF;
                int b = eyeColor & 0xFF;
                
                // Eye Y minus entity Y gives a height relative to the entity, the same space as
                // the shifted box.
                float eyeHeight = (float)(player.method_5751() - player.method_23318());
                // The square reuses the box's x and z extents, so it traces the box outline at eye
                // height.
                float x1 = (float)box.field_1323;
                float z1 = (float)box.field_1321;
                float x2 = (float)box.field_1320;
                float z2 = (float)box.field_1324;
                
                // Draw a horizontal square at eye level
                extrapvp$line(vertexConsumer, matrix, x1, eyeHeight, z1, x2, eyeHeight, z1, r, g, b, a);
                extrapvp$line(vertexConsumer, matrix, x2, eyeHeight, z1, x2, eyeHeight, z2, r, g, b, a);
                extrapvp$line(vertexConsumer, matrix, x2, eyeHeight, z2, x1, eyeHeight, z2, r, g, b, a);
                extrapvp$line(vertexConsumer, matrix, x1, eyeHeight, z2, x1, eyeHeight, z1, r, g, b, a);
            }
            
            // Render look direction indicator
            if (ExtrapvpConfig.playerHitboxRenderLookDirection) {
                int dirColor = ExtrapvpConfig.playerHitboxLookDirectionColor;
                int a = (dirColor >> 24) & 0xFF; if (a == 0) a = 0xFF;
                int r = (dirColor >> 16) & 0xFF;
                int g = (dirColor >> 8) & 0xFF;
                int b = dirColor & 0xFF;
                
                class_243 lookVec = player.method_5828(1.0f);
                // The look line starts at the box's horizontal centre at eye height and ends one
                // look vector away, so its length follows that vector's magnitude.
                float centerX = (float)((box.field_1323 + box.field_1320) / 2);
                float centerY = (float)(player.method_5751() - player.method_23318());
                float centerZ = (float)((box.field_1321 + box.field_1324) / 2);
                
                float endX = centerX + (float)lookVec.field_1352;
                float endY = centerY + (float)lookVec.field_1351;
                float endZ = centerZ + (float)lookVec.field_1350;
                
                extrapvp$line(vertexConsumer, matrix, centerX, centerY, centerZ, endX, endY, endZ, r, g, b, a);
            }
        }

        // Render and reset
        immediate.method_22993();
        
        // Smoothing is disabled and the width reset only after immediate.method_22993 runs, so
        // both settings are still in effect for it.
        GL11.glDisable(GL11.GL_LINE_SMOOTH);
        LineWidthAccessor.reset();
    }
    
    // Custom box renderer with color support
    @Unique
    private static void extrapvp$drawBox(class_4587 matrices, class_4588 vertices, class_238 box, int colorARGB) {
        Matrix4f matrix = matrices.method_23760().method_23761();
        // Channels are unpacked from ARGB; e.g. 0x80FF0000 gives a 128, r 255, g 0 and b 0.
        int a = (colorARGB >> 24) & 0xFF; if (a == 0) a = 0xFF;
        int r = (colorARGB >> 16) & 0xFF;
        int g = (colorARGB >> 8) & 0xFF;
        int b = colorARGB & 0xFF;

        // Corners come from the box's six bounds; each edge below is one two-vertex segment.
        float minX = (float)box.field_1323, minY = (float)box.field_1322, minZ = (float)box.field_1321;
        float maxX = (float)box.field_1320, maxY = (float)box.field_1325, maxZ = (float)box.field_1324;

        // 12 edges: bottom square, top square, and 4 verticals
        // Bottom
        extrapvp$line(vertices, matrix, minX, minY, minZ, maxX, minY, minZ, r, g, b, a);
        extrapvp$line(vertices, matrix, maxX, minY, minZ, maxX, minY, maxZ, r, g, b, a);
        extrapvp$line(vertices, matrix, maxX, minY, maxZ, minX, minY, maxZ, r, g, b, a);
        extrapvp$line(vertices, matrix, minX, minY, maxZ, minX, minY, minZ, r, g, b, a);
        // Top
        extrapvp$line(vertices, matrix, minX, maxY, minZ, maxX, maxY, minZ, r, g, b, a);
        extrapvp$line(vertices, matrix, maxX, maxY, minZ, maxX, maxY, maxZ, r, g, b, a);
        extrapvp$line(vertices, matrix, maxX, maxY, maxZ, minX, maxY, maxZ, r, g, b, a);
        extrapvp$line(vertices, matrix, minX, maxY, maxZ, minX, maxY, minZ, r, g, b, a);
        // Verticals
        extrapvp$line(vertices, matrix, minX, minY, minZ, minX, maxY, minZ, r, g, b, a);
        extrapvp$line(vertices, matrix, maxX, minY, minZ, maxX, maxY, minZ, r, g, b, a);
        extrapvp$line(vertices, matrix, maxX, minY, maxZ, maxX, maxY, maxZ, r, g, b, a);
        extrapvp$line(vertices, matrix, minX, minY, maxZ, minX, maxY, maxZ, r, g, b, a);
    }
    
    // Emit a line segment with explicit RGBA and its direction as normal
    @Unique
    private static void extrapvp$line(class_4588 vertices, Matrix4f matrix, float x1, float y1, float z1, float x2, float y2, float z2, int r, int g, int b, int a) {
        // The direction is left unnormalised, so a box edge from minX -0.3 to maxX 0.3 carries
        // 0.6, 0, 0; both vertices share the same colour and direction, with start written before
        // end.
        float dx = x2 - x1, dy = y2 - y1, dz = z2 - z1;
        vertices.method_22918(matrix, x1, y1, z1).method_1336(r, g, b, a).method_22914(dx, dy, dz);
        vertices.method_22918(matrix, x2, y2, z2).method_1336(r, g, b, a).method_22914(dx, dy, dz);
    }
}
