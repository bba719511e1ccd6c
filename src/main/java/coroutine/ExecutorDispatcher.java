/*
 * Gives a dispatcher an executor. On close it releases that executor by shutting it down or
 * closing it, whichever the executor supports.
 */
package coroutine;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * A dispatcher backed by an {@link Executor}.
 */
public abstract class ExecutorDispatcher extends Dispatcher implements AutoCloseable {

    protected ExecutorDispatcher() {
    }

    public abstract Executor getExecutor();

    /**
     * Shuts the executor down: later dispatches are refused.
     */
    @Override
    public void close() {
        // An executor that is neither an ExecutorService nor AutoCloseable is left alone, so close
        // then does nothing.
        Executor executor = getExecutor();
        if (executor instanceof ExecutorService) {
            ((ExecutorService) executor).shutdown();
        } else if (executor instanceof AutoCloseable) {
            try {
                ((AutoCloseable) executor).close();
            } catch (Exception e) {
                // A failing close is rethrown unchecked, so callers of close never have to catch a
                // checked exception.
                throw new IllegalStateException(e);
            }
        }
    }
}
