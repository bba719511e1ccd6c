/*
 * Static fade helpers that share one 200 ms duration and first cancel any animation running on the
 * view.
 */
package com.cyvaro.wallpapers.detail;

import android.view.View;

/** Fades a view in or out; a hidden view ends GONE. */
public class ViewAnimations {

    private static final long DURATION = 200;

    public static void show(View view) {
        // Cancelling also drops a running hide's end action, so the view is not set GONE after
        // this show.
        view.animate().cancel();
        // A view that is already visible fades up from its current alpha instead of jumping to 0.
        // A show that interrupts a hide therefore continues from where the hide left off.
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
        }
        view.animate().alpha(1f).setDuration(DURATION).start();
    }

    public static void hide(View view) {
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(DURATION).withEndAction(() -> view.setVisibility(View.GONE)).start();
    }
}
