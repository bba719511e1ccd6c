/*
 * Shows a short toast for a string resource id. Call it on a thread with a Looper, usually the
 * main thread.
 */
package com.cyvaro.wallpapers.util.ui;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    /** A short toast of a string resource. */
    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
