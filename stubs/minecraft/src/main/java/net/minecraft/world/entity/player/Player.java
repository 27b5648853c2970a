// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): a player: inventory, food,
// attack charge, game mode, sounds.
package net.minecraft.world.entity.player;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;

public abstract class Player extends Avatar {
    private final Inventory inventory = new Inventory();
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private int attackStrengthTicker;
    private boolean spectator;

    protected Player(String name) {
        super("player");
        setCustomName(name);
    }

    @Override
    public void tick() {
        super.tick();
        attackStrengthTicker++;
        cooldowns.tick();
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : super.getItemBySlot(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) {
            inventory.setItem(inventory.getSelectedSlot(), stack);
        } else {
            super.setItemSlot(slot, stack);
        }
    }

    public float getAttackStrengthScale(float partialTick) {
        // This stub reads the delay from a per-item field; Minecraft derives it from the player's
        // attack speed attribute.
        float delay = getMainHandItem().getItem().getAttackDelayTicks();
        return Math.max(0.0f, Math.min(1.0f, (attackStrengthTicker + partialTick) / delay));
    }

    public void resetAttackStrengthTicker() {
        attackStrengthTicker = 0;
    }

    @Override
    public boolean isSpectator() {
        return spectator;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        // This stub plays through the client sound manager with no position, whereas Minecraft
        // plays the sound in the level at the player.
        Minecraft.getInstance().getSoundManager().play(sound.location().toString(), volume, pitch);
    }
}
