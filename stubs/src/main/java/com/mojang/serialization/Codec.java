// Stand-in for DataFixerUpper's Codec: encodes a value to a DynamicOps format and parses it back.
package com.mojang.serialization;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

public interface Codec<A> {
    Codec<String> STRING = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String value) {
            return DataResult.success(ops.createString(value));
        }

        public <T> DataResult<String> parse(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input);
        }
    };

    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    static <E> Codec<List<E>> list(Codec<E> element) {
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<E> value) {
                // An element that fails to encode or parse throws IllegalStateException here,
                // while DataFixerUpper's list codec returns an error result instead.
                return DataResult.success(ops.createList(value.stream().map(e -> element.encodeStart(ops, e).getOrThrow())));
            }

            public <T> DataResult<List<E>> parse(DynamicOps<T> ops, T input) {
                return ops.getStream(input).map(s -> s.map(t -> element.parse(ops, t).getOrThrow()).toList());
            }
        };
    }

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, B value) {
                return self.encodeStart(ops, from.apply(value));
            }

            public <T> DataResult<B> parse(DynamicOps<T> ops, T input) {
                return self.parse(ops, input).map(to);
            }
        };
    }

    /** A map field that may be absent: empty writes nothing, and absent reads as Optional.empty(). */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                return value == null ? DataResult.success(Optional.empty()) : self.parse(ops, value).map(Optional::of);
            }

            public <T> void encode(Optional<A> value, DynamicOps<T> ops, Map<String, T> out) {
                // A failed encode throws here instead of giving an error result as DataFixerUpper
                // does.
                value.ifPresent(v -> out.put(name, self.encodeStart(ops, v).getOrThrow()));
            }
        };
    }
}
