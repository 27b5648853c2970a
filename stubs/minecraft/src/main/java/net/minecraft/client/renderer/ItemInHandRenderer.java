// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): draws the local player's hands in
// first person: picks the hands to draw, then prints each as a "hand" line, "raised" while its item is in use.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class ItemInHandRenderer {
    public void renderHandsWithItems(LocalPlayer player) {
        HandRenderSelection selection = evaluateWhichHandsToRender(player);
        if (selection != HandRenderSelection.RENDER_OFF_HAND_ONLY) {
            renderArmWithItem(player, InteractionHand.MAIN_HAND, player.getMainHandItem());
        }
        if (selection != HandRenderSelection.RENDER_MAIN_HAND_ONLY) {
            renderArmWithItem(player, InteractionHand.OFF_HAND, player.getOffhandItem());
        }
    }

    static HandRenderSelection evaluateWhichHandsToRender(LocalPlayer player) {
        boolean bowInMain = player.getMainHandItem().is(Items.BOW);
        boolean bowInOff = player.getOffhandItem().is(Items.BOW);
        if (!bowInMain && !bowInOff) {
            return HandRenderSelection.RENDER_BOTH_HANDS;
        }
        if (player.isUsingItem()) {
            return player.getUsedItemHand() == InteractionHand.MAIN_HAND ? HandRenderSelection.RENDER_MAIN_HAND_ONLY : HandRenderSelection.RENDER_OFF_HAND_ONLY;
        }
        return bowInMain ? HandRenderSelection.RENDER_MAIN_HAND_ONLY : HandRenderSelection.RENDER_BOTH_HANDS;
    }

    private void renderArmWithItem(AbstractClientPlayer player, InteractionHand hand, ItemStack stack) {
        boolean inUse = player.isUsingItem() && player.getUsedItemHand() == hand;
        Minecraft.getInstance().print("  world hand " + (hand == InteractionHand.MAIN_HAND ? "main " : "off ") + stack.getItem()
                + (inUse ? " raised" : " held"));
    }

    public enum HandRenderSelection {
        RENDER_BOTH_HANDS,
        RENDER_MAIN_HAND_ONLY,
        RENDER_OFF_HAND_ONLY
    }
}
