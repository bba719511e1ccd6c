/*
 * Checks where the shared DefaultDispatcher and IoDispatcher run work, their parallelism-limited
 * views, and a SchedulerDispatcher the test owns. threadOf dispatches one block and waits for it
 * to report its thread, covering both dispatch and dispatchTail. The limited test counts how many
 * blocks run at once and records their order; the last tests check argument checks and refusal to
 * close or reuse.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import coroutine.Dispatcher;

public class DispatchTest {

    /**
     * Passes null as the first argument and blocks the caller up to five seconds; a timeout throws
     * and fails the test.
     */
    private static String threadOf(Dispatcher dispatcher, boolean tail) throws Exception {
        CompletableFuture<String> name = new CompletableFuture<>();
        Runnable block = () -> name.complete(Thread.currentThread().getName());
        if (tail) dispatcher.dispatchTail(null, block); else dispatcher.dispatch(null, block);
        return name.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void defaultAndIoRunWorkOnTheSharedWorkers() throws Exception {
        for (Dispatcher d : new Dispatcher[]{DefaultDispatcher.INSTANCE, IoDispatcher.INSTANCE}) {
            for (boolean tail : new boolean[]{false, true}) {
                String thread = threadOf(d, tail);
                // Work from both dispatchers lands on threads named DefaultDispatcher-worker-, so
                // IO uses the same workers, and never on the test thread.
                assertTrue(thread, thread.startsWith("DefaultDispatcher-worker-"));
                assertNotEquals(Thread.currentThread().getName(), thread);
            }
        }
        CountDownLatch ran = new CountDownLatch(1);
        // getExecutor exposes the pool as a plain Executor; the latch proves a task submitted
        // through it runs.
        DefaultDispatcher.INSTANCE.getExecutor().execute(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertEquals("Dispatchers.Default", DefaultDispatcher.INSTANCE.toString());
        assertEquals("Dispatchers.IO", IoDispatcher.INSTANCE.toString());
    }

    @Test
    public void limitedDispatcherRunsOneAtATimeInOrder() throws Exception {
        Dispatcher one = DefaultDispatcher.INSTANCE.limitParallelism(1, "serial");
        assertEquals("serial", one.toString());
        List<Integer> order = Collections.synchronizedList(new ArrayList<>());
        AtomicInteger running = new AtomicInteger();
        AtomicInteger most = new AtomicInteger();
        CountDownLatch done = new CountDownLatch(20);
        for (int i = 0; i < 20; i++) {
            int n = i;
            one.dispatch(null, () -> {
                // most keeps the highest number of blocks seen running together; with a limit of
                // one it must stay 1, and order must read 0 to 19 in dispatch order.
                most.accumulateAndGet(running.incrementAndGet(), Math::max);
                order.add(n);
                running.decrementAndGet();
                done.countDown();
            });
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(1, most.get());
        for (int i = 0; i < 20; i++) assertEquals((Integer) i, order.get(i));
        // At or above the pool size no limit is needed: the dispatcher itself is used.
        assertSame(IoDispatcher.INSTANCE, IoDispatcher.INSTANCE.limitParallelism(SchedulerSettings.MAX_POOL_SIZE, null));
    }

    @Test
    public void rejectsBadParallelismAndClosingTheSharedDispatcher() {
        try {
            // A parallelism of zero is rejected with IllegalArgumentException.
            IoDispatcher.INSTANCE.limitParallelism(0, null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            // The shared default dispatcher refuses close with UnsupportedOperationException.
            DefaultDispatcher.INSTANCE.close();
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void closedSchedulerRefusesWork() {
        // A dispatcher built by the test may be closed; after close, dispatch throws
        // RejectedExecutionException instead of running the block.
        SchedulerDispatcher own = new SchedulerDispatcher(1, 2, 1_000_000L, "Own");
        own.close();
        try {
            own.dispatch(null, () -> { });
            fail();
        } catch (java.util.concurrent.RejectedExecutionException expected) {
        }
    }
}
