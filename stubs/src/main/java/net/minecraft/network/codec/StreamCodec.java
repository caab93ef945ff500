// Stand-in for Minecraft's StreamCodec: writes a value to a netty buffer and reads it back.
package net.minecraft.network.codec;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public interface StreamCodec<B, V> {
    V decode(B buffer);

    void encode(B buffer, V value);

    static <B, V> StreamCodec<B, V> of(final BiConsumer<B, V> encoder, final Function<B, V> decoder) {
        return new StreamCodec<>() {
            public V decode(final B buffer) {
                return decoder.apply(buffer);
            }

            public void encode(final B buffer, final V value) {
                encoder.accept(buffer, value);
            }
        };
    }

    /** Two fields, written in order, and the constructor that joins them. */
    static <B, C, T1, T2> StreamCodec<B, C> composite(final StreamCodec<? super B, T1> codec1, final Function<C, T1> getter1,
                                                     final StreamCodec<? super B, T2> codec2, final Function<C, T2> getter2,
                                                     final BiFunction<T1, T2, C> constructor) {
        return of((buf, value) -> {
            codec1.encode(buf, getter1.apply(value));
            codec2.encode(buf, getter2.apply(value));
        }, buf -> constructor.apply(codec1.decode(buf), codec2.decode(buf)));
    }
}
