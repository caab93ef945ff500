// Stand-in for Minecraft's DataComponentType: an item component with its save and network codecs, compared by identity.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.Nullable;

public final class DataComponentType<T> {
    private final @Nullable Codec<T> codec;
    private final @Nullable StreamCodec<? super ByteBuf, T> streamCodec;

    private DataComponentType(final @Nullable Codec<T> codec, final @Nullable StreamCodec<? super ByteBuf, T> streamCodec) {
        this.codec = codec;
        this.streamCodec = streamCodec;
    }

    public @Nullable Codec<T> codec() {
        return this.codec;
    }

    public @Nullable StreamCodec<? super ByteBuf, T> streamCodec() {
        return this.streamCodec;
    }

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
