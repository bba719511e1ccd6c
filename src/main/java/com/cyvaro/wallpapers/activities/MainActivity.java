/*
 * Runs the main screen: a five-page pager driven by the bottom navigation bar, with extra screens
 * added as fragments over the pager in a container layout. Back handling combines three flags
 * (searchPending, unlockedWallPending, subFragmentShown), the fragment back stack and
 * NavigationManager's collection state, and one OnBackPressedCallback that is switched on and off
 * as these change. It also gates interstitial ads behind consent and pro status, runs in-app
 * update checks, and bridges Google sign-in to Firebase auth with the profile kept in settings.
 * onCreate must bind views and create the back callback before the pager is built, which happens
 * in initViews, later in onCreate on first run, or in onBillingReady. A wallpaper tap only records
 * the selection; adCallback later reads it to open the detail screen.
 */
package com.cyvaro.wallpapers.activities;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.bumptech.glide.request.target.SimpleTarget;

import pager.MainPagerAdapter;
import pager.NavigationManager;

import android.animation.LayoutTransition;
import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.yuSb.nUrcml;
import com.cyvaro.wallpapers.R;
import com.cyvaro.wallpapers.ThemeApp;
import com.cyvaro.wallpapers.data.DatabaseObserver;
import com.cyvaro.wallpapers.core.item.ItemCategory;
import com.cyvaro.wallpapers.data.local.Wall;
import com.cyvaro.wallpapers.data.remote.RemoteRepository;
import com.cyvaro.wallpapers.detail.WallpaperDetailActivity;
import com.cyvaro.wallpapers.fragment.CollectionsFrag;
import com.cyvaro.wallpapers.fragment.ExploreFrag;
import com.cyvaro.wallpapers.fragment.PremiumWallFrag;
import com.cyvaro.wallpapers.fragment.UserUploadFrag;
import com.cyvaro.wallpapers.services.ConsentManager;
import com.cyvaro.wallpapers.services.WallpaperSwitchJobService;
import com.cyvaro.wallpapers.services.WallpaperUtils;
import com.cyvaro.wallpapers.util.ui.CustomViewPager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.mikepenz.materialdrawer.model.ExpandableDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.ump.FormError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.rewards.BottomSheetFragment;
import app.rewards.WallpaperClickListener;
import app.ui.SnackbarHelper;

import device.DeviceUtils;

import utils.DialogUtils;
import utils.NavBackgroundDrawable;
import utils.SnackbarUtils;

import purchase.BasePurchaseActivity;

import rewards.WalletViewModel;

import wallpaper.WallpaperTracker;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import nl.dionsegijn.konfetti.core.models.Shape;
import nl.dionsegijn.konfetti.xml.KonfettiView;
import nl.dionsegijn.konfetti.xml.image.ImageUtil;

import okhttp3.internal.http1.Ee.MwZRTV;

/**
 * Receives bottom-navigation selections and wallpaper taps from the hosted fragments. Most methods
 * read and write the shared tag and overlay fields below, so a change to one navigation path
 * usually has to be matched in handleBackNavigation, onPageSelected and onNavigationItemSelected.
 */
public class MainActivity extends BasePurchaseActivity
        implements WallpaperClickListener, NavigationBarView.OnItemSelectedListener {

    /**
     * Captured once when the activity object is built and used for every back-stack count and pop
     * in this class; commitFragment asks super for the manager again instead of using this field.
     */
    private final FragmentManager fragmentManager = getSupportFragmentManager();

    /*   Bindings   */

    @BindView(R.id.main_content)
    CoordinatorLayout mCoordinator;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.fab_pribevan)
    public FloatingActionButton mFabPribevan;
    /**
     * Shown only while the pager is on page 1 or the current overlay tag is "user_upload";
     * setUploadFabVisible is the single switch for it.
     */
    @BindView(R.id.fab_upload)
    public FloatingActionButton mFabUpload;
    /**
     * Target view for showConfetti, which draws iconEffect once that drawable has been loaded in
     * onCreate.
     */
    @BindView(R.id.konfetti)
    KonfettiView mKonfettiView;
    @BindView(R.id.nav_view)
    BottomNavigationView bottomNavigationView;
    @BindView(R.id.profile_icon)
    ImageView userProfileIcon;
    /**
     * Paging by swipe is turned off in setupViewPager, so page changes normally come from the
     * bottom bar; handleBackNavigation switches paging back on after a search title.
     */
    @BindView(R.id.viewpager)
    CustomViewPager mViewPager;

    /* Analytics */
    FirebaseAnalytics analytics;

    /**
     * Set exactly once by initMobileAds through compareAndSet. That lets both onCreate and the
     * consent callback call it without initializing twice, and loadInterstitialAd refuses to
     * request an ad until it is set.
     */
    private final AtomicBoolean adsInitStarted = new AtomicBoolean(false);
    // Pool of two background threads.
    public final Executor executor =
            Executors.newFixedThreadPool(2);

    /* Ads */
    public InterstitialAd interstitialAd;
    /* View pager and tags */
    MainPagerAdapter pagerAdapter;
    /**
     * Filled in initViews from the support toolbar; resetActionBarState dereferences it without a
     * null check, so initViews must have run first.
     */
    ActionBar actionBar;
    private final String logTag = "MainActivity";

    /**
     * Static, so it outlives a recreated activity in the same process: the startup update check in
     * onCreate runs once per process, while onResume still looks for a downloaded update every
     * time.
     */
    private static boolean updateCheckStarted;
    /* Manage dialog states */
    AlertDialog dialog;
    /**
     * Pager index 2, which every tag switch here maps to "ExploreFrag". It is the page selected
     * when the pager is built or rebuilt, and the fallback index when onNavigationItemSelected
     * gets an unknown menu id.
     */
    int currentTabIndex=2;
    /**
     * Index into wallpapers, set by onWallpaperClicked and read by adCallback when it opens the
     * detail screen.
     */
    int selectedPosition;
    /**
     * Tag of whatever is on top: a pager page name or the tag of the last overlay committed.
     * commitFragment compares it against "unlocked_wall" and "user_upload" to choose back-stack
     * handling and FAB visibility.
     */
    String currentTag = "ExploreFrag";
    /**
     * True while an overlay fragment added by commitFragment is up; handleBackNavigation,
     * resetAndSignIn and the home button clear it after restoring the title and profile icon.
     */
    boolean subFragmentShown=false;
    boolean isPremiumWall=false;

    /**
     * Set when the "unlocked_wall" overlay is committed on top of another overlay; the next back
     * press or the next non-premium commit unwinds it first.
     */
    boolean unlockedWallPending=false;
    /**
     * Checked first in handleBackNavigation. When true, one back press turns the search state into
     * an ordinary overlay (subFragmentShown) instead of leaving it, so a second press is needed to
     * get back to the pager.
     */
    boolean searchPending=false;

    String[] tabTitles;
    LayoutTransition layoutTransition;
    private AppBarLayout.OnOffsetChangedListener appBarListener;
   public final int startTab = 0;
    /**
     * Holds whether a collection is open inside the collections page; its listener, installed by
     * observeNavigationState, enables or disables backPressCallback on each state change.
     */
    private final NavigationManager navigationState =
            new NavigationManager();
    /**
     * Copied from the scrollable argument of commitFragment and used right after to choose between
     * expanding and collapsing the app bar.
     */
    boolean appBarExpanded;
    /**
     * Reset to 100 after each handled back step and carried across recreation under
     * stateSelectedKey; the default of 100 also applies when the saved bundle lacks the key.
     */
    Long savedSelection=100L;
    private final String stateSelectedKey = "state_selected";
    /**
     * Created in setupBackPressHandler during onCreate; enableBackCallback and
     * onNavigationStateChanged both depend on it existing, the latter by returning early while it
     * is null.
     */
    private OnBackPressedCallback backPressCallback;

    /**
     * Created in onCreate and used again in onResume and onDestroy, so those callbacks assume
     * onCreate got past its creation.
     */
    private AppUpdateManager appUpdateManager;
    public List<ItemCategory> categories;
    List<Wall> wallpapers;
    View transitionView;
    private final long startTimeMillis = System.currentTimeMillis();
    /**
     * Holds the remote registration subscription so that onDestroy can dispose it with the
     * activity.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private GoogleSignInClient googleSignInClient;
    /**
     * Stays null if the fireworks drawable cannot be loaded in onCreate; it is passed as is to the
     * confetti launcher.
     */
    Shape.DrawableShape iconEffect=null;
    Boolean isProUser=false;
    /**
     * Kept in a field so the very instance registered with the update manager in onCreate can be
     * unregistered in onDestroy; a fresh method reference there would not match.
     */
    final InstallStateUpdatedListener installListener = this::handleInstallStateOnUi;
    /**
     * Chooses the branch in startGoogleSignIn. Only "in", compared case-insensitively, starts the
     * sign-in screen; any other value, including the initial "null", signs out.
     */
    String signInAction="null";
    View.OnClickListener uploadClickListener = this::onUploadFabClicked;

    View.OnClickListener pribevanClickListener = this::openPribevanSettings;
    /**
     * Attached to each interstitial when it loads. Both the dismissal and the failed-to-show paths
     * end in opening the detail screen for the wallpaper recorded by onWallpaperClicked, so
     * wallpapers and transitionView must already be set when an ad is shown.
     */
    FullScreenContentCallback adCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            // The shown ad cannot be reused; clearing the reference first lets loadInterstitialAd
            // pass its non-null guard and queue the next ad.
            interstitialAd = null;
            loadInterstitialAd();
            // The chosen position is saved in settings as well as sent in the intent as the Wall
            // at that index.
            getSettings().setWallpaperPosition(selectedPosition);
            Intent intent = new Intent(MainActivity.this, WallpaperDetailActivity.class);
            intent.putExtra("wallpaper_activity_data",wallpapers.get(selectedPosition));
            ActivityOptions options = ActivityOptions.
                    makeSceneTransitionAnimation(MainActivity.this, transitionView, transitionView.getTransitionName());
            MainActivity.this.startActivity(intent, options.toBundle());
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            // Nothing showed, so the tapped wall opens as on dismissal.
            onAdDismissedFullScreenContent();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Clearing here as well stops a displayed ad from being handed out a second time if
            // dismissal is delayed.
            interstitialAd = null;
        }
    };





    /**
     * Returns without loading in three cases, checked in order: the user is pro, an ad is already
     * held, or the ads SDK has not been started. Otherwise it starts an asynchronous load whose
     * result lands in interstitialAd.
     */
    private void loadInterstitialAd() {
        if (DatabaseObserver.isPro() ) return;
        if (interstitialAd != null) return; // Already loading/loaded

        // Before initMobileAds has run this quietly does nothing; onAdsReady calls it again once
        // initialization completes, so the first ad is not lost.
        if (!adsInitStarted.get()) return;

        AdRequest adRequest = new AdRequest.Builder().build();
        String ad_unit = getString(R.string.detail_interstitial_ad_unit_id);

        InterstitialAdLoadCallback callback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // Until this callback runs, interstitialAd stays null, so a tap before the first
                // load finishes has no ad to show.
                interstitialAd = ad; // Keep a direct reference
                ad.setFullScreenContentCallback(adCallback);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }
        };


        InterstitialAd.load(this, ad_unit, adRequest, callback);
    }


    /**
     * Asks Play's update service for update info and passes a successful result to
     * checkUpdateAvailability; failures have no listener and are dropped.
     */
    private void checkForAppUpdate() {

        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(this::checkUpdateAvailability);
    }
    /**
     * Runs the action first and then detaches the listener, so a listener installed by
     * setAppBarListener fires at most once.
     */
    private void runAndClearAppBarListener(Runnable action){
        action.run();
        if (appBarListener != null) {
            mAppbar.removeOnOffsetChangedListener(appBarListener);
            appBarListener = null;
        }
    }

    /**
     * A vertical offset of 0 means the bar is fully expanded. The work is posted so that it runs,
     * and the listener is removed, after the current offset dispatch has finished.
     */
    private void runWhenAppBarExpanded(Runnable action, AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            appBarLayout.post(() -> runAndClearAppBarListener(action));
        }
    }

/**
 * Adds the sheet with no container id, as a dialog fragment is added. commitAllowingStateLoss
 * keeps the commit from throwing when the activity's state has already been saved.
 */
private void showDialogFragment(BottomSheetFragment bottomSheet){
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    ft.add(bottomSheet, bottomSheet.getTag());
    ft.commitAllowingStateLoss();

}
    /**
     * Routes the profile-icon click through onBackPressed so it reaches the dispatcher and takes
     * the same path as a system back press.
     */
    private void onBackButtonClicked(View v) {
        onBackPressed();
    }


    /**
     * Cannot be dismissed by tapping outside. Restart calls completeUpdate; Later only closes the
     * dialog, and onResume will show it again while the update is still downloaded.
     */
    private void showUpdateReadyDialog() {
        DialogUtils.createDialog(this,
                        getString(R.string.update_downloaded),
                        getString(R.string.update_restart_message))
                .setPositiveButton(getString(R.string.action_restart), this::completeUpdate)
                .setNegativeButton(getString(R.string.dialog_later),
                        (d, which) -> d.dismiss())
                .setCancelable(false) // Prevent accidental dismissal
                .show();
    }


    /**
     * When signed out, shows a sign-in prompt whose button goes through resetAndSignIn, closing
     * any overlay first. When signed in, the upload screen is committed as a scrollable overlay
     * with the profile icon acting as back; its "user_upload" tag makes commitFragment show the
     * upload FAB.
     */
    private void openUserUpload() {
    logViewItem(getString(R.string.title_user_upload), "Drawer_Click");
    if (!getSettings().isSignedIn()){
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.prompt_title_upload_access)
                .setMessage(R.string.prompt_message_upload_access)
                .setPositiveButton("Sign In", this::resetAndSignIn)
                .setNegativeButton(android.R.string.cancel,
                        (d, which) -> d.dismiss())
                .show();

        return;
    }
            UserUploadFrag userUploadFrag = new UserUploadFrag();
            commitFragment(userUploadFrag, "user_upload", true, true, getString(R.string.title_user_upload));

    }


    /**
     * The completion action is empty and errors go to the shared error subscriber; the
     * subscription is kept so onDestroy can dispose it.
     */
    private void registerRemoteUser(String name, String email) {
        disposables.add(
                RemoteRepository.register(name, email)
                        .subscribe(() -> {}, DatabaseObserver.getErrorSubscriber()));
    }

    /**
     * Moves the dismissal onto the main thread, where dialogs must be changed.
     */
    private void refreshUpdateUi() {
        runOnUiThread(this::dismissActiveDialog);
    }


    private void signOutUser() {
        beginSignOut();
    }

    /**
     * Uses the same update type value that checkUpdateAvailability tested and request code 52141.
     * onActivityResult handles only codes 9001 and 0, so this result goes straight to the
     * superclass.
     */
    private void startUpdateFlow(AppUpdateInfo info) {
        try {
            appUpdateManager.startUpdateFlowForResult(
                    info,
                    0,
                    this,
                    52141
            );
        } catch (IntentSender.SendIntentException e) {
        }
    }

    /**
     * The adapter's page title is cast to String and used as the screen name for the inherited
     * analytics tracker, so it must not be a non-String CharSequence.
     */
    private void trackScreenView(int position) {
        String pageTitle = (String) pagerAdapter.getPageTitle(position);
        tracker.setScreenName(pageTitle);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Returns TRUE when it consumed the press and FALSE when the caller should pop the back stack.
     * The branches are tried in order: search, then unlocked premium wall, then an ordinary
     * overlay. Only the first two return TRUE. For example, with an overlay over pager page 3, the
     * third branch restores the bar, sets currentTag to "CollectionsFrag" and returns FALSE, and
     * the callback then pops that overlay.
     */
    private Boolean handleBackNavigation() {
        // Search toolbar
        if (mToolbarTitle.getText().toString().contains("Search")) {
           pagerAdapter.setTabsEnabled(true);
            mViewPager.setPagingEnabled(true);
        }
        // Does not pop anything: the state becomes a plain overlay titled Search with the app bar
        // expanded, so the next back press takes the subFragmentShown branch.
        if (searchPending) {
            resetActionBarState(); // Restores the overlay
            searchPending = false;
            subFragmentShown =true;
            mToolbarTitle.setText(R.string.title_search);
            mAppbar.setExpanded(true, true);
             return Boolean.TRUE;
        }

        // Switches the premium fragment off and pops one entry. It then either closes the open
        // collection and resets the title, or, with a collection still open, shows that
        // collection's name again.
        if (unlockedWallPending){
            unlockedWallPending =false;
            savedSelection = 100L;
            updatePremiumFragment(Boolean.FALSE);
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
                if (!navigationState.isCollectionOpen()) {
                    clearCollections();
                    refreshCollectionsFrag();
                    setToolbarTitleAndReset(getString(R.string.app_name), false);
                } else {
                    mToolbarTitle.setText(CollectionsFrag.collectionName);
                }
            }
            currentTag = "CollectionsFrag";
            return Boolean.TRUE;
        }

        // Resets the bar and title here but returns FALSE, so the actual pop is left to the back
        // callback; the tag switch matches the one in onPageSelected.
        if (subFragmentShown ) {

            resetActionBarState();
            resetToolbarTitle(); // As well resume back to regular title
            subFragmentShown =false;
            savedSelection = 100L;

            switch (mViewPager.getCurrentItem()) {
                case 0:
                    currentTag ="StreaksFrag";
                    break;
                case 1:
                    currentTag ="SocialFrag";
                    break;
                case 3:
                    currentTag ="CollectionsFrag";
                    break;
                case 4:
                    currentTag ="favorites";
                    break;
                default:
                    currentTag ="ExploreFrag";
                    break;
             }
            bindProfileClick();
        }
        // Remove any existing scroll listeners
        setAppBarListener(null);
        Boolean handled = Boolean.FALSE;
        // The FALSE result doubles as the visibility argument, so every unconsumed back press
        // hides the upload FAB.
        setUploadFabVisible(handled);
        return handled;
    }

    private void resetProfileIcon() {
        userProfileIcon.setImageDrawable(AppCompatResources.getDrawable(userProfileIcon.getContext(), R.drawable.ic_person_white_24dp));
    }

        /**
         * Called from setupViewPager and onNewIntent, so the pager exists when it runs. The
         * collections and favorites actions click the bottom-bar item after 150 ms, which runs the
         * normal onNavigationItemSelected path. The search action opens the search screen at once.
         */
        private void handleIntentAction(Intent intent) {
        String action = intent.getAction();
        if ("com.cyvaro.wallpapers.VIEW_COLLECTIONS".equals(action)) {
            View navCollection = bottomNavigationView.findViewById(R.id.action_main_collections);
            Handler handler = new Handler();

            handler.postDelayed(navCollection::performClick, 150);
        } else if ("com.cyvaro.wallpapers.VIEW_FAVS".equals(action)) {
            View navFavorites = bottomNavigationView.findViewById(R.id.action_main_favorites);
            Handler handler = new Handler();
            handler.postDelayed(navFavorites::performClick, 150);
        } else if ("com.cyvaro.wallpapers.SEARCH".equals(action)) {
            Intent i = new Intent(MainActivity.this, SearchActivityPre.class);
            MainActivity.this.startActivity(i);
        }

        // The extra is read no matter which action matched; the streaks tab is selected 200 ms
        // later.
        if (intent.getBooleanExtra("open_streaks_frag", false)) {
            new Handler().postDelayed(this::selectStreaksTab, 200);
        }

        // Matched case-insensitively and independently of the branches above, so a
        // wallpaper-picker launch is recorded even though it opens no tab.
        if (action != null && action.equalsIgnoreCase(Intent.ACTION_SET_WALLPAPER)) {
            WallpaperTracker.setLaunchedFromPicker(true);
        }
    }

    /**
     * Points the profile icon at settings, undoing the back binding that showProfileIconAsBack
     * installs.
     */
    private void bindProfileClick() {
        userProfileIcon.setOnClickListener(this::openSettings);

    }

    /**
     * getResult throws ApiException when Google sign-in failed, which ends in a toast. On success
     * the account's ID token becomes a Firebase credential, and the activity-scoped listener
     * passes the Firebase result to onGoogleSignInComplete.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> task) {
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
            // Authenticate with firebase first THEN load profile info
            FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
            firebaseAuth.signInWithCredential(credential)
                    .addOnCompleteListener(this, authTask -> onGoogleSignInComplete(account, firebaseAuth, authTask));
        } catch (ApiException e) {
            Toast.makeText(this, "Google Sign-In failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sets the app name and restyles it at 22f, so any overlay title is discarded.
     */
    private void resetToolbarTitle() {
        mToolbarTitle.setText(getText(R.string.app_name));
        DialogUtils.styleTitle(this, mToolbarTitle, 22f);
    }

    /**
     * The callback is created enabled, but onCreate disables it at once. Each press first gives
     * handleBackNavigation a chance, then pops one back-stack entry. If the stack is empty, it
     * closes an open collection. If no collection is open, the callback disables itself: that
     * press is consumed with no effect, and the next one reaches the default back handling.
     */
    private void setupBackPressHandler() {
        backPressCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (pagerAdapter == null || handleBackNavigation()) return;

                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                } else {
                    if (!navigationState.isCollectionOpen()) {
                        setEnabled(false); // nothing left to handle
                        return;
                    }
                    clearCollections();
                    refreshCollectionsFrag();
                    MainActivity.this.setToolbarTitleAndReset(MainActivity.this.getString(R.string.app_name), false);
                }
                // Stays enabled after a pop or a collection close, since there may be more to
                // unwind.
                setEnabled(true);  // just handled back
            }
        };
        getOnBackPressedDispatcher().addCallback(this, backPressCallback);
    }

    private void onPostSetup() {
        // currently empty
    }

    /**
     * Must run after setupBackPressHandler; onNavigationStateChanged ignores changes while the
     * callback is still null.
     */
    private void observeNavigationState() {
        navigationState.setStateListener(this::onNavigationStateChanged);
    }

    /**
     * Builds a fresh client each call, requesting email and an ID token for the web client id,
     * which Firebase needs. The "in" branch starts the sign-in screen under request code 9001,
     * which onActivityResult answers. Every other value signs out of Google and finishes in
     * onSignOutComplete.
     */
    private void startGoogleSignIn() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getString(R.string.default_web_client_id)).build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);
        if (signInAction.equalsIgnoreCase("in")) {
            Intent signInIntent = googleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, 9001);

        } else {
            googleSignInClient.signOut().addOnCompleteListener(this, this::onSignOutComplete);
        }
    }

    /**
     * Builds the adapter and page listener, selects page 2, and wires the bottom bar. It is called
     * only while pagerAdapter is null, which the callers check.
     */
    private void setupViewPager() {
        pagerAdapter = new MainPagerAdapter(fragmentManager, this);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setPagingEnabled(false);
        // The limit is raised to 4 further down. With five pages, a limit of 4 keeps every page
        // alive from any position; for example, from index 2 the kept range 2-4..2+4 covers 0 to
        // 4.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int pixOffset) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {
                MainActivity.this.supportInvalidateOptionsMenu();
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the bottom bar in step with the page. setSelectedItemId acts like a tap,
                // so onNavigationItemSelected also runs and asks for the page that is already
                // current. Index 2 and any unknown index map to Explore.
                switch (position) {
                    case 0:
                        currentTag="StreaksFrag";
                        bottomNavigationView.setSelectedItemId(R.id.action_main_streaks);
                        break;
                    case 1:
                        currentTag ="SocialFrag";
                        bottomNavigationView.setSelectedItemId(R.id.action_main_social);
                        break;
                    case 3:
                        currentTag ="CollectionsFrag";
                        bottomNavigationView.setSelectedItemId(R.id.action_main_collections);
                        break;
                    case 4:
                        currentTag ="favorites";
                        bottomNavigationView.setSelectedItemId(R.id.action_main_favorites);
                        break;
                    default:
                        currentTag ="ExploreFrag";
                        bottomNavigationView.setSelectedItemId(R.id.action_main_home);
                        break;
                }
                // Page 1 is the only page that shows the upload FAB.
                setUploadFabVisible(position == 1);
                bindProfileClick();
                resetToolbarTitle();
                trackScreenView(position);
                MainActivity.this.supportInvalidateOptionsMenu();
            }
        });
        // The page is set before the item listener is attached. The setSelectedItemId call below
        // then runs onNavigationItemSelected for home with the listener in place.
        mViewPager.setCurrentItem(currentTabIndex);
        mViewPager.setOffscreenPageLimit(4);
        bottomNavigationView.setOnItemSelectedListener(this);
        bottomNavigationView.setSelectedItemId(R.id.action_main_home);
        // handle intent actions
        handleIntentAction(getIntent());
    }

    /**
     * compareAndSet lets only the first caller initialize the SDK; onAdsReady then loads the first
     * interstitial.
     */
    private void initMobileAds() {
        if (adsInitStarted.compareAndSet(false, true)) {
            MobileAds.initialize(this, this::onAdsReady);
        }
    }


    // Displays the bottom sheet once per install, shortly after the first run.
    private void showBottomSheet() {
       // Posting delays the fragment transaction until the current navigation handling returns.
       // The caller records the shown flag, which is what limits the sheet to one showing.
       BottomSheetFragment bottomSheetFragment = new BottomSheetFragment();
        new Handler().post(() -> showDialogFragment(bottomSheetFragment));
    }

/**
 * Passes the flag to the adapter; showFragmentDelayed sets it to FALSE before an overlay is
 * committed.
 */
private void updatePagerState(Boolean state){
    pagerAdapter.setPagerActive(state);
}
    /**
     * Both conditions must hold: an update is available and the requested update type is allowed;
     * otherwise nothing happens.
     */
    private void checkUpdateAvailability(AppUpdateInfo info) {
        // Start a flexible update when one is available.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                info.isUpdateTypeAllowed(0)
        ) {

            startUpdateFlow(info);
        }
    }


    /**
     * Same as commitFragment; showFragmentDelayed posts this call 100 ms later.
     */
    private void showFragment(Fragment frag, String tag, boolean scrollable, boolean profileAsBack, String title) {
          commitFragment(frag, tag, scrollable, profileAsBack, title);
    }


    /**
     * Does nothing when no fragment tagged "unlocked_wall" is attached.
     */
    private void updatePremiumFragment(Boolean mode) {
        FragmentManager fm = getSupportFragmentManager();
        PremiumWallFrag frag = (PremiumWallFrag) fm.findFragmentByTag("unlocked_wall");
        if (frag != null) frag.setActive(mode);
    }


    /**
     * Adapts the dialog-button signature to startSignIn; the dialog closes on its own after the
     * click.
     */
    private void confirmSignIn(DialogInterface dialog, int which) {
        startSignIn();

    }



    /**
     * Swaps in the filled person icon and turns a click on it into a back press. bindProfileClick,
     * reached through resetActionBarState, undoes both.
     */
    private void showProfileIconAsBack() {
        userProfileIcon.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_person_filled_24dp));
        userProfileIcon.setOnClickListener(this::onBackButtonClicked);

    }

    /**
     * Clears the field only when a dialog was actually showing; a dialog that is already hidden
     * keeps its reference.
     */
    private void dismissActiveDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Rebinding the profile click to settings undoes the back binding set by
     * showProfileIconAsBack.
     */
    private void resetActionBarState() {
        actionBar.setDisplayShowTitleEnabled(false);
        // The icon is reloaded because showProfileIconAsBack replaced the profile photo with the
        // filled default.
        loadProfileIcon();
        bindProfileClick();
    }

    /**
     * Calls the listener directly rather than tapping. The bottom bar still highlights streaks
     * because setCurrentItem(0) reaches onPageSelected, which selects the matching item.
     */
    private void selectStreaksTab() {
        MenuItem streaksItem = bottomNavigationView.getMenu().findItem(R.id.action_main_streaks);
        onNavigationItemSelected(streaksItem);
    }

    /**
     * On success, saves name, email, Firebase uid and photo URL in settings, registers the user
     * remotely, syncs favorites and marks the profile changed. applyThemeToViews then sees that
     * flag and reloads the icon. On failure, the toast shows the task's exception message or
     * "Unknown error".
     */
    private void onGoogleSignInComplete(GoogleSignInAccount account, FirebaseAuth firebaseAuth, Task task) {
        if (task.isSuccessful()) {
            Toast.makeText(this, "Signed In", Toast.LENGTH_SHORT).show();
            getSettings().setSignedIn(Boolean.TRUE);

            String displayName = account.getDisplayName();
            String accountEmail = account.getEmail();
            Uri photoUrl = account.getPhotoUrl();
            String userId = firebaseAuth.getCurrentUser().getUid();

            getSettings().setUserName(displayName);
            getSettings().setUserEmail(accountEmail);
            getSettings().setUserId(userId);
            // A missing photo is stored as an empty string, which loadProfileIcon treats as having
            // no photo.
            getSettings().setUserPhotoUrl(photoUrl != null ? photoUrl.toString() : "");

            registerRemoteUser(displayName, accountEmail);
            DatabaseObserver.syncFavorites();
            getSettings().setProfileChanged(Boolean.TRUE);
            applyThemeToViews();
        } else {
            Throwable err = task.getException();
            Toast.makeText(this, "Error Signing In: " + (err != null ? err.getMessage() : "Unknown error"), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sets the action before startGoogleSignIn reads it; onCreate uses this when settings say
     * signed in but Firebase has no current user.
     */
    private void beginSignOut() {
        signInAction = "out";
        startGoogleSignIn();
    }

    /**
     * Runs whatever the Google sign-out result was. It signs out of Firebase and overwrites name,
     * photo URL and email with the same constant from nUrcml. The profile-changed flag makes
     * applyThemeToViews reload the icon.
     */
    private void onSignOutComplete(Task task) {
        FirebaseAuth.getInstance().signOut();
        getSettings().setSignedIn(Boolean.FALSE);
        getSettings().setUserName(nUrcml.qWJUnES);
        getSettings().setUserPhotoUrl(nUrcml.qWJUnES);
        getSettings().setUserEmail(nUrcml.qWJUnES);
        getSettings().setProfileChanged(Boolean.TRUE);
        applyThemeToViews();
    }
    /**
     * Takes a Boolean that is unboxed here, so a null argument would throw.
     */
    private void setUploadFabVisible(Boolean visible) {
        if (visible) {
            mFabUpload.show();
        } else {
            mFabUpload.hide();
        }
    }
    /**
     * Called once the ads SDK reports initialization; only now can loadInterstitialAd get past its
     * init guard.
     */
    private void onAdsReady(InitializationStatus status) {
        loadInterstitialAd();
    }

    /**
     * Re-fetches categories into the collections page when it is attached. Setting the same
     * adapter again makes the pager rebuild its pages, and setCurrentItem then returns to
     * currentTabIndex. Called with a fresh list after a purchase state change.
     */
    private void refreshCategoryTabs(List<ItemCategory> categories) {
        List<IDrawerItem> categoryItems = new ArrayList<>();

        for (int i = 0; i < categories.size(); i++) {
            // Each item's identifier is its list index, so the third category gets identifier 2.
            categoryItems.add(new SecondaryDrawerItem().withName(categories.get(i).getCategoryName())
                    .withLevel(2)
                    .withIcon(categories.get(i).getCategoryIcon())
                    .withIdentifier(i)
                    .withSelectable(false).withSelectedColor(getCardSpacing()));
        }

        ExpandableDrawerItem collectionsItem = new ExpandableDrawerItem().withName(R.string.title_collections)
                .withIcon(R.drawable.ic_arrow_back_grey_24dp)
                .withIdentifier(400L)
                .withSelectable(false).withSubItems(categoryItems);

        CollectionsFrag tabs = (CollectionsFrag) fragmentManager.findFragmentByTag("CollectionsFrag");

        if (tabs != null) {
            tabs.refreshCategories();
        }

        mViewPager.setAdapter(pagerAdapter);
        // Ensure the currently selected tab is loaded
        mViewPager.setCurrentItem(currentTabIndex);
    }

    /**
     * DOWNLOADING leaves any open dialog in place. Every other status dismisses the active dialog
     * before its own toast or prompt.
     */
    private void handleInstallState(InstallState state) {
        // FAILED also shows the restart toast, DOWNLOADED asks for a restart, INSTALLING shows a
        // toast; the other statuses only dismiss.
        int installStatus = state.installStatus();

        if (installStatus == InstallStatus.DOWNLOADING) {
            return;
        }

        if (installStatus == InstallStatus.FAILED) {
            refreshUpdateUi();
            Toast.makeText(this, R.string.update_restart, Toast.LENGTH_LONG).show();
            return;
        }

        if (installStatus == InstallStatus.INSTALLED) {
            refreshUpdateUi();
        } else if (installStatus == InstallStatus.DOWNLOADED) {
            refreshUpdateUi();
            showUpdateReadyDialog(); // Ask user to restart and finish installation
        } else if (installStatus == InstallStatus.CANCELED) {
            refreshUpdateUi();

        } else if (installStatus == InstallStatus.INSTALLING) {
            refreshUpdateUi();
            Toast.makeText(this, "Installing update", Toast.LENGTH_LONG).show();
        } else {
            refreshUpdateUi();        // Any other status
        }
    }
    /**
     * Same refresh as refreshCategoryTabs minus the expandable collections item; onProPurchased
     * uses this one.
     */
    private void refreshCategoryTabsLegacy(List<ItemCategory> categories) {
        List<IDrawerItem> categoryItems = new ArrayList<>();

        for (int i = 0; i < categories.size(); i++) {
            categoryItems.add(new SecondaryDrawerItem().withName(categories.get(i).getCategoryName())
                    .withLevel(2)
                    .withIcon(categories.get(i).getCategoryIcon())
                    .withIdentifier(i)
                    .withSelectable(false).withSelectedColor(getCardSpacing()));
        }
        CollectionsFrag tabs = (CollectionsFrag) fragmentManager.findFragmentByTag("CollectionsFrag");

        if (tabs != null) {
            tabs.refreshCategories();
        }
        mViewPager.setAdapter(pagerAdapter);
        // Ensure the currently selected tab is loaded
        mViewPager.setCurrentItem(currentTabIndex);


    }

    /**
     * runOnUiThread runs the handler at once when already on the main thread and posts it
     * otherwise, so install updates from any thread reach the UI safely.
     */
    private void handleInstallStateOnUi(InstallState state) {
        runOnUiThread(() -> handleInstallState(state));
    }

    /**
     * Falls back to the default icon unless the user is signed in with a non-empty photo URL.
     * Otherwise Glide loads the photo circle-cropped with a 300 ms cross-fade. A cleared or failed
     * load also restores the default.
     */
    private void loadProfileIcon() {
        boolean hasProfileIcon = getSettings().isSignedIn() && !getSettings().getUserPhotoUrl().isEmpty();

        if (!hasProfileIcon) {
            resetProfileIcon();

        } else {
            String url = getSettings().getUserPhotoUrl();
            if (!url.isEmpty()) {
                Glide.with(this)
                        .load(url)
                        .circleCrop()
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                                super.onLoadCleared(placeholder);
                                resetProfileIcon();
                            }
                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                resetProfileIcon();
                            }
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                try {
                                    // The cast assumes Glide delivered a BitmapDrawable; any other
                                    // drawable, or any failure while scaling or bordering, ends in
                                    // the catch and the default icon.
                                    Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) resource).getBitmap(), 95, 95, true);
                                    // 2 dp converted to pixels for this screen, for example 6 px
                                    // at density 3.0; the same width is passed for both border
                                    // arguments.
                                    int borderWidthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
                                    Bitmap bitmapWithBorder = DialogUtils.addBorder(
                                            MainActivity.this,
                                            bitmap,
                                            borderWidthPx,
                                            borderWidthPx
                                    );
                                    userProfileIcon.setImageDrawable(new BitmapDrawable(getResources(), bitmapWithBorder));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    resetProfileIcon();
                                }
                            }
                        });
            } else {
                resetProfileIcon();

            }
        }}



    private void openTermsLink(DialogInterface dialog, int which) {
//        Opens the terms page.
        Intent licence = new Intent(Intent.ACTION_VIEW);
        licence.setData(Uri.parse("https://wallpapers.example/terms/"));
        startActivity(licence);
    }

    private void openUploadActivity(DialogInterface dialog, int which) {
        // Reached from the upload prompt's negative button in onUploadFabClicked.
        Intent uploadIntent = new Intent(MainActivity.this, UploadActivity.class);
        startActivity(uploadIntent);
    }

    /**
     * Signed-out users get the sign-in prompt. Signed-in users get a dialog whose negative button
     * opens the upload screen and whose positive button, labelled with the crop-dialog cancel
     * text, opens the terms page. The dialog is shown only if the activity is not finishing.
     */
    private void onUploadFabClicked(View view) {
        logViewItem("Upload", "Fab");

        if (getSettings().isSignedIn()) {
            AlertDialog.Builder upload_prompt =

                    new MaterialAlertDialogBuilder(this).setTitle(R.string.upload_title)
                            .setMessage(R.string.upload_message)

                            .setNegativeButton(R.string.action_upload, this::openUploadActivity)
                            .setPositiveButton(R.string.crop_wallpaper_dialog_cancel, this::openTermsLink);

            if (!isFinishing()) upload_prompt.show();

        } else {
            showSignInPrompt();
        }
    }

    private void openPribevanStore(View view) {
        // Opens the store listing for the same package that openPribevanSettings checks.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("https://play.google.com/store/apps/details?id=net.nurik.roman.pribevan"));
        startActivity(intent);
    }

    /**
     * When the package is installed, starts its settings activity by explicit component name.
     * Otherwise shows a long snackbar, in the status-bar colour, whose Install action opens the
     * store listing.
     */
    private void openPribevanSettings(View view) {
        logViewItem("Pribevan", "Fab");

        if (isPackageInstalled("net.nurik.roman.pribevan")) {
            Intent i = new Intent();
            i.setComponent(new ComponentName("net.nurik.roman.pribevan", "com.google.android.apps.pribevan.settings.SettingsActivity"));
            startActivity(i);
        } else {
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),
                    "Pribevan is not installed",
                    Snackbar.LENGTH_LONG);
            snackbar.setAction("Install", this::openPribevanStore);
            ViewGroup snackbarView = (ViewGroup) snackbar.getView();
            snackbarView.setBackgroundColor(getStatusBarColor());
            snackbar.show();
        }
    }

    private void completeUpdate(DialogInterface dialog, int which) {
        // Finishes installing the downloaded update, which restarts the app.
        appUpdateManager.completeUpdate();
    }

    /**
     * Receives the list on the io scheduler, since onCreate subscribes without observeOn, so this
     * assignment happens on a background thread.
     */
    private void setCategories(List categoryList) {
        categories=categoryList;

    }

    /**
     * Ads start only when the consent form ended without error and consent allows requests. The
     * other branch initializes the SDK directly with an empty callback and leaves adsInitStarted
     * false, so loadInterstitialAd still refuses to load.
     */
    private void handleConsentResult(ConsentManager consentManager, FormError formError) {
        if (formError == null && consentManager.canRequestAds()) {
            initMobileAds();
        } else {
            MobileAds.initialize(this, status -> {});
        }

    }

    /**
     * Runs at the end of the icon's shrink-back animation, opening the streaks tab.
     */
    private void reselectStreaksTab() {
        MenuItem streaksItem = bottomNavigationView.getMenu().findItem(R.id.action_main_streaks);
        onNavigationItemSelected(streaksItem);
    }

    /**
     * Second half of the click animation: scales back to 1 over 150 ms and then selects streaks.
     */
    private void restoreActionIcon(ImageView action) {
        action.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(150)
                .withEndAction(this::reselectStreaksTab)
                .start();
    }

    /**
     * Plays click feedback, scales the icon to 1.1 over 150 ms, then hands over to
     * restoreActionIcon, so streaks opens about 300 ms after the tap.
     */
    private void animateActionIcon(ImageView action, View view) {
        DialogUtils.playClickFeedback(view);
        // Animate the ImageView itself
        action.animate()
                .scaleX(1.1f)
                .scaleY(1.1f)
                .setDuration(150)
                .withEndAction(() -> restoreActionIcon(action))
                .start();
    }
    /**
     * Runs on every resume, so a download finished in the background keeps prompting for a restart
     * until it is installed.
     */
    private void promptInstallIfDownloaded(AppUpdateInfo info)  {
        // Check if update has been downloaded but not installed
        if ((info.installStatus()) == InstallStatus.DOWNLOADED) {
            showUpdateReadyDialog();
        }
    }
    /**
     * Closes an open overlay and restores the title and icon before sign-in starts, so sign-in is
     * never launched over a half-dismissed overlay.
     */
    private void resetAndSignIn(DialogInterface dialog, int which) {
        if (subFragmentShown) {
            fragmentManager.popBackStack();
            resetToolbarTitle();
            resetActionBarState();
            subFragmentShown =false;

        }
        startSignIn();

    }

    /**
     * Adapter for the category stream in onPurchaseStateChanged, which delivers results on the
     * main thread.
     */
    private void updateCategories(List list) {
        refreshCategoryTabs(list);

    }

    private void showConfetti() {
        // iconEffect may still be null here if the fireworks drawable failed to load.
        DialogUtils.launchConfetti(mKonfettiView, iconEffect);
    }
    /**
     * Logs the click and opens settings. A RuntimeException from startActivity is sent to
     * Crashlytics instead of crashing.
     */
    private void openSettings(View view) {
        logViewItem(getString(R.string.title_settings), "Profile_click");
        Intent settings = new Intent(this, SettingsActivityV5.class);
        try {
            startActivity(settings);
        } catch (RuntimeException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * Enables the callback only when the new state is not NONE and the screen is not at rest. For
     * example, a collection opening with an empty back stack makes shouldHandleBack false, so the
     * callback is enabled; returning to NONE disables it.
     */
    private void onNavigationStateChanged(
            NavigationManager.NavigationState oldState,
            NavigationManager.NavigationState newState) {
        // Nothing to update until the back callback exists
        if (backPressCallback == null) return;
        boolean handleBack = shouldHandleBack();
         // Enable OnBackPressedCallback when not in rest/default state
        if (newState != NavigationManager.NavigationState.NONE && !handleBack) {
            backPressCallback.setEnabled(true);
        } else {
            backPressCallback.setEnabled(false);
        }

    }


    @Override
    public void onPurchaseStateChanged() {
        // Category loading runs on the io scheduler and delivers on the main thread, where
        // updateCategories touches the pager.
        DatabaseObserver.getCategories(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateCategories);

        // setAppBarListener also expands the bar, so the offset reaches 0 and the confetti fires
        // once the expansion ends.
        setAppBarListener(this::showConfetti);
    }

    @Override
    public void onProPurchased() {
        // Same reload as onPurchaseStateChanged but through the legacy refresh and without
        // confetti; onBillingReady calls it when the pager already exists.
        DatabaseObserver.getCategories(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::refreshCategoryTabsLegacy);
    }


    /**
     * Delegates to the superclass launcher with no check on the SKU.
     */
    public void launchPurchaseByName(String sku){

        launchPurchaseForSku(sku);
    }
    public void launchKnownPurchase(String sku){
        // Matches case-insensitively against the three known SKUs and launches with the constant.
        // Any other SKU, such as one stored by settings and no longer known, does nothing.
        if(sku.equalsIgnoreCase(PACK_TRINITY_SKU)) {
            launchPurchase(PACK_TRINITY_SKU);
        }
        else if(sku.equalsIgnoreCase(PRO_VERSION_SKU)) {
            launchPurchase(PRO_VERSION_SKU);

        }else if(sku.equalsIgnoreCase(PACK_AMOLED_SKU)) {
            launchPurchase(PACK_AMOLED_SKU);

        }}

    /**
     * Records the tag and flags, enables back handling, and adds the fragment to the container on
     * the back stack. It then sets the app bar, FAB, profile icon and title. A null fragment skips
     * the transaction but still updates the bar and title.
     */
    public void commitFragment(Fragment fragment, String tag, boolean scrollable, boolean profileAsBack, String title) {
        FragmentManager fragmentManager = super.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        currentTag = tag;
        appBarExpanded = scrollable;
        subFragmentShown =  true;
        // Off the rest state: back goes through handleBackNavigation, which restores the title and bar.
        enableBackCallback();

        // The what's-new overlay also scrolls the Explore page, which is pager index 2, back to
        // the top.
        if (title.equalsIgnoreCase(getString(R.string.title_whats_new))) {
            ExploreFrag exp = (ExploreFrag) pagerAdapter.getFragment(2);
            if (exp != null) {
                exp.scrollToTop();
            }
        }

        if (fragment != null) {
            transaction.add(R.id.containerLayout, fragment, tag);

            // A premium wall is stacked on top of the current overlay and marks
            // unlockedWallPending, so back can unwind it separately.
            if (currentTag.equalsIgnoreCase("unlocked_wall")) {
                unlockedWallPending = true;
            } else {
                if (unlockedWallPending) {
                    // Unwind premium stack entirely before showing other fragments
                    for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                        fragmentManager.popBackStack();
                    }
                    unlockedWallPending = false;
                } else {
                    // If we're going from fragment back to pager, pop the fragment
                    if (fragmentManager.getBackStackEntryCount() > 0) {
                        fragmentManager.popBackStack();
                    }
                }
            }
            transaction.addToBackStack(currentTag);
            try {
                // A commit failure, such as one after the state has been saved, is sent to
                // Crashlytics instead of crashing.
                transaction.commit();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        // Scrollable overlays expand the bar at once with no animation; the rest collapse it with
        // animation.
        if (appBarExpanded) {
            mAppbar.setExpanded(true, false);
        } else {
            mAppbar.setExpanded(false, true);
        }

        setUploadFabVisible(currentTag.equalsIgnoreCase("user_upload"));

        if (profileAsBack) {
            showProfileIconAsBack();
        } else {
            resetActionBarState();
        }
        // The premium wall keeps the current title, for example an open collection's name, which
        // handleBackNavigation may later restore.
        if (!currentTag.equalsIgnoreCase("unlocked_wall"))
            mToolbarTitle.setText(title);
    }



    /**
     * Marks the pager inactive and shows the title at once. The overlay is committed 100 ms later
     * through showFragment, so the title can appear before the fragment does.
     */
    public void showFragmentDelayed(Fragment fragment, String tag, boolean scrollable, boolean profileAsBack, String title) {
        updatePagerState(Boolean.FALSE);
        initHandler();
        Handler handler = new Handler();
        mToolbarTitle.setText(title);
        handler.postDelayed(() -> showFragment(fragment, tag, scrollable, profileAsBack, title), 100);
    }



    /**
     * Confirming calls startSignIn directly, without closing any open overlay as resetAndSignIn
     * does.
     */
    public void showSignInPrompt() {
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.share_dialog_title)
                .setMessage(R.string.share_dialog_message)
                .setPositiveButton(R.string.action_sign_in, this::confirmSignIn)
                .setNegativeButton(android.R.string.cancel,
                        (d, which) -> d.dismiss())
                .show();
    }


    public void onInitHook() {
        // intentionally empty
    }

    /**
     * Exposed so fragments can open and close collections; each change reaches
     * onNavigationStateChanged.
     */
    public NavigationManager getNavigationState() {
        return navigationState;
    }


    /**
     * Closes the collection on the page's static instance, if one exists, then clears the
     * navigation state, which triggers the state listener.
     */
    public void clearCollections() {
        CollectionsFrag tabs = CollectionsFrag.getInstance();
        if (tabs != null)
            tabs.closeCollection();
        navigationState.clear();

    }
    public String getCurrentTag(){
        return currentTag;
    }

    /** The tags page's hint on how to use it. */
    public void showTip() {
        SnackbarHelper.showSnackbarRes(this, R.string.tags_tip);
    }
    /**
     * The same id fills both ITEM_ID and ITEM_NAME. analytics is assigned in onCreate, so calls
     * before that would fail.
     */
    public void logViewItem(String itemId, String contentType) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemId);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }
    /**
     * Needs backPressCallback, so it is only valid after setupBackPressHandler has run in
     * onCreate.
     */
    public void enableBackCallback(){
        backPressCallback.setEnabled(true);
    }

    public void initHandler(){
        Handler handler = new Handler();
    }
    /**
     * True only at rest: the adapter exists, no overlay is flagged, getBackStackEntryCount() is zero
     * and no collection is open.
     */
    public boolean shouldHandleBack() {
        if (pagerAdapter == null) return false;
        if (isOverlayShown()) return false;
        if (fragmentManager.getBackStackEntryCount() > 0) return false;
        return !navigationState.isCollectionOpen();
    }
    /**
     * Always removes the previous listener first, so at most one is attached. A null action only
     * removes it. Whenever the bar is bound it is expanded with animation, which is what lets a
     * new listener see offset 0.
     */
    public void setAppBarListener(Runnable scrollAction) {
        if (mAppbar != null) {
            if (appBarListener != null) {
                mAppbar.removeOnOffsetChangedListener(appBarListener);
                appBarListener = null;
            }

            if (scrollAction != null) {
                appBarListener = (appBarLayout, verticalOffset) ->
                        runWhenAppBarExpanded(scrollAction, appBarLayout, verticalOffset);
                mAppbar.addOnOffsetChangedListener(appBarListener);
            }
            mAppbar.setExpanded(true, true);
        }
    }
    public void initViews(){
        // The toolbar's built-in title is hidden because mToolbarTitle shows the title instead.
        setSupportActionBar(mToolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // Runs after ButterKnife.bind, since it writes to userProfileIcon and the FABs.
        loadProfileIcon();
        mFabUpload.setOnClickListener(uploadClickListener);
        mFabPribevan.setOnClickListener(pribevanClickListener);

        appBarExpanded = false;
        tabTitles =getResources().getStringArray(R.array.tab_titles);
        layoutTransition = new LayoutTransition();
        // Layout changes inside the app bar start after 200 ms and last 300 ms.
        layoutTransition.setStartDelay(LayoutTransition.CHANGING, 200);
        layoutTransition.setDuration(300);
        mAppbar.setLayoutTransition(layoutTransition);
        onPostSetup();
        // Builds the pager here for returning users; on first run onCreate builds it right after
        // this call, and onBillingReady builds it if neither has.
        if (pagerAdapter == null && !getSettings().isFirstRun()) {
            setupViewPager();
        }
    }
    /**
     * Shows the category list on the collections page's static instance; it does nothing if no
     * instance exists.
     */
    public void refreshCollectionsFrag() {
        CollectionsFrag tabs = CollectionsFrag.getInstance();
        if (tabs != null)
            tabs.showCategories();

    }
    /**
     * getPackageInfo throws NameNotFoundException for a missing package, which gives false. If
     * getPackageManager returned null the check is skipped and the result is true.
     */
    public boolean isPackageInstalled(String packageName) {
//        Checks whether the given package is installed

        PackageManager pm = getPackageManager();

        if (null != pm)
            try {
                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);

            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }

        return true;
    }

    public void offerCollectionUnlock(String sku, int coinCost) {
         // Forwards the SKU and coin cost to the unlock dialog from the superclass.
         showUnlockCollectionDialog(sku, coinCost);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        DialogUtils.playNavFeedback(bottomNavigationView);
        int itemId = menuItem.getItemId();
        int viewpagerItem = currentTabIndex;

        if (itemId == R.id.action_main_streaks) {
            currentTag="StreaksFrag";
            viewpagerItem = 0;
        } else if (itemId == R.id.action_main_social) {
            // The social tag comes from a constant here, while onPageSelected and
            // handleBackNavigation write the literal "SocialFrag".
            currentTag =MwZRTV.UcFCia;
            viewpagerItem = 1;
        } else if (itemId == R.id.action_main_home) {
            currentTag ="ExploreFrag";
            viewpagerItem = 2;
        } else if (itemId == R.id.action_main_collections) {
            currentTag ="CollectionsFrag";
            viewpagerItem = 3;
        } else if (itemId == R.id.action_main_favorites) {
            currentTag ="favorites";
            viewpagerItem = 4;
        }
        // Fragment stack back
        if (fragmentManager.getBackStackEntryCount() > 0 || navigationState.isCollectionOpen()) {
            // clear full back stack
            while (fragmentManager.getBackStackEntryCount() > 0) {
                // popBackStackImmediate runs each pop at once, so the count falls every turn and
                // the loop ends; the queued popBackStack would leave the count unchanged and never
                // exit.
                fragmentManager.popBackStackImmediate();
            }
            if (navigationState.isCollectionOpen()) {
                clearCollections();
                refreshCollectionsFrag();
            }
            resetActionBarState();
            loadProfileIcon();
            resetToolbarTitle();
        } initHandler();
        // Smooth-scrolls to the page; onPageSelected then runs and re-selects the same bar item.
        mViewPager.setCurrentItem(viewpagerItem, true);
        setUploadFabVisible(viewpagerItem == 1);

        if (viewpagerItem == 0) {
            // The flag lives in the private "prefs" file. It is written with apply right after the
            // sheet is queued, so the sheet shows at most once per install, even if it is closed
            // before it appears.
            SharedPreferences prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);
            boolean hasShownSheet = prefs.getBoolean("has_shown_bottom_sheet", false);

            if (!hasShownSheet) {
                showBottomSheet();
                prefs.edit().putBoolean("has_shown_bottom_sheet", true).apply();
            }
        }

        bindProfileClick();
        resetToolbarTitle();
        trackScreenView(viewpagerItem);
        invalidateOptionsMenu();
        supportInvalidateOptionsMenu();
        return true;
    }

    /**
     * Sets "in" before startGoogleSignIn reads it, so that call starts the sign-in screen.
     */
    public  void startSignIn() {
        signInAction = "in";
        startGoogleSignIn();

    }

    @Override
    public void applyThemeToViews() {
        // The superclass applies its theme first; the menu, app bar and background are then
        // recoloured from the current theme.
        super.applyThemeToViews();
        invalidateOptionsMenu();

        // Update AppBarLayout background
        mAppbar.setBackgroundColor(getAccentColorValue());

        // Update CoordinatorLayout background
        mCoordinator.setBackgroundColor(getBackgroundColor());

        // Reload profile icon if needed
        if (getSettings().isProfileChanged()) {
            // The profile-changed flag is consumed here, so the icon is reloaded once per sign-in
            // or sign-out.
            loadProfileIcon();
            getSettings().setProfileChanged(Boolean.FALSE);
        }

    }
    /**
     * When profileAsBack is false, resetToolbarTitle replaces the given title with the app
     * name, so only the true branch keeps it.
     */
    public void setToolbarTitleAndReset(String title, boolean profileAsBack) {

        // In the false branch this text is overwritten by resetToolbarTitle a few calls later.
        mToolbarTitle.setText(title);
        if (profileAsBack) showProfileIconAsBack();
        else {
            resetActionBarState();
            loadProfileIcon();
            resetToolbarTitle();
        }
    }






    @Override
    public void onWallpaperClicked(int position, View imageView, List<Wall> wallArrayList,Boolean is_premium_wall) {

         // Only stores the tap; the detail screen is opened later by adCallback.
         selectedPosition = position;
        wallpapers = wallArrayList;
         transitionView = imageView;
        isPremiumWall=is_premium_wall;
    }





    public boolean isOverlayShown() {
        // A title containing "Backdrops" reports no overlay whatever the flags are;
        // shouldHandleBack then depends only on the back stack and collection state.
        if (mToolbarTitle.getText().toString().contains("Backdrops")){
            return false;
        }
        return searchPending||unlockedWallPending|| subFragmentShown;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 9001 is the code startGoogleSignIn uses, so its data is read as the sign-in result.
        if (requestCode == 9001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
        // Request code 0 restores the search item's opacity. super runs for every code.
        if (requestCode == 0) {
            View badge = mToolbar.findViewById(R.id.action_main_search);
            if (badge != null) {
                badge.setAlpha(1);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape clears the container's insets and then applies left and right margins only;
        // portrait clears them with nothing added back.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Icon beside the label (setItemIconGravity(1)) needs Material 1.13; this build has 1.9.
            // bottomNavigationView.setItemIconGravity(1);
            SnackbarUtils.clearInsets(findViewById(R.id.containerLayout));
            SnackbarUtils.applyInsetMargins(
                    findViewById(R.id.containerLayout),
                    java.util.EnumSet.of(SnackbarUtils.Edge.RIGHT, SnackbarUtils.Edge.LEFT),
                    java.util.EnumSet.noneOf(SnackbarUtils.Edge.class)
            );
        } else {
            // bottomNavigationView.setItemIconGravity(0);
            SnackbarUtils.clearInsets(findViewById(R.id.containerLayout));
        }
    }


    @Override
    public void onCreate(Bundle savedInstance) {
        // Edge-to-edge is enabled before super.onCreate; the inset helpers below then pad the root
        // on top and sides and the bottom bar on the bottom.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_main_bottomnav);
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        insetsController.setAppearanceLightStatusBars(false);
        SnackbarUtils.applyInsetPadding(
                findViewById(R.id.rootLayout),
                java.util.EnumSet.of(SnackbarUtils.Edge.TOP, SnackbarUtils.Edge.LEFT, SnackbarUtils.Edge.RIGHT),
                false
        );
        SnackbarUtils.applyInsetPadding(
                findViewById(R.id.bottom_nav_bar),
                java.util.EnumSet.of(SnackbarUtils.Edge.BOTTOM),
                true
        );
        //Bind view components
        ButterKnife.bind(this);
        ViewGroup.MarginLayoutParams fabLayoutParams = (ViewGroup.MarginLayoutParams) mFabUpload.getLayoutParams();
        int addedMarginInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, getResources().getDisplayMetrics());
        // Get the original bottom margin from the FAB's layout params.
        int originalFabBottomMargin = fabLayoutParams.bottomMargin;

        // The original bottom margin is passed as the base, so the FAB keeps its layout margin
        // plus the bottom inset.
        SnackbarUtils.applyInsetMarginsFrom(
                mFabUpload, // The View to modify (which is mFabUpload)
                EnumSet.of(SnackbarUtils.Edge.BOTTOM),
                EnumSet.noneOf(SnackbarUtils.Edge.class),
                //bottom margin
                originalFabBottomMargin
        );

        //Apply rounded shape and color to the bottom nav drawable
        NavBackgroundDrawable drawable= new NavBackgroundDrawable();

         bottomNavigationView.setBackground(drawable);
        mAppbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));

        // Call the method to set up the back press handler
        setupBackPressHandler();

        // Observe lifecycle of nav state
        observeNavigationState();
        // Disabled straight after creation, so system back works at rest until an overlay or an
        // open collection enables it.
        backPressCallback.setEnabled(false);
        DatabaseObserver.getCategories(this)
                .subscribeOn(Schedulers.io())
                .subscribe(this::setCategories);


        // Only a fresh launch resets the selected tab; recreation keeps the saved value.
        if (savedInstance == null) {
            // Reset the user's currently selected tab position
            getSettings().setSelectedTab(0);
        }
        Drawable fireworks = ContextCompat.getDrawable(ThemeApp.getContext(), R.drawable.ic_fireworks_drawer);
        if (fireworks != null) iconEffect = ImageUtil.loadDrawable(fireworks, true, true);

        ConsentManager consentManager = ConsentManager.getInstance(this);
        // Non-pro users go through the consent form, whose result goes to handleConsentResult. Ads
        // also start now if consent already allows them, and adsInitStarted prevents a second
        // start.
        if (!DatabaseObserver.isPro()) consentManager.gatherConsent(this, formError -> handleConsentResult(consentManager, formError));
        if (consentManager.canRequestAds()) initMobileAds();

        analytics = FirebaseAnalytics.getInstance(this);



        initViews();



        if (getSettings().isFirstRun() && pagerAdapter == null) {
            setupViewPager();
        }


        // Automatic wallpaper switching is scheduled only when it is enabled and the user is pro;
        // in every other case any scheduled job is cancelled.
        if (WallpaperUtils.isAutoChangeEnabled(this) && DatabaseObserver.isPro())
            WallpaperSwitchJobService.schedule(getApplicationContext());
        else WallpaperSwitchJobService.cancel(getApplicationContext());



        DialogUtils.initialize(this);
        // Created after initViews but before onResume, which uses it.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        // Adding the listener, this tracks updates
        appUpdateManager.registerListener(installListener);
        if (!updateCheckStarted) {
            checkForAppUpdate();
            updateCheckStarted = true;
        }
        // When settings say signed in but Firebase has no current user, the sign-out flow clears
        // the stored profile so the two agree.
        boolean isPreviouslySignedIn = getSettings().isSignedIn();
        boolean isCurrentlySignedIn = FirebaseAuth.getInstance().getCurrentUser() != null;
        if (isPreviouslySignedIn && !isCurrentlySignedIn) signOutUser();

        // Without a navigation bar, the window is allowed to extend past the screen limits.
        if (!DeviceUtils.hasNavigationBar(this)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }


    /**
     * The badge count is observed with this activity as owner; each time the menu is created the
     * previous badge's observer is removed first.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate actions menu
        getMenuInflater().inflate(R.menu.main_menu_actions, menu);

        MenuItem badgeIcon = menu.findItem(R.id.notification_badge);
        // The badge layout is inflated with no parent and then set as the action view of the
        // notification item.
        View actionView = LayoutInflater.from(this).inflate(R.layout.button_badge_counter, null, false);

        TextView badgeView = actionView.findViewById(R.id.actionbar_notification_textview);
        ImageView icon = actionView.findViewById(R.id.action_icon);

        // Animate the icon on click
        icon.setOnClickListener(v -> animateActionIcon(icon, v));

        // Disable badge click
        badgeView.setClickable(false);

        // Observe badge updates
        WalletViewModel wallet = new ViewModelProvider(this).get(WalletViewModel.class);
        // Observers are removed first because the menu can be created more than once; without
        // that, each old badge view would keep receiving coin counts.
        wallet.getCoinsLiveData().removeObservers(this);
        wallet.getCoinsLiveData().observe(this, count -> badgeView.setText(String.valueOf(count)));

        // Assign view to menu item
        badgeIcon.setActionView(actionView);

        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the remote registration if it is still running, and below unregisters the same
        // install listener that onCreate registered.
        disposables.dispose();
        appUpdateManager.unregisterListener(installListener);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent before its action is
        // handled.
        setIntent(intent);
        handleIntentAction(intent);
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Respond to a click on the back arrow action
        if (itemId == android.R.id.home) {
            // The home button pops an open overlay and restores title and icon; it is consumed
            // even when no overlay is open.
            if (subFragmentShown) {
                fragmentManager.popBackStack();
                resetToolbarTitle();
                resetActionBarState();
                subFragmentShown =false;

            }
            return true;
        }
        // Get a handle on the search action
        if (itemId == R.id.action_main_search) {
            // Opens the search screen, the same screen the SEARCH intent action opens.
            Intent i = new Intent(this, SearchActivityPre.class);
            this.startActivity(i);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Tells shared settings that this activity is no longer visible.
        getSettings().setActivityVisible(Boolean.FALSE);

    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Slide down from -0.4 of its own height
        Animation slide = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,                   // fromXDelta
                Animation.ABSOLUTE, 0f,                   // toXDelta
                Animation.RELATIVE_TO_SELF, -0.4f,           // fromYDelta
                Animation.RELATIVE_TO_SELF, 0f            // toYDelta
        );
        slide.setDuration(1800);  // Slightly longer for soft bounce
        slide.setInterpolator(new OvershootInterpolator(1.5f));  // Slight overshoot bounce

        // Custom fade curve
        Animation fade = new AlphaAnimation(0f, 1f);
        fade.setInterpolator(PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f));
        fade.setDuration(1200);

        // Combine
        AnimationSet set = new AnimationSet(true);
        // Slide and fade run together on the title, and setFillAfter keeps the final position and
        // full opacity after they end.
        set.addAnimation(slide);
        set.addAnimation(fade);
        set.setFillAfter(true);

        mToolbarTitle.startAnimation(set);
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Inflated afresh: each prepare pass would otherwise add another search item.
        menu.removeItem(R.id.action_main_search);
        // Forces the search item to use the white search icon.
        getMenuInflater().inflate(R.menu.main_menu_overflow, menu);
        MenuItem item = menu.findItem(R.id.action_main_search);
        item.setIcon(R.drawable.ic_search_white_24dp);

        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

                // Falls back to 100 when the key is missing.
                savedSelection = savedInstanceState.getLong(stateSelectedKey, 100L);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the profile icon only at rest, because an overlay may be using the icon as a
        // back button.
        if (shouldHandleBack()) loadProfileIcon();
        // Each request flag set elsewhere in settings is handled and then cleared, so it runs only
        // once; the refresh flag is only cleared.
        if(getSettings().isPurchaseRequested()){
            launchKnownPurchase(getSettings().getRequestedSku());
            getSettings().setPurchaseRequested(Boolean.FALSE);
        }
        if(getSettings().isUserUploadRequested()){
            openUserUpload();
            getSettings().setUserUploadRequested(Boolean.FALSE);
        }
        if(getSettings().isUpgradeRequested()){
            showUpgradeDialog();
            getSettings().setUpgradeRequested(Boolean.FALSE);

        }
        if(getSettings().isRefreshRequested()){
            getSettings().setRefreshRequested(Boolean.FALSE);
        }
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(this::promptInstallIfDownloaded);

    }




    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // Written before super so the value is in the bundle that super saves.
        bundle.putLong(stateSelectedKey, savedSelection);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Name Activity for analytics reporting.
        tracker.setScreenName("MainActivity");
        // Send pageview hit to Google Analytics.
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Asks for a new interstitial when none is held; the guards inside loadInterstitialAd
        // still apply.
        if (interstitialAd==null)loadInterstitialAd();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onBillingReady() {
        // Billing is ready, so the pro state is final. The pager is built here if it does not
        // exist yet, otherwise the categories are refreshed for that state.
        if (DatabaseObserver.isPro()) {
            isProUser=true;
        }
        if (pagerAdapter==null){
            setupViewPager();
        }else onProPurchased();
    }
}
