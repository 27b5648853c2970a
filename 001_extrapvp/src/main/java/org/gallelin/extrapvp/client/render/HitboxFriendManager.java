package org.gallelin.extrapvp.client.render;

import net.minecraft.world.entity.player.Player;

import org.gallelin.extrapvp.config.ExtrapvpConfig;

/**
 * Friends whose hitboxes are highlighted. Each entry of {@code playerHitboxFriends} is a player
 * name, optionally followed by its own colour ("Steve:#00AAFF"), used when the global friend colour is off.
 */
public final class HitboxFriendManager {
    private HitboxFriendManager() {
    }

    /** The colour to draw this player's hitbox in, or null when the player is no friend. */
    public static Integer getFriendColor(Player player) {
        if (!ExtrapvpConfig.playerHitboxFriendHighlightEnabled || player == null) {
            return null;
        }
        String name = player.getScoreboardName();
        for (String entry : ExtrapvpConfig.playerHitboxFriends) {
            // Split at the first colon only, so the name is everything before it.
            String[] parts = entry.split(":", 2);
            if (!parts[0].trim().equalsIgnoreCase(name)) {
                continue;
            }
            if (!ExtrapvpConfig.playerHitboxFriendUseGlobalColor && parts.length == 2) {
                try {
                    // The leading '#' is optional, and only the low 24 bits are kept, so "#00AAFF"
                    // gives 0x00AAFF.
                    return Integer.parseInt(parts[1].trim().replaceFirst("^#", ""), 16) & 0xFFFFFF;
                } catch (NumberFormatException ignored) {
                    // An unreadable colour falls back to the global friend colour
                }
            }
            // The first matching entry decides; later entries for the same name are never reached.
            return ExtrapvpConfig.playerHitboxFriendColor & 0xFFFFFF;
        }
        return null;
    }
}
