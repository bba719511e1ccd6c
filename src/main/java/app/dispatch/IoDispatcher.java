/*
 * Singleton dispatcher that owns no threads and hands each block to the default dispatcher's
 * scheduler, passing true as the flag named fair.
 */
package app.dispatch;

import coroutine.Dispatcher;
import runtime.DispatchContext;

final class IoDispatcher extends Dispatcher {
    public static final IoDispatcher INSTANCE = new IoDispatcher();

    private IoDispatcher() {
    }

    @Override
    public void dispatch(DispatchContext context, Runnable block) {
        DefaultDispatcher.INSTANCE.dispatchTask(block, true, false);
    }

    @Override
    public void dispatchTail(DispatchContext context, Runnable block) {
        // Same route as dispatch, but with the tail flag set.
        DefaultDispatcher.INSTANCE.dispatchTask(block, true, true);
    }

    @Override
    public Dispatcher limitParallelism(int parallelism, String name) {
        support.Parallelism.check(parallelism);
        // Compares against the maximum pool size, not the core size; at or above it, only a name
        // is attached.
        return parallelism >= SchedulerSettings.MAX_POOL_SIZE ? support.Parallelism.withName(this, name) : super.limitParallelism(parallelism, name);
    }

    @Override
    public String toString() {
        return "Dispatchers.IO";
    }
}
