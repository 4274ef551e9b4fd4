// Stand-in for Minecraft's StreamCodec: a paired buffer encoder and decoder.
package net.minecraft.network.codec;

import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Offers only of and a two-field composite; Minecraft's also has map, apply, dispatch and wider
 * composites.
 */
public interface StreamCodec<B, V> extends StreamDecoder<B, V>, StreamEncoder<B, V> {
    static <B, V> StreamCodec<B, V> of(StreamEncoder<B, V> encoder, StreamDecoder<B, V> decoder) {
        return new StreamCodec<>() {
            public V decode(B buffer) {
                return decoder.decode(buffer);
            }

            public void encode(B buffer, V value) {
                encoder.encode(buffer, value);
            }
        };
    }

    /** Writes the two fields in order and reads them back into the constructor. */
    static <B, C, T1, T2> StreamCodec<B, C> composite(StreamCodec<? super B, T1> codec1, Function<C, T1> getter1,
                                                      StreamCodec<? super B, T2> codec2, Function<C, T2> getter2,
                                                      BiFunction<T1, T2, C> constructor) {
        return of((buf, value) -> {
            codec1.encode(buf, getter1.apply(value));
            codec2.encode(buf, getter2.apply(value));
        }, buf -> constructor.apply(codec1.decode(buf), codec2.decode(buf)));
    }
}
