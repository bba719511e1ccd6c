/*
 * Base for the places that run blocks. limitParallelism wraps a dispatcher in Limited, which keeps
 * a FIFO queue and a count of drain workers. Each dispatch queues its block and, while fewer than
 * the limit are running, sends one more worker to the target. Each worker runs queued blocks one
 * by one until it finds the queue empty, then lowers the count and stops.
 */
package coroutine;

import java.util.ArrayDeque;

import runtime.DispatchContext;

/**
 * Runs blocks of work somewhere: on a pool, a thread, or the caller.
 */
public abstract class Dispatcher {

    protected Dispatcher() {
    }

    /**
     * Runs the block, possibly later and on another thread.
     */
    public abstract void dispatch(DispatchContext context, Runnable block);

    /**
     * Like {@link #dispatch}, for a block that is yielding its thread; by default the same.
     */
    public void dispatchTail(DispatchContext context, Runnable block) {
        dispatch(context, block);
    }

    /**
     * A view of this dispatcher that runs at most {@code parallelism} blocks at once; blocks over
     * the limit wait in order. A non-null name is what the view's toString gives.
     */
    public Dispatcher limitParallelism(int parallelism, String name) {
        support.Parallelism.check(parallelism);
        return new Limited(this, parallelism, name);
    }

    private static final class Limited extends Dispatcher {
        private final Dispatcher target;
        private final int parallelism;
        private final String name;
        private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
        /**
         * Workers sent to the target that have not yet seen an empty queue. It never exceeds
         * parallelism and is guarded by the queue lock.
         */
        private int running;

        Limited(Dispatcher target, int parallelism, String name) {
            this.target = target;
            this.parallelism = parallelism;
            this.name = name;
        }

        @Override
        public void dispatch(DispatchContext context, Runnable block) {
            synchronized (queue) {
                queue.add(block);
                // With parallelism 2 and three quick dispatches, the first two each start a
                // worker. The third only queues, and whichever worker finishes its block first
                // runs it.
                if (running >= parallelism) {
                    return;
                }
                running++;
            }
            // Called outside the lock, so a target that runs the block on the spot doesn't hold
            // the lock while blocks run. The worker may run any queued block, and all of them get
            // the context of the dispatch that started it.
            target.dispatch(context, () -> drain());
        }

        private void drain() {
            while (true) {
                Runnable next;
                synchronized (queue) {
                    next = queue.poll();
                    if (next == null) {
                        // The empty check and the decrement happen in one locked step. A dispatch
                        // racing with it then sees the lowered count and starts a new worker, so
                        // no block is left in the queue.
                        running--;
                        return;
                    }
                }
                try {
                    next.run();
                } catch (RuntimeException e) {
                    Thread t = Thread.currentThread();
                    t.getUncaughtExceptionHandler().uncaughtException(t, e);
                }
            }
        }

        @Override
        public String toString() {
            // Without a name, the result reads as the target followed by ".limitParallelism(2)"
            // for parallelism 2.
            return name != null ? name : target + ".limitParallelism(" + parallelism + ")";
        }
    }
}
