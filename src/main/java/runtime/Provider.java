package runtime;

import java.util.Random;

/**
 * The platform's source of random numbers (chosen by {@code platform.BasePlatform#defaultProvider}).
 */
public abstract class Provider {
    /**
     * The generator to draw from on the calling thread.
     */
    public abstract Random getImpl();
}
