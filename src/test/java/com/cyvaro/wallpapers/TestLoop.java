/*
 * Polls a condition while draining the Robolectric main looper, sleeping 20 ms of real time
 * between rounds so work on other threads can post its results, and fails the test after 20
 * seconds.
 */
package com.cyvaro.wallpapers;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Waits for work that lands on the main looper from other threads (network answers, images). */
public final class TestLoop {
    private TestLoop() {
    }

    /** Runs what is due without moving the clock until the condition holds (20 s at most). */
    public static void await(BooleanSupplier condition) {
        await(Duration.ZERO, condition);
    }

    /** The same, moving the clock by the step each round (frames, delayed posts). */
    public static void await(Duration step, BooleanSupplier condition) {
        // The deadline uses wall-clock time because idleFor moves only the looper's clock.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // A zero step runs only tasks already due; a non-zero step advances the looper clock
            // so delayed posts become due.
            if (step.isZero()) shadowOf(getMainLooper()).idle();
            else shadowOf(getMainLooper()).idleFor(step);
            // The check follows the drain, so even a condition already true costs one drain.
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
