/*
 * Base class for runnable work that carries a submission time and a blocking flag; subclasses
 * supply run.
 */
package app.dispatch;

public abstract class Task implements Runnable {
    /**
     * Both fields are public and mutable, so callers may set them after construction.
     */
    public long submissionTime;
    public boolean isBlocking;

    public Task() {
        // A new task defaults to submission time 0 and non-blocking.
        this(0L, false);
    }

    public Task(long submissionTime, boolean isBlocking) {
        this.submissionTime = submissionTime;
        this.isBlocking = isBlocking;
    }
}
