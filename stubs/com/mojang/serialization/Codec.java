// Small replacement for DataFixerUpper's Codec: encodes a value into a saved form of plain values and decodes it back.
package com.mojang.serialization;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public interface Codec<A> {
    /**
     * Decoding casts, so a non-string throws ClassCastException, where DataFixerUpper returns an
     * error DataResult.
     */
    Codec<String> STRING = of(value -> value, saved -> (String) saved);

    Object encode(A value);

    A decode(Object saved);

    static <A> Codec<A> of(Function<? super A, Object> encoder, Function<Object, ? extends A> decoder) {
        return new Codec<>() {
            public Object encode(A value) {
                return encoder.apply(value);
            }

            public A decode(Object saved) {
                return decoder.apply(saved);
            }
        };
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return of(map -> {
            Map<Object, Object> saved = new LinkedHashMap<>();
            map.forEach((key, value) -> saved.put(keyCodec.encode(key), valueCodec.encode(value)));
            return saved;
        }, saved -> {
            Map<K, V> map = new LinkedHashMap<>();
            ((Map<?, ?>) saved).forEach((key, value) -> map.put(keyCodec.decode(key), valueCodec.decode(value)));
            return Collections.unmodifiableMap(map);
        });
    }

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return of(value -> encode(from.apply(value)), saved -> to.apply(decode(saved)));
    }
}
