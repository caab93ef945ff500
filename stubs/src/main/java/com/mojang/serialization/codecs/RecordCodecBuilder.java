// Stand-in for DataFixerUpper's RecordCodecBuilder: a record's fields as one JSON object.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(final MapCodec<F> field, final Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(final Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    @SafeVarargs
    private static <O> Codec<O> codec(final Function<Object[], O> constructor, final RecordCodecBuilder<O, ?>... fields) {
        return Codec.of(value -> {
            final JsonObject json = new JsonObject();
            for (final RecordCodecBuilder<O, ?> f : fields) {
                json.add(f.field.name(), f.encodeFrom(value));
            }
            return json;
        }, json -> {
            final Object[] values = new Object[fields.length];
            for (int i = 0; i < fields.length; i++) {
                // A missing field reaches the codec as null and throws, where DataFixerUpper
                // returns an error result.
                values[i] = fields[i].field.codec().decode(json.getAsJsonObject().get(fields[i].field.name()));
            }
            return constructor.apply(values);
        });
    }

    private JsonElement encodeFrom(final O value) {
        return this.field.codec().encode(this.getter.apply(value));
    }

    public static final class Instance<O> {
        /**
         * Only groups of two and three fields exist here; DataFixerUpper's Instance offers many
         * more.
         */
        public <A, B> P2<O, A, B> group(final RecordCodecBuilder<O, A> a, final RecordCodecBuilder<O, B> b) {
            return new P2<>(a, b);
        }

        public <A, B, C> P3<O, A, B, C> group(final RecordCodecBuilder<O, A> a, final RecordCodecBuilder<O, B> b,
                                              final RecordCodecBuilder<O, C> c) {
            return new P3<>(a, b, c);
        }
    }

    public interface Function3<A, B, C, R> {
        R apply(A a, B b, C c);
    }

    @SuppressWarnings("unchecked")
    public record P2<O, A, B>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
        /**
         * The instance argument is unused here, whereas DataFixerUpper combines the fields through
         * it.
         */
        public Codec<O> apply(final Instance<O> instance, final BiFunction<A, B, O> constructor) {
            return codec(v -> constructor.apply((A) v[0], (B) v[1]), this.a, this.b);
        }
    }

    @SuppressWarnings("unchecked")
    public record P3<O, A, B, C>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
        public Codec<O> apply(final Instance<O> instance, final Function3<A, B, C, O> constructor) {
            return codec(v -> constructor.apply((A) v[0], (B) v[1], (C) v[2]), this.a, this.b, this.c);
        }
    }
}
