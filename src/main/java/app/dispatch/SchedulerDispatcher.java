/*
 * Dispatcher that stores pool sizes, keep-alive time and a name, builds one WorkScheduler from
 * them in its constructor, and sends every dispatch and executor use to that scheduler.
 * dispatchTask lets other dispatchers set both flags directly.
 */
package app.dispatch;

import coroutine.ExecutorDispatcher;
import runtime.DispatchContext;

import java.util.concurrent.Executor;

public class SchedulerDispatcher extends ExecutorDispatcher {
    private final int corePoolSize;

    private WorkScheduler coroutineScheduler;
    private final long idleWorkerKeepAliveNs;
    private final int maxPoolSize;
    private final String schedulerName;

    public SchedulerDispatcher(int corePoolSize, int maxPoolSize, long idleWorkerKeepAliveNs, String schedulerName) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.idleWorkerKeepAliveNs = idleWorkerKeepAliveNs;
        this.schedulerName = schedulerName;
        // Must come after the four assignments, since createScheduler reads those fields; called
        // earlier, it would see zero and null.
        coroutineScheduler = createScheduler();
    }

    private final WorkScheduler createScheduler() {
        return new WorkScheduler(this.corePoolSize, this.maxPoolSize, this.idleWorkerKeepAliveNs, this.schedulerName);
    }

    // the int argument is the mask of arguments left at their defaults
    @Override
    public void dispatch(DispatchContext context, Runnable block) {
        // Mask 6 (binary 110) sets two bits, so two arguments take their defaults; dispatchTail's
        // mask 2 sets one bit, so its true tail flag is used as given.
        WorkScheduler.dispatchWithDefaults(this.coroutineScheduler, block, false, false, 6, null);
    }

    @Override
    public void dispatchTail(DispatchContext context, Runnable block) {
        WorkScheduler.dispatchWithDefaults(this.coroutineScheduler, block, false, true, 2, null);
    }

    @Override
    public Executor getExecutor() {
        // The scheduler itself serves as the Executor.
        return this.coroutineScheduler;
    }

    public final void dispatchTask(Runnable runnable, boolean fair, boolean tailDispatch) {
        this.coroutineScheduler.dispatch(runnable, fair, tailDispatch);
    }
}
