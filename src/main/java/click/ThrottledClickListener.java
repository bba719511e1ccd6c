/*
 * Drops repeat clicks: the first click clears a static flag shared by every instance, and a task
 * posted to the main looper sets it again, so clicks arriving before that task runs are ignored.
 */
package click;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {
    private static final Runnable enableClickRunnable = () -> clickEnabled = true;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    static boolean clickEnabled = true;

    public abstract void onDebouncedClick(View view);

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (clickEnabled) {
            clickEnabled = false;
            // Re-enabling waits for the next main-looper turn, after this click's handling.
            mainHandler.post(enableClickRunnable);
            onDebouncedClick(view);
        }
    }
}
