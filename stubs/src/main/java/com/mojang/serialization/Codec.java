// Stand-in for DataFixerUpper's Codec: encodes to and decodes from a Gson JsonElement.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.function.Function;

/**
 * Unlike DataFixerUpper, this works on Gson JSON only and throws rather than returning a
 * DataResult.
 */
public interface Codec<A> {
    Codec<String> STRING = of(JsonPrimitive::new, JsonElement::getAsString);
    Codec<Double> DOUBLE = of(JsonPrimitive::new, JsonElement::getAsDouble);

    JsonElement encode(A value);

    A decode(JsonElement json);

    static <A> Codec<A> of(final Function<A, JsonElement> encoder, final Function<JsonElement, A> decoder) {
        return new Codec<>() {
            public JsonElement encode(final A value) {
                return encoder.apply(value);
            }

            public A decode(final JsonElement json) {
                return decoder.apply(json);
            }
        };
    }

    default MapCodec<A> fieldOf(final String name) {
        return new MapCodec<>(name, this);
    }
}
