package app.dispatch;

/**
 * Fixes the SharedQueue constructor flag to false for Task2 items.
 */
public final class DefaultTaskQueue extends support.SharedQueue<Task2> {
    public DefaultTaskQueue() {
        super(false);
    }
}
