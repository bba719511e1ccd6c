/*
 * Robolectric tests drive the bottom-navigation home screen against a stub backend, started once
 * per class and reset before each test. Every test builds its activity through start, which keeps
 * the controller in a field so later steps can pause, resume or send new intents to it, and then
 * lets real time pass so early asynchronous reloads finish first. Helpers find a page's recycler
 * by its shared id, count items while treating a missing adapter as zero, tap navigation items and
 * read the toolbar title. State is set through the application's preference store and database,
 * and results are read from started intents, dialogs, snackbars and the pager position.
 */
package com.cyvaro.wallpapers.activities;

import static android.os.Looper.getMainLooper;
import static com.cyvaro.wallpapers.TestLoop.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.rewards.DailyRewardFragment;

import com.android.billingclient.api.BillingClient;
import com.cyvaro.wallpapers.R;
import com.cyvaro.wallpapers.ThemeApp;
import com.cyvaro.wallpapers.core.item.ItemPurchased;
import com.cyvaro.wallpapers.data.DatabaseObserver;
import com.cyvaro.wallpapers.data.local.Wall;
import com.cyvaro.wallpapers.detail.WallpaperDetailActivity;
import com.cyvaro.wallpapers.fragment.CollectionsFrag;
import com.cyvaro.wallpapers.fragment.ExploreFrag;
import com.cyvaro.wallpapers.fragment.FavoritesFrag;
import com.cyvaro.wallpapers.fragment.SocialFrag;
import com.cyvaro.wallpapers.fragment.UserUploadFrag;
import com.cyvaro.wallpapers.services.SettingsPrefs;
import com.cyvaro.wallpapers.stubs.StubBackend;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.install.InstallState;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import wallpaper.WallpaperTracker;

/** The home screen, started as the launcher with the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controller of the latest start; each start overwrites it, so pause, resume and newIntent act
     * on the activity built last.
     */
    private ActivityController<MainActivity> controller;

    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    @Before
    public void resetBackend() {
        StubBackend.reset();
    }

    /** Started and settled: billing's first answer reloads the pages (onto Explore) shortly after the start. */
    private MainActivity start(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // The wait is in real time, 600 ms from now, since the reload comes from asynchronous
        // work; each await round still drains the looper so posted results run.
        long settle = System.currentTimeMillis() + 600;
        await(() -> System.currentTimeMillis() > settle);
        return controller.get();
    }

    private MainActivity start() {
        // The launch intent the package manager resolves for this app, as a launcher would send
        // it.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Every page uses the same recycler id, so one helper serves all pages; requireView throws if
     * the page has no view yet.
     */
    private static RecyclerView grid(androidx.fragment.app.Fragment page) {
        return page.requireView().findViewById(R.id.page_recycler);
    }

    /**
     * A page whose adapter is not set yet counts as empty, which lets await poll before the first
     * load.
     */
    private static int items(androidx.fragment.app.Fragment page) {
        RecyclerView.Adapter<?> adapter = grid(page).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static void tap(MainActivity a, int navItem) {
        // Clicking the item's view runs the selection listener as a tap would; the idle then runs
        // the page switch it posts.
        a.bottomNavigationView.findViewById(navItem).performClick();
        idle();
    }

    private static String title(MainActivity a) {
        return a.mToolbarTitle.getText().toString();
    }

    @Test
    public void startsAsTheLauncherWithFivePagesAndExploreFirst() {
        MainActivity a = start();
        // Five menu items with home selected put the pager at index 2, where explore fills with 20
        // walls led by Snow Peak.
        assertEquals(5, a.bottomNavigationView.getMenu().size());
        assertEquals(R.id.action_main_home, a.bottomNavigationView.getSelectedItemId());
        assertEquals(2, a.mViewPager.getCurrentItem());
        ExploreFrag explore = (ExploreFrag) a.pagerAdapter.getFragment(2);
        await(() -> items(explore) == 20);
        assertEquals("Snow Peak", ((Wall) ((com.cyvaro.wallpapers.adapters.WallAdapter) grid(explore).getAdapter()).getWall(0)).getName());
        RecyclerView list = grid(explore);
        // The list has not been laid out here, so it is measured and laid out at 1000 by 2000 to
        // create the first view holders.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        android.widget.ImageView thumb = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.wall_thumb);
        await(() -> { // the thumbnail from the backend
            // Pre-draw is dispatched each round because image loaders can wait for a pre-draw pass
            // to learn the view size before requesting.
            list.getViewTreeObserver().dispatchOnPreDraw();
            return thumb.getDrawable() != null;
        });
    }

    @Test
    public void socialShowsTheCommunityWallpapers() {
        MainActivity a = start();
        // The social tap moves the pager to index 1 and records SocialFrag as the current tag.
        tap(a, R.id.action_main_social);
        assertEquals(1, a.mViewPager.getCurrentItem());
        assertEquals("SocialFrag", a.getCurrentTag());
        SocialFrag social = (SocialFrag) a.pagerAdapter.getFragment(1);
        await(() -> items(social) == 3);
    }

    @Test
    public void collectionsOpenOneAndBackCloses() {
        MainActivity a = start();
        tap(a, R.id.action_main_collections);
        CollectionsFrag collections = (CollectionsFrag) a.getSupportFragmentManager().findFragmentByTag("CollectionsFrag");
        await(() -> items(collections) == 9);
        RecyclerView list = grid(collections);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Opening a collection reuses the same fragment and recycler, so the count drops from 9 to
        // that collection's 3 walls and the navigation state marks a collection open.
        list.findViewHolderForAdapterPosition(2).itemView.performClick(); // Nature
        await(() -> items(collections) == 3);
        assertEquals("Nature", title(a));
        assertTrue(a.getNavigationState().isCollectionOpen());

        // Back first closes the open collection, restoring the nine entries and the default title,
        // without finishing the activity.
        a.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertFalse(a.getNavigationState().isCollectionOpen());
        assertEquals(9, items(collections));
        assertEquals("Wallpapers", title(a));
        assertFalse(a.isFinishing());
    }

    @Test
    public void favoritesShowTheLocalFavourites() {
        // The wall is fetched synchronously from the backend's search with blockingGet and stored
        // as a favourite before start, so the favourites page loads it.
        Wall wall = com.cyvaro.wallpapers.data.remote.RemoteRepository.getApiService().getSearch("Snow Peak").blockingGet().get(0);
        ThemeApp.getDatabase().addFavorite(wall);
        MainActivity a = start();
        tap(a, R.id.action_main_favorites);
        FavoritesFrag favorites = (FavoritesFrag) a.getSupportFragmentManager().findFragmentByTag("favorites");
        await(() -> items(favorites) == 1);
    }

    /** The explore grid's holder of the named wall, laid out. */
    private static com.cyvaro.wallpapers.adapters.WallAdapter.WallHolder holder(MainActivity a, String name) {
        // Scans for the first wall with the given name; a name not in the explore data runs past
        // the end, so callers pass names the backend returns.
        ExploreFrag explore = (ExploreFrag) a.pagerAdapter.getFragment(2);
        await(() -> items(explore) == 20);
        RecyclerView list = grid(explore);
        com.cyvaro.wallpapers.adapters.WallAdapter adapter = (com.cyvaro.wallpapers.adapters.WallAdapter) list.getAdapter();
        int position = 0;
        while (!adapter.getWall(position).getName().equals(name)) position++;
        list.measure(0, 0);
        // A 20000-pixel height lays out enough rows to bind a holder that may sit far down the
        // grid.
        list.layout(0, 0, 1000, 20000);
        return (com.cyvaro.wallpapers.adapters.WallAdapter.WallHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void gridHeartTurnsOnAndTheFavoritesPageFollows() {
        MainActivity a = start();
        com.cyvaro.wallpapers.adapters.WallAdapter.WallHolder snow = holder(a, "Snow Peak");
        // Advancing 400 ms lets the heart's change finish, so the filled icon reaches full alpha
        // and is tagged on.
        snow.fav.performClick();
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertEquals(1f, snow.favOn.getAlpha(), 0f);
        assertEquals("on", snow.favOn.getTag());

        // The favourites page shows the new favourite; tapping the same heart again on home
        // removes it, and the page then counts zero.
        tap(a, R.id.action_main_favorites);
        FavoritesFrag favorites = (FavoritesFrag) a.getSupportFragmentManager().findFragmentByTag("favorites");
        await(() -> items(favorites) == 1);
        tap(a, R.id.action_main_home);
        snow.fav.performClick();
        tap(a, R.id.action_main_favorites);
        await(() -> items(favorites) == 0);
    }

    @Test
    public void paidWallOffersTheUpgradeUntilItIsBought() {
        MainActivity a = start();
        // Before any purchase a paid wall shows the upgrade dialog and starts no detail screen.
        holder(a, "Pro Carbon").itemView.performClick();
        idle();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Upgrade to Pro", ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

        // The recorded purchase reaches the database observer asynchronously; once it reports pro,
        // the same wall opens the detail screen.
        BillingClient.recordPurchase("pro_version");
        await(DatabaseObserver::isPro);
        // The holder is looked up again because the grid may have rebound after the pro change.
        holder(a, "Pro Carbon").itemView.performClick();
        idle();
        assertEquals(WallpaperDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void streaksIsTheDailyRewardPage() {
        // The extra opens the activity on the streaks page at index 0; the clock moves 300 ms for
        // the delayed switch.
        MainActivity a = start(new Intent(app, MainActivity.class).putExtra("open_streaks_frag", true));
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(0, a.mViewPager.getCurrentItem());
        assertTrue(a.pagerAdapter.getFragment(0) instanceof DailyRewardFragment);
        // Signed out, the balance is 0.
        assertEquals("0", ((com.robinhood.ticker.TickerView) a.findViewById(R.id.coinTicker)).getText());
        // The first visit shows the streaks note once.
        assertNotNull(a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof app.rewards.BottomSheetFragment).findFirst().orElse(null));
    }

    @Test
    public void tapOnAWallpaperOpensTheDetailScreenThroughTheAd() {
        MainActivity a = start();
        ExploreFrag explore = (ExploreFrag) a.pagerAdapter.getFragment(2);
        // The click goes through the interstitial, so the test waits until the grid is filled and
        // the ad object is set.
        await(() -> items(explore) == 20 && a.interstitialAd != null);
        grid(explore).findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WallpaperDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen receives the clicked wall, here the one at position 1, as a
        // serializable extra under this key.
        assertEquals("City Lights", ((Wall) next.getSerializableExtra("wallpaper_activity_data")).getName());
    }

    @Test
    public void userUploadsOpenAsASubScreenAndBackReturns() {
        MainActivity a = start();
        // As the settings screen's "My uploads" row leaves it: the flag is read on resume.
        ThemeApp.getInstance().getPreferenceStore().setSignedIn(true);
        ThemeApp.getInstance().getPreferenceStore().setUserEmail("ana@example.com");
        ThemeApp.getInstance().getPreferenceStore().setUserUploadRequested(true);
        // Pause and resume run the on-resume read, which opens the uploads fragment and clears the
        // request flag so it is not reopened.
        controller.pause().resume();
        idle();
        UserUploadFrag uploads = (UserUploadFrag) a.getSupportFragmentManager().findFragmentByTag("user_upload");
        assertNotNull(uploads);
        assertFalse(ThemeApp.getInstance().getPreferenceStore().isUserUploadRequested());
        assertEquals("My Uploads", title(a));
        assertEquals(View.VISIBLE, a.mFabUpload.getVisibility());

        // Back pops the uploads entry, leaving an empty back stack, the default title and no
        // overlay.
        a.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(0, a.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("Wallpapers", title(a));
        assertFalse(a.isOverlayShown());
    }

    @Test
    public void unlockedPackOpensOverThePagesAndBackLeavesIt() {
        MainActivity a = start();
        com.cyvaro.wallpapers.fragment.PremiumWallFrag pack = new com.cyvaro.wallpapers.fragment.PremiumWallFrag();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("category_sku", "pack_trinity");
        pack.setArguments(args);
        // The fragment is shown after a delay, so the clock moves 150 ms before waiting for its
        // view and its two walls; the sku argument selects the pack.
        a.showFragmentDelayed(pack, "unlocked_wall", true, true, "Trinity");
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
        await(() -> pack.getView() != null && items(pack) == 2);
        assertEquals("Trinity", title(a));
        assertTrue(a.isOverlayShown());

        // Back removes the pack overlay and returns to CollectionsFrag as the current tag without
        // leaving the app.
        a.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(0, a.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("CollectionsFrag", a.getCurrentTag());
        assertFalse(a.isFinishing());
    }

    @Test
    public void backAtRestLeavesTheApp() {
        MainActivity a = start();
        // With nothing open, shouldHandleBack is true and back finishes the activity.
        assertTrue(a.shouldHandleBack());
        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void navTapClosesAnOpenCollectionAndSubScreen() {
        // Signed in with an upload request, the start itself opens the uploads sub-screen, giving
        // one back-stack entry.
        ThemeApp.getInstance().getPreferenceStore().setSignedIn(true);
        ThemeApp.getInstance().getPreferenceStore().setUserUploadRequested(true);
        MainActivity a = start();
        assertEquals(1, a.getSupportFragmentManager().getBackStackEntryCount());
        // A collection is marked open as well, so a single navigation tap must close both and
        // restore the default title.
        a.getNavigationState().openCollection();
        tap(a, R.id.action_main_social);
        assertEquals(0, a.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(a.getNavigationState().isCollectionOpen());
        assertEquals("Wallpapers", title(a));
    }

    /** Signs in through the Google sign-in screen (its stand-in answers with Ana's account). */
    private static void signIn(MainActivity a) {
        GoogleSignIn.setStubAccount("ana@example.com", "Ana Lima");
        // startSignIn launches the sign-in screen for a result; answering RESULT_OK with an empty
        // intent makes the activity read the account just set, and the stored flag follows
        // asynchronously.
        a.startSignIn();
        Intent signIn = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(signIn, android.app.Activity.RESULT_OK, new Intent());
        await(() -> ThemeApp.getInstance().getPreferenceStore().isSignedIn());
    }

    @Test
    public void profileIconSignsInAndOpensSettings() {
        MainActivity a = start();
        signIn(a);
        assertEquals("ana@example.com", ThemeApp.getInstance().getPreferenceStore().getUserEmail());
        // Sign-in also signs into Firebase, so a current user exists.
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());

        // Signed in, the profile icon opens the settings screen.
        a.userProfileIcon.performClick();
        assertEquals(SettingsActivityV5.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signOutClearsTheStoredAccount() {
        ThemeApp.getInstance().getPreferenceStore().setSignedIn(true);
        ThemeApp.getInstance().getPreferenceStore().setUserName("Ana Lima");
        // Signed in by the stored flag only: no Firebase user, so the start signs out.
        start();
        // The sign-out at start runs asynchronously; it also clears the stored user name.
        await(() -> !ThemeApp.getInstance().getPreferenceStore().isSignedIn());
        assertEquals("", ThemeApp.getInstance().getPreferenceStore().getUserName());
    }

    @Test
    public void uploadButtonSignedInOpensUploadActivity() {
        MainActivity a = start();
        signIn(a);
        // Signed in, the button shows a dialog whose negative button leads on to the upload screen
        // after a posted step.
        a.mFabUpload.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(UploadActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void uploadButtonSignedOutAsksToSignIn() {
        MainActivity a = start();
        // Signed out, the same button's dialog carries the share_dialog_message text.
        a.mFabUpload.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.share_dialog_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void pribevanButtonOffersTheStoreOrOpensIt() {
        MainActivity a = start();
        // Without the package installed a snackbar says so; registering the package makes the next
        // click start its settings activity.
        a.mFabPribevan.performClick();
        idle();
        assertNotNull(((TextView) a.findViewById(com.google.android.material.R.id.snackbar_text)));
        assertEquals("Pribevan is not installed",
                ((TextView) a.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());

        PackageInfo pribevan = new PackageInfo();
        pribevan.packageName = "net.nurik.roman.pribevan";
        shadowOf(app.getPackageManager()).installPackage(pribevan);
        a.mFabPribevan.performClick();
        assertEquals("com.google.android.apps.pribevan.settings.SettingsActivity",
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchFromTheMenuAndTheSearchIntent() {
        MainActivity a = start();
        // The menu item starts the search screen synchronously.
        shadowOf(a).clickMenuItem(R.id.action_main_search);
        assertEquals(SearchActivityPre.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // A second activity started with the search action, limited to this package, also starts
        // the search screen; controller now points at it.
        MainActivity b = start(new Intent("com.cyvaro.wallpapers.SEARCH").setPackage(app.getPackageName()));
        assertEquals(SearchActivityPre.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rewardsBadgeShowsTheCoinsAndOpensStreaks() {
        MainActivity a = start();
        TextView count = a.mToolbar.findViewById(R.id.actionbar_notification_textview);
        // Signed out, the badge shows 0.
        assertEquals("0", count.getText().toString());
        signIn(a);
        // Coins are added to the wallet keyed by the Firebase user id; the badge updates
        // asynchronously.
        new rewards.UserWallet(FirebaseAuth.getInstance().getCurrentUser().getUid()).addBalance(3);
        // Signing in recreates the menu, so the badge shown now is a new view.
        await(() -> "3".equals(((TextView) a.mToolbar.findViewById(R.id.actionbar_notification_textview)).getText().toString()));

        // The badge's icon switches the pager to the rewards page at index 0 after a delay, so the
        // clock moves 400 ms.
        a.mToolbar.findViewById(R.id.action_icon).performClick();
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertEquals(0, a.mViewPager.getCurrentItem());
    }

    @Test
    public void purchaseRecordedLaunchesConfettiAndFlagsActOnResume() {
        MainActivity a = start();
        BillingClient.recordPurchase("pro_version");
        await(DatabaseObserver::isPro);
        // Once the purchase reaches the database, the confetti view becomes active.
        await(() -> a.mKonfettiView.isActive());

        // Both flags are read and reset during resume, and the upgrade request leaves a dialog
        // showing.
        ThemeApp.getInstance().getPreferenceStore().setUpgradeRequested(true);
        ThemeApp.getInstance().getPreferenceStore().setRefreshRequested(true);
        controller.pause().resume();
        idle();
        assertFalse(ThemeApp.getInstance().getPreferenceStore().isUpgradeRequested());
        assertFalse(ThemeApp.getInstance().getPreferenceStore().isRefreshRequested());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void consentLetsTheInterstitialLoadExceptForPro() {
        MainActivity a = start();
        // For a non-pro user the interstitial loads; with a pro purchase stored before the next
        // start, that activity's interstitial stays null.
        await(() -> a.interstitialAd != null);

        ThemeApp.getDatabase().addPurchase(new ItemPurchased("pro_version", "token"));
        MainActivity pro = start();
        idle();
        assertNull(pro.interstitialAd);
    }

    @Test
    public void downloadedUpdateAsksToRestart() {
        MainActivity a = start();
        // The install listener is called directly with a state for this package; the resulting
        // dialog's positive button offers a restart.
        a.installListener.onStateUpdate(new InstallState(11, app.getPackageName()));
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.action_restart), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void autoChangeJobFollowsTheSettingForPro() {
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        // With automatic switching on, a non-pro start schedules no job; after a pro purchase is
        // stored, the next start schedules exactly one.
        SettingsPrefs.setAutoSwitchEnabled(app, true);
        start();
        assertTrue(jobs.getAllPendingJobs().isEmpty());

        ThemeApp.getDatabase().addPurchase(new ItemPurchased("pro_version", "token"));
        start();
        assertEquals(1, jobs.getAllPendingJobs().size());
    }

    @Test
    public void intentsOpenCollectionsFavoritesAndMarkThePicker() {
        MainActivity a = start();
        // newIntent delivers to the running activity; each page switch is delayed, hence the 200
        // ms advance, and collections lands on index 3, favourites on 4.
        controller.newIntent(new Intent("com.cyvaro.wallpapers.VIEW_COLLECTIONS"));
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals(3, a.mViewPager.getCurrentItem());

        controller.newIntent(new Intent("com.cyvaro.wallpapers.VIEW_FAVS"));
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals(4, a.mViewPager.getCurrentItem());

        // The picker action sets the tracker flag without the clock being advanced.
        controller.newIntent(new Intent(Intent.ACTION_SET_WALLPAPER));
        assertTrue(WallpaperTracker.isLaunchedFromPicker());
    }
}
