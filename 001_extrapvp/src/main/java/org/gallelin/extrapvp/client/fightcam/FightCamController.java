/*
 * Computes a side-on camera that watches two named players fight. Each client tick, tick finds
 * both players, builds a look target from the anchor and height modes, and places the wanted
 * camera beside the line between them at a fixed or auto-fitted distance. It then eases
 * smoothedPosition toward that spot and updates the occlusion mask. getCameraPose turns the shared
 * smoothedPosition and lookTarget into yaw and pitch for the camera mixin. Both fields are null
 * while the cam is off or a player is missing, so the pose is null too. After entities render,
 * drawLines joins the players' eyes with a line.
 */
package org.gallelin.extrapvp.client.fightcam;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEnderpearl;
import net.minecraft.world.phys.Vec3;

import org.gallelin.extrapvp.config.ExtrapvpConfig;

/**
 * The fight cam: a side view framing the two players named in the settings (and their pearls),
 * moved smoothly each tick. While either player is absent the camera stays the player's own.
 */
public final class FightCamController {
    /**
     * Fully opaque ARGB colour (alpha 0xFF) for the line between the players' eyes.
     */
    private static final int LINE_COLOR = 0xFFFF5555;
    /**
     * Null until the first framed tick and after every reset; null makes the next tick snap to the
     * wanted spot instead of easing.
     */
    private static Vec3 smoothedPosition;
    /**
     * Written together with smoothedPosition and never smoothed, so the view turns at once while
     * the position eases.
     */
    private static Vec3 lookTarget;

    private FightCamController() {
    }

    /** Where the camera is and where it looks. */
    public record CameraPose(Vec3 position, float yRot, float xRot) {
    }

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(FightCamController::tick);
        WorldRenderEvents.AFTER_ENTITIES.register(context -> drawLines());
    }

    public static void toggle() {
        ExtrapvpConfig.fightCamEnabled = !ExtrapvpConfig.fightCamEnabled;
        // Turning off clears the state at once; turning on waits for the next tick to build a
        // pose.
        if (!ExtrapvpConfig.fightCamEnabled) {
            reset();
        }
    }

    /** The camera pose while the fight cam frames both players, else null. */
    public static CameraPose getCameraPose() {
        if (!ExtrapvpConfig.fightCamEnabled || smoothedPosition == null || lookTarget == null) {
            return null;
        }
        Vec3 toTarget = lookTarget.subtract(smoothedPosition);
        double horizontal = Math.sqrt(toTarget.x * toTarget.x + toTarget.z * toTarget.z);
        // Yaw from atan2(-dx, dz): a target straight toward +z gives 0°, and one toward +x gives
        // -90°.
        float yRot = (float) Math.toDegrees(Math.atan2(-toTarget.x, toTarget.z));
        // Pitch is negative when the target is above; a target 1 block up and 1 across gives -45°.
        float xRot = (float) Math.toDegrees(-Math.atan2(toTarget.y, horizontal));
        return new CameraPose(smoothedPosition, yRot, xRot);
    }

    private static void reset() {
        smoothedPosition = null;
        lookTarget = null;
        // Also empties the occlusion mask, so hidden blocks render again.
        FightCamOcclusionMask.clear();
    }

    private static void tick(Minecraft client) {
        Player first = findPlayer(client, ExtrapvpConfig.fightCamPlayer1);
        Player second = findPlayer(client, ExtrapvpConfig.fightCamPlayer2);
        // Runs every tick while the cam is off or a player is absent, keeping getCameraPose at
        // null.
        if (!ExtrapvpConfig.fightCamEnabled || first == null || second == null) {
            reset();
            return;
        }

        Vec3 anchor = switch (ExtrapvpConfig.fightCamAnchorMode) {
            case "p1" -> first.position();
            case "p2" -> second.position();
            // Covers "avg" and any unrecognised mode: the midpoint of the two players.
            default -> first.position().lerp(second.position(), 0.5);
        };
        double baseY = switch (ExtrapvpConfig.fightCamHeightMode) {
            case "p1" -> first.getY();
            case "p2" -> second.getY();
            // Same fallback for the height: the average of both players' feet.
            default -> (first.getY() + second.getY()) / 2.0;
        };

        // Everything that must stay in frame: both players' eyes and, when tracked, their pearls
        List<Vec3> points = new ArrayList<>(List.of(first.getEyePosition(), second.getEyePosition()));
        if (ExtrapvpConfig.fightCamTrackPearls) {
            for (Entity entity : client.level.entitiesForRendering()) {
                // Only pearls owned by one of the two players count. The points feed only the
                // auto-distance spread, so tracked pearls widen the shot.
                if (entity instanceof ThrownEnderpearl pearl && (pearl.getOwner() == first || pearl.getOwner() == second)) {
                    points.add(pearl.position());
                }
            }
        }

        // Look across the line between the players, from its side
        Vec3 across = second.position().subtract(first.position());
        // Only the horizontal direction is kept. When the players stand at the same spot or
        // stacked vertically, the vector is near zero, so +x is used.
        Vec3 along = new Vec3(across.x, 0, across.z).normalize();
        if (along.length() < 1.0E-3) {
            along = new Vec3(1, 0, 0);
        }
        // along turned 90° in the horizontal plane; along (1,0,0) gives side (0,0,1).
        Vec3 side = new Vec3(-along.z, 0, along.x);
        // The target sits 1 block above the base height, shifted along the players' line by the X
        // offset.
        Vec3 target = new Vec3(anchor.x, baseY + 1.0, anchor.z).add(along.scale(ExtrapvpConfig.fightCamXOffset));

        // The fixed distance is used unless both the auto flag and mode "auto" are set; the
        // command sets the two together.
        double distance = ExtrapvpConfig.fightCamDistance;
        if (ExtrapvpConfig.fightCamAutoDistance && "auto".equalsIgnoreCase(ExtrapvpConfig.fightCamDistanceMode)) {
            double spread = 0.0;
            for (Vec3 point : points) {
                spread = Math.max(spread, point.subtract(target).length());
            }
            double halfFov = Math.toRadians(client.options.fov().get()) / 2.0;
            // The farthest point plus the buffer must fit within half the field of view. Spread 6,
            // buffer 2 and FOV 70 give 8 / tan 35° ≈ 11.4, which is then clamped to the min/max.
            distance = (spread + ExtrapvpConfig.fightCamFrameBuffer) / Math.tan(halfFov);
            distance = Math.max(ExtrapvpConfig.fightCamMinDistance, Math.min(ExtrapvpConfig.fightCamMaxDistance, distance));
        }
        // The camera goes beside the target at that distance, raised by the configured height.
        Vec3 wanted = target.add(side.scale(distance)).add(0, ExtrapvpConfig.fightCamHeight, 0);

        float smooth = Math.max(0.0f, Math.min(1.0f, ExtrapvpConfig.fightCamSmoothFactor));
        // The smoothing factor is clamped to [0,1], and each tick covers (1 - smooth) of the
        // remaining gap. At 0.8 it moves 20% per tick; 0 snaps and 1 freezes. The first framed
        // tick snaps.
        smoothedPosition = smoothedPosition == null ? wanted : smoothedPosition.lerp(wanted, 1.0f - smooth);
        lookTarget = target;
        // The mask is fed the eased position, matching where the camera actually is.
        FightCamOcclusionMask.update(smoothedPosition, target, ExtrapvpConfig.fightCamDontPhase);
    }

    private static void drawLines() {
        Minecraft client = Minecraft.getInstance();
        Player first = findPlayer(client, ExtrapvpConfig.fightCamPlayer1);
        Player second = findPlayer(client, ExtrapvpConfig.fightCamPlayer2);
        // Tying the lines to getCameraPose means they appear only while the cam is framing both
        // players.
        if (getCameraPose() == null || !ExtrapvpConfig.fightCamDrawLines || first == null || second == null) {
            return;
        }
        Gizmos.line(first.getEyePosition(), second.getEyePosition(), LINE_COLOR, 2.0f);
    }

    private static Player findPlayer(Minecraft client, String name) {
        // A blank or missing name never matches, which keeps the cam off.
        if (client == null || client.level == null || name == null || name.isBlank()) {
            return null;
        }
        for (Player player : client.level.players()) {
            // The stored name is trimmed and compared ignoring case; the first matching player
            // wins.
            if (player.getScoreboardName().equalsIgnoreCase(name.trim())) {
                return player;
            }
        }
        return null;
    }
}
