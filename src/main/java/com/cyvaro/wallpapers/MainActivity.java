/*
 * Runs the app's main screen: a four-page tabbed pager under a collapsing app bar, a navigation
 * drawer whose item identifiers decide what replaces the pager, two floating buttons, ads for
 * users without the pro purchase, and Google sign-in with favourite syncing. Drawer clicks,
 * intents, back presses and the toolbar's navigation icon all act through a few shared flags
 * (secondaryFragmentShown, premiumFragmentShown, tagsFragmentShown) and drawerSelection. Those
 * fields decide whether the tab strip sits in the app bar and what Back does next. showFragment is
 * the one path that swaps a fragment into content_frame, and each way back re-adds tabLayout to
 * appBar and resets the flags. Sign-in runs through runSignInFlow and onActivityResult, then
 * loadFavorites and wallCallback, which recreates the activity once remote favourites arrive.
 */
package com.cyvaro.wallpapers;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.Theme;
import com.cyvaro.wallpapers.core.item.ItemCategory;
import com.cyvaro.wallpapers.core.item.ItemPurchased;
import com.cyvaro.wallpapers.core.item.ItemUser;
import com.cyvaro.wallpapers.core.item.ItemUserList;
import com.cyvaro.wallpapers.core.item.ItemWall;
import com.cyvaro.wallpapers.core.item.ItemWallList;
import com.cyvaro.wallpapers.core.item.RestClient;
import com.cyvaro.wallpapers.activities.SearchActivityPre;
import com.cyvaro.wallpapers.activities.SettingsActivity;
import com.cyvaro.wallpapers.activities.UploadActivity;
import com.cyvaro.wallpapers.detail.DeviceHelper;
import com.cyvaro.wallpapers.detail.WallpaperDetailActivity;
import com.cyvaro.wallpapers.detail.WallpaperDetailTabletActivity;
import com.cyvaro.wallpapers.fragment.CategoryFragment;
import com.cyvaro.wallpapers.fragment.CategoryWallFragment;
import com.cyvaro.wallpapers.fragment.CollectionsFragment;
import com.cyvaro.wallpapers.fragment.DrawerCallbacks;
import com.cyvaro.wallpapers.fragment.TagsFragment;
import com.cyvaro.wallpapers.fragment.UserUploadsFragment;
import com.cyvaro.wallpapers.fragment.adapter.MainPagerAdapter;
import com.cyvaro.wallpapers.util.CategoryUtils;
import com.cyvaro.wallpapers.util.NavigationHelper;
import com.cyvaro.wallpapers.util.PreferenceUtils;
import util.VersionCompat;
import com.cyvaro.wallpapers.util.WallpaperUtils;
import com.cyvaro.wallpapers.util.iab.BillingActivity;
import com.cyvaro.wallpapers.util.ui.CustomViewPager;
import com.cyvaro.wallpapers.util.wallpaper.WallpaperSetter;
import com.batch.android.Batch;
import com.crashlytics.android.Crashlytics;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.flaviofaria.kenburnsview.KenBurnsView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.ExpandableDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import app.ui.Dialogs;
import utils.NetworkUtils;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MainActivity extends BillingActivity implements DrawerCallbacks {

    /**
     * Set to the newest instance in onCreate. The upload button's dialogs are built on it and
     * check isFinishing() on it before showing.
     */
    public static Activity instance;
    /**
     * Sent as the analytics screen name on each onStart; page changes send the tab titles instead.
     */
    private final String screenName = "Main";
    Toolbar toolbar;
    CoordinatorLayout mainContent;
    AppBarLayout appBar;
    public ActionBar actionBar;
    MainPagerAdapter pagerAdapter;
    CustomViewPager viewPager;
    public TabLayout tabLayout;
    public FloatingActionButton uploadFab;
    public FloatingActionButton pribevanFab;
    /**
     * These record which view has replaced the pager. Secondary means a showFragment fragment sits
     * in content_frame and tabLayout is out of appBar. Premium means the "unlocked_wall" fragment
     * is on top. Tags means a tag's wall list is open inside TagsFragment. onBackPressed and the
     * toolbar navigation listener check tags first, then premium.
     */
    boolean secondaryFragmentShown;
    boolean premiumFragmentShown;
    boolean tagsFragmentShown;
    public ArrayList<ItemCategory> categories;
    /**
     * Identifier of the drawer item last acted on; 100 is the tabbed home view. It is saved under
     * stateSelectedKey and compared in selectDrawerItem to tell a reselection from a new choice.
     */
    Long drawerSelection = 100L;
    /**
     * Holds "in" or "out" once a sign-in or sign-out is requested. runSignInFlow and its
     * onConnected callback act only on those two values, so the initial "null" string triggers
     * nothing.
     */
    String pendingSignInAction = "null";
    ProgressBar progressSpinner;
    /**
     * selectedPosition, wallList, selectedView and wallFavourite are filled by
     * onWallpaperSelected. They are read when the interstitial closes, where
     * wallList.get(selectedPosition) becomes the detail screen's extra.
     */
    int selectedPosition;
    boolean appBarVisible;
    public Drawer drawer;
    NavigationHelper navigationHelper;
    public InterstitialAd interstitialAd;
    List<ItemWall> wallList;
    private int tabIndex = 0;
    /**
     * Time of the last accepted tags click. Because it starts at construction time, a tags click
     * within 500 ms of the activity being created is ignored.
     */
    private long lastDrawerClickTime = System.currentTimeMillis();
    private GoogleApiClient googleApiClient;
    /**
     * Indexed by tab position 0 to 3, in step with activeTabIcons; onPageSelected swaps each tab's
     * icon between the two arrays.
     */
    int[] inactiveTabIcons = new int[]{
            R.drawable.app_tab_social_inactive,
            R.drawable.app_tab_explore_inactive,
            R.drawable.app_tab_collections_inactive,
            R.drawable.app_tab_fav_inactive
    };
    int[] activeTabIcons = new int[]{
            R.drawable.app_tab_social,
            R.drawable.app_tab_explore,
            R.drawable.app_tab_collections,
            R.drawable.app_tab_fav
    };
    private String stateSelectedKey = "state_selected";
    /**
     * Loaded from drawer_tab_titles in onCreate and indexed by pager position, so it needs an
     * entry for each of the four pages.
     */
    String[] tabTitles;
    LayoutTransition layoutTransition;
    View.OnClickListener socialClickListener;
    View.OnClickListener pribevanClickListener;
    AccountHeader accountHeader;
    View selectedView;
    boolean wallFavourite;
    /**
     * Static, so an instance created for a pro user, which skips loading, keeps whatever an
     * earlier instance loaded, or null if none did.
     */
    public static NativeAdsManager nativeAd;

    /**
     * The support fragment manager that every back-stack operation here uses; showFragment fetches
     * the same manager through super.
     */
    private FragmentManager fragmentManager = getSupportFragmentManager();

    /**
     * Attached to the app bar's LayoutTransition in onCreate. Both callbacks are empty, so it does
     * not change the animation that runs when tabLayout is removed or re-added.
     */
    LayoutTransition.TransitionListener layoutTransitionListener = new LayoutTransition.TransitionListener() {

        @Override
        public void startTransition(LayoutTransition transition, ViewGroup container,
                                    View view, int transitionType) {
        }

        @Override
        public void endTransition(LayoutTransition transition, ViewGroup container,
                                  View view, int transitionType) {
        }
    };

    public MainActivity() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Published before any view or listener is built, because the upload button's dialogs are
        // built from MainActivity.instance.
        instance = this;

        setContentView(R.layout.activity_main_frame);

        progressSpinner = findViewById(R.id.base_progressSpinner);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();

        // On KitKat and older the status bar is made translucent, and SystemBarTintManager tints
        // both the status bar and the navigation bar.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            WindowManager.LayoutParams winParams = w.getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            w.setAttributes(winParams);

            SystemBarTintManager mTintManager = new SystemBarTintManager(this);
            mTintManager.setStatusBarTintEnabled(true);
            mTintManager.setNavigationBarTintEnabled(true);
        }

        mainContent = findViewById(R.id.main_content);

        appBar = findViewById(R.id.appbar);
        uploadFab = findViewById(R.id.fab_upload);
        pribevanFab = findViewById(R.id.fab_pribevan);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        // Animating changes to appBar's children makes the removal and re-adding of tabLayout in
        // showFragment and the back paths animate.
        layoutTransition = new LayoutTransition();
        appBar.setLayoutTransition(layoutTransition);
        layoutTransition.addTransitionListener(layoutTransitionListener);

        // Loaded once here and reloaded by refreshCategoriesAndPager and refreshCategoryDrawer.
        // Drawer identifiers 0 to 15 index this list directly in selectDrawerItem.
        categories = CategoryUtils.getCategories(MainActivity.this);

        navigationHelper = new NavigationHelper();
        // setup builds the drawer and its header. They are then read back through
        // NavigationHelper's static getters, so this call must come before those two lines.
        navigationHelper.setup(this, savedInstanceState, toolbar, false);

        drawer = NavigationHelper.getDrawer();
        accountHeader = NavigationHelper.getHeader();

        // Closes an open search, then returns either from the premium fragment to the collections
        // selection (200) or from a secondary fragment to the home selection (100). It always
        // returns true.
        navigationHelper.backListener = new NavigationHelper.OnBackListener() {
            @Override
            public boolean onBack() {
                // A toolbar title containing "Search" is how an in-pager search is detected;
                // closing it also turns swiping back on. The same check appears in
                // selectDrawerItem and onBackPressed.
                if (actionBar.getTitle().toString().contains("Search")) {
                    pagerAdapter.closeSearch();
                    viewPager.setPagingEnabled(true);
                }
                if (premiumFragmentShown) {
                    // The pop is queued by the fragment manager, while the flags, title and drawer
                    // selection below change at once.
                    fragmentManager.popBackStack();
                    actionBar.setDisplayHomeAsUpEnabled(false);
                    drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
                    drawer.setSelection(200L, false);
                    actionBar.setTitle(R.string.drawer_collections);
                    premiumFragmentShown = false;
                    drawerSelection = 200L;
                    appBar.setExpanded(true, true);
                } else if (secondaryFragmentShown) {
                    fragmentManager.popBackStack();
                    appBar.addView(tabLayout);
                    actionBar.setTitle(R.string.app_name);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
                    drawer.setSelection(100L, false);
                    secondaryFragmentShown = false;
                    drawerSelection = 100L;
                }

                return true;
            }
        };

        // Every non-null drawer click goes through selectDrawerItem. Returning false leaves the
        // drawer's own click handling in place.
        navigationHelper.itemClickListener = new NavigationHelper.OnItemClickListener() {
            @Override
            public boolean onItemClick(int position, IDrawerItem drawerItem) {
                if (drawerItem != null) {
                    selectDrawerItem(drawerItem.getIdentifier());
                }
                return false;
            }
        };

        // Signed-in users see a disclaimer whose positive button opens UploadActivity, with a
        // scene transition where VersionCompat reports support. Other users get a login prompt
        // whose positive button starts Google sign-in. The listener is also kept in
        // socialClickListener.
        uploadFab.setOnClickListener(socialClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceUtils.isSignedIn(MainActivity.this)) {
                    MaterialDialog dialog = new MaterialDialog.Builder(MainActivity.instance)
                            .title(R.string.dialog_social_disclaimer_title)
                            .content(R.string.dialog_social_disclaimer_body)
                            .positiveText(R.string.dialog_social_disclaimer_button)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    if (VersionCompat.supportsTransitions()) {
                                        ActivityOptions options =
                                                ActivityOptions.makeSceneTransitionAnimation(MainActivity.this);
                                        Intent intent = new Intent(MainActivity.this, UploadActivity.class);
                                        MainActivity.this.startActivity(intent, options.toBundle());
                                    } else {
                                        Intent intent = new Intent(MainActivity.this, UploadActivity.class);
                                        MainActivity.this.startActivity(intent);
                                    }

                                }
                            }).theme(Theme.DARK).build();
                    // Skips showing when the activity held in instance is finishing, because a
                    // dialog shown on a finishing activity's window can fail.
                    if (!MainActivity.instance.isFinishing())
                        dialog.show();
                } else {
                    MaterialDialog login = new MaterialDialog.Builder(MainActivity.instance)
                            .title(R.string.dialog_social_login_title)
                            .content(R.string.dialog_social_login_body)
                            .positiveText(R.string.dialog_social_login_button1)
                            .negativeText(R.string.dialog_social_login_button2)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    MainActivity.this.startGoogleSignIn();
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .theme(Theme.DARK).build();
                    login.show();
                }
            }
        });

        pribevanFab.setOnClickListener(pribevanClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens Pribevan settings only if the package is present; otherwise offers a store
                // link.
                if (isPackageInstalled("net.nurik.roman.pribevan")) {
                    // An explicit component opens the other app's settings screen directly rather
                    // than resolving an action.
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("net.nurik.roman.pribevan",
                            "com.google.android.apps.pribevan.settings.SettingsActivity"));
                    startActivity(intent);
                } else {
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Pribevan is not installed", Snackbar.LENGTH_LONG);
                    snackbar.setAction("Install", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Intent.ACTION_VIEW)
                                    .setData(Uri.parse("https://play.google.com/store/apps/details?id=net.nurik.roman.pribevan"));
                            startActivity(intent);
                        }
                    });
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundColor(getResources().getColor(R.color.snackbar_background_dark));
                    snackbar.show();
                }
            }
        });

        appBarVisible = false;

        tabTitles = getResources().getStringArray(R.array.drawer_tab_titles);

        // A be-together state of 1 records "pack_be_together" as purchased in the local purchases
        // store each time the screen is created, with the string "null" as the second argument.
        if (PreferenceUtils.getBeTogetherState(this) == 1) {
            ThemeApp.purchasesDb.addPurchase(new ItemPurchased("pack_be_together", "null"));
        }

        // Only a fresh start resets the session counter, so a recreation with saved state, such as
        // after rotation, keeps the count.
        if (savedInstanceState == null) {
            PreferenceUtils.setSessionCounter(this, 0);
        }

        // Runs only without the "pro_version" purchase. The interstitial is built and its listener
        // attached every time, but a first load is requested only when the ad interval preference
        // is above zero; onStart requests a load again whenever none is loaded.
        if (!ThemeApp.purchasesDb.isPurchased("pro_version")) {

            // load ads
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            // Create ad request.
            AdRequest adRequest = new AdRequest.Builder().build();

            // adListener's onAdClosed opens the wallpaper detail screen, so the listener has to be
            // attached before any ad can be shown.
            interstitialAd.setAdListener(adListener);
            // Begin loading your interstitial.
            if (PreferenceUtils.getAdInterval(this) > 0) {
                if (interstitialAd != null) {
                    interstitialAd.loadAd(adRequest);
                }
            }

            // FB AUDIENCE NETWORK
            nativeAd = new NativeAdsManager(this, "YOUR_PLACEMENT_ID", 5);
            // The manager is created to request five native ads. Both listener callbacks are
            // empty, so load results are visible only through nativeAd itself.
            nativeAd.setListener(new NativeAdsManager.Listener() {
                @Override
                public void onAdsLoaded() {
                }

                @Override
                public void onAdError(AdError error) {
                }
            });

            // create the ad loader and start loading native ads
            nativeAd.loadAds(NativeAd.MediaCacheFlag.ALL);
        }

        if (progressSpinner != null)
            progressSpinner.setVisibility(View.GONE);

        // The adapter supplies the four tab pages. The getTabAt(0) to getTabAt(3) calls below
        // assume at least four tabs exist after setupWithViewPager.
        pagerAdapter = new MainPagerAdapter(fragmentManager, MainActivity.this);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // All four tabs start with active icons; onPageSelected later keeps only the selected tab
        // active.
        tabLayout.getTabAt(0).setIcon(activeTabIcons[0]);
        tabLayout.getTabAt(1).setIcon(activeTabIcons[1]);
        tabLayout.getTabAt(2).setIcon(activeTabIcons[2]);
        tabLayout.getTabAt(3).setIcon(activeTabIcons[3]);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("Main", Integer.toString(position));
            }

            // Runs when a page is selected. Page 0 shows the upload button, and page 3 shows the
            // Pribevan button only when there is at least one favourite. tabTitles must hold at least
            // four entries, since every position indexes it.
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    setUploadFabVisible(true);
                } else {
                    setUploadFabVisible(false);
                }
                if (position == 3) {
                    if (!ThemeApp.favoritesDb.getFavorites().isEmpty()) {
                        setPribevanFabVisible(true);
                    }
                } else {
                    setPribevanFabVisible(false);
                }

                actionBar.setTitle(tabTitles[position]);
                // The tab title doubles as the analytics screen name, so each page change sends
                // one screen view.
                tracker.setScreenName(tabTitles[position]);
                tracker.send(new HitBuilders.ScreenViewBuilder().build());

                // Each case makes its own tab active and the other three inactive. For example,
                // position 2 sets the collections icon active and the social, explore and
                // favourite icons inactive.
                switch (position) {
                    case 0:
                        tabLayout.getTabAt(0).setIcon(activeTabIcons[0]);
                        tabLayout.getTabAt(1).setIcon(inactiveTabIcons[1]);
                        tabLayout.getTabAt(2).setIcon(inactiveTabIcons[2]);
                        tabLayout.getTabAt(3).setIcon(inactiveTabIcons[3]);
                        break;
                    case 1:
                        tabLayout.getTabAt(0).setIcon(inactiveTabIcons[0]);
                        tabLayout.getTabAt(1).setIcon(activeTabIcons[1]);
                        tabLayout.getTabAt(2).setIcon(inactiveTabIcons[2]);
                        tabLayout.getTabAt(3).setIcon(inactiveTabIcons[3]);
                        break;
                    case 2:
                        tabLayout.getTabAt(0).setIcon(inactiveTabIcons[0]);
                        tabLayout.getTabAt(1).setIcon(inactiveTabIcons[1]);
                        tabLayout.getTabAt(2).setIcon(activeTabIcons[2]);
                        tabLayout.getTabAt(3).setIcon(inactiveTabIcons[3]);
                        break;
                    case 3:
                        tabLayout.getTabAt(0).setIcon(inactiveTabIcons[0]);
                        tabLayout.getTabAt(1).setIcon(inactiveTabIcons[1]);
                        tabLayout.getTabAt(2).setIcon(inactiveTabIcons[2]);
                        tabLayout.getTabAt(3).setIcon(activeTabIcons[3]);
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Opens on page 1, the explore tab. An offscreen limit of 3 with four pages keeps every
        // page's fragment alive while swiping.
        viewPager.setCurrentItem(1);
        viewPager.setOffscreenPageLimit(3);

        // The launching intent is handled only after the views and the adapter exist, because its
        // actions select tabs, show fragments or read the toolbar.
        handleIntent(getIntent());

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors onBackPressed for the tags and premium states. In every other state the
                // navigation icon calls drawer.openDrawer().
                if (tagsFragmentShown) {
                    // Returning from a tag's wall list keeps secondaryFragmentShown true, because
                    // TagsFragment itself stays in content_frame and shows its tag list again.
                    TagsFragment tagsFragment = (TagsFragment) fragmentManager.findFragmentByTag("tags");
                    if (tagsFragment != null) {
                        tagsFragment.showTagList();
                    }
                    tagsFragmentShown = false;
                    secondaryFragmentShown = true;
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
                    actionBar.setTitle(R.string.drawer_tags);
                    appBar.setExpanded(true, true);
                    drawer.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                } else if (premiumFragmentShown) {
                    // Unlike onBackPressed, this path returns to the home selection (100) with the
                    // app title rather than to collections.
                    fragmentManager.popBackStack();
                    premiumFragmentShown = false;
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
                    actionBar.setTitle(R.string.app_name);
                    drawer.setSelection(100L, false);
                    drawerSelection = 100L;
                    appBar.addView(tabLayout);
                    appBar.setExpanded(true, true);
                } else {
                    drawer.openDrawer();
                }
            }
        });
    }

    /**
     * Switches the toolbar to an up arrow and sets the tags state. The next back press or
     * navigation click then calls showTagList on the "tags" fragment instead of leaving it, and
     * secondaryFragmentShown, cleared here, is set again on that return.
     */
    public void openTagsView() {
        drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.show();
        tagsFragmentShown = true;
        secondaryFragmentShown = false;
    }

    /**
     * drawer.saveInstanceState returns the bundle with the drawer's own state added. That bundle
     * is reassigned, the selection is stored in it, and it is passed to super.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // add the values which need to be saved from the drawer to the bundle
        outState = drawer.saveInstanceState(outState);
        outState.putLong(stateSelectedKey, drawerSelection);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // restore the selected drawer item
        super.onRestoreInstanceState(savedInstanceState);
        // Falls back to 100, the home selection, when no value was saved.
        drawerSelection = savedInstanceState.getLong(stateSelectedKey, 100);
        boolean viewShown = secondaryFragmentShown | premiumFragmentShown;
        // With a secondary or premium view showing, no item is highlighted. Otherwise setSelection
        // fires the click listener, so selectDrawerItem runs with an identifier equal to the
        // restored drawerSelection. For most identifiers below 500 that counts as a reselection
        // and only closes the drawer. 800 is excluded because it would otherwise run sign-in or
        // sign-out again.
        if (viewShown) {
            drawer.deselect();
        } else if (drawerSelection != 800L && drawerSelection != null) {
            drawer.setSelection(drawerSelection, true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Batch is told of each start, stop, destroy and new intent, following the activity's
        // lifecycle.
        Batch.onStart(this);

        // Set screen name.
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Requests another interstitial whenever the user lacks the pro purchase and no ad is
        // loaded, for example after a shown ad has been closed.
        if (!ThemeApp.purchasesDb.isPurchased("pro_version")
                && (interstitialAd != null)
                && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    @Override
    protected void onStop() {
        Batch.onStop(this);
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Flags that other screens leave in preferences are applied and then cleared, so each
        // change is acted on only once.
        if (PreferenceUtils.isUploadFabUpdated(this)) {
            setUploadFabVisible(PreferenceUtils.isUploadFabShown(this));
            PreferenceUtils.setUploadFabUpdated(this, false);
        }

        if (PreferenceUtils.isFavoritesUpdated(this)) {
            // Setting the same adapter again makes the pager request its pages anew so the
            // favourites page reflects the change; tab 3 is then selected.
            viewPager.setAdapter(pagerAdapter);
            tabLayout.getTabAt(3).select();
            PreferenceUtils.setFavoritesUpdated(this, false);
        }


        Long selection = PreferenceUtils.getPendingSelection(this);
        // Identifiers 0 to 15 are categories, which get the extra expand(4) call before
        // selection.
        if (PreferenceUtils.isSelectionPending(this)) {
            // Clearing the flag before selecting means a later resume does not repeat the
            // selection.
            PreferenceUtils.setSelectionPending(this, false);
            if (selection >= 0 && selection <= 15) {
                drawer.getExpandableExtension().expand(4);
                drawer.setSelection(selection, true);
            } else {
                drawer.setSelection(selection, true);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        PreferenceUtils.setAppVisible(this, false);
    }

    @Override
    public void onDestroy() {
        Batch.onDestroy(this);
        super.onDestroy();
    }

    /**
     * Routes a drawer identifier to its action: 100 home tabs, 200 collections, 301 tags, 300 user
     * uploads, 600 store listing, 555 purchase dialog, 500 settings, 700 feedback mail, 800 sign
     * in or out, and 0 to 15 a category's wall list. Any other identifier only updates
     * drawerSelection. The method always returns true.
     */
    private Boolean selectDrawerItem(Long drawerItemIdentifier) {
        // reselecting the current item (except categories header and actions) only closes the drawer
        boolean reselected = drawerSelection.equals(drawerItemIdentifier)
                & drawerSelection != 400L
                & drawerSelection < 500L;
        // Worked example: with drawerSelection 200, a click on 200 is a reselection and just
        // closes the drawer. With drawerSelection 800, a click on 800 is not a reselection, since
        // 800 is not below 500, so sign-in or sign-out runs again. The single & evaluates all
        // three terms.
        if (reselected) {
            drawer.closeDrawer();
        } else {
            // Stored before acting, so a dialog the user cancels still leaves this identifier as
            // the selection.
            drawerSelection = drawerItemIdentifier;

            if (actionBar.getTitle().toString().contains("Search")) {
                pagerAdapter.closeSearch();
                viewPager.setPagingEnabled(true);
            }

            // From a secondary view, a premium fragment on top pops every back-stack entry;
            // otherwise one pop removes the single secondary entry. tabLayout is detached from any
            // parent before being re-added, because addView rejects a view that already has a
            // parent.
            if (drawerItemIdentifier == 100) {

                if (secondaryFragmentShown) {
                    if (premiumFragmentShown) {
                        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                            fragmentManager.popBackStack();
                        }
                        premiumFragmentShown = false;
                    } else {
                        fragmentManager.popBackStack();
                    }

                    if (tabLayout.getParent() != null) {
                        ((ViewGroup) tabLayout.getParent()).removeView(tabLayout);
                    }
                    appBar.addView(tabLayout);
                    actionBar.setTitle(R.string.app_name);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
                    secondaryFragmentShown = false;
                }
                // Switches to the explore tab only when another tab is showing.
                if (viewPager.getCurrentItem() != 1) {
                    tabLayout.getTabAt(1).select();
                }

            } else if (drawerItemIdentifier == 200) {
                showCollections();
            } else if (drawerItemIdentifier == 301) {
                // A tags click is accepted only when at least 500 ms have passed since the last
                // accepted one. For example, after one accepted at t=1000 ms, a click at t=1300 ms
                // shows nothing, while one at t=1600 ms shows a new TagsFragment.
                long newClickTime = System.currentTimeMillis();
                if (newClickTime - lastDrawerClickTime >= 500) {
                    lastDrawerClickTime = newClickTime;
                    Fragment fragment = new TagsFragment();
                    showFragment(fragment, "tags", false, getString(R.string.drawer_tags));
                }
            } else if (drawerItemIdentifier == 300) {
                // When the user is not signed in, a dialog offers sign-in. Its positive button
                // first leaves any secondary fragment the same way as the home path and then
                // starts Google sign-in. When signed in, the user's uploads are shown.
                boolean loggedIn = PreferenceUtils.isSignedIn(this);
                if (!loggedIn) {

                    MaterialDialog dialog = new MaterialDialog.Builder(this)
                            .title(R.string.dialog_userupload_login_title)
                            .content(R.string.dialog_userupload_login_body)
                            .positiveText(R.string.dialog_userupload_login_button1)
                            .negativeText(R.string.dialog_userupload_login_button2)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    if (MainActivity.this.secondaryFragmentShown) {
                                        MainActivity.this.fragmentManager.popBackStack();
                                        MainActivity.this.appBar.addView(MainActivity.this.tabLayout);
                                        MainActivity.this.actionBar.setTitle(R.string.app_name);
                                        MainActivity.this.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                                        MainActivity.this.drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
                                        MainActivity.this.secondaryFragmentShown = false;
                                    }
                                    MainActivity.this.startGoogleSignIn();
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .theme(Theme.DARK).build();
                    dialog.show();
                } else {
                    Fragment fragment = new UserUploadsFragment();
                    showFragment(fragment, "user_upload", false, getString(R.string.drawer_user_uploads));

                }
            } else if (drawerItemIdentifier == 600) {
                // Opens this app's own store listing by package name. If no app handles the link,
                // a snackbar reports it instead of the activity crashing.
                Intent intent = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName()));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException error) {
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Cannot find Play Store", Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundColor(getResources().getColor(R.color.snackbar_background_dark));
                    snackbar.show();
                }
            } else if (drawerItemIdentifier == 555) {
                showPurchaseDialog();
            } else if (drawerItemIdentifier == 500) {

                // With transitions, the settings launch is wrapped so that a RuntimeException is
                // logged to Crashlytics instead of propagating.
                if (VersionCompat.supportsTransitions()) {
                    ActivityOptionsCompat options =
                            ActivityOptionsCompat.makeSceneTransitionAnimation(MainActivity.this);
                    Intent intent = new Intent(this, SettingsActivity.class);
                    try {
                        startActivity(intent, options.toBundle());
                    } catch (RuntimeException error) {
                        Crashlytics.logException(error);
                    }
                } else {
                    Intent intent = new Intent(this, SettingsActivity.class);
                    startActivity(intent);
                }

            } else if (drawerItemIdentifier == 700) {
                // Logs a Help event, then offers a chooser for a plain-text mail to the app's
                // address with the feedback subject. If no mail app exists, the error is logged
                // and a snackbar is shown.
                tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Help").build());

                Intent send = new Intent(Intent.ACTION_SEND);
                String[] recipients = {getString(R.string.app_email)};
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_EMAIL, recipients);
                send.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.mail_feedback_subject));
                send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    startActivity(Intent.createChooser(send, "Send mail..."));
                } catch (ActivityNotFoundException e) {
                    Crashlytics.logException(e);
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "No Email Apps Found", Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundColor(getResources().getColor(R.color.snackbar_background_dark));
                    snackbar.show();
                }
            } else if (drawerItemIdentifier == 800) {
                // One identifier toggles. Signed-out users start sign-in; signed-in users set the
                // pending action to "out" and run the same flow, which signs out and recreates the
                // activity.
                boolean loggedIn = PreferenceUtils.isSignedIn(this);
                if (!loggedIn) {
                    startGoogleSignIn();
                } else {
                    pendingSignInAction = "out";
                    runSignInFlow();
                }

            } else if (drawerItemIdentifier >= 0 && drawerItemIdentifier <= 15) {
                Fragment fragment = new CategoryWallFragment();
                Bundle args = new Bundle();
                int categoryId = categories.get(drawerItemIdentifier.intValue()).getCategoryId();
                args.putInt("wall_id", categoryId);
                args.putInt("wall_drawer_id", drawerItemIdentifier.intValue());

                fragment.setArguments(args);
                showFragment(fragment, "CatWallFrag", false, categories.get(drawerItemIdentifier.intValue()).getCategoryName());
            }
        }
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Intents delivered to a running instance go through the same handler as the launching
        // intent in onCreate.
        handleIntent(intent);
    }

    /**
     * Used by both the drawer (200) and the VIEW_COLLECTIONS intent. Its title string also makes
     * showFragment pause the KenBurnsView in the category page's first row.
     */
    private void showCollections() {
        Fragment fragment = new CollectionsFragment();
        showFragment(fragment, "CollectionsFrag", false, getString(R.string.drawer_collections));
    }

    /**
     * Maps three app-specific actions to collections, the favourites tab or the search screen.
     * ACTION_SET_WALLPAPER is checked separately and handed to WallpaperSetter; any other action
     * only reaches Batch.
     */
    private void handleIntent(Intent intent) {
        String action = intent.getAction();

        Batch.onNewIntent(this, intent);

        if ("com.cyvaro.wallpapers.VIEW_COLLECTIONS".equals(action)) {
            showCollections();
        } else if ("com.cyvaro.wallpapers.VIEW_FAVS".equals(action)) {
            tabLayout.getTabAt(3).select();
        } else if ("com.cyvaro.wallpapers.SEARCH".equals(action)) {
            if (VersionCompat.supportsTransitions()) {
                // The launch waits 500 ms and is skipped if the toolbar holds no search view by
                // then, because the reveal starts from that view's screen position. The view is
                // faded to alpha 0 until onActivityResult with request code 0 restores it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int[] revealXY = new int[2];
                        View search = toolbar.findViewById(R.id.search);
                        if (search != null) {
                            search.getLocationOnScreen(revealXY);
                            startActivityForResult(
                                    SearchActivity.createIntent(MainActivity.this,
                                            revealXY[0],
                                            revealXY[0] + (search.getWidth() / 2)),
                                    0, ActivityOptions.makeSceneTransitionAnimation(MainActivity.this).toBundle());
                            search.setAlpha(0f);
                        }
                    }
                }, 500);
            } else {
                startActivity(new Intent(MainActivity.this, SearchActivityPre.class));
            }
        }
        if (action != null && action.equalsIgnoreCase(Intent.ACTION_SET_WALLPAPER)) {
            WallpaperSetter.handleSetWallpaper();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and inflated again on every prepare, so the search item never
        // appears twice. onCreateOptionsMenu only returns true so that the menu is shown.
        menu.clear();
        getMenuInflater().inflate(R.menu.search, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // With a secondary fragment showing, home pops it and restores the tabs; otherwise
                // it opens the drawer.
                if (secondaryFragmentShown) {
                    fragmentManager.popBackStack();
                    appBar.addView(tabLayout);
                    actionBar.setTitle(R.string.app_name);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
                    secondaryFragmentShown = false;
                } else {
                    drawer.openDrawer();
                }
                break;
            case R.id.search:
                if (VersionCompat.supportsTransitions()) {
                    // The search icon's screen position is the reveal origin. For an icon at x=900
                    // that is 96 px wide, the intent gets 900 and 948. Request code 0 makes
                    // onActivityResult restore the alpha that is set to 0 here.
                    View search = toolbar.findViewById(R.id.search);
                    int[] revealXY = new int[2];
                    search.getLocationOnScreen(revealXY);
                    startActivityForResult(
                            SearchActivity.createIntent(this,
                                    revealXY[0],
                                    revealXY[0] + (search.getWidth() / 2)),
                            0, ActivityOptions.makeSceneTransitionAnimation(MainActivity.this).toBundle());
                    search.setAlpha(0f);
                } else {
                    startActivity(new Intent(MainActivity.this, SearchActivityPre.class));
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Shows a secondary fragment in content_frame in place of the tabbed pager, and sets
     * appBarVisible and secondaryFragmentShown to true. A tag of "unlocked_wall" sets
     * premiumFragmentShown. Otherwise, if a premium fragment was showing, popBackStack() is called once per
     * loop pass over the back stack count and the flag is cleared. Every transaction is added to
     * the back stack under its tag.
     */
    public void showFragment(Fragment fragment, String tag, boolean hasBackButton, String title) {
        FragmentManager fragmentManager = super.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        appBarVisible = true;
        secondaryFragmentShown = true;

        // Opening collections pauses the KenBurnsView in the first row of pager page 1, the
        // category page, once that page and its list exist.
        if (title.equalsIgnoreCase(getString(R.string.drawer_collections))) {
            CategoryFragment catFrag = (CategoryFragment) pagerAdapter.getFragment(1);
            if (catFrag != null && catFrag.recyclerView != null) {
                KenBurnsView kenBurnsView = catFrag.recyclerView.getLayoutManager().findViewByPosition(0)
                        .findViewById(R.id.wall_image_parallax);
                if (kenBurnsView != null) {
                    kenBurnsView.pause();
                }
            }

        }
        // The tab strip leaves the app bar while a secondary fragment is shown, and every back
        // path re-adds it.
        appBar.removeView(tabLayout);

        // The add is recorded before the pops below, but the fragment manager runs queued pops and
        // the commit in the order they were queued. Old entries therefore go first and the new
        // fragment becomes the only entry. For example, with collections on the stack, opening
        // tags pops collections and the count stays 1.
        fragmentTransaction.add(R.id.content_frame, fragment, tag);
        if (tag.equalsIgnoreCase("unlocked_wall")) {
            premiumFragmentShown = true;
            drawer.deselect();
        } else if (premiumFragmentShown) {
            // getBackStackEntryCount does not change until the queued pops run, so the loop queues
            // one pop for each entry present at the start.
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                fragmentManager.popBackStack();
            }
            premiumFragmentShown = false;
        } else if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        }
        fragmentTransaction.addToBackStack(tag);
        try {
            // commitAllowingStateLoss lets this run after onSaveInstanceState, as it can from a
            // dialog or network callback, at the cost of the transaction possibly being missing
            // from saved state.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        // appBarVisible was set true at the top of this method, so the bar is always expanded
        // here, without animation.
        if (appBarVisible) {
            appBar.setExpanded(true, false);
        } else {
            appBar.setExpanded(false, true);
        }

        setPribevanFabVisible(false);
        // The upload button is shown only for the "user_upload" fragment; the Pribevan button is
        // always hidden here.
        if (tag.equalsIgnoreCase("user_upload")) {
            setUploadFabVisible(true);
        } else {
            setUploadFabVisible(false);
        }
        // Callers choose between an up arrow and the drawer toggle; every call in this class
        // passes false.
        if (hasBackButton) {
            drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.show();
        } else {
            actionBar.setDisplayHomeAsUpEnabled(false);
            drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
        }
        actionBar.setTitle(title);
    }

    /**
     * Order matters. An open drawer only closes. Otherwise any search is closed, and then a tag's
     * wall list returns to the tag list, or the premium fragment returns to collections, or the
     * home selection is restored: tabLayout goes back into the app bar and super.onBackPressed()
     * pops the fragment back stack, or finishes the activity when it is empty. Nothing happens
     * while pagerAdapter is null.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else if (pagerAdapter != null) {
            if (actionBar.getTitle().toString().contains("Search")) {
                pagerAdapter.closeSearch();
                viewPager.setPagingEnabled(true);
            }
            if (tagsFragmentShown) {
                TagsFragment tagsFragment = (TagsFragment) fragmentManager.findFragmentByTag("tags");
                if (tagsFragment != null) {
                    tagsFragment.showTagList();
                }
                tagsFragmentShown = false;
                secondaryFragmentShown = true;
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
                actionBar.setTitle(R.string.drawer_tags);
                appBar.setExpanded(true, true);
                drawer.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            } else if (premiumFragmentShown) {
                fragmentManager.popBackStack();
                actionBar.setDisplayHomeAsUpEnabled(false);
                drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
                drawer.setSelection(200L, false);
                actionBar.setTitle(R.string.drawer_collections);
                premiumFragmentShown = false;
                drawerSelection = 200L;
                appBar.addView(tabLayout);
                appBar.setExpanded(true, true);
            } else {
                if (secondaryFragmentShown) {
                    actionBar.setDisplayHomeAsUpEnabled(false);
                    drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
                    drawer.setSelection(100L, false);
                    // Also collapses the drawer's expanded category section when leaving a
                    // secondary view.
                    drawer.getExpandableExtension().collapse(true);
                    actionBar.setTitle(R.string.app_name);
                    secondaryFragmentShown = false;
                    drawerSelection = 100L;
                }
                if (tabLayout.getParent() != null) {
                    ((ViewGroup) tabLayout.getParent()).removeView(tabLayout);
                }
                appBar.addView(tabLayout);
                appBar.setExpanded(true, true);
                setUploadFabVisible(false);
                super.onBackPressed();
            }
        }
    }

    /**
     * Reloads categories and rebuilds the drawer's category header (identifier 400) with one child
     * per category, whose identifier is its list index so selectDrawerItem can index categories
     * directly; three categories yield identifiers 0, 1 and 2. It then resets the drawer content,
     * refreshes the collections list if that fragment is attached, and resets the pager to page 1.
     */
    @Override
    public void refreshCategoriesAndPager() {
        categories = CategoryUtils.getCategories(this);
        List<IDrawerItem> drawerChildItems = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            drawerChildItems.add(new SecondaryDrawerItem()
                    .withName(categories.get(i).getCategoryName())
                    .withLevel(2)
                    .withIcon(categories.get(i).getCategoryIcon())
                    .withIdentifier((long) i)
                    .withIconTintingEnabled(false)
                    .withSelectedTextColor(getResources().getColor(R.color.accent2)));
        }

        ExpandableDrawerItem categoryHeader =
                new ExpandableDrawerItem()
                        .withName(R.string.drawer_categories)
                        .withIcon(R.drawable.app_ic_categories)
                        .withIdentifier(400L)
                        .withSelectable(false)
                        .withSubItems(drawerChildItems);
        drawer.updateItem(categoryHeader);
        drawer.resetDrawerContent();

        CollectionsFragment collections = (CollectionsFragment) fragmentManager.findFragmentByTag("CollectionsFrag");
        if (collections != null) {
            collections.adapter.notifyDataSetChanged();
        }

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(1);
    }

    /**
     * Does the same category rebuild as refreshCategoriesAndPager, but leaves the drawer content
     * and the pager as they are.
     */
    @Override
    public void refreshCategoryDrawer() {
        categories = CategoryUtils.getCategories(this);
        List<IDrawerItem> drawerChildItems = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            drawerChildItems.add(new SecondaryDrawerItem()
                    .withName(categories.get(i).getCategoryName())
                    .withLevel(2)
                    .withIcon(categories.get(i).getCategoryIcon())
                    .withIdentifier((long) i)
                    .withIconTintingEnabled(false)
                    .withSelectedTextColor(getResources().getColor(R.color.accent2)));
        }

        ExpandableDrawerItem categoryHeader =
                new ExpandableDrawerItem()
                        .withName(R.string.drawer_categories)
                        .withIcon(R.drawable.app_ic_categories)
                        .withIdentifier(400L)
                        .withSelectable(false)
                        .withSubItems(drawerChildItems);
        drawer.updateItem(categoryHeader);

        CollectionsFragment collections = (CollectionsFragment) fragmentManager.findFragmentByTag("CollectionsFrag");
        if (collections != null) {
            collections.adapter.notifyDataSetChanged();
        }
    }

    private void setPribevanFabVisible(Boolean visible) {
        if (visible) {
            pribevanFab.show();
        } else {
            pribevanFab.hide();
        }
    }

    private void setUploadFabVisible(Boolean visible) {
        if (visible) {
            uploadFab.show();
        } else {
            uploadFab.hide();
        }
    }

    /**
     * Only stores the tapped position, list, view and favourite flag. In this class the detail
     * screen opens from adListener.onAdClosed, which reads these fields, so this must run before
     * the interstitial closes.
     */
    @Override
    public void onWallpaperSelected(int clickedPosition, View view,
                                    List<ItemWall> wallList, Boolean fave) {
        this.selectedPosition = clickedPosition;
        this.wallList = wallList;
        this.selectedView = view;
        wallFavourite = fave;
    }

    /**
     * After an interstitial closes, the stored position is saved to preferences and the wallpaper
     * at that position opens in WallpaperDetailActivity, or in WallpaperDetailTabletActivity on
     * tablets, with a scene transition. The other three callbacks only call the base class.
     */
    AdListener adListener = new AdListener() {
        @Override
        public void onAdClosed() {
            PreferenceUtils.setWallPosition(MainActivity.this, selectedPosition);
            Intent intent;
            if (!DeviceHelper.isTablet(MainActivity.this)) {
                intent = new Intent(MainActivity.this, WallpaperDetailActivity.class);
            } else {
                intent = new Intent(MainActivity.this, WallpaperDetailTabletActivity.class);
            }
            ActivityOptionsCompat options;
            if (!DeviceHelper.isTablet(MainActivity.this)) {
                options = ActivityOptionsCompat.makeSceneTransitionAnimation(MainActivity.this);
                intent.putExtra("wallpaper_activity_data", wallList.get(MainActivity.this.selectedPosition));
                MainActivity.this.startActivity(intent, options.toBundle());
            } else {
                options = ActivityOptionsCompat.makeSceneTransitionAnimation(MainActivity.this);
                intent.putExtra("wallpaper_activity_data", wallList.get(MainActivity.this.selectedPosition));
                MainActivity.this.startActivity(intent, options.toBundle());
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
        }
    };

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that exception
     * is mapped to false.
     */
    public boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        if (pm != null) {
            try {
                pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
                app_installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                app_installed = false;
            }
        } else app_installed = true;
        return app_installed;
    }

    /**
     * The action is set before the flow runs, because the flow, and its onConnected callback while
     * the client is still being built, read pendingSignInAction to choose between sign-in and
     * sign-out.
     */
    public void startGoogleSignIn() {
        pendingSignInAction = "in";
        runSignInFlow();
    }

    /**
     * The first call only builds an auto-managed GoogleApiClient. enableAutoManage connects it
     * along with the activity's lifecycle, and the work then happens in onConnected. Later calls
     * reuse the client and act at once: "in" launches the sign-in screen, and "out" signs out,
     * clears the signed-in flag and recreates the activity.
     */
    private void runSignInFlow() {

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, connectionFailedListener)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle bundle) {
                            if (MainActivity.this.pendingSignInAction.equalsIgnoreCase("in")) {
                                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                                // Request code 9001 is the one onActivityResult matches to read
                                // the sign-in result.
                                MainActivity.this.startActivityForResult(signInIntent, 9001);
                            } else if (MainActivity.this.pendingSignInAction.equalsIgnoreCase("out")) {
                                Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(
                                        new ResultCallback() {
                                            @Override
                                            public void onResult(Result signOut) {
                                                PreferenceUtils.setSignedIn(MainActivity.this, false);
                                                MainActivity.this.recreate();
                                            }
                                        });
                            }
                        }

                        @Override
                        public void onConnectionSuspended(int i) {

                        }
                    })
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        } else if (pendingSignInAction.equalsIgnoreCase("in")) {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
            startActivityForResult(signInIntent, 9001);
        } else if (pendingSignInAction.equalsIgnoreCase("out")) {
            Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(
                    new ResultCallback() {
                        @Override
                        public void onResult(Result signOut) {
                            PreferenceUtils.setSignedIn(MainActivity.this, false);
                            MainActivity.this.recreate();
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == 9001) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

            // On success, the account's photo URL (or the string "null" when there is none), its
            // display name and its email are stored. The email also serves as the user id that
            // loadFavorites sends. A failed result changes nothing.
            if (result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();
                PreferenceUtils.setSignedIn(MainActivity.this, true);
                if (acct.getPhotoUrl() != null) {
                    PreferenceUtils.setUserPhoto(MainActivity.this, acct.getPhotoUrl().toString());
                } else {
                    PreferenceUtils.setUserPhoto(this, "null");
                }
                PreferenceUtils.setUserName(this, acct.getDisplayName());
                PreferenceUtils.setUserEmail(this, acct.getEmail());
                PreferenceUtils.setUserId(this, acct.getEmail());
                // Without a connection favourites are not synced, and a dialog says so unless the
                // activity is finishing.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    loadFavorites();
                    // The spinner stays visible until the activity is recreated by wallCallback,
                    // whose onCreate hides it again, or until wallCallback fails and hides it.
                    progressSpinner.setVisibility(View.VISIBLE);
                } else if (isFinishing()) {
                } else {
                    Dialogs.showDialog(getString(R.string.dialog_noconnection_title),
                            getString(R.string.dialog_noconnection_signin_body), this);
                }
            }
        }
        // returning from the search screen
        if (requestCode == 0) {
            View search = toolbar.findViewById(R.id.search);
            if (search != null) {
                search.setAlpha(1f);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    GoogleApiClient.OnConnectionFailedListener connectionFailedListener =
            new GoogleApiClient.OnConnectionFailedListener() {

                @Override
                public void onConnectionFailed(ConnectionResult connectionResult) {

                }
            };

    /**
     * Hides the spinner on either outcome. On a response it reads the first user entry's success
     * value and then reloads favourites.
     */
    Callback<ItemUserList> userCallback = new Callback<ItemUserList>() {
        @Override
        public void onResponse(Call<ItemUserList> call, Response<ItemUserList> response) {
            progressSpinner.setVisibility(View.GONE);
            ItemUserList userList = response.body();
            List<ItemUser> results = userList.getEntertainment();
            results.get(0).getSuccess();
            loadFavorites();
        }

        @Override
        public void onFailure(Call<ItemUserList> call, Throwable t) {
            progressSpinner.setVisibility(View.GONE);
        }
    };

    /**
     * Pushes each local favourite's image id to the server under the current user id, then
     * requests the user's remote favourites with the "fav_get" action. The response arrives
     * asynchronously in wallCallback; with no local favourites, only the fetch is sent.
     */
    public void loadFavorites() {
        List<ItemWall> favList = ThemeApp.favoritesDb.getFavorites();

        for (int i = 0; i < favList.size(); i++) {
            WallpaperUtils.syncFavorite(PreferenceUtils.getUserId(this),
                    favList.get(i).getImageWId());
        }
        Call<ItemWallList> call = RestClient.getClient().getFav("fav_get", PreferenceUtils.getUserId(this));
        call.enqueue(wallCallback);
    }

    /**
     * On success the fetched favourites are handed to SaveFavoritesTask, then the activity is
     * recreated. An error status counts as a failure, which logs the error and hides the spinner.
     */
    Callback<ItemWallList> wallCallback = new Callback<ItemWallList>() {
        @Override
        public void onResponse(Call<ItemWallList> call, Response<ItemWallList> response) {
            if (!response.isSuccessful()) {
                onFailure(call, new HttpException(response));
                return;
            }
            // recreate() is called right after the save task is started, without waiting for it to
            // finish.
            ItemWallList asyncWallpapers = response.body();
            List<ItemWall> asyncResults = asyncWallpapers.getEntertainment();
            new WallpaperUtils.SaveFavoritesTask(MainActivity.this, asyncResults).execute();
            MainActivity.this.recreate();

        }

        @Override
        public void onFailure(Call<ItemWallList> call, Throwable t) {
            Crashlytics.logException(t);
            progressSpinner.setVisibility(View.GONE);
        }
    };

    /** The purchase dialog: restore, or unlock with the Pro version. */
    public void showPurchaseDialog() {
        final MaterialDialog dialog = new MaterialDialog.Builder(MainActivity.this)
                .customView(R.layout.dialog_purchase, false)
                .cancelable(true)
                .build();

        // Restore clears the purchases-restored flag and restarts MainActivity with NEW_TASK and
        // CLEAR_TASK. That replaces the task with a fresh instance, which sees the flag as false.
        Button restore = dialog.getCustomView().findViewById(R.id.btn_restore);
        restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceUtils.setPurchasesRestored(MainActivity.this, false);
                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        Button unlock = dialog.getCustomView().findViewById(R.id.btn_unlock);
        // Unlock closes the dialog before starting the pro purchase.
        unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                purchase("pro_version");
            }
        });

        dialog.show();
    }

    /**
     * Forwards only three known product ids, matched without regard to case, and ignores any other
     * id. For example, "Pro_Version" still starts a purchase of "pro_version".
     */
    public void handlePurchaseRequest(String item) {
        if (item.equalsIgnoreCase("pack_trinity")) {
            purchase("pack_trinity");
        } else if (item.equalsIgnoreCase("pro_version")) {
            purchase("pro_version");
        } else if (item.equalsIgnoreCase("pack_amoled")) {
            purchase("pack_amoled");
        }
    }

}
