// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): the projection of the world view:
// a perspective of the options' field of view and the window's aspect ratio.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;

import org.joml.Matrix4f;

public class GameRenderer {
    private final Minecraft minecraft;

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Matrix4f getProjectionMatrix(float fov) {
        float width = minecraft.getWindow().getWidth();
        float height = minecraft.getWindow().getHeight();
        return new Matrix4f().perspective((float) Math.toRadians(fov), width / height, 0.05f, 256.0f);
    }
}
