// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): a custom payload and its type.
package net.minecraft.network.protocol.common.custom;

import java.util.function.Function;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    static <B, T extends CustomPacketPayload> StreamCodec<B, T> codec(StreamMemberEncoder<B, T> encoder, Function<B, T> decoder) {
        return new StreamCodec<>() {
            @Override
            public T decode(B buffer) {
                return decoder.apply(buffer);
            }

            @Override
            public void encode(B buffer, T value) {
                encoder.encode(value, buffer);
            }
        };
    }

    @FunctionalInterface
    interface StreamMemberEncoder<B, T> {
        void encode(T value, B buffer);
    }

    record Type<T extends CustomPacketPayload>(Identifier id) {
    }
}
