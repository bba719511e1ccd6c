/*
 * Decides from the SDK level whether to ask for the storage permission: true on API 29 and older.
 */
package utils;

import android.os.Build;

/** Storage access rules of the platform. */
public class StorageUtils {

    /**
     * Reading a picked image needs the storage permission up to Android 10 (Q); later versions
     * hand the picked file over without it.
     */
    public static boolean requiresStoragePermission() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q;
    }
}
