// Stand-in for Minecraft's DataComponentType: an item component with its save and network codecs.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.Nullable;

public record DataComponentType<T>(@Nullable Codec<T> codec, @Nullable StreamCodec<? super ByteBuf, T> streamCodec) {
    public static <T> Builder<T> builder() {
        return new Builder<>();
    }

    public static final class Builder<T> {
        private Codec<T> codec;
        private StreamCodec<? super ByteBuf, T> streamCodec;

        public Builder<T> persistent(final Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public Builder<T> networkSynchronized(final StreamCodec<? super ByteBuf, T> streamCodec) {
            this.streamCodec = streamCodec;
            return this;
        }

        public DataComponentType<T> build() {
            return new DataComponentType<>(this.codec, this.streamCodec);
        }
    }
}
