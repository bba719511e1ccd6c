/*
 * Task that pairs a Runnable with its submission time and blocking flag, and runs the block
 * directly on the calling thread.
 */
package app.dispatch;

import coroutine.DebugFormat;

final class RunnableTask extends Task {
    public final Runnable block;

    public RunnableTask(Runnable block, long submissionTime, boolean isBlocking) {
        super(submissionTime, isBlocking);
        this.block = block;
    }

    @Override
    public void run() {
        this.block.run();
    }

    @Override
    public String toString() {
        // Builds text such as Task[Name@address, 1200, mode], where SchedulerSettings turns the
        // blocking flag into its mode name.
        return "Task[" +  DebugFormat.simpleName(this.block)  +
                '@' +
                 DebugFormat.address(this.block)  +
                ", " +
                this.submissionTime +
                ", " +
                SchedulerSettings.blockingModeName(this.isBlocking) +
                ']';
    }
}
