// Stand-in for Firebase Crashlytics com.google.firebase.crashlytics.FirebaseCrashlytics: reports go to the log (no server here).
package com.google.firebase.crashlytics;

import android.app.ActivityThread;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;
    private final Object app = ActivityThread.currentApplication();
    private final List<Throwable> recorded = new ArrayList<>();

    /** One instance per application (a test's application starts with none recorded). */
    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null || instance.app != ActivityThread.currentApplication()) instance = new FirebaseCrashlytics();
        return instance;
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) return;
        recorded.add(throwable);
        Log.w("FirebaseCrashlytics", "non-fatal", throwable);
    }

    /** Stand-in hook for tests: the non-fatal exceptions recorded so far. */
    public List<Throwable> getRecordedExceptions() {
        return recorded;
    }
}
