/*
 * Static defaults for the scheduler's pool sizes, idle keep-alive and name, plus the label for a
 * blocking flag.
 */
package app.dispatch;

import java.util.concurrent.TimeUnit;

/**
 * The shared scheduler's sizes and names.
 */
final class SchedulerSettings {
    /** Threads for CPU work: the processor count, at least 2. */
    static int CORE_POOL_SIZE = Math.max(2, Runtime.getRuntime().availableProcessors());
    /** Threads for blocking work at most. */
    static int MAX_POOL_SIZE = (1 << 21) - 2;
    /** How long an idle worker thread lives. */
    static long IDLE_WORKER_KEEP_ALIVE_NS = TimeUnit.SECONDS.toNanos(60);
    static String DEFAULT_SCHEDULER_NAME = "DefaultDispatcher";

    private SchedulerSettings() {
    }

    /**
     * true gives Blocking and false gives Non-blocking.
     */
    static String blockingModeName(boolean isBlocking) {
        return isBlocking ? "Blocking" : "Non-blocking";
    }
}
