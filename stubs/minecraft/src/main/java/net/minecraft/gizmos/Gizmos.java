// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): debug shapes drawn in the world;
// each one emitted during a frame becomes a "world" line of that frame's output.
package net.minecraft.gizmos;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class Gizmos {
    private static final List<String> EMITTED = new ArrayList<>();

    private Gizmos() {
    }

    public static void cuboid(AABB box, GizmoStyle style) {
        EMITTED.add(String.format(Locale.ROOT, "box %s %s width %.1f", box, hex(style.color()), style.width()));
    }

    public static void point(Vec3 position, int color, float size) {
        EMITTED.add(String.format(Locale.ROOT, "point %s %s size %.1f", position, hex(color), size));
    }

    public static void line(Vec3 from, Vec3 to, int color, float width) {
        EMITTED.add(String.format(Locale.ROOT, "line %s -> %s %s width %.1f", from, to, hex(color), width));
    }

    public static void arrow(Vec3 from, Vec3 to, int color, float width) {
        EMITTED.add(String.format(Locale.ROOT, "arrow %s -> %s %s width %.1f", from, to, hex(color), width));
    }

    /** Hands over what was emitted since the last call. */
    public static List<String> drain() {
        List<String> drained = List.copyOf(EMITTED);
        EMITTED.clear();
        return drained;
    }

    private static String hex(int color) {
        return String.format(Locale.ROOT, "#%08X", color);
    }
}
