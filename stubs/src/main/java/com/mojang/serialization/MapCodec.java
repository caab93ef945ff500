// Stand-in for DataFixerUpper's MapCodec: a codec under a field name of a JSON object.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public record MapCodec<A>(String name, Codec<A> codec) {
    public <O> RecordCodecBuilder<O, A> forGetter(final Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }
}
