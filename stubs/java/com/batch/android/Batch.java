// Stand-in for the Batch push SDK com.batch.android.Batch (no push server here): it only keeps which activities are
// started, as the SDK tracks sessions.
package com.batch.android;

import android.app.Activity;
import android.content.Intent;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class Batch {
    private static final Set<Activity> started = Collections.newSetFromMap(new WeakHashMap<>());

    private Batch() {
    }

    public static void onStart(Activity activity) {
        // Only records the activity here; the Batch SDK's onStart also starts the SDK for it.
        started.add(activity);
    }

    public static void onStop(Activity activity) {
        started.remove(activity);
    }

    public static void onDestroy(Activity activity) {
        started.remove(activity);
    }

    /** A push opened this activity: without a push server there is none to read. */
    public static void onNewIntent(Activity activity, Intent intent) {
    }
}
