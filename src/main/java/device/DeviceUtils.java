/*
 * Guesses from the key hardware whether an activity's device draws an on-screen navigation bar.
 */
package device;

import android.app.Activity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

/**
 * Device facts the home screen needs.
 */
public class DeviceUtils {

    /**
     * A device without a hardware menu or back key draws its navigation bar on screen.
     */
    public static boolean hasNavigationBar(Activity activity) {
        boolean hasMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // Lacking either key is enough, so a device with a back key but no menu key counts as
        // having a bar.
        return !hasMenuKey || !hasBackKey;
    }
}
