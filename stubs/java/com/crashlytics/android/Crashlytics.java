// Stand-in for Fabric Crashlytics com.crashlytics.android.Crashlytics: reports go to the log (no server here).
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static void logException(Throwable throwable) {
        if (throwable != null) Log.w("Crashlytics", "non-fatal", throwable);
    }
}
