/*
 * Wraps a ConcurrentLinkedQueue, so adds and removals from any thread need no outside locking.
 * getSize walks that queue, so it takes time in proportion to the length and may already be stale
 * when it returns.
 */
package support;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A first-in first-out queue that many threads may add to; {@code singleConsumer} says whether
 * only one thread takes from it.
 */
public class SharedQueue<E> {
    private final ConcurrentLinkedQueue<E> items = new ConcurrentLinkedQueue<>();
    public final boolean singleConsumer;

    public SharedQueue(boolean singleConsumer) {
        this.singleConsumer = singleConsumer;
    }

    public void addLast(E element) {
        items.add(element);
    }

    /**
     * The eldest element, removed, or null when the queue is empty.
     */
    public E removeFirstOrNull() {
        return items.poll();
    }

    public int getSize() {
        return items.size();
    }
}
