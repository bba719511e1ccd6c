/*
 * Robolectric tests open the settings screen by intent, click each row with click() and then check
 * the preference store, SettingsPrefs, the job scheduler, started intents, toasts, snackbars and
 * dialogs. The main looper is paused, so every open and click is followed by idle() to run the
 * work the screen posted. Pro state comes from BillingClient.recordPurchase, which the screen
 * reads in when it opens or when restore is clicked, and is checked through
 * DatabaseObserver.isPro. Preferences and purchases must be written before open() for the screen
 * to show them at start, and after it only where the screen picks up the change itself.
 */
package com.cyvaro.wallpapers.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.cyvaro.wallpapers.R;
import com.cyvaro.wallpapers.ThemeApp;
import com.cyvaro.wallpapers.core.item.ItemPurchased;
import com.cyvaro.wallpapers.data.DatabaseObserver;
import com.cyvaro.wallpapers.services.SettingsPrefs;
import com.cyvaro.wallpapers.services.WallpaperSwitchJobService;
import com.cyvaro.wallpapers.stubs.StubBackend;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.BeforeClass;
import purchase.BasePurchaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import util.PreferenceStore;

/** The settings screen, started by intent as the home screen starts it; each row through its own click. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityV5Test {

    /**
     * The application context used for system services, strings and SettingsPrefs.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    /**
     * Builds and resumes the activity, then idles so work posted during start-up has run before
     * any assertion.
     */
    private static SettingsActivityV5 open() {
        SettingsActivityV5 activity = Robolectric.buildActivity(SettingsActivityV5.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // idle() runs only tasks that are due now; delayed tasks need idleFor, as the sign-in test
        // uses.
        shadowOf(getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        // Idling after the click lets the handler's posted work, dialogs and toasts appear before
        // the test checks them.
        activity.findViewById(id).performClick();
        idle();
    }

    private PreferenceStore prefs() {
        // The same store the screen reads and writes, so tests can set state before open() and
        // check it after clicks.
        return ThemeApp.getInstance().getPreferenceStore();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether a view under root shows this text (snackbars, dialog titles). */
    private static boolean shows(View root, String text) {
        // Searches depth first and returns at the first TextView whose text equals the string;
        // contentEquals compares as a CharSequence, so styled text also matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails when the latest dialog has already closed; the cast throws if that dialog is not
        // an appcompat AlertDialog.
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }

    private JobScheduler jobs() {
        // Tests look up the wallpaper switch job by WallpaperSwitchJobService.JOB_ID here to see
        // whether it is scheduled.
        return app.getSystemService(JobScheduler.class);
    }

    private void signedIn() {
        // Writes the signed-in account into the prefs; it must be called before open() for the
        // screen to show it.
        prefs().setSignedIn(true);
        prefs().setUserName("Ann");
        prefs().setUserEmail("ann@example.com");
    }

    @Test
    public void screenShowsAccountProCardAndRows() {
        SettingsActivityV5 activity = open();
        assertEquals("Not signed in", text(activity, R.id.accountNameText));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.signInButton).getVisibility());
        assertEquals("Upgrade to ", text(activity, R.id.proStatusPrefix));
        assertEquals("Pro version", text(activity, R.id.proStatusText));
        // Without Pro the auto-switch toggle is disabled, and the count row starts at zero.
        assertFalse(activity.findViewById(R.id.autoSwitchToggle).isEnabled());
        assertEquals("1.0", text(activity, R.id.versionName));
        assertEquals("Wallpapers switched: 0", text(activity, R.id.swicountTex));
    }

    @Test
    public void signInStoresTheAccount() {
        // Set before open() so the sign-in result resolves to this account.
        GoogleSignIn.setStubAccount("ann@example.com", "Ann");
        SettingsActivityV5 activity = open();
        click(activity, R.id.signInButton);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Delivering RESULT_OK for the same request the click started simulates returning from the
        // sign-in screen.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        // Advances the paused clock by 200 ms so delayed work after the result runs; idle() alone
        // would skip it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("Signed In", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs().isSignedIn());
        assertEquals("ann@example.com", prefs().getUserEmail());
        assertEquals("Ann", text(activity, R.id.accountNameText));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.signOutButton).getVisibility());
    }

    @Test
    public void signOutClearsTheAccount() {
        signedIn();
        SettingsActivityV5 activity = open();
        assertEquals("Ann", text(activity, R.id.accountNameText));
        click(activity, R.id.signOutButton);
        assertEquals("Signed Out", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().isSignedIn());
        // Signing out clears the stored email to an empty string and flags the profile as changed.
        assertEquals("", prefs().getUserEmail());
        assertTrue(prefs().isProfileChanged());
        assertEquals("Not signed in", text(activity, R.id.accountNameText));
    }

    @Test
    public void upgradeButtonOffersProAndThePurchaseStaysUnpaid() {
        SettingsActivityV5 activity = open();
        click(activity, R.id.upgradeBtn);
        AlertDialog upgrade = dialog();
        assertTrue(shows(upgrade.getWindow().getDecorView(), "Upgrade to Pro"));
        // The positive button starts no purchase that gets paid, so the screen stays non-Pro
        // afterwards.
        upgrade.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(DatabaseObserver.isPro());
        assertEquals("Upgrade to ", text(activity, R.id.proStatusPrefix));
    }

    @Test
    public void aRecordedPurchaseMakesTheScreenPro() {
        SettingsActivityV5 activity = open();
        // Recorded after the screen is open; idling lets the screen switch to Pro without
        // reopening.
        BillingClient.recordPurchase(BasePurchaseActivity.PRO_VERSION_SKU);
        idle();
        assertTrue(DatabaseObserver.isPro());
        assertEquals("You're Using ", text(activity, R.id.proStatusPrefix));
        assertTrue(activity.findViewById(R.id.autoSwitchToggle).isEnabled());
        click(activity, R.id.upgradeBtn);
        // Once Pro, the upgrade button shows a message in the window instead of the upgrade
        // dialog.
        assertTrue(shows(activity.getWindow().getDecorView(), "You're already using Pro!"));
    }

    /** A Pro user's screen: the purchase is Play's (the test records it), read in at start. */
    private SettingsActivityV5 openPro() {
        // Recorded before open() so the screen reads the purchase in at start.
        BillingClient.recordPurchase(BasePurchaseActivity.PRO_VERSION_SKU);
        return open();
    }

    @Test
    public void autoSwitchToggleSchedulesAndCancelsTheJob() {
        SettingsActivityV5 activity = openPro();
        // The first click turns switching on and schedules the job; the second turns it off and
        // cancels it.
        click(activity, R.id.autoSwitchToggle);
        assertTrue(SettingsPrefs.isAutoSwitchEnabled(app));
        assertNotNull(jobs().getPendingJob(WallpaperSwitchJobService.JOB_ID));
        click(activity, R.id.autoSwitchToggle);
        assertFalse(SettingsPrefs.isAutoSwitchEnabled(app));
        assertNull(jobs().getPendingJob(WallpaperSwitchJobService.JOB_ID));
    }

    @Test
    public void checkBoxesWriteTheirOwnSettings() {
        SettingsActivityV5 activity = open();
        // Each checkbox writes only its own setting: turning notifications on leaves wifi-only
        // off.
        click(activity, R.id.notificationCheckBox);
        assertTrue(SettingsPrefs.isNotificationsEnabled(app));
        assertFalse(SettingsPrefs.isWifiOnly(app));
        click(activity, R.id.wifiOnlyCheckBox);
        assertTrue(SettingsPrefs.isWifiOnly(app));
    }

    @Test
    public void targetDialogStoresTheChoiceAndRestartsTheJob() {
        SettingsActivityV5 activity = openPro();
        // Switching is turned on first, so choosing a target has a scheduled job to restart.
        click(activity, R.id.autoSwitchToggle);
        click(activity, R.id.ProRowLayout);
        AlertDialog targets = dialog();
        assertEquals(3, targets.getListView().getAdapter().getCount());
        assertEquals("Lock screen", targets.getListView().getAdapter().getItem(1));
        // Item 1 ("Lock screen") is stored as Target.LOCK with the id "1".
        shadowOf(targets.getListView()).performItemClick(1);
        idle();
        assertEquals(SettingsPrefs.Target.LOCK, SettingsPrefs.getSwitchTarget(app));
        assertEquals("1", SettingsPrefs.getSwitchTargetId(app));
        assertNotNull(jobs().getPendingJob(WallpaperSwitchJobService.JOB_ID));
    }

    @Test
    public void withoutProTheSwitchIsOffAndTheTargetRowClosed() {
        // The setting and the job are put in place before open(); opening without Pro turns both
        // off.
        SettingsPrefs.setAutoSwitchEnabled(app, true);
        WallpaperSwitchJobService.schedule(app);
        SettingsActivityV5 activity = open();
        assertFalse(SettingsPrefs.isAutoSwitchEnabled(app));
        assertNull(jobs().getPendingJob(WallpaperSwitchJobService.JOB_ID));
        assertFalse(activity.findViewById(R.id.autoSwitchToggle).isEnabled());
        assertFalse(activity.findViewById(R.id.ProRowLayout).isEnabled());
    }

    @Test
    public void syncFavouritesWhenSignedIn() {
        signedIn();
        SettingsActivityV5 activity = open();
        click(activity, R.id.syncLayout);
        assertTrue(shows(activity.getWindow().getDecorView(), "Favourites synced"));
    }

    @Test
    public void syncFavouritesSignedOutOffersSignIn() {
        SettingsActivityV5 activity = open();
        click(activity, R.id.syncLayout);
        AlertDialog prompt = dialog();
        assertTrue(shows(prompt.getWindow().getDecorView(), "Sign in required"));
        // Accepting the prompt starts the Google sign-in flow for a result, checked by its intent
        // action.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN",
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void myUploadsAsksTheHomeScreenForTheUploadsPage() {
        SettingsActivityV5 activity = open();
        click(activity, R.id.uploadsLayout);
        // The screen does not open uploads itself; it sets a request flag for the home screen and
        // finishes.
        assertTrue(prefs().isUserUploadRequested());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clearCacheEmptiesTheCache() throws Exception {
        File cached = new File(app.getCacheDir(), "image.bin");
        // 2000 bytes is shown as "2.0 kB", so the size is formatted in units of 1000.
        java.nio.file.Files.write(cached.toPath(), new byte[2000]);
        SettingsActivityV5 activity = open();
        assertEquals("2.0 kB", text(activity, R.id.cacheSizeText));
        click(activity, R.id.clearCacheLayout);
        assertFalse(cached.exists());
        assertEquals("0 B", text(activity, R.id.cacheSizeText));
        assertTrue(shows(activity.getWindow().getDecorView(), "Cache cleared"));
    }

    @Test
    public void restorePurchasesReadsPlayPurchasesBackIn() {
        SettingsActivityV5 activity = openPro();
        // Only the local purchase is removed while the recorded one stays, so restore has
        // something to read back.
        ThemeApp.getDatabase().removePurchase(new ItemPurchased(BasePurchaseActivity.PRO_VERSION_SKU, null));
        assertFalse(DatabaseObserver.isPro());
        click(activity, R.id.restoreLayout);
        assertTrue(DatabaseObserver.isPro());
        assertEquals("You're Using ", text(activity, R.id.proStatusPrefix));
    }

    @Test
    public void linkRowsOpenTheirPages() {
        SettingsActivityV5 activity = open();
        // Rows and expected links are paired by index; the first four come from string resources
        // and the last is built from the package name.
        int[] rows = {R.id.betaLayout, R.id.ppLayout, R.id.termsLayout, R.id.followTwitterLayout, R.id.rateLayout};
        String[] urls = {activity.getString(0x7f130348), activity.getString(0x7f130349), activity.getString(0x7f13034b),
                activity.getString(0x7f13034c), "https://play.google.com/store/apps/details?id=com.cyvaro.wallpapers"};
        for (int i = 0; i < rows.length; i++) {
            click(activity, rows[i]);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(urls[i], intent.getDataString());
        }
    }

    @Test
    public void feedbackWritesAMailToTheDeveloper() {
        SettingsActivityV5 activity = open();
        click(activity, R.id.FeedbackLayout);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Feedback starts a chooser, so the mail intent is read from its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("feedback@cyvaro.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void aboutShowsTheLicences() {
        SettingsActivityV5 activity = open();
        click(activity, R.id.aboutLayout);
        AlertDialog about = dialog();
        assertTrue(shows(about.getWindow().getDecorView(), "About"));
        WebView page = findWebView(about.getWindow().getDecorView());
        // The About dialog holds a WebView that loads the licences page from the app's assets.
        assertEquals("file:///android_asset/licences.html", shadowOf(page).getLastLoadedUrl());
    }

    private static WebView findWebView(View root) {
        // Searches depth first and returns null when no WebView is found, so the shadowOf call in
        // the caller would then fail.
        if (root instanceof WebView) return (WebView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
