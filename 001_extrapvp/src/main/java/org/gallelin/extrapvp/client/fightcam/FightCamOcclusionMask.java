/*
 * Records which block positions lie near the segment between two points, for per-block lookups
 * through shouldHide. update rebuilds the whole set from samples along the segment, or empties it
 * when disabled, when given a null end, or when the length is near zero.
 */
package org.gallelin.extrapvp.client.fightcam;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public final class FightCamOcclusionMask {
    private static volatile Set<Long> hiddenBlocks = Collections.emptySet();

    private FightCamOcclusionMask() {}

    public static void clear() {
        hiddenBlocks = Collections.emptySet();
    }

    public static void update(Vec3 start, Vec3 end, boolean enabled) {
        if (!enabled || start == null || end == null) {
            clear();
            return;
        }

        final Vec3 delta = end.subtract(start);
        final double distance = delta.length();
        if (!Double.isFinite(distance) || distance <= 0.01) {
            clear();
            return;
        }

        // Takes about one sample per quarter block, with at least two intervals: a distance of 1.0
        // gives 4 steps and 5 points, and 0.3 gives ceil(1.2) = 2.
        final int steps = Math.max(2, (int) Math.ceil(distance / 0.25));
        final Set<Long> mask = new HashSet<>(steps * 3);

        // Hide every block in a 3x3x3 neighbourhood around each sample point along the segment
        for (int i = 0; i <= steps; i++) {
            final double t = (double) i / steps;
            final Vec3 point = start.lerp(end, t);
            final BlockPos center = BlockPos.containing(point);

            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        mask.add(center.offset(dx, dy, dz).asLong());
                    }
                }
            }
        }

        // The set is built locally and then published with one volatile write, so a reader sees
        // either the old set or this complete one.
        hiddenBlocks = mask;
    }

    public static boolean shouldHide(final BlockPos pos) {
        return pos != null && hiddenBlocks.contains(pos.asLong());
    }
}
