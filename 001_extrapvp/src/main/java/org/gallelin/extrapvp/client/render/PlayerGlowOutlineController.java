/*
 * Keeps the glowing tag on the other players in view while the glow-outline style is on, and sets
 * the entity-outline post chain's uniform buffers. glowing remembers whom the last call tagged, so
 * players leaving the wanted set have the tag cleared, as do all of them when the mode turns off.
 * The uniform buffers are written only while glow is on.
 */
package org.gallelin.extrapvp.client.render;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;

import com.mojang.blaze3d.buffers.GpuBuffer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.PostPass;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.gallelin.extrapvp.config.ExtrapvpConfig;
import org.gallelin.extrapvp.mixin.PostEffectPassAccessor;
import org.gallelin.extrapvp.mixin.PostEffectProcessorAccessor;

/**
 * The glow-outline hitbox style: makes other players glow, and sets the game's entity-outline
 * effect to the glow colour (the blit pass's ColorModulate) and thickness (the blur passes' Radius).
 */
public final class PlayerGlowOutlineController {
    /**
     * Players tagged on the previous call; compared with the new set to know whom to untag.
     */
    private static final Set<Player> glowing = new HashSet<>();

    private PlayerGlowOutlineController() {
    }

    public static void updateOutlineThickness(Minecraft client) {
        // Off when there is no client or level, when either toggle is off, or when the style is
        // WIREFRAME_BOX.
        boolean glow = client != null && client.level != null && ExtrapvpConfig.playerHitboxEnabled
                && ExtrapvpConfig.playerHitboxGlowEnabled && !"WIREFRAME_BOX".equals(ExtrapvpConfig.playerHitboxStyle);
        Set<Player> wanted = new HashSet<>();
        if (glow) {
            for (Entity entity : client.level.entitiesForRendering()) {
                // The local player is never tagged.
                if (entity instanceof Player player && player != client.player) {
                    wanted.add(player);
                }
            }
        }
        // Untag the leavers before tagging the wanted set, then replace the set, so no player is
        // left tagged without being tracked.
        for (Player player : glowing) {
            if (!wanted.contains(player)) {
                player.setGlowingTag(false);
            }
        }
        for (Player player : wanted) {
            player.setGlowingTag(true);
        }
        glowing.clear();
        glowing.addAll(wanted);
        // When off, every previously tagged player has just been untagged and the set is empty;
        // the uniforms are left alone.
        if (!glow) {
            return;
        }

        int color = ExtrapvpConfig.playerHitboxGlowColor;
        for (PostPass pass : ((PostEffectProcessorAccessor) client.levelRenderer.entityOutlinePostChain()).extrapvp$getPasses()) {
            GpuBuffer blur = ((PostEffectPassAccessor) pass).extrapvp$getUniformBuffers().get("BlurConfig");
            if (blur != null) {
                // The thickness is written as the Radius float at byte offset 8 of any BlurConfig
                // buffer.
                blur.data().putFloat(8, ExtrapvpConfig.playerHitboxGlowThickness);
            }
            GpuBuffer blit = ((PostEffectPassAccessor) pass).extrapvp$getUniformBuffers().get("BlitConfig");
            if (blit != null) {
                ByteBuffer data = blit.data();
                // The glow colour's channels go to ColorModulate as 0–1 floats at offsets 0, 4 and
                // 8, with alpha 1 at 12. For example, 0x3399FF becomes 0.2, 0.6, 1.0, 1.0.
                data.putFloat(0, ((color >> 16) & 0xFF) / 255.0f).putFloat(4, ((color >> 8) & 0xFF) / 255.0f)
                        .putFloat(8, (color & 0xFF) / 255.0f).putFloat(12, 1.0f);
            }
        }
    }
}
