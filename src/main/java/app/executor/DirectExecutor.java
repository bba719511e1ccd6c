/*
 * Singleton Executor that runs each command at once on the calling thread, before execute returns.
 */
package app.executor;

import java.util.concurrent.Executor;

final class DirectExecutor implements Executor {
    static final DirectExecutor INSTANCE = new DirectExecutor();

    private DirectExecutor() {}

    @Override
    public final void execute(Runnable command) {
        command.run();
    }
}
