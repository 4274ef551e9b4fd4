// Stand-in for FML's ParallelDispatchEvent: a setup event whose enqueued work the host runs after posting it.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class ParallelDispatchEvent extends Event implements IModBusEvent {
    private final List<Runnable> work = new ArrayList<>();

    public void enqueueWork(Runnable task) {
        work.add(task);
    }

    /** Runs the enqueued tasks in order, as the main thread would after dispatch. */
    public void runWork() {
        work.forEach(Runnable::run);
        work.clear();
    }
}
