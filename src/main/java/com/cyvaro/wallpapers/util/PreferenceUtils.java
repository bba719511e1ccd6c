/*
 * Static front over two back ends. Each call either makes a new PreferenceStore or reads the
 * SharedPreferences file directly. Several methods are aliases: setAdsDisabled writes the
 * purchases-restored flag, getAdInterval returns the ad counter, markInterstitialShown resets it,
 * and saveClickedPosition sets the selected position. The raw keys are read with fixed defaults
 * when unset.
 */
package com.cyvaro.wallpapers.util;

import android.content.Context;
import android.content.SharedPreferences;

import util.PreferenceStore;

/**
 * The settings of the drawer home and its search, read and written by static calls. Values the newer
 * screens also keep go through the app's one store ({@link PreferenceStore}) under its keys; the rest
 * live beside them in the same file.
 */
public class PreferenceUtils {

    /**
     * The raw keys here must not match PreferenceStore's own key names, since both write to the
     * same file.
     */
    private static final String FILE = "app_settings";

    private static PreferenceStore store(Context context) {
        // A new store on each call. The platform hands back the same SharedPreferences instance
        // for a file name, so the cost stays small.
        return new PreferenceStore(context);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    // Account
    public static boolean isSignedIn(Context context) { return store(context).isSignedIn(); }
    public static void setSignedIn(Context context, boolean signedIn) { store(context).setSignedIn(signedIn); }
    public static void setUserName(Context context, String name) { store(context).setUserName(name); }
    public static void setUserEmail(Context context, String email) { store(context).setUserEmail(email); }
    public static void setUserPhoto(Context context, String url) { store(context).setUserPhoto(url); }

    /** The backend knows a user by e-mail (its user_email parameter), so that is the id sent. */
    public static String getUserId(Context context) { return store(context).getUserEmail(); }
    /** Stored where the upload screen reads the id it sends. */
    public static void setUserId(Context context, String id) { store(context).setUserId(id); }

    // Purchases
    public static void setPurchasesRestored(Context context, boolean restored) { store(context).setPurchasesRestored(restored); }
    /**
     * The parameter is stored as the purchases-restored flag, so true marks purchases as restored.
     */
    public static void setAdsDisabled(Context context, boolean restored) { setPurchasesRestored(context, restored); }
    public static void setUnlockRequested(Context context, boolean requested) { store(context).setPurchaseRequested(requested); }
    public static void setPendingPurchase(Context context, String sku) { store(context).setPurchaseProduct(sku); }
    /**
     * 0 when unset.
     */
    public static int getBeTogetherState(Context context) { return prefs(context).getInt("be_together_state", 0); }

    // Ads: the wallpaper-open counter that spaces the interstitials
    public static int getAdCount(Context context) { return store(context).getAdCounter(); }
    /**
     * The same stored counter as getAdCount, not a separate interval setting.
     */
    public static int getAdInterval(Context context) { return getAdCount(context); }
    public static void resetAdCounter(Context context) { store(context).resetAdCounter(); }
    /**
     * Showing an interstitial starts the count from its reset value again.
     */
    public static void markInterstitialShown(Context context) { store(context).resetAdCounter(); }
    /**
     * apply writes to disk in the background, but reads in this process see the new value at once.
     */
    public static void setSessionCounter(Context context, int count) { prefs(context).edit().putInt("session_counter", count).apply(); }

    // Wallpaper selection
    public static void setWallPosition(Context context, int position) { store(context).setSelectedPosition(position); }
    public static void saveClickedPosition(Context context, int position) { setWallPosition(context, position); }

    // Screen state handed between screens
    public static boolean isFavoritesUpdated(Context context) { return store(context).isWallChanged(); }
    public static void setFavoritesUpdated(Context context, boolean updated) { store(context).setWallChanged(updated); }
    public static void setAppVisible(Context context, boolean visible) { store(context).setActivityVisible(visible); }
    public static boolean isUploadFabUpdated(Context context) { return prefs(context).getBoolean("upload_fab_updated", false); }
    public static void setUploadFabUpdated(Context context, boolean updated) { prefs(context).edit().putBoolean("upload_fab_updated", updated).apply(); }
    public static boolean isUploadFabShown(Context context) { return prefs(context).getBoolean("upload_fab_shown", false); }
    public static boolean isSelectionPending(Context context) { return prefs(context).getBoolean("selection_pending", false); }
    public static void setSelectionPending(Context context, boolean pending) { prefs(context).edit().putBoolean("selection_pending", pending).apply(); }
    /**
     * Boxed Long. The default of 100 is the drawer's home identifier, so when nothing is pending
     * the selection falls back to home.
     */
    public static Long getPendingSelection(Context context) { return prefs(context).getLong("pending_selection", 100L); }
    public static boolean shouldCloseSearch(Context context) { return prefs(context).getBoolean("close_search", false); }
}
