// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): a projectile with an owner; it
// flies by its movement each tick, pulled down by its gravity.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private final double gravity;
    private Entity owner;

    protected Projectile(String typeName, float size, double gravity) {
        super(typeName, size, size, 0.0f);
        this.gravity = gravity;
    }

    @Override
    public void tick() {
        super.tick();
        setDeltaMovement(getDeltaMovement().add(0, -gravity, 0));
    }

    public Entity getOwner() {
        return owner;
    }

    public void setOwner(Entity owner) {
        this.owner = owner;
    }

    /** Launches from the shooter's eyes along its look, at this speed (blocks a tick). */
    public void shootFromRotation(Entity shooter, float speed) {
        Vec3 eyes = shooter.getEyePosition();
        teleport(eyes.x, eyes.y - 0.1, eyes.z);
        // No random spread and no added shooter motion, unlike the game.
        setDeltaMovement(shooter.getLookAngle().scale(speed));
        setOwner(shooter);
    }
}
