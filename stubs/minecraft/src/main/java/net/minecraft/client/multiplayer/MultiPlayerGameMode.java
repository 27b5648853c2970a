// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): the local player's game mode and
// item use.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.hurtingprojectile.windcharge.WindCharge;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEnderpearl;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;

public class MultiPlayerGameMode {
    private GameType mode = GameType.SURVIVAL;

    public GameType getPlayerMode() {
        return mode;
    }

    public void setPlayerMode(GameType mode) {
        this.mode = mode;
    }

    /** Uses the item in this hand: throws a pearl or wind charge, raises a shield (unless it is disabled). */
    public InteractionResult useItem(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        Minecraft minecraft = Minecraft.getInstance();
        if (stack.is(Items.ENDER_PEARL) || stack.is(Items.WIND_CHARGE)) {
            Projectile projectile = stack.is(Items.ENDER_PEARL) ? new ThrownEnderpearl() : new WindCharge();
            projectile.shootFromRotation(player, 1.5f);
            minecraft.level.addEntity(projectile);
            stack.shrink(1);
            minecraft.print("threw " + projectile);
            return InteractionResult.SUCCESS;
        }
        if (stack.is(Items.SHIELD)) {
            if (player.getCooldowns().isOnCooldown(stack)) {
                return InteractionResult.FAIL;
            }
            player.startUsingItem(hand);
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }
}
