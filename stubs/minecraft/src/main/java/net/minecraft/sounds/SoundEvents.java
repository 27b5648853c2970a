// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): the sounds the mod and the game play.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final Holder<SoundEvent> NOTE_BLOCK_PLING = Holder.direct(event("block.note_block.pling"));
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = event("entity.experience_orb.pickup");
    public static final SoundEvent VILLAGER_NO = event("entity.villager.no");
    public static final SoundEvent SHIELD_BLOCK = event("item.shield.block");
    public static final SoundEvent SHIELD_BREAK = event("item.shield.break");

    private SoundEvents() {
    }

    private static SoundEvent event(String path) {
        return new SoundEvent(Identifier.withDefaultNamespace(path));
    }
}
