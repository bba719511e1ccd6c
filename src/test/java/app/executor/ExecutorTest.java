/*
 * Checks that DirectExecutor runs a task synchronously on the calling thread and that Callback
 * hands each event to the handlers registered with EventHandlers.
 */
package app.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import events.Event;

public class ExecutorTest {

    @Test
    public void directExecutorRunsOnTheCaller() {
        Thread[] ran = new Thread[1];
        DirectExecutor.INSTANCE.execute(() -> ran[0] = Thread.currentThread());
        assertSame(Thread.currentThread(), ran[0]);
    }

    @Test
    public void callbackPassesEventsToTheHandlers() {
        List<Event> handled = new ArrayList<>();
        EventHandlers.add(handled::add);
        // An empty anonymous Event is enough, since the assertion compares only identity.
        Event event = new Event() { };
        Callback.INSTANCE.onEvent(event);
        assertEquals(List.of(event), handled);
    }
}
