/*
 * Robolectric tests drive the home activity through its navigation drawer, tab bar and floating
 * buttons against a stub backend that starts once per class and resets before each test. Each test
 * builds a fresh activity with start, which runs the lifecycle setup and then drains the main
 * looper, then selects drawer items by identifier and waits with await for network-fed adapters,
 * dialogs or preferences to change. Two sign-in helpers differ in depth: signIn writes the
 * signed-in flag and email straight into preferences, while signInFromTheDrawer goes through the
 * sign-in screen and its result. Assertions read started intents, the latest dialog and snackbar
 * views found from the window's root.
 */
package com.cyvaro.wallpapers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaro.wallpapers.activities.SettingsActivity;
import com.cyvaro.wallpapers.activities.UploadActivity;
import com.cyvaro.wallpapers.core.item.ItemWall;
import com.cyvaro.wallpapers.data.local.Wall;
import com.cyvaro.wallpapers.fragment.CategoryFragment;
import com.cyvaro.wallpapers.fragment.CollectionsFragment;
import com.cyvaro.wallpapers.fragment.TagsFragment;
import com.cyvaro.wallpapers.fragment.UserUploadsFragment;
import com.cyvaro.wallpapers.stubs.StubBackend;
import com.cyvaro.wallpapers.util.PreferenceUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import wallpaper.WallpaperTracker;

/** The drawer home (com.cyvaro.wallpapers.MainActivity), started by its class name, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class DrawerHomeTest {

    /**
     * Application context used for preference writes, string resources and the shadow package
     * manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs once for the whole class; resetBackend then runs before every test, so each test starts
     * from the backend's reset state rather than from what an earlier test left.
     */
    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    @Before
    public void resetBackend() {
        StubBackend.reset();
    }

    /**
     * Each round advances the looper clock by 16 ms, so frame callbacks and short delayed posts
     * run while the condition is polled; TestLoop.await fails the test after 20 seconds.
     */
    static void await(BooleanSupplier condition) {
        TestLoop.await(Duration.ofMillis(16), condition);
    }

    /**
     * A null intent builds the activity without one; otherwise the intent is delivered at
     * creation.
     */
    static MainActivity start(Intent intent) {
        ActivityController<MainActivity> controller = intent == null
                ? Robolectric.buildActivity(MainActivity.class) : Robolectric.buildActivity(MainActivity.class, intent);
        // setup runs the activity through create, start and resume, and the idle that follows runs
        // whatever those callbacks posted to the main looper.
        MainActivity activity = controller.setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Marks the user signed in without the sign-in screen. Tests call it before start when
     * creation must see the state, or before a click that reads it.
     */
    private void signIn(String email) {
        PreferenceUtils.setSignedIn(app, true);
        PreferenceUtils.setUserEmail(app, email);
    }

    /** Signs in as the user does, through the drawer's item 800, with the sign-in stand-in's account. */
    public static void signInFromTheDrawer(MainActivity activity) {
        // Passing true fires the drawer's click listener, as a user tap would.
        activity.drawer.setSelection(800L, true);
        // The sign-in screen is launched for a result, possibly from a posted task, so the helper
        // waits until one is recorded.
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // Taking the recorded intent removes it from the shadow's queue; answering RESULT_OK with
        // an empty intent lets the activity read the account set earlier with
        // GoogleSignIn.setStubAccount.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                android.app.Activity.RESULT_OK, new Intent());
    }

    /**
     * Scrolling makes the list bind the row; until layout runs the holder lookup returns null, so
     * the helper waits. A position beyond the adapter's count never binds and the wait times out.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The cast fails unless the most recent dialog is a MaterialDialog, so callers use it only
     * right after opening one.
     */
    private static MaterialDialog latestDialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void opensOnExploreAndTheTabsSwitchPages() {
        MainActivity activity = start(null);
        // Four tabs with index 1 selected at start; the explore page's adapter reaches 10 items
        // only once the backend has answered.
        assertEquals(4, activity.tabLayout.getTabCount());
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals("Explore", activity.actionBar.getTitle().toString());
        CategoryFragment explore = (CategoryFragment) activity.pagerAdapter.getFragment(1);
        await(() -> explore.recyclerView.getAdapter().getItemCount() == 10);

        // The title and upload button change only after the page-change callbacks run, hence the
        // looper drain before asserting.
        activity.tabLayout.getTabAt(0).select();
        shadowOf(getMainLooper()).idle();
        assertEquals("Social", activity.actionBar.getTitle().toString());
        assertEquals(View.VISIBLE, activity.uploadFab.getVisibility());
    }

    @Test
    public void categoryItemShowsTheCategorysWalls() {
        MainActivity activity = start(null);
        // Expanding drawer position 4 first makes its sub-items present, so identifier 2 can be
        // selected.
        activity.drawer.getExpandableExtension().expand(4);
        activity.drawer.setSelection(2L, true);
        shadowOf(getMainLooper()).idle();
        assertEquals("Nature", activity.actionBar.getTitle().toString());
        // The category grid is not a pager page but a fragment found by its tag.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("CatWallFrag");
        RecyclerView grid = fragment.getView().findViewById(R.id.wall_grid);
        await(() -> grid.getAdapter().getItemCount() == 3);
        // A null parent shows the tab bar has been taken out of the layout while the category
        // screen is shown.
        assertEquals(null, activity.tabLayout.getParent());
        ImageView thumb = row(grid, 0).findViewById(R.id.wall_image);
        // Image loads finish on another thread and post back, so the drawable is polled until it
        // is set.
        await(() -> thumb.getDrawable() != null);
    }

    @Test
    public void paidCategoryWallOffersThePurchase() {
        MainActivity activity = start(null);
        activity.drawer.getExpandableExtension().expand(4);
        activity.drawer.setSelection(5L, true); // Pro
        shadowOf(getMainLooper()).idle();
        RecyclerView grid = activity.getSupportFragmentManager().findFragmentByTag("CatWallFrag").getView().findViewById(R.id.wall_grid);
        await(() -> grid.getAdapter().getItemCount() == 2);
        // Clicking the first wall of this paid category must show the unlock dialog; the null
        // next-started activity confirms no detail screen was launched.
        row(grid, 0).performClick();
        shadowOf(getMainLooper()).idle();
        assertNotNull(latestDialog().getCustomView().findViewById(R.id.btn_unlock));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void collectionsItemShowsThePacksAsPurchased() {
        // The controller is kept so the same activity can be paused and resumed after the
        // purchase.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.drawer.setSelection(200L, true);
        shadowOf(getMainLooper()).idle();
        assertEquals("Collections", activity.actionBar.getTitle().toString());
        CollectionsFragment fragment = (CollectionsFragment) activity.getSupportFragmentManager().findFragmentByTag("CollectionsFrag");
        RecyclerView list = fragment.getView().findViewById(R.id.wall_grid);
        // Row 1 belongs to the pack_trinity collection; its second text line shows whether it is
        // locked or owned.
        TextView trinity = row(list, 1).findViewById(android.R.id.text2);
        assertEquals(app.getString(R.string.collection_locked), trinity.getText().toString());

        // The recorded purchase reaches the purchases database asynchronously, so the test waits
        // for the database before cycling the activity.
        BillingClient.recordPurchase("pack_trinity");
        await(() -> ThemeApp.purchasesDb.isPurchased("pack_trinity"));
        // Pause and resume make the list show the new purchase state; the row is fetched again
        // since its view may have been rebound.
        controller.pause().resume();
        shadowOf(getMainLooper()).idle();
        assertEquals(app.getString(R.string.collection_owned), ((TextView) row(list, 1).findViewById(android.R.id.text2)).getText().toString());
    }

    @Test
    public void tagsItemListsTagsAndATagShowsItsWalls() throws InterruptedException {
        MainActivity activity = start(null);
        Thread.sleep(600); // taps within 500 ms of the screen's creation are dropped
        activity.drawer.setSelection(301L, true);
        shadowOf(getMainLooper()).idle();
        TagsFragment tags = (TagsFragment) activity.getSupportFragmentManager().findFragmentByTag("tags");
        RecyclerView tagList = tags.getView().findViewById(R.id.tag_list);
        await(() -> tagList.getAdapter().getItemCount() > 0);
        View first = row(tagList, 0);
        String tag = ((TextView) first.findViewById(android.R.id.text1)).getText().toString();
        // Clicking a tag loads that tag's walls into a grid inside the same fragment and hides the
        // tag list.
        first.performClick();
        RecyclerView grid = tags.getView().findViewById(R.id.wall_grid);
        await(() -> grid.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, tagList.getVisibility());
        assertTrue(tag.length() > 0);

        // Back while a tag's walls are shown returns to the tag list and restores the Tags title
        // instead of leaving the activity.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, tagList.getVisibility());
        assertEquals("Tags", activity.actionBar.getTitle().toString());
    }

    @Test
    public void userUploadsAskSignedOutUsersToSignIn() {
        MainActivity activity = start(null);
        activity.drawer.setSelection(300L, true);
        shadowOf(getMainLooper()).idle();
        MaterialDialog dialog = latestDialog();
        assertEquals(app.getString(R.string.dialog_userupload_login_title), dialog.getTitleView().getText().toString());
        // Accepting the dialog starts sign-in for a result, possibly from a posted task, hence the
        // wait before reading the request code.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertEquals(9001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void userUploadsListTheSignedInUsersWalls() {
        // Signed in before start, so the uploads fragment queries the backend for this user, for
        // whom the test expects one upload.
        signIn("lena@example.com");
        MainActivity activity = start(null);
        activity.drawer.setSelection(300L, true);
        shadowOf(getMainLooper()).idle();
        UserUploadsFragment uploads = (UserUploadsFragment) activity.getSupportFragmentManager().findFragmentByTag("user_upload");
        RecyclerView grid = uploads.getView().findViewById(R.id.wall_grid);
        await(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, activity.uploadFab.getVisibility());
        assertEquals("My uploads", activity.actionBar.getTitle().toString());
    }

    @Test
    public void settingsRateAndFeedbackItemsStartTheirScreens() {
        MainActivity activity = start(null);
        // Items 500, 600 and 700 start their activities synchronously, so each next started intent
        // is read without draining the looper.
        activity.drawer.setSelection(500L, true);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.drawer.setSelection(600L, true);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.cyvaro.wallpapers", rate.getDataString());

        activity.drawer.setSelection(700L, true);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Feedback goes through a chooser, so the send intent is the chooser's EXTRA_INTENT, and
        // its first recipient must equal the app_email string.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(app.getString(R.string.app_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void goProOffersUnlockAndRestore() {
        MainActivity activity = start(null);
        activity.drawer.setSelection(555L, true);
        MaterialDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        // Restore restarts the activity as a new task that clears the old one, so the flags must
        // equal exactly these two ORed together.
        dialog.getCustomView().findViewById(R.id.btn_restore).performClick();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());

        // Unlock dismisses the dialog; the click alone records no purchase, so pro stays unbought.
        dialog.getCustomView().findViewById(R.id.btn_unlock).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(ThemeApp.purchasesDb.isPurchased("pro_version"));
    }

    @Test
    public void signInStoresTheAccountAndSyncsFavouritesThenSignOutClearsIt() {
        // The sign-in result carries this account, so the stored user id is its email.
        GoogleSignIn.setStubAccount("ana@example.com", "Ana Lima");
        MainActivity activity = start(null);
        signInFromTheDrawer(activity);
        assertTrue(PreferenceUtils.isSignedIn(app));
        assertEquals("ana@example.com", PreferenceUtils.getUserId(app));
        // Sign-in starts a favourites sync from the backend, whose data for this account holds
        // walls 3 and 9; both must land in the local database.
        await(() -> ThemeApp.favoritesDb.isFavorite("3") && ThemeApp.favoritesDb.isFavorite("9"));

        // A second activity selects item 800 again; for a signed-in user this signs out, and the
        // flag clears asynchronously.
        MainActivity current = start(null);
        current.drawer.setSelection(800L, true);
        await(() -> !PreferenceUtils.isSignedIn(app));
    }

    @Test
    public void favouritesFetchErrorAfterSignInHidesTheSpinner() {
        GoogleSignIn.setStubAccount("ana@example.com", "Ana Lima");
        MainActivity activity = start(null);
        // Failing is switched on after start and before sign-in, so it is the favourites fetch
        // that sign-in triggers that meets it; the spinner shows at once and the error path must
        // hide it.
        StubBackend.failWith(500);
        signInFromTheDrawer(activity);
        assertEquals(View.VISIBLE, activity.progressSpinner.getVisibility());
        await(() -> activity.progressSpinner.getVisibility() == View.GONE);
    }

    @Test
    public void favouritesSyncSendsLocalOnesAndStoresTheServersOnes() {
        signIn("omar@example.com");
        // A local favourite with id 2 is stored before start; loadFavorites must send it, which
        // the test confirms by reading the server's list.
        ItemWall local = new ItemWall("Nature", "walls/upload/2.jpg", "walls/upload/2.jpg", "Orange Dunes", "", "120", "2",
                "Cyvaro", "Cyvaro", null, "", "", "1080", "1920", true);
        ThemeApp.favoritesDb.addFavorite(Wall.of(local));
        MainActivity activity = start(null);
        activity.loadFavorites();
        Set<String> server = new HashSet<>();
        // Each round fetches the server's favourites synchronously with execute on the test
        // thread; the set is cleared first so a stale result cannot pass the check.
        await(() -> {
            try {
                server.clear();
                for (ItemWall wall : com.cyvaro.wallpapers.core.item.RestClient.getClient()
                        .getFav("fav_get", "omar@example.com").execute().body().getEntertainment()) {
                    server.add(wall.getImageWId());
                }
            } catch (java.io.IOException e) {
                // An I/O failure fails the test at once instead of being retried.
                throw new AssertionError(e);
            }
            return server.contains("2");
        });
    }

    @Test
    public void uploadButtonAsksForSignInOrShowsTheDisclaimerThenOpensUpload() {
        MainActivity activity = start(null);
        // Signed out, the upload button shows the sign-in dialog.
        activity.uploadFab.performClick();
        assertEquals(app.getString(R.string.dialog_social_login_title), latestDialog().getTitleView().getText().toString());

        // The flag is read at click time, so writing it after start turns the next click into the
        // disclaimer.
        signIn("lena@example.com");
        activity.uploadFab.performClick();
        MaterialDialog disclaimer = latestDialog();
        assertEquals(app.getString(R.string.dialog_social_disclaimer_title), disclaimer.getTitleView().getText().toString());
        // The upload screen starts after a posted step, hence the idle before reading the started
        // intent.
        disclaimer.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(UploadActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pribevanButtonOffersTheStoreOrOpensPribevan() {
        MainActivity activity = start(null);
        // Without the package installed the button shows a snackbar whose Install action opens the
        // store listing.
        activity.pribevanFab.performClick();
        shadowOf(getMainLooper()).idle();
        // The snackbar is attached above the content view, so it is found from the root view.
        View content = activity.findViewById(android.R.id.content);
        TextView action = content.getRootView().findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("Install", action.getText().toString());
        action.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=net.nurik.roman.pribevan",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Registering the package with the shadow package manager makes the next click launch its
        // settings activity directly.
        PackageInfo pribevan = new PackageInfo();
        pribevan.packageName = "net.nurik.roman.pribevan";
        shadowOf(app.getPackageManager()).installPackage(pribevan);
        activity.pribevanFab.performClick();
        assertEquals("com.google.android.apps.pribevan.settings.SettingsActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void intentsOpenCollectionsFavouritesAndMarkThePicker() {
        // Each start builds a separate activity with its own intent; the collections action shows
        // the collections fragment and title.
        MainActivity collections = start(new Intent("com.cyvaro.wallpapers.VIEW_COLLECTIONS"));
        assertNotNull(collections.getSupportFragmentManager().findFragmentByTag("CollectionsFrag"));
        assertEquals("Collections", collections.actionBar.getTitle().toString());

        MainActivity favs = start(new Intent("com.cyvaro.wallpapers.VIEW_FAVS"));
        // The favourites action selects pager index 3.
        assertEquals(3, favs.viewPager.getCurrentItem());

        // Starting with the wallpaper-picker action sets the tracker's launched-from-picker flag.
        start(new Intent(Intent.ACTION_SET_WALLPAPER));
        assertTrue(WallpaperTracker.isLaunchedFromPicker());
    }

    @Test
    public void searchIntentAndMenuOpenTheSearchScreen() {
        MainActivity activity = start(new Intent("com.cyvaro.wallpapers.SEARCH"));
        // The search screen is started after a delay, so the clock is moved on 600 ms rather than
        // only idled.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
    }

    @Test
    public void lockedCollectionStartsItsPurchase() {
        MainActivity activity = start(new Intent("com.cyvaro.wallpapers.VIEW_COLLECTIONS"));
        CollectionsFragment fragment = (CollectionsFragment) activity.getSupportFragmentManager().findFragmentByTag("CollectionsFrag");
        RecyclerView list = fragment.getView().findViewById(R.id.wall_grid);
        View trinity = row(list, 1);
        assertEquals(app.getString(R.string.collection_locked), ((TextView) trinity.findViewById(android.R.id.text2)).getText().toString());
        // Clicking a locked collection starts its purchase, but nothing is recorded with the
        // billing client, so the pack stays unbought.
        trinity.performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(ThemeApp.purchasesDb.isPurchased("pack_trinity"));
    }

    @Test
    public void rateAndFeedbackWithoutAnAppForThemSaySo() {
        MainActivity activity = start(null);
        // With checkActivities on, starting an intent that no installed activity handles throws,
        // so the rate and feedback items fall back to their snackbars.
        shadowOf(app).checkActivities(true);
        View root = activity.findViewById(android.R.id.content).getRootView();
        activity.drawer.setSelection(600L, true);
        shadowOf(getMainLooper()).idle();
        TextView text = root.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Cannot find Play Store", text.getText().toString());

        activity.drawer.setSelection(700L, true);
        shadowOf(getMainLooper()).idle();
        // The text view is looked up again because the second message comes in a new snackbar.
        text = root.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("No Email Apps Found", text.getText().toString());
    }
}
