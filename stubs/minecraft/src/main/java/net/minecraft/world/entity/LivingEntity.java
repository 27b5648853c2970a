// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): a living entity: health, hurt
// time, equipment, item use (a shield blocks once it has been up 5 ticks), elytra gliding.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class LivingEntity extends Entity {
    public static final int SHIELD_BLOCK_DELAY_TICKS = 5;
    public int hurtTime;
    public int hurtDuration = 10;
    private float health;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private InteractionHand usedHand;
    private int ticksUsingItem;
    private boolean fallFlying;

    protected LivingEntity(String typeName, float width, float height, float eyeHeight) {
        super(typeName, width, height, eyeHeight);
        this.health = getMaxHealth();
    }

    @Override
    public void tick() {
        super.tick();
        if (hurtTime > 0) {
            hurtTime--;
        }
        if (isUsingItem()) {
            if (getUseItem().isEmpty()) {
                stopUsingItem();
            } else {
                ticksUsingItem++;
            }
        }
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0f, Math.min(getMaxHealth(), health));
    }

    /**
     * Fixed at 20 in this stub, unlike Minecraft, which reads the max health attribute.
     */
    public float getMaxHealth() {
        return 20.0f;
    }

    /** Takes a hit: loses health and starts the hurt animation. */
    public void hurt(float amount) {
        // This stub subtracts the amount as given, while Minecraft's damage path takes a damage
        // source and applies armor, resistance and invulnerability ticks.
        setHealth(health - amount);
        hurtTime = hurtDuration;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem();
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public void startUsingItem(InteractionHand hand) {
        if (!getItemInHand(hand).isEmpty() && !isUsingItem()) {
            usedHand = hand;
            ticksUsingItem = 0;
        }
    }

    public void stopUsingItem() {
        usedHand = null;
        ticksUsingItem = 0;
    }

    public boolean isUsingItem() {
        return usedHand != null;
    }

    public InteractionHand getUsedItemHand() {
        return usedHand == null ? InteractionHand.MAIN_HAND : usedHand;
    }

    public ItemStack getUseItem() {
        return usedHand == null ? ItemStack.EMPTY : getItemInHand(usedHand);
    }

    public int getTicksUsingItem() {
        return isUsingItem() ? ticksUsingItem : 0;
    }

    public float getTicksUsingItem(float partialTick) {
        return isUsingItem() ? ticksUsingItem + partialTick : 0.0f;
    }

    public ItemStack getItemBlockingWith() {
        ItemStack using = getUseItem();
        return using.is(Items.SHIELD) && getTicksUsingItem() >= SHIELD_BLOCK_DELAY_TICKS ? using : ItemStack.EMPTY;
    }

    public boolean isBlocking() {
        return !getItemBlockingWith().isEmpty();
    }

    public boolean isFallFlying() {
        return fallFlying;
    }

    public void setFallFlying(boolean fallFlying) {
        this.fallFlying = fallFlying;
    }
}
