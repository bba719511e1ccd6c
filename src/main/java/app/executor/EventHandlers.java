/*
 * Keeps one process-wide ordered list of listeners and calls each of them for every event.
 */
package app.executor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import events.Event;
import events.Listener;

/**
 * The handlers that every event passed to {@link #handle} reaches, in the order they were added.
 */
final class EventHandlers {
    /**
     * Copy-on-write: handle iterates a snapshot, so a listener added during delivery first hears
     * the next event.
     */
    private static final List<Listener> handlers = new CopyOnWriteArrayList<>();

    private EventHandlers() {
    }

    static void add(Listener handler) {
        handlers.add(handler);
    }

    static void handle(Event event) {
        // A listener that throws stops delivery to the listeners after it.
        for (Listener handler : handlers) {
            handler.onEvent(event);
        }
    }
}
