// Stand-in for Cobblemon's event observable: keeps its subscribers and hands each posted event to them in order.
package com.cobblemon.mod.common.api.reactive;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class EventObservable<T> {
    private final List<Consumer<T>> subscribers = new CopyOnWriteArrayList<>();

    public void subscribe(Consumer<T> handler) {
        subscribers.add(handler);
    }

    public void post(T event) {
        for (Consumer<T> handler : subscribers) {
            handler.accept(event);
        }
    }
}
