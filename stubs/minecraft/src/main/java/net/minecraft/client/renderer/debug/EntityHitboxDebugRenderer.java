// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): the hitbox debug view (F3+B):
// for each entity it shows a white box, a red eye-height band and a blue look arrow.
package net.minecraft.client.renderer.debug;

import net.minecraft.client.Minecraft;
import net.minecraft.gizmos.GizmoStyle;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class EntityHitboxDebugRenderer {
    private final Minecraft minecraft;

    public EntityHitboxDebugRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void emitGizmos(float partialTick) {
        for (Entity entity : minecraft.level.entitiesForRendering()) {
            if (entity == minecraft.player && !minecraft.getCamera().isDetached()) {
                continue;
            }
            showHitboxes(entity, partialTick, false);
        }
    }

    private void showHitboxes(Entity entity, float partialTick, boolean inLocalServer) {
        Vec3 offset = entity.getPosition(partialTick).subtract(entity.position());
        AABB box = entity.getBoundingBox().move(offset);
        Gizmos.cuboid(box, GizmoStyle.stroke(0xFFFFFFFF, 1.0f));
        if (entity instanceof LivingEntity) {
            Gizmos.cuboid(new AABB(box.minX, box.minY + entity.getEyeHeight() - 0.01, box.minZ, box.maxX,
                    box.minY + entity.getEyeHeight() + 0.01, box.maxZ), GizmoStyle.stroke(0xFFFF0000, 1.0f));
        }
        Vec3 eyes = entity.getPosition(partialTick).add(0, entity.getEyeHeight(), 0);
        Gizmos.arrow(eyes, eyes.add(entity.getViewVector(partialTick).scale(2.0)), 0xFF0000FF, 1.0f);
    }
}
