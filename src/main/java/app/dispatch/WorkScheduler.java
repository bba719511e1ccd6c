/*
 * Runs submitted work on two thread pools that share one thread factory. dispatch wraps each
 * Runnable in a RunnableTask stamped with System.nanoTime, then sends it to the CPU pool, or to
 * the blocking pool when fair is set. execute and dispatchWithDefaults both go through dispatch,
 * and close shuts both pools down.
 */
package app.dispatch;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The worker threads behind the dispatchers. CPU work runs on at most corePoolSize threads, in
 * order of submission; blocking work (fair) gets an idle worker or a new one, up to maxPoolSize.
 * Workers are named "name-worker-N" and end after keepAliveNs idle. After close, dispatch throws
 * RejectedExecutionException.
 */
final class WorkScheduler implements Executor, AutoCloseable {
    private final ThreadPoolExecutor cpuWorkers;
    private final ThreadPoolExecutor blockingWorkers;

    WorkScheduler(int corePoolSize, int maxPoolSize, long idleWorkerKeepAliveNs, String schedulerName) {
        // One counter serves both pools, so worker numbers are unique across them: -worker-1,
        // -worker-2 and so on, whichever pool asks.
        AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = r -> {
            Thread thread = new Thread(r, schedulerName + "-worker-" + count.incrementAndGet());
            // Daemon workers do not keep the JVM running once the other threads end.
            thread.setDaemon(true);
            return thread;
        };
        // Because the queue is unbounded, this pool never grows past corePoolSize; extra work
        // waits in submission order.
        cpuWorkers = new ThreadPoolExecutor(corePoolSize, corePoolSize, idleWorkerKeepAliveNs, TimeUnit.NANOSECONDS,
                new LinkedBlockingQueue<>(), factory);
        // Lets even core threads end after the keep-alive, so an idle scheduler holds no CPU
        // threads.
        cpuWorkers.allowCoreThreadTimeOut(true);
        // A SynchronousQueue holds nothing, so each blocking task goes straight to an idle worker
        // or to a new thread. Once maxPoolSize threads are busy, the next task is rejected.
        blockingWorkers = new ThreadPoolExecutor(0, maxPoolSize, idleWorkerKeepAliveNs, TimeUnit.NANOSECONDS,
                new SynchronousQueue<>(), factory);
    }

    @Override
    public void execute(Runnable command) {
        dispatch(command, false, false);
    }

    /**
     * fair marks blocking work. Every dispatch is queued at the tail, so tailDispatch changes nothing
     * here.
     */
    void dispatch(Runnable block, boolean fair, boolean tailDispatch) {
        RunnableTask task = new RunnableTask(block, System.nanoTime(), fair);
        (fair ? blockingWorkers : cpuWorkers).execute(task);
    }

    /**
     * Bit 2 of mask leaves fair at its default (false), bit 4 leaves tailDispatch at its default
     * (false).
     */
    static void dispatchWithDefaults(WorkScheduler scheduler, Runnable block, boolean fair, boolean tailDispatch, int mask, Object unused) {
        // For example, mask 6 with fair and tailDispatch both true dispatches to the CPU pool with
        // both false.
        if ((mask & 2) != 0) {
            fair = false;
        }
        if ((mask & 4) != 0) {
            tailDispatch = false;
        }
        scheduler.dispatch(block, fair, tailDispatch);
    }

    @Override
    public void close() {
        // shutdown lets running and queued work finish but rejects new dispatches; it does not
        // wait for them.
        cpuWorkers.shutdown();
        blockingWorkers.shutdown();
    }
}
