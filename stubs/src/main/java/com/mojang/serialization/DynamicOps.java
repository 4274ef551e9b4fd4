// Stand-in for DataFixerUpper's DynamicOps: how codecs build and read one data format (strings, lists, maps).
package com.mojang.serialization;

import java.util.Map;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T createString(String value);

    DataResult<String> getStringValue(T input);

    T createList(Stream<T> values);

    DataResult<Stream<T>> getStream(T input);

    T createMap(Map<String, T> entries);

    DataResult<Map<String, T>> getMap(T input);
}
