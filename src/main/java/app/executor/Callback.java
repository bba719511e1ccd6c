/*
 * Stateless singleton listener that forwards every event it receives to EventHandlers.handle.
 */
package app.executor;

import events.Event;
import events.Listener;

final class Callback implements Listener {
    static final Callback INSTANCE = new Callback();

    private Callback() {}

    @Override
    public final void onEvent(Event event) {
        EventHandlers.handle(event);
    }
}
