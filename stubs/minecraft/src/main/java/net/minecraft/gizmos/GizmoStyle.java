// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): how a gizmo's lines look.
package net.minecraft.gizmos;

public record GizmoStyle(int color, float width) {
    public static GizmoStyle stroke(int color, float width) {
        return new GizmoStyle(color, width);
    }
}
