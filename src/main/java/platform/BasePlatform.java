/*
 * Supplies a default Provider of Random instances that needs no platform-specific support.
 */
package platform;

import java.util.Random;

import runtime.Provider;

/**
 * What the platform offers; subclasses pick better implementations where the platform has them.
 */
public class BasePlatform {
    public BasePlatform() {
    }

    /**
     * A provider that works everywhere: one {@link Random} per thread.
     */
    public Provider defaultProvider() {
        return new Provider() {
            // Each thread lazily gets its own Random on its first get, so threads never share one
            // instance.
            private final ThreadLocal<Random> random = ThreadLocal.withInitial(Random::new);

            @Override
            public Random getImpl() {
                return random.get();
            }
        };
    }
}
