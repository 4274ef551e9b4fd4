// Stand-in for DataFixerUpper's RecordCodecBuilder: builds a map codec for a record from named field codecs.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.Map;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    public RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends MapCodec<O>> builder) {
        return builder.apply(new Instance<>()).codec();
    }

    private <T> void encodeField(O value, DynamicOps<T> ops, Map<String, T> out) {
        codec.encode(getter.apply(value), ops, out);
    }

    @SafeVarargs
    private static <O> MapCodec<O> record(Function<Object[], O> constructor, RecordCodecBuilder<O, ?>... fields) {
        return new MapCodec<>() {
            public <T> DataResult<O> decode(DynamicOps<T> ops, Map<String, T> input) {
                Object[] values = new Object[fields.length];
                for (int i = 0; i < fields.length; i++) {
                    // Decoding stops at the first field that fails and keeps only its message,
                    // while DataFixerUpper's builder checks every field and joins their errors.
                    DataResult<?> r = fields[i].codec.decode(ops, input);
                    if (r.error().isPresent()) return DataResult.error(() -> r.error().get());
                    values[i] = r.getOrThrow();
                }
                return DataResult.success(constructor.apply(values));
            }

            public <T> void encode(O value, DynamicOps<T> ops, Map<String, T> out) {
                for (RecordCodecBuilder<O, ?> field : fields) field.encodeField(value, ops, out);
            }
        };
    }

    public static final class Instance<O> {
        /**
         * Only the eight-field group exists here, while DataFixerUpper's Instance offers group for
         * one to sixteen fields.
         */
        public <T1, T2, T3, T4, T5, T6, T7, T8> P8<O, T1, T2, T3, T4, T5, T6, T7, T8> group(
                RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3,
                RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6,
                RecordCodecBuilder<O, T7> f7, RecordCodecBuilder<O, T8> f8) {
            return new P8<>(f1, f2, f3, f4, f5, f6, f7, f8);
        }
    }

    public interface Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8);
    }

    public record P8<O, T1, T2, T3, T4, T5, T6, T7, T8>(
            RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3,
            RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6,
            RecordCodecBuilder<O, T7> f7, RecordCodecBuilder<O, T8> f8) {
        @SuppressWarnings("unchecked")
        public MapCodec<O> apply(Instance<O> instance, Function8<T1, T2, T3, T4, T5, T6, T7, T8, O> fn) {
            return record(v -> fn.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5],
                    (T7) v[6], (T8) v[7]), f1, f2, f3, f4, f5, f6, f7, f8);
        }
    }
}
