// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): the arm poses of a humanoid model.
package net.minecraft.client.model;

public class HumanoidModel {
    public enum ArmPose {
        EMPTY,
        ITEM,
        BLOCK
    }
}
