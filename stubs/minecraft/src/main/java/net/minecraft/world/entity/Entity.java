// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): an entity: position (and the
// previous tick's, for interpolation), rotation, size and team.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Names, teams and removal are bare fields here, with no scoreboard or level behind them as in
 * Minecraft.
 */
public class Entity {
    private static int nextId = 1;
    private final int id = nextId++;
    private final UUID uuid = UUID.randomUUID();
    private final String typeName;
    private String name;
    private double x, y, z;
    public double xo, yo, zo;
    private float yRot, xRot;
    public float yRotO, xRotO;
    private final float width, height, eyeHeight;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean removed;
    private boolean glowing;
    private String team;

    protected Entity(String typeName, float width, float height, float eyeHeight) {
        this.typeName = typeName;
        this.name = typeName;
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
    }

    public void tick() {
        xo = x;
        yo = y;
        zo = z;
        yRotO = yRot;
        xRotO = xRot;
        if (deltaMovement != Vec3.ZERO) {
            setPos(x + deltaMovement.x, y + deltaMovement.y, z + deltaMovement.z);
        }
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    /**
     * Returns the type or custom name; in Minecraft an entity other than a player gives its UUID
     * string.
     */
    public String getScoreboardName() {
        return name;
    }

    public void setCustomName(String name) {
        this.name = name;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Moves without interpolation from the old position. */
    public void teleport(double x, double y, double z) {
        setPos(x, y, z);
        xo = x;
        yo = y;
        zo = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public Vec3 getPosition(float partialTick) {
        return new Vec3(xo + (x - xo) * partialTick, yo + (y - yo) * partialTick, zo + (z - zo) * partialTick);
    }

    public Level level() {
        return Minecraft.getInstance().level;
    }

    public Direction getDirection() {
        return Direction.fromYRot(yRot);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 movement) {
        deltaMovement = movement;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public void setXRot(float xRot) {
        this.xRot = Math.max(-90.0f, Math.min(90.0f, xRot));
    }

    public float getViewYRot(float partialTick) {
        return yRotO + (yRot - yRotO) * partialTick;
    }

    public float getViewXRot(float partialTick) {
        return xRotO + (xRot - xRotO) * partialTick;
    }

    public Vec3 getViewVector(float partialTick) {
        return calculateViewVector(getViewXRot(partialTick), getViewYRot(partialTick));
    }

    public Vec3 getLookAngle() {
        return getViewVector(1.0f);
    }

    public static Vec3 calculateViewVector(float xRot, float yRot) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float getBbWidth() {
        return width;
    }

    public float getEyeHeight() {
        return eyeHeight;
    }

    public Vec3 getEyePosition(float partialTick) {
        return getPosition(partialTick).add(0, eyeHeight, 0);
    }

    public Vec3 getEyePosition() {
        return getEyePosition(1.0f);
    }

    public AABB getBoundingBox() {
        double half = width / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + height, z + half);
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(position().distanceToSqr(other.position()));
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    /**
     * Only sets the flag; Minecraft also removes the entity from its level.
     */
    public void discard() {
        removed = true;
    }

    public boolean isSpectator() {
        return false;
    }

    /** Whether an attack can hit it; items and arrows cannot be hit. */
    public boolean isAttackable() {
        return true;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    /**
     * Compares team name strings; Minecraft compares scoreboard teams.
     */
    public boolean isAlliedTo(Entity other) {
        return team != null && team.equals(other.team);
    }

    public boolean isCurrentlyGlowing() {
        return glowing;
    }

    public void setGlowingTag(boolean glowing) {
        this.glowing = glowing;
    }

    /**
     * Never riding here; Minecraft returns the entity being ridden, if any.
     */
    public Entity getVehicle() {
        return null;
    }

    public Vec3 getPassengerRidingPosition(Entity passenger) {
        return position().add(0, height, 0);
    }

    @Override
    public String toString() {
        return typeName + "#" + id + (name.equals(typeName) ? "" : " " + name);
    }
}
