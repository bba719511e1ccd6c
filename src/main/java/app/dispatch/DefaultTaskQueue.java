package app.dispatch;

/**
 * A queue of tasks that more than one thread may take from (singleConsumer false).
 */
public final class DefaultTaskQueue extends support.SharedQueue<Task> {
    public DefaultTaskQueue() {
        super(false);
    }
}
