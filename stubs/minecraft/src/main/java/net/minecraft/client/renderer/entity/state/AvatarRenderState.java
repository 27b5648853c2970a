// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): what a player-shaped entity is
// drawn with in one frame.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.model.HumanoidModel;

public class AvatarRenderState {
    public String name;
    public boolean isUsingItem;
    public float ticksUsingItem;
    public HumanoidModel.ArmPose rightArmPose = HumanoidModel.ArmPose.EMPTY;
    public HumanoidModel.ArmPose leftArmPose = HumanoidModel.ArmPose.EMPTY;
}
