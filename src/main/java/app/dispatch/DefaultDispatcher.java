/*
 * Singleton dispatcher backed by a scheduler built from the shared core and maximum pool sizes,
 * keep-alive time and default name.
 */
package app.dispatch;

import coroutine.Dispatcher;

public final class DefaultDispatcher extends SchedulerDispatcher {
    public static final DefaultDispatcher INSTANCE = new DefaultDispatcher();

    private DefaultDispatcher() {
        super(SchedulerSettings.CORE_POOL_SIZE, SchedulerSettings.MAX_POOL_SIZE, SchedulerSettings.IDLE_WORKER_KEEP_ALIVE_NS, SchedulerSettings.DEFAULT_SCHEDULER_NAME);
    }

    @Override
    public Dispatcher limitParallelism(int parallelism, String name) {
        support.Parallelism.check(parallelism);
        // A request at or above the core pool size adds no real limit, so only a name is attached;
        // smaller values get the superclass's limited view.
        return parallelism >= SchedulerSettings.CORE_POOL_SIZE ? support.Parallelism.withName(this, name) : super.limitParallelism(parallelism, name);
    }

    @Override
    public void close() {
        // INSTANCE is shared by all callers, so closing is refused.
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public String toString() {
        return "Dispatchers.Default";
    }
}
