/*
 * Runs activities.SettingsActivity row by row: each test starts the screen, taps a SettingBasic
 * row and reads back the caption, toast, dialog or started intent. The row listeners are
 * debounced, so tests idle the main looper between taps and setup re-enables the shared flag.
 * Files written into the cache and download directories give the size captions known values.
 */
package com.cyvaro.wallpapers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaro.wallpapers.activities.FaqActivity;
import com.cyvaro.wallpapers.activities.SettingsActivity;
import com.cyvaro.wallpapers.stubs.StubBackend;
import com.cyvaro.wallpapers.theme.ui.SettingBasic;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import util.PreferenceStore;

/** The older settings screen (activities.SettingsActivity), started by its class name. */
@RunWith(RobolectricTestRunner.class)
public class DrawerHomeSettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    @Before
    public void resetBackend() throws ReflectiveOperationException {
        StubBackend.reset();
        // ButterKnife's row listeners ignore taps until a main-looper message re-arms them; a test that ends
        // right after a tap leaves them disarmed for the next one.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // Passing null as the target sets the static field, so the first tap of this test gets
        // through.
        enabled.set(null, true);
    }

    private static SettingsActivity start() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Idling runs whatever was queued during start-up before the tests read the screen.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static String caption(SettingsActivity activity, int row) {
        // Throws ClassCastException if the id isn't a SettingBasic row.
        return ((SettingBasic) activity.findViewById(row)).getCaptionText().toString();
    }

    private static void write(File file) throws IOException {
        // Creates missing directories; 1500 zero bytes show as 1.5 kB, since 1500 / 1000 = 1.5.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1500]);
        }
    }

    @Test
    public void cacheAndDownloadRowsShowTheSizesAndClearThem() throws IOException {
        write(new File(app.getCacheDir(), "thumbs/a.jpg"));
        write(new File(ThemeApp.getDownloadDirectory(), "wall.jpg"));
        SettingsActivity activity = start();
        assertEquals("Settings", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // Each directory holds one 1500-byte file, so both captions read 1.5 kB, and the version
        // row shows 1.0.
        assertEquals("Cache: 1.5 kB", caption(activity, R.id.appCache));
        assertEquals("Downloads: 1.5 kB", caption(activity, R.id.appDirectory));
        assertEquals("1.0", caption(activity, R.id.appVersion));

        // Clearing sets the caption to 0 B at once; the idle before the next tap re-arms the
        // debounced listeners.
        activity.findViewById(R.id.appCache).performClick();
        assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast());
        assertEquals("Cache: 0 B", caption(activity, R.id.appCache));
        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.appDirectory).performClick();
        assertEquals("Downloads cleared", ShadowToast.getTextOfLatestToast());
        assertEquals("Downloads: 0 B", caption(activity, R.id.appDirectory));
    }

    @Test
    public void faqRowOpensTheFaq() {
        SettingsActivity activity = start();
        activity.findViewById(R.id.appFAQ).performClick();
        Intent faq = shadowOf(activity).getNextStartedActivity();
        assertEquals(FaqActivity.class.getName(), faq.getComponent().getClassName());
        // Builds the FAQ screen from the captured intent to check that it shows its text.
        FaqActivity screen = Robolectric.buildActivity(FaqActivity.class, faq).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.faq_text)).getText().toString().startsWith("How do I set"));
    }

    @Test
    public void shareFeedbackAndLinkRowsStartTheirIntents() {
        SettingsActivity activity = start();
        activity.findViewById(R.id.appShare).performClick();
        // Share and feedback start chooser intents, so the real intent is read from EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.cyvaro.wallpapers"));

        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.appFeedback).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The feedback mail's first recipient must be the app's fixed address.
        assertEquals("feedback@cyvaro.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // rows and urls are parallel arrays: each link row must open ACTION_VIEW on its string's
        // URL, with an idle before every tap.
        int[] rows = {R.id.appBeta, R.id.appTwitter, R.id.appTeam};
        int[] urls = {R.string.beta_url, R.string.twitter_url, R.string.privacy_url};
        for (int i = 0; i < rows.length; i++) {
            shadowOf(getMainLooper()).idle();
            activity.findViewById(rows[i]).performClick();
            Intent link = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(app.getString(urls[i]), link.getDataString());
        }
    }

    @Test
    public void aboutRowShowsTheLicences() {
        SettingsActivity activity = start();
        activity.findViewById(R.id.appAbout).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        WebView web = dialog.getCustomView().findViewById(R.id.webView);
        // The licences dialog loads a page from the app's assets into its WebView.
        assertEquals("file:///android_asset/licences.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void syncFavouritesNeedsSignInThenStoresTheServersFavourites() {
        SettingsActivity activity = start();
        // While signed out, the row only shows an information dialog titled with undo_title.
        activity.findViewById(R.id.appFavorites).performClick();
        MaterialDialog info = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.undo_title), info.getTitleView().getText().toString());

        PreferenceStore prefs = new PreferenceStore(app);
        // With sign-in and an email stored, the sync saves the server's favourites; ids 3 and 9
        // arrive later, so the test waits for them.
        prefs.setSignedIn(true);
        prefs.setUserEmail("ana@example.com");
        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.appFavorites).performClick();
        assertEquals("Favourites synced", ShadowToast.getTextOfLatestToast());
        DrawerHomeTest.await(() -> ThemeApp.favoritesDb.isFavorite("3") && ThemeApp.favoritesDb.isFavorite("9"));
    }

    @Test
    public void restorePurchaseRestartsTheHome() {
        SettingsActivity activity = start();
        activity.findViewById(R.id.appPurchase).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.cyvaro.wallpapers.activities.MainActivity.class.getName(), home.getComponent().getClassName());
        // Restarting clears the task: the intent carries FLAG_ACTIVITY_NEW_TASK and
        // FLAG_ACTIVITY_CLEAR_TASK and no other flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }

    @Test
    public void themeRowStoresTheChosenTheme() {
        SettingsActivity activity = start();
        activity.findViewById(R.id.appTheme).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, dialog.getItems().size());
        assertEquals("Dark", dialog.getItems().get(2).toString());
        // The list is scrolled and idled so the Dark row's holder exists before the tap.
        dialog.getRecyclerView().scrollToPosition(2);
        shadowOf(getMainLooper()).idle();
        dialog.getRecyclerView().findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(getMainLooper()).idle();
        // Choosing Dark, at list index 2, stores theme code 4, not 2, and the activity stays open.
        assertEquals(4, new PreferenceStore(app).getThemeCode());
        assertFalse(activity.isFinishing());
    }
}
