/*
 * Reads and writes every persisted app setting through one private SharedPreferences file. Its
 * typed getters supply a default when a key was never written. Each setter goes through one of the
 * put overloads, and each alias method calls the canonical getter or setter. Several flags act as
 * hand-offs between screens: one screen sets a request or changed flag, and another reads it and
 * clears it. No call order is needed, because a getter called before any setter returns its
 * default.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one settings store over SharedPreferences. The screens reach it as getPrefs(),
 * getSettings(), getAppPreferences(), getAppState() and ThemeApp.getPreferenceStore(); where two
 * screens name one value differently, both names read and write the same key.
 */
public class PreferenceStore {

    /**
     * Every key below lives in this file, so renaming it would reset every setting to its default.
     */
    static final String FILE = "app_settings";
    static final String THEME_CODE = "theme_code";
    static final String THEME_CHANGED = "theme_changed";
    static final String ACCENT_COLOR = "accent_color";
    static final String CARD_SPACING = "card_spacing";
    static final String SIGNED_IN = "signed_in";
    static final String USER_NAME = "user_name";
    static final String USER_EMAIL = "user_email";
    static final String USER_ID = "user_id";
    static final String USER_PHOTO = "user_photo";
    static final String PROFILE_CHANGED = "profile_changed";
    static final String FIRST_RUN = "first_run";
    static final String SELECTED_TAB = "selected_tab";
    static final String SELECTED_POSITION = "selected_position";
    static final String FAVORITE_CHANGED = "favorite_changed";
    static final String AD_COUNTER = "ad_counter";
    static final String PURCHASE_REQUESTED = "purchase_requested";
    static final String PURCHASE_PRODUCT = "purchase_product";
    static final String PURCHASES_RESTORED = "purchases_restored";
    static final String UPGRADE_REQUESTED = "upgrade_requested";
    static final String USER_UPLOAD_REQUESTED = "user_upload_requested";
    static final String REFRESH_REQUESTED = "refresh_requested";
    static final String EXIT_REQUESTED = "exit_requested";
    static final String ACTIVITY_VISIBLE = "activity_visible";
    static final String FAVORITES_SYNCED = "favorites_synced";
    static final String FIRST_UPLOAD = "first_upload";
    static final String UPLOAD_COUNT = "upload_count";
    static final String LAST_UPLOAD_TIME = "last_upload_time";
    static final String WALLTIME_TIP_SHOWN = "walltime_tip_shown";
    static final String SAVE_UNLOCKED = "save_unlocked";
    static final String CLOSE_AFTER_APPLY = "close_after_apply";

    /**
     * The platform returns the same SharedPreferences object for the same file name within a
     * process, so separate stores see each other's writes.
     */
    private final SharedPreferences prefs;

    /**
     * MODE_PRIVATE makes the file readable only by this app.
     */
    public PreferenceStore(Context context) {
        prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * Each write opens its own editor and applies it. Readers see the new value at once, while the
     * disk write happens in the background. Two setters called in a row are two separate writes,
     * not one atomic change.
     */
    private void put(String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); }
    private void put(String key, int value) { prefs.edit().putInt(key, value).apply(); }
    private void put(String key, long value) { prefs.edit().putLong(key, value).apply(); }
    private void put(String key, String value) { prefs.edit().putString(key, value).apply(); }

    // Theme
    public int getThemeCode() { return prefs.getInt(THEME_CODE, 2); }
    /**
     * Stores under THEME_CODE, the key getThemeCode reads, so the id set here is the code read
     * back; before any write, the getter falls back to its built-in default.
     */
    public void setThemeId(int id) { put(THEME_CODE, id); }
    public void setThemeChanged(boolean changed) { put(THEME_CHANGED, changed); }
    public int getAccentColor() { return prefs.getInt(ACCENT_COLOR, 0); }
    public void setAccentColor(int color) { put(ACCENT_COLOR, color); }
    /**
     * Returns 0 until the card_spacing key holds a value.
     */
    public int getCardSpacing() { return prefs.getInt(CARD_SPACING, 0); }

    // Account
    public boolean isSignedIn() { return prefs.getBoolean(SIGNED_IN, false); }
    /**
     * isFavoriteSyncAllowed reads this same flag, so signing out here also turns favourite sync
     * off.
     */
    public void setSignedIn(boolean signedIn) { put(SIGNED_IN, signedIn); }
    /** Favourites sync with the backend needs a signed-in account. */
    public boolean isFavoriteSyncAllowed() { return isSignedIn(); }
    /**
     * Name, email and photo default to an empty string, but getUserId defaults to null, so callers
     * can tell a missing id from a blank one.
     */
    public String getUserName() { return prefs.getString(USER_NAME, ""); }
    public void setUserName(String name) { put(USER_NAME, name); }
    public String getUserEmail() { return prefs.getString(USER_EMAIL, ""); }
    public void setUserEmail(String email) { put(USER_EMAIL, email); }
    public String getUserId() { return prefs.getString(USER_ID, null); }
    public void setUserId(String id) { put(USER_ID, id); }
    public String getUserPhoto() { return prefs.getString(USER_PHOTO, ""); }
    public void setUserPhoto(String url) { put(USER_PHOTO, url); }
    public String getUserPhotoUrl() { return getUserPhoto(); }
    public void setUserPhotoUrl(String url) { setUserPhoto(url); }
    public boolean isProfileChanged() { return prefs.getBoolean(PROFILE_CHANGED, false); }
    public void setProfileChanged(boolean changed) { put(PROFILE_CHANGED, changed); }
    public void setAccountUpdated(boolean updated) { setProfileChanged(updated); }
    public void setFavoritesSynced(boolean synced) { put(FAVORITES_SYNCED, synced); }

    // Main screen state
    public boolean isFirstRun() { return prefs.getBoolean(FIRST_RUN, true); }
    public void setSelectedTab(int tab) { put(SELECTED_TAB, tab); }
    public void setActivityVisible(boolean visible) { put(ACTIVITY_VISIBLE, visible); }
    public boolean isExitRequested() { return prefs.getBoolean(EXIT_REQUESTED, false); }
    public boolean isRefreshRequested() { return prefs.getBoolean(REFRESH_REQUESTED, false); }
    /**
     * Nothing here resets the flag when it is read. The reader must write false itself, or the
     * same refresh is seen again on every check.
     */
    public void setRefreshRequested(boolean requested) { put(REFRESH_REQUESTED, requested); }

    /** The position of the wall opened from a list, so the list can refresh it on return. */
    public int getSelectedPosition() { return prefs.getInt(SELECTED_POSITION, 0); }
    /**
     * Defaults to 0, the first position, when no wall has been opened yet.
     */
    public void setSelectedPosition(int position) { put(SELECTED_POSITION, position); }
    public void setWallpaperPosition(int position) { setSelectedPosition(position); }

    /** Set by the detail screen when a favourite changes; the lists read and clear it. */
    public boolean isWallChanged() { return prefs.getBoolean(FAVORITE_CHANGED, false); }
    /**
     * Key favorite_changed; setFavoriteChanged, isLikeChanged and setLikeChanged all route here.
     */
    public void setWallChanged(boolean changed) { put(FAVORITE_CHANGED, changed); }
    public void setFavoriteChanged(boolean changed) { setWallChanged(changed); }
    public boolean isLikeChanged() { return isWallChanged(); }
    public void setLikeChanged(boolean changed) { setWallChanged(changed); }

    /** Taps on walls since the last interstitial. */
    public int getAdCounter() { return prefs.getInt(AD_COUNTER, 0); }
    /**
     * The count is stored as given. Counting up and deciding when the count is high enough are
     * left to callers, which then reset it to 0.
     */
    public void setAdCounter(int count) { put(AD_COUNTER, count); }
    public void resetAdCounter() { setAdCounter(0); }
    public int getClickCount() { return getAdCounter(); }
    public void setClickCount(int count) { setAdCounter(count); }
    public void resetClickCount() { resetAdCounter(); }

    // Purchase hand-off to the main screen
    public boolean isPurchaseRequested() { return prefs.getBoolean(PURCHASE_REQUESTED, false); }
    /**
     * Works with setPurchaseProduct: this flag says a purchase should start, and getRequestedSku,
     * null until set, names the product.
     */
    public void setPurchaseRequested(boolean requested) { put(PURCHASE_REQUESTED, requested); }
    public String getRequestedSku() { return prefs.getString(PURCHASE_PRODUCT, null); }
    public void setPurchaseProduct(String sku) { put(PURCHASE_PRODUCT, sku); }
    public void setPurchasesRestored(boolean restored) { put(PURCHASES_RESTORED, restored); }
    public void setPurchaseChecked(boolean checked) { setPurchasesRestored(checked); }
    public boolean isUpgradeRequested() { return prefs.getBoolean(UPGRADE_REQUESTED, false); }
    /**
     * setUpgradePrompt and setRestartFlag both write this upgrade_requested flag, so any of the
     * three names raises or clears the same request.
     */
    public void setUpgradeRequested(boolean requested) { put(UPGRADE_REQUESTED, requested); }
    public void setUpgradePrompt(boolean prompt) { setUpgradeRequested(prompt); }
    public void setRestartFlag(boolean flag) { setUpgradeRequested(flag); }
    public boolean isUserUploadRequested() { return prefs.getBoolean(USER_UPLOAD_REQUESTED, false); }
    public void setUserUploadRequested(boolean requested) { put(USER_UPLOAD_REQUESTED, requested); }
    public void setShowMyUploads(boolean show) { setUserUploadRequested(show); }

    // Uploads: the daily quota
    public boolean isFirstUpload() { return prefs.getBoolean(FIRST_UPLOAD, true); }
    /**
     * isFirstUpload defaults to true, so after install it reads as a first upload until this is
     * set to false.
     */
    public void setFirstUpload(boolean first) { put(FIRST_UPLOAD, first); }
    public int getUploadCount() { return prefs.getInt(UPLOAD_COUNT, 0); }
    /**
     * Count, time and first-upload flag are stored as separate keys; callers work out what is left
     * of the daily quota from them.
     */
    public void setUploadCount(int count) { put(UPLOAD_COUNT, count); }
    public long getLastUploadTime() { return prefs.getLong(LAST_UPLOAD_TIME, 0L); }
    /**
     * Stored as a long; 0 is returned before any upload is recorded.
     */
    public void setLastUploadTime(long time) { put(LAST_UPLOAD_TIME, time); }

    // Detail screen
    public boolean isWalltimeTipShown() { return prefs.getBoolean(WALLTIME_TIP_SHOWN, false); }
    /**
     * Defaults to false, so the tip counts as unshown until this is set.
     */
    public void setWalltimeTipShown(boolean shown) { put(WALLTIME_TIP_SHOWN, shown); }
    public void setSaveUnlocked(boolean unlocked) { put(SAVE_UNLOCKED, unlocked); }
    public boolean closeAfterApply() { return prefs.getBoolean(CLOSE_AFTER_APPLY, false); }
}
