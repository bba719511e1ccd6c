/*
 * Validates parallelism levels and gives dispatchers a display name. withName either returns the
 * dispatcher unchanged or wraps it in Named. Named forwards dispatch, dispatchTail and
 * limitParallelism to the wrapped dispatcher and differs only in toString, so a named view runs
 * blocks exactly where the original would.
 */
package support;

import coroutine.Dispatcher;
import runtime.DispatchContext;

public final class Parallelism {
    private Parallelism() {
    }

    /**
     * Accepts any level of 1 or more; 0 or a negative level throws IllegalArgumentException, with
     * the rejected value in its message.
     */
    public static void check(int parallelism) {
        if (parallelism < 1) {
            throw new IllegalArgumentException("Expected positive parallelism level, but got " + parallelism);
        }
    }

    /**
     * The dispatcher itself when no name is given, otherwise a view of it whose toString is the name.
     */
    public static Dispatcher withName(Dispatcher dispatcher, String name) {
        return name == null ? dispatcher : new Named(dispatcher, name);
    }

    private static final class Named extends Dispatcher {
        private final Dispatcher target;
        private final String name;

        Named(Dispatcher target, String name) {
            this.target = target;
            this.name = name;
        }

        @Override
        public void dispatch(DispatchContext context, Runnable block) {
            target.dispatch(context, block);
        }

        @Override
        public void dispatchTail(DispatchContext context, Runnable block) {
            target.dispatchTail(context, block);
        }

        @Override
        public Dispatcher limitParallelism(int parallelism, String name) {
            return target.limitParallelism(parallelism, name);
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
