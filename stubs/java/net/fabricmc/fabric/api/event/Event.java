// Stand-in for Fabric API's Event (fabric-api-base), not the real thing: only what the mod uses, plainly done.
package net.fabricmc.fabric.api.event;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * A callback list. {@link #invoker()} is one callback of type T that calls every registered listener in
 * registration order (how it combines their results is up to the factory given to {@link #create}).
 */
public abstract class Event<T> {
    protected T invoker;

    public final T invoker() {
        return invoker;
    }

    public abstract void register(T listener);

    /**
     * Plumbing: an event whose invoker is {@code invokerFactory} applied once to the live, read-only list of
     * listeners (listeners registered later are seen by that invoker).
     */
    public static <T> Event<T> create(Function<List<T>, T> invokerFactory) {
        return new ListEvent<>(invokerFactory);
    }

    private static final class ListEvent<T> extends Event<T> {
        private final List<T> listeners = new CopyOnWriteArrayList<>();

        ListEvent(Function<List<T>, T> invokerFactory) {
            this.invoker = invokerFactory.apply(Collections.unmodifiableList(listeners));
        }

        @Override
        public void register(T listener) {
            listeners.add(listener);
        }
    }
}
