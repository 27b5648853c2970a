// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): draws players in the world (third
// person): fills each one's render state (a raised shield is a BLOCK arm pose), then prints it as an "avatar" line.
package net.minecraft.client.renderer.entity.player;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class AvatarRenderer {
    public void render(Avatar avatar, float partialTick) {
        AvatarRenderState state = new AvatarRenderState();
        extractRenderState(avatar, state, partialTick);
        Minecraft.getInstance().print(String.format(Locale.ROOT, "  world avatar %s right %s left %s using %s ticks %.1f",
                state.name, state.rightArmPose, state.leftArmPose, state.isUsingItem, state.ticksUsingItem));
    }

    public void extractRenderState(Avatar avatar, AvatarRenderState state, float partialTick) {
        state.name = avatar.getScoreboardName();
        state.isUsingItem = avatar.isUsingItem();
        state.ticksUsingItem = avatar.getTicksUsingItem(partialTick);
        // The main hand always sets the right arm here; the game swaps the arms for left-handed
        // players.
        state.rightArmPose = armPose(avatar, InteractionHand.MAIN_HAND);
        state.leftArmPose = armPose(avatar, InteractionHand.OFF_HAND);
    }

    private static HumanoidModel.ArmPose armPose(Avatar avatar, InteractionHand hand) {
        ItemStack stack = avatar.getItemInHand(hand);
        if (stack.isEmpty()) {
            return HumanoidModel.ArmPose.EMPTY;
        }
        if (avatar.isUsingItem() && avatar.getUsedItemHand() == hand && stack.is(Items.SHIELD)) {
            return HumanoidModel.ArmPose.BLOCK;
        }
        return HumanoidModel.ArmPose.ITEM;
    }
}
