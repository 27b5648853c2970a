/*
 * Keeps a client-side saturation value received through the server's "appleskin:saturation"
 * payload, and only when the AppleSkin mod is not loaded. The receiver stores the raw value at
 * once and then, on the client thread, writes a clamped copy into the player's food data. tick
 * re-clamps the stored value and drops it whenever there is no player or level. getSaturationLevel
 * prefers the stored value and falls back to the player's own food data when none is stored.
 */
package org.gallelin.extrapvp.client;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

public final class SaturationSyncCompat {
    /**
     * NaN means no value has been received, so checks use Float.isNaN because NaN never equals
     * itself.
     */
    private static final float UNSET = Float.NaN;

    private static boolean registered = false;
    private static float syncedSaturation = UNSET;

    private SaturationSyncCompat() {
    }

    public static void register() {
        // This guard makes registration run at most once.
        if (registered) return;
        registered = true;

        // When AppleSkin is loaded, nothing is registered here, so syncedSaturation stays NaN and
        // reads fall back to the food data.
        if (FabricLoader.getInstance().isModLoaded("appleskin")) {
            return;
        }

        PayloadTypeRegistry.clientboundPlay().register(AppleSkinSaturationPayload.ID, AppleSkinSaturationPayload.CODEC);
        ClientPlayNetworking.registerGlobalReceiver(AppleSkinSaturationPayload.ID, (payload, context) -> {
            // The value is stored on the receiving thread, and applying it to the player is
            // deferred to the client thread through execute.
            syncedSaturation = payload.saturation();
            context.client().execute(() -> {
                if (context.client().player != null) {
                    context.client().player.getFoodData().setSaturation(normalize(context.client().player, payload.saturation()));
                }
            });
        });
    }

    public static void tick(Minecraft client) {
        if (client == null || client.player == null || client.level == null) {
            syncedSaturation = UNSET;
            return;
        }

        if (!Float.isNaN(syncedSaturation)) {
            syncedSaturation = normalize(client.player, syncedSaturation);
        }
    }

    public static float getSaturationLevel(Player player) {
        if (player == null) return 0.0F;

        float saturation = Float.isNaN(syncedSaturation) ? player.getFoodData().getSaturationLevel() : syncedSaturation;
        return normalize(player, saturation);
    }

    private static float normalize(Player player, float saturation) {
        // NaN or infinite values become 0. Other values are clamped between 0 and the food level,
        // so 7.5 with a food level of 6 gives 6.
        if (!Float.isFinite(saturation)) return 0.0F;
        return Math.max(0.0F, Math.min(saturation, player.getFoodData().getFoodLevel()));
    }

    private record AppleSkinSaturationPayload(float saturation) implements CustomPacketPayload {
        private static final Type<AppleSkinSaturationPayload> ID = new Type<>(Identifier.fromNamespaceAndPath("appleskin", "saturation"));
        /**
         * The payload is a single float, written and read in the same order.
         */
        private static final StreamCodec<FriendlyByteBuf, AppleSkinSaturationPayload> CODEC = CustomPacketPayload.codec(
                AppleSkinSaturationPayload::write,
                AppleSkinSaturationPayload::new
        );

        private AppleSkinSaturationPayload(FriendlyByteBuf buf) {
            this(buf.readFloat());
        }

        private void write(FriendlyByteBuf buf) {
            buf.writeFloat(this.saturation);
        }

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return ID;
        }
    }
}
