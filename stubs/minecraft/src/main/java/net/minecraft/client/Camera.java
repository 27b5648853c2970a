// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): the camera: set up each frame from
// the entity it follows (at the eyes in first person, 4 blocks behind in third person), then used to draw.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private boolean detached;

    public void setup(Level level, Entity entity, boolean detached, boolean mirrored, float partialTick) {
        this.detached = detached;
        setRotation(entity.getViewYRot(partialTick) + (mirrored ? 180.0f : 0.0f), mirrored ? -entity.getViewXRot(partialTick) : entity.getViewXRot(partialTick));
        setPosition(entity.getEyePosition(partialTick));
        if (detached) {
            // The camera always sits the full 4 blocks back in this stub, unlike Minecraft, which
            // moves it closer when a block is in the way.
            setPosition(position.subtract(Entity.calculateViewVector(xRot, yRot).scale(4.0)));
        }
    }

    protected void setPosition(Vec3 position) {
        this.position = position;
    }

    protected void setRotation(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Vec3 position() {
        return position;
    }

    public float yRot() {
        return yRot;
    }

    public float xRot() {
        return xRot;
    }

    public boolean isDetached() {
        return detached;
    }
}
