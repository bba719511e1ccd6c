/*
 * Runs a wallpaper search screen: a query submitted in the toolbar's SearchView, or passed in a
 * "query" intent extra, goes through performSearch to the app repository, and the results arrive
 * on the main thread to fill a grid or show an empty state. Tapping a result either opens the
 * upgrade dialog for a locked category or opens the phone or tablet detail screen, with the wall
 * passed as an extra. For users without the pro purchase, an interstitial may be shown first, and
 * adCallback then finishes the navigation using the shared selectedPosition. The search view
 * exists only after onCreateOptionsMenu has run, so every query path waits for the menu.
 */
package com.cyvaro.wallpapers.activities;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaro.wallpapers.R;
import com.cyvaro.wallpapers.AppDataHelper;
import com.cyvaro.wallpapers.ThemeApp;
import com.cyvaro.wallpapers.adapters.WallAdapter;
import com.cyvaro.wallpapers.data.DatabaseObserver;
import com.cyvaro.wallpapers.data.local.Wall;
import com.cyvaro.wallpapers.detail.WallpaperDetailActivity;
import com.cyvaro.wallpapers.detail.WallpaperDetailTabletActivity;
import com.cyvaro.wallpapers.detail.DeviceHelper;
import com.cyvaro.wallpapers.theme.ThemeActivity;
import com.cyvaro.wallpapers.theme.ui.ThemedIcon;
import com.cyvaro.wallpapers.util.KeyboardUtils;
import com.cyvaro.wallpapers.util.ui.ToastHelper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.List;

import app.ui.GridSpacingDecoration;
import app.ui.LikeItemAnimator;

/**
 * Relies on ThemeActivity for getPrefs and the theme color getters used below, since this class
 * calls them without defining them.
 */
public class SearchActivityPre extends ThemeActivity {

    /**
     * Created in setupRecyclerView, so it stays null until onCreate reaches that call, which is
     * why hideResults and onResume check it.
     */
    WallAdapter adapter;
    @BindView(R.id.empty_view)
    View mEmpty;
    @BindView(R.id.search_progress)
    CircularProgressBar mProgress;
    @BindView(R.id.search_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.results_container)
    ViewGroup resultsContainer;
    @BindView(R.id.search_text)
    TextView mSearchText;
    /**
     * Latest search results, replaced by showResults. Tapped positions index this list with the
     * same positions the adapter reports.
     */
    List<Wall> walls;
    SearchView searchView;
    Tracker tracker;
    GridLayoutManager layoutManager;
    /**
     * Name sent with the analytics screen view in onStart.
     */
    private final String screenName = "search";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Holds a loaded interstitial that has not been shown yet. It is null while loading, after a
     * failed load, and from the moment an ad is shown.
     */
    public InterstitialAd interstitialAd;
    /**
     * The last tapped wall, kept so adCallback can open it once the ad has closed.
     */
    int selectedPosition;
    View selectedView;
    /**
     * Marks that the launching intent's query was already run, so later menu rebuilds don't search
     * again.
     */
    boolean launchQueryHandled;

    /**
     * Logs an analytics event with the wall's name. A wall whose category DatabaseObserver reports
     * as locked opens the upgrade dialog instead of the wall.
     */
    WallAdapter.OnWallClickListener clickListener = (view, position) -> {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("Open Wall")
                .setLabel(adapter.getWall(position).getName())
                .build());
        if (DatabaseObserver.isLocked(this, adapter.getWall(position).getCategory())) {
            showProDialog("pro_version");
        } else {
            openWallpaper(position, view);
        }
    };


    /**
     * Shared by every loaded interstitial. Dismissal, or a failure to show, is where navigation
     * resumes after openWallpaper showed an ad and returned early.
     */
    FullScreenContentCallback adCallback = new FullScreenContentCallback() {

        @Override
        public void onAdDismissedFullScreenContent() {
            // The interstitial ad is dismissed
            interstitialAd = null;
            // load next ad
            loadInterstitialAd();
            // Stored so onResume can refresh this same grid item after the detail screen returns.
            getPrefs().setSelectedPosition(selectedPosition);
            Intent intent;
            if (!DeviceHelper.isTablet(SearchActivityPre.this)) {
                intent = new Intent(SearchActivityPre.this, WallpaperDetailActivity.class);
            } else {
                intent = new Intent(SearchActivityPre.this, WallpaperDetailTabletActivity.class);
            }
            if (!DeviceHelper.isTablet(SearchActivityPre.this)) {
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        SearchActivityPre.this);
                // Reads the wall from the current results, using the position saved in
                // openWallpaper before the ad was shown.
                intent.putExtra("wallpaper_activity_data", walls.get(selectedPosition));
                startActivity(intent, options.toBundle());
            } else {
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        SearchActivityPre.this);
                intent.putExtra("wallpaper_activity_data", walls.get(selectedPosition));
                startActivity(intent, options.toBundle());
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            // Called when fullscreen content failed to show; the tapped wall opens as on dismissal
            onAdDismissedFullScreenContent();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Called when fullscreen content is shown.
            interstitialAd = null;
        }
    };

    /**
     * With VISIBLE, shows the empty view with a message that quotes the current query, and makes
     * it clickable to clear the query and reopen the keyboard. Any other value only sets the
     * view's visibility.
     */
    private void updateEmptyState(int visibility) {

        if (visibility == View.VISIBLE) {
            if (mSearchText != null) {
                mEmpty.setVisibility(View.VISIBLE);
                mEmpty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        searchView.setQuery("", false);
                        searchView.requestFocus();
                        KeyboardUtils.showKeyboard(searchView);
                    }
                });
            }

            // The current query text is inserted into the no-results string resource.
            final String emptyText = String.format(getString(R.string.search_no_results), searchView.getQuery().toString());

            final SpannableStringBuilder str = new SpannableStringBuilder(emptyText);
            // Italic runs from just after the first character with code 8220 up to, but not
            // including, the last character. For example, if that character sits at index 3 of a
            // 10-character text, characters 4 to 8 are italic. If it is absent, indexOf gives -1
            // and the span starts at 0.
            str.setSpan(new StyleSpan(Typeface.ITALIC),
                    emptyText.indexOf(8220) + 1, emptyText.length() - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSearchText.setText(str);
        }
        if (mSearchText != null) {
            mEmpty.setVisibility(visibility);
        }
    }

    private void setupRecyclerView() {

        // The column count comes from a resource, so it can differ by screen configuration. The
        // same count drives both the spacing decoration and the layout manager.
        int GRID_COUNT =  getResources().getInteger(R.integer.grid_column_count);
        int MIN_GRID_COUNT =  getResources().getInteger(R.integer.grid_column_min);
        int MAX_GRID_COUNT =  getResources().getInteger(R.integer.grid_column_max);

        adapter = new WallAdapter(this, AppDataHelper.with(this), true);
        GridSpacingDecoration decor = new GridSpacingDecoration(GRID_COUNT, DeviceHelper.dpToPx(this, 3), true);
        mRecyclerView.addItemDecoration(decor);
        layoutManager = new GridLayoutManager(this, GRID_COUNT);
        mRecyclerView.setItemAnimator(new LikeItemAnimator(new OvershootInterpolator(1f)));
        // Every item takes exactly one column, so the grid is uniform.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        // Favorite toggles from the adapter are handled on an io thread and observed on the main
        // thread, where a toast reports whether the wall was added or removed.
        adapter.getFavoriteObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wall -> showFavoriteToast(wall), DatabaseObserver.getErrorSubscriber());

        adapter.setOnItemClickListener(clickListener);
    }

    /**
     * Ad pacing for non-pro users works by counter. Above 1 with an ad loaded, it shows the ad,
     * resets the counter, and returns, and adCallback opens the wall later. Above 1 with no ad
     * loaded, it opens the wall directly and leaves the counter unchanged. Otherwise it writes 1
     * and opens directly. For example, counter 0 becomes 1 and the wall opens, while counter 2
     * with a loaded ad shows the ad.
     */
    private void openWallpaper(final int position, final View view){
        selectedPosition = position;
        selectedView = view;

        if (!ThemeApp.getBilling().getPurchased("pro_version")) {
            if (getPrefs().getAdCounter() > 1) {
                if (interstitialAd != null) {
                    selectedPosition = position;
                    selectedView = view;
                    interstitialAd.show(SearchActivityPre.this);
                    getPrefs().resetAdCounter();
                    return;
                }
            }else{
                getPrefs().setAdCounter(1);
            }
        }

        // This is the direct path. It saves the position for onResume, then picks the detail
        // screen by device type.
        getPrefs().setSelectedPosition(position);
        Intent intent;
        if (!DeviceHelper.isTablet(this)) {
            intent = new Intent(this, WallpaperDetailActivity.class);
            intent.putExtra("wallpaper_activity_data", walls.get(position));
        } else {
            intent = new Intent(this, WallpaperDetailTabletActivity.class);
            intent.putExtra("wallpaper_activity_data", walls.get(position));
        }
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                this);
        startActivity(intent, options.toBundle());
    }

    /**
     * Builds a themed upgrade dialog. Decline restarts MainActivity as a new, cleared task. Accept
     * records a purchase request for the given product and finishes this screen.
     */
    private void showProDialog(final String product) {
        final MaterialDialog
                dialogMD = new MaterialDialog.Builder(this)
                .customView(R.layout.dialog_upgrade, false)
                .backgroundColor(getSurfaceColor())
                .cancelable(true)
                .build();

        final Button negativeButton = dialogMD.getCustomView().findViewById(R.id.button_decline);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storing false keeps the upgrade prompt from being offered again, as far as the
                // preference's readers honor it.
                getPrefs().setUpgradePrompt(Boolean.FALSE);
                Intent intent = new Intent(SearchActivityPre.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        final Button positiveButton = dialogMD.getCustomView().findViewById(R.id.button_accept);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the purchase request and product id are stored here. Nothing in this class
                // starts the purchase itself.
                getPrefs().setPurchaseRequested(Boolean.TRUE);
                getPrefs().setPurchaseProduct(product);
                dialogMD.dismiss();
                exit();
            }
        });


        // Header and body take the theme's primary and surface colors so the dialog matches the
        // current theme.
        dialogMD.findViewById(R.id.prime_header).setBackgroundColor(getPrimaryColor());
        dialogMD.findViewById(R.id.prime_body).setBackgroundColor(getSurfaceColor());

        ((TextView)dialogMD.findViewById(R.id.prime_title)).setTextColor(getPrimaryTextColor());

        final ThemedIcon upgradeFree = (ThemedIcon) dialogMD.findViewById(R.id.prime_icon_upgrade_free);
        // Each feature icon is tinted with SRC_IN, which keeps the drawable's shape and replaces
        // its color with the theme icon color.
        Drawable upgradeFreeIcon = getDrawableCompat(R.drawable.ic_upgrade_free);
        upgradeFreeIcon.setColorFilter(getIconColor(), PorterDuff.Mode.SRC_IN);
        upgradeFree.setImageDrawable(upgradeFreeIcon);

        final ThemedIcon advancedMode = (ThemedIcon) dialogMD.findViewById(R.id.prime_icon_advanced);
        Drawable advancedModeIcon = getDrawableCompat(R.drawable.ic_advanced_mode);
        advancedModeIcon.setColorFilter(getIconColor(), PorterDuff.Mode.SRC_IN);
        advancedMode.setImageDrawable(advancedModeIcon);

        final ThemedIcon amoledMode = (ThemedIcon) dialogMD.findViewById(R.id.prime_icon_amoled);
        Drawable amoledModeIcon = getDrawableCompat(R.drawable.ic_amoled_mode);
        amoledModeIcon.setColorFilter(getIconColor(), PorterDuff.Mode.SRC_IN);
        amoledMode.setImageDrawable(amoledModeIcon);

        final ThemedIcon noAds = (ThemedIcon) dialogMD.findViewById(R.id.prime_icon_no_ads);
        Drawable noAdsIcon = getDrawableCompat(R.drawable.ic_no_ads);
        noAdsIcon.setColorFilter(getIconColor(), PorterDuff.Mode.SRC_IN);
        noAds.setImageDrawable(noAdsIcon);

        ((TextView)dialogMD.findViewById(R.id.prime_text_upgrade_free)).setTextColor(getPrimaryTextColor());
        ((TextView)dialogMD.findViewById(R.id.prime_text_advanced)).setTextColor(getPrimaryTextColor());
        ((TextView)dialogMD.findViewById(R.id.prime_text_amoled)).setTextColor(getPrimaryTextColor());
        ((TextView)dialogMD.findViewById(R.id.prime_text_no_ads)).setTextColor(getPrimaryTextColor());


        ((TextView)dialogMD.findViewById(R.id.prime_footnote)).setTextColor(getSecondaryTextColor());

        dialogMD.show();

    }

    /**
     * The adapter check guards a search that runs before setupRecyclerView creates the adapter.
     * Clearing happens only when a previous search returned walls.
     */
    private void hideResults() {
        if (adapter != null
                && walls != null
                && walls.size() != 0) {
            adapter.clear();
            mRecyclerView.requestLayout();
        }
        // The grid, spinner, and empty view are all hidden, leaving a blank area until a new
        // search or result changes them.
        mRecyclerView.setVisibility(View.GONE);
        mProgress.setVisibility(View.GONE);
        updateEmptyState(View.GONE);
    }

    /**
     * Stores the results for later taps. A non-empty list fills the adapter and shows the grid. An
     * empty list shows the no-results message instead, and the grid stays hidden from hideResults.
     */
    private void showResults(List results) {
        walls = results;
        if (walls.size() != 0) {
            mProgress.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            adapter.setWalls(walls);
        } else {
            mProgress.setVisibility(View.GONE);
            updateEmptyState(View.VISIBLE);
        }
    }

    /**
     * Records the failure to Crashlytics and shows the same empty view as a search with no
     * results.
     */
    private void showError(Throwable error) {
        error.printStackTrace();
        FirebaseCrashlytics.getInstance().recordException(error);
        mProgress.setVisibility(View.GONE);
        updateEmptyState(View.VISIBLE);
    }

    private void showFavoriteToast(Wall wall) {
        if (wall.isFav()) {
            ToastHelper.show(this, R.string.added_to_favorites);
        } else {
            ToastHelper.show(this, R.string.removed_from_favorites);
        }
    }


    /**
     * On success, stores the ad and attaches adCallback so dismissal or a show failure opens the
     * pending wall. On failure, leaves the field null, so openWallpaper opens walls directly.
     */
    private void loadInterstitialAd() {
        InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        SearchActivityPre.this.interstitialAd = ad;
                        ad.setFullScreenContentCallback(adCallback);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });
    }

    /**
     * hideResults runs first because it hides the progress bar, and the bar is shown only
     * afterwards. The keyboard is closed, the search term is logged, and the repository query runs
     * on an io thread with its results delivered on the main thread.
     */
    private void performSearch(String query) {
        hideResults();
        mProgress.setVisibility(View.VISIBLE);
        KeyboardUtils.hideKeyboard(searchView);
        searchView.clearFocus();
        Bundle bundle = new Bundle();
        bundle.putString("search_term", query);
        FirebaseAnalytics.getInstance(this).logEvent("search", bundle);
        ThemeApp.getInstance().getRepository().getSearch(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        results -> showResults(results),
                        error -> showError(error)
                );
    }

    /**
     * Adds the results area background and the system bar colors to the base theme application.
     * resultsContainer must already be bound.
     */
    @Override
    public void applyTheme() {
        super.applyTheme();
        resultsContainer.setBackgroundColor(getBackgroundColor());
        applyStatusBarColor();
        applyNavigationBarColor();
    }

    /**
     * Back simply finishes this screen.
     */
    @Override
    public void onBackPressed() {
        exit();
    }

    /**
     * ButterKnife.bind must run before the toolbar and grid setup, because those use the bound
     * fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        tracker = ThemeApp.getInstance().getTracker();
        setupRecyclerView();

        // Pro users never load an interstitial, so interstitialAd stays null for them.
        if (!ThemeApp.getBilling().getPurchased("pro_version")) {
            loadInterstitialAd();


        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Clearing first keeps a rebuilt menu from holding duplicate items.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem item = menu.findItem(R.id.action_search);

        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);

        searchView = (SearchView) MenuItemCompat.getActionView(item);

        if (searchView != null) {
            if (searchManager != null) {
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            }


            SearchView.SearchAutoComplete searchViewText = searchView.findViewById(R.id.search_src_text);
            // The same search text view is looked up a second time through a runtime identifier in
            // the app's package. That result is what receives the toolbar text color.
            int id = searchView.getContext().getResources().getIdentifier("search_src_text", "id", getPackageName());

            TextView textView = searchView.findViewById(id);
            ImageView closeBtn = searchView.findViewById(R.id.search_close_btn);
            ImageView icon = searchView.findViewById(R.id.search_mag_icon);


            // If any lookup or call in this block throws, the remaining tinting calls are skipped
            // and the exception is only recorded.
            try {
                // The cursor drawable can only be reached through reflection
                Field mCursorDrawableRes = TextView.class
                        .getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                closeBtn.setColorFilter(getToolbarIconColor());
                icon.setColorFilter(getToolbarIconColor());
                textView.setTextColor(getToolbarTextColor());
                mCursorDrawableRes.set(searchViewText, 0);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }


            // Shows the search field expanded, capitalizes each word, and asks the keyboard for a
            // search action without fullscreen or extract mode.
            searchView.setQueryHint("Search Backdrops");
            searchView.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            searchView.setImeOptions(searchView.getImeOptions() | EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);
            searchView.setIconifiedByDefault(false);
            searchView.requestFocus();
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    // Only clearing the text hides earlier results. Other edits do nothing until
                    // the query is submitted.
                    if (TextUtils.isEmpty(newText)) {
                        hideResults();
                    }
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    performSearch(query);
                    return true;
                }
            });


            KeyboardUtils.showKeyboard(searchView);
            // Runs the launching intent through the same path as later intents, so a "query"
            // extra starts a search at once. It waits for the menu, which holds the search box.
            if (!launchQueryHandled) {
                launchQueryHandled = true;
                onNewIntent(getIntent());
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onNewIntent(Intent intent) {
        // Only a non-empty "query" extra fills the search box and starts a search. This relies on
        // searchView already existing from onCreateOptionsMenu.
        if (intent.hasExtra("query")) {
            String query = intent.getStringExtra("query");
            if (!TextUtils.isEmpty(query)) {
                searchView.setQuery(query, false);
                performSearch(query);
            }
        }
    }

    @Override
    public void onResume() {

        // When the stored flag says a wall changed, the item at the saved position is redrawn with
        // a like-button payload and updated. Clearing the flag afterward makes this happen once
        // per change.
        if (adapter != null && getPrefs().isWallChanged()) {

            adapter.notifyItemChanged(getPrefs().getSelectedPosition(), "action_like_image_button");

            adapter.updateItem(getPrefs().getSelectedPosition());

            getPrefs().setWallChanged(Boolean.FALSE);
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        // A stored exit request finishes this screen before any tracking or ad loading.
        if (getPrefs().isExitRequested()) {
            exit();
            return;
        }


        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Requests an ad only when none is held, so a loaded ad is not replaced.
        if (!ThemeApp.getBilling().getPurchased("pro_version")) {

            if (interstitialAd == null) {
                loadInterstitialAd();
            }
        }


        // When results are on screen, focus moves from the search box to the grid and the keyboard
        // is hidden.
        if (walls != null
                && walls.size() > 0) {
            KeyboardUtils.hideKeyboard(searchView);
            searchView.requestFocus();
            searchView.clearFocus();
            mRecyclerView.requestFocus();
        }
    }

    /**
     * The single exit path, used by back, the upgrade dialog's accept button, and a stored exit
     * request.
     */
    public void exit() {
        finish();
    }
}
