/*
 * A Provider whose getImpl hands out the calling thread's ThreadLocalRandom.
 */
package api34;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import runtime.Provider;

/**
 * Draws from the platform's {@link ThreadLocalRandom}, which is sound on API 34 and later.
 */
public class Api34Provider extends Provider {
    public Api34Provider() {
    }

    @Override
    public Random getImpl() {
        // Returns the current thread's instance, so the result should be used only on the thread
        // that asked for it.
        return ThreadLocalRandom.current();
    }
}
