/*
 * Runs the wallpaper search screen: it animates in from a menu position passed by the caller,
 * sends submitted queries to a REST endpoint, and shows the returned wallpapers in a grid that may
 * interleave native ad cells. onCreate wires the views, plays the entry animation, builds the grid
 * and its click handler, then feeds the launch intent through onNewIntent so a query carried by
 * the intent is searched at once. performSearch enqueues a call with the activity itself as
 * callback, and onResponse or onFailure switch between progress, results and the no-results
 * layout. A tap either shows a purchase dialog, shows an interstitial whose close handler opens
 * the wallpaper, or opens the detail screen directly; these paths share the wallpapers list and
 * clickedPosition. closeSearch plays the exit animation once, guarded by the closing flag.
 */
package com.cyvaro.wallpapers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.transition.TransitionManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import com.cyvaro.wallpapers.adapter.wallpaper.WallpaperAdapter;
import com.cyvaro.wallpapers.core.item.ItemWall;
import com.cyvaro.wallpapers.core.item.ItemWallList;
import com.cyvaro.wallpapers.core.item.RestClient;
import com.cyvaro.wallpapers.detail.WallpaperDetailActivity;
import com.cyvaro.wallpapers.detail.WallpaperDetailTabletActivity;
import com.cyvaro.wallpapers.detail.DeviceHelper;
import com.cyvaro.wallpapers.util.KeyboardUtils;
import com.cyvaro.wallpapers.util.PreferenceUtils;
import util.VersionCompat;
import com.cyvaro.wallpapers.util.AnimatorProperties;
import com.cyvaro.wallpapers.util.InterpolatorUtils;
import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SearchEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mopub.nativeads.MoPubNativeAdPositioning;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.ViewBinder;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The activity is its own Retrofit callback, so search results arrive in onResponse and onFailure
 * on this instance and can update its views directly; the view fields below are assigned by
 * findViewById in onCreate and are null before it runs.
 */
public class SearchActivity extends Activity implements Callback<ItemWallList> {

    SearchView searchView;

    ViewGroup searchToolbar;
    ViewGroup searchBackContainer;
    ViewGroup resultsContainer;

    ImageButton searchBackButton;

    View toolbarShadow;
    View searchBackground;
    /**
     * Dimming layer that is revealed with a circle on entry and faded on exit; tapping it closes
     * the search.
     */
    View scrim;
    View noSearchLayout;

    ViewGroup container;

    RecyclerView resultsList;
    ProgressBar progressBar;

    /**
     * Holds the result items and raises item clicks; when ads are shown it sits inside
     * adRecyclerAdapter, so click positions are mapped back before they index wallpapers.
     */
    private WallpaperAdapter adapter;
    /**
     * Created only when pro_version is not purchased; in that case it is the adapter attached to
     * resultsList and the one used to turn grid positions into wallpaper indices.
     */
    MoPubRecyclerAdapter adRecyclerAdapter;
    /**
     * Grid manager whose span lookup lets ad cells fill a whole row; both setup branches in
     * onCreate attach this one to resultsList.
     */
    GridLayoutManager gridLayoutManager;
    TextView noResultsText;

    /**
     * Created in onCreate only when pro_version is not purchased, so it stays null for pro users;
     * onStart checks for null before reloading it.
     */
    public InterstitialAd interstitialAd;

    /**
     * Analytics tracker taken from the application object; it sends the screen view in onStart and
     * an "Open Wall" event on each tap.
     */
    Tracker tracker;

    /**
     * Screen name sent with the screen view hit in onStart.
     */
    private final String screenName = "search";

    /**
     * List from the last successful response, null until one arrives; the click handler and
     * onAdClosed index into it, so its order has to match the list given to adapter.setWallpapers.
     */
    List<ItemWall> wallpapers;
    /**
     * Most recent search call, kept so performSearch can cancel it before starting the next one;
     * onFailure ignores calls cancelled this way.
     */
    Call<ItemWallList> searchCall;

    /**
     * Horizontal start offset of the back button container, read from the intent minus 4 dp; the
     * container slides from here to 0 on entry and back here on close.
     */
    private int menuLeft;
    /**
     * X coordinate from the intent, used as the centre of both circular reveal animations.
     */
    private int menuCenterX;
    /**
     * Inflated only on Lollipop or later and used only inside the same version checks, so it is
     * not read while null on older versions.
     */
    private Transition transition;
    /**
     * Set by the first closeSearch call so that further back presses or scrim taps do not restart
     * the exit animations or finish a second time.
     */
    private boolean closing;

    /**
     * Wallpaper index remembered on tap, after ad mapping, so onAdClosed can open the same
     * wallpaper once the interstitial is dismissed.
     */
    int clickedPosition;
    View clickedView;

    /**
     * Builds the launch intent carrying the menu's left edge and centre X in pixels; onCreate
     * reads them only on Lollipop or later, falling back to 0 when an extra is missing.
     */
    public static Intent createIntent(Context context, int menuLeft, int menuCenterX) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("EXTRA_MENU_LEFT", menuLeft);
        intent.putExtra("EXTRA_MENU_CENTER_X", menuCenterX);
        return intent;
    }

    /**
     * Sets up, in order: views, the search view, entry animations (Lollipop or later), the query
     * from the launch intent, close handlers, the grid and its adapters, the click handler and the
     * interstitial. The launch intent is handled before the adapter exists; resetResults checks
     * adapter for null, and the Retrofit answer is delivered on the main thread, so it cannot run
     * before onCreate has returned and the adapter is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_reveal);

        toolbarShadow = findViewById(R.id.toolbar_shadow);

        searchView = findViewById(R.id.search_view);
        searchBackContainer = findViewById(R.id.searchback_container);
        searchBackButton = findViewById(R.id.searchback);
        searchBackground = findViewById(R.id.search_background);
        scrim = findViewById(R.id.scrim);

        container = findViewById(R.id.container);
        resultsList = findViewById(R.id.search_results);
        // The progress bar is looked up by the framework's empty id; it is the spinner shown while
        // a search is running.
        progressBar = findViewById(android.R.id.empty);
        searchToolbar = findViewById(R.id.search_toolbar);

        resultsContainer = findViewById(R.id.results_container);
        noSearchLayout = findViewById(R.id.layout_nosearch);
        noResultsText = findViewById(R.id.txt_search);

        // The cast requires the application class to be ThemeApp; any other application class
        // would throw ClassCastException here at startup.
        tracker = ((ThemeApp) getApplication()).getTracker();

        // Setup SearchView
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Links the search view to this activity's searchable configuration obtained from the
        // system search service.
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setQueryHint("Search Backdrops");
        searchView.setInputType(EditorInfo.TYPE_TEXT_FLAG_CAP_WORDS);

        // The IME action shows a search key; the two flags stop landscape keyboards from switching
        // to a full-screen extract editor, so the screen stays visible. They are OR'd into the
        // view's existing options rather than replacing them.
        int searchImeOptions = EditorInfo.IME_ACTION_SEARCH;
        searchImeOptions |= EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        searchImeOptions |= EditorInfo.IME_FLAG_NO_FULLSCREEN;
        searchView.setImeOptions(searchView.getImeOptions() | searchImeOptions);

        // Returning true from onQueryTextSubmit tells the search view the submit was handled, so
        // it does not launch its own search intent; performSearch runs directly instead.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                performSearch(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the text empties the screen; non-empty edits do nothing, so a search
                // runs only on submit or from an incoming intent.
                if (TextUtils.isEmpty(newText)) {
                    resetResults();
                }
                return true;
            }
        });

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
            }
        });

        // Setup search transitions
        if (VersionCompat.isLollipopOrLater()) {
            transition = TransitionInflater.from(this)
                    .inflateTransition(R.transition.auto);
            // The offset is the menu's left edge minus 4 dp converted to pixels and truncated to
            // int. For example, an extra of 300 at density 2.0 gives 300 - 8 = 292, so the
            // container starts 292 px to the right and slides to 0 over 650 ms.
            menuLeft = getIntent().getIntExtra("EXTRA_MENU_LEFT", 0) - (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 4F, getResources().getDisplayMetrics());
            menuCenterX = getIntent().getIntExtra("EXTRA_MENU_CENTER_X", 0);
            searchBackContainer.setTranslationX(menuLeft);
            searchBackContainer.animate()
                    .translationX(0)
                    .setDuration(650L)
                    .setInterpolator(InterpolatorUtils.fastOutSlowIn(this));
            // The animated search-to-back drawable is shown first and replaced after 600 ms by the
            // static padded back arrow, which the button keeps until closeSearch swaps in the
            // reverse drawable.
            final AnimatedVectorDrawable avdSearchToBack =
                    (AnimatedVectorDrawable) ContextCompat.getDrawable(this, R.drawable.avd_search_to_back);
            searchBackButton.setImageDrawable(avdSearchToBack);
            searchBackButton.postDelayed(new Runnable() {
                                             @Override
                                             public void run() {
                                                 searchBackButton.setImageDrawable(
                                                         ContextCompat.getDrawable(SearchActivity.this, R.drawable.ic_arrow_back_padded));
                                             }
                                         },
                    600L);
            // The bar background fades in over 300 ms, while the search field waits 400 ms before
            // its own 400 ms fade.
            searchBackground.animate()
                    .alpha(1F)
                    .setDuration(300L)
                    .setInterpolator(InterpolatorUtils.linearOutSlowIn(this));
            // Focus and the keyboard are requested only after the fade ends, so the keyboard does
            // not open over a field that is still invisible. The start delay and listener set here
            // stay on this view's property animator, which is why closeSearch resets the delay to
            // 0 and installs its own listener.
            searchView.animate()
                    .alpha(1f)
                    .setStartDelay(400L)
                    .setDuration(400L)
                    .setInterpolator(InterpolatorUtils.linearOutSlowIn(this))
                    .setListener(new AnimatorListenerAdapter() {
                        public void onAnimationEnd(Animator animation) {
                            searchView.requestFocus();
                            KeyboardUtils.showKeyboard(searchView);
                        }
                    });
            // The listener waits for the first draw, when layout has given scrim and
            // searchBackground their sizes; it removes itself so it runs once, and returning false
            // skips that frame so the scrim is first drawn by the reveal.
            scrim.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        // reveal the scrim just before the first draw
                        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                        public boolean onPreDraw() {
                            scrim.getViewTreeObserver().removeOnPreDrawListener(this);
                            // The reveal grows from radius 0 at the menu's centre X and the bottom
                            // of the search background up to hypot(menuLeft, scrim height -
                            // background bottom). For example, menuLeft 292, scrim height 1800 and
                            // background bottom 168 give hypot(292, 1632), about 1658 px.
                            Animator scrimAnimator = ViewAnimationUtils.createCircularReveal(scrim,
                                    menuCenterX,
                                    searchBackground.getBottom(),
                                    0,
                                    (float) Math.hypot(menuLeft, (scrim.getHeight() -
                                            searchBackground.getBottom())));
                            // The scrim colour goes from transparent to the scrim colour resource
                            // during the reveal; the set runs both for 400 ms with one
                            // interpolator, so shape and tint finish together.
                            Animator colorAnimator = ObjectAnimator
                                    .ofArgb(scrim, AnimatorProperties.BACKGROUND_COLOR, Color.TRANSPARENT, ContextCompat.getColor(SearchActivity.this, R.color.scrim));
                            AnimatorSet animatorSet = new AnimatorSet();
                            animatorSet.playTogether(scrimAnimator, colorAnimator);
                            animatorSet.setDuration(400L);
                            animatorSet.setInterpolator(InterpolatorUtils.linearOutSlowIn(SearchActivity.this));
                            animatorSet.start();
                            return false;
                        }
                    });
        }

        // Initialise ui state from intent
        onNewIntent(getIntent());

        // Scrim taps and the back button both route to closeSearch, where the closing flag makes a
        // second tap harmless.
        scrim.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                closeSearch();
            }
        });
        searchBackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                closeSearch();
            }
        });

        //Add and load search grid list
        int columns = getResources().getInteger(R.integer.column_count_wallpaper);
        //Add and load ads
        int NATIVE_FIXED_POSITION = getResources().getInteger(R.integer.native_fixed_position);
        // Integer resources for native ads: the index of the first ad cell and the interval for
        // later ones; they are read even when no ads will be shown.
        int NATIVE_REPEAT_POSITION = getResources().getInteger(R.integer.native_repeat_position);

        // Created after onNewIntent has already run, which is why the reset path checks it for
        // null; in both branches below it is the adapter that receives results in onResponse,
        // wrapped or not.
        adapter = new WallpaperAdapter(this);

        // Both branches below attach this manager, with its span lookup, replacing the plain
        // manager set on the next line.
        gridLayoutManager = new GridLayoutManager(this, columns);
        resultsList.setLayoutManager(new GridLayoutManager(this, columns));
        // Adapter changes do not resize the RecyclerView itself, so it can skip relayout of its
        // own bounds when items change.
        resultsList.setHasFixedSize(true);
        resultsList.setItemAnimator(new DefaultItemAnimator());

        // Native ad
        if (!ThemeApp.purchases.isPurchased("pro_version")) {
            // Maps the native ad layout's views (main image, icon, title, privacy icon) so the
            // renderer knows where to put each ad field.
            ViewBinder viewBinder = new ViewBinder.Builder(R.layout.native_ad_item)
                    .mainImageId(R.id.native_main_image)
                    .iconImageId(R.id.native_icon_image)
                    .titleId(R.id.native_title)

                    .privacyInformationIconImageId(R.id.native_ad_daa_icon_image)
                    .build();
            MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);

            // The first ad goes at the configured fixed position and further ads repeat at the
            // configured interval after it.
            MoPubNativeAdPositioning.MoPubClientPositioning adPositioning = new MoPubNativeAdPositioning.MoPubClientPositioning();
            adPositioning.addFixedPosition(NATIVE_FIXED_POSITION);
            adPositioning.enableRepeatingPositions(NATIVE_REPEAT_POSITION);
            // Wraps the wallpaper adapter so ad cells are inserted between its items; from here on
            // grid positions and wallpaper indices differ.
            adRecyclerAdapter = new MoPubRecyclerAdapter(this, adapter, adPositioning);
            // Ad cells span every column and wallpaper cells one. For example, with 3 columns an
            // ad at position 4 returns 3 and takes its own row, while position 5 returns 1.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return adRecyclerAdapter.isAd(position) ? columns : 1;
                }
            });
            resultsList.setLayoutManager(gridLayoutManager);
            // The renderer is registered first, then loadAds starts requesting ads for the unit.
            adRecyclerAdapter.registerAdRenderer(moPubStaticNativeAdRenderer);
            resultsList.setAdapter(adRecyclerAdapter);
            adRecyclerAdapter.loadAds("YOUR_MOPUB_NATIVE_AD_UNIT_ID");
        } else {
            // Wallpaper Grid
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            // Without ads every cell is one column wide and the plain adapter is attached
            // directly, so grid positions equal wallpaper indices.
            resultsList.setLayoutManager(gridLayoutManager);
            resultsList.setAdapter(adapter);
        }

        // Installed on the inner wallpaper adapter after any wrapping; the position it receives is
        // mapped through the ad adapter, when there is one, before it indexes wallpapers.
        adapter.onItemClickListener = new WallpaperAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {

                // When ads are shown, grid positions count ad cells and getOriginalPosition
                // removes them; for example, with one ad cell above it, a tap at grid position 5
                // becomes wallpaper index 4. Without ads adRecyclerAdapter is null, which is why
                // this mapping sits behind the same purchase check that created it.
                if (!ThemeApp.purchases.isPurchased("pro_version")) {
                    position = adRecyclerAdapter.getOriginalPosition(position);
                }

                // Records an "Open Wall" event labelled with the tapped wallpaper's title, before
                // any purchase gating.
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction("Open Wall")
                        .setLabel(wallpapers.get(position).getImageTitle())
                        .build());

                // Gating by category: trinity items need pack_trinity, pro items need pro_version,
                // amoled items need pack_amoled, and any other category opens without a purchase
                // check. A missing purchase shows the purchase dialog; otherwise the open path
                // runs, which may show an interstitial and then opens the detail screen.
                if (wallpapers.get(position).getCategoryName().equals(getString(R.string.collections_title_trinity))) {
                    if (!ThemeApp.purchases.isPurchased("pack_trinity")) {
                        // Cancelable purchase dialog built from a custom layout; both of its
                        // buttons get handlers before it is shown.
                        final MaterialDialog dialog = new MaterialDialog.Builder(SearchActivity.this)
                                .customView(R.layout.dialog_purchase, false)
                                .cancelable(true)
                                .build();
                        // Restore writes the ads-disabled preference as false and restarts
                        // MainActivity in a fresh task; NEW_TASK together with CLEAR_TASK removes
                        // this activity along with the rest of the old task.
                        Button restore = dialog.getCustomView().findViewById(R.id.btn_restore);
                        restore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PreferenceUtils.setAdsDisabled(SearchActivity.this, false);

                                Intent intent = new Intent(SearchActivity.this, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                        });

                        // Unlock records an unlock request and the pending purchase id pro_version
                        // in preferences, then dismisses the dialog and finishes this screen.
                        Button unlock = dialog.getCustomView().findViewById(R.id.btn_unlock);
                        unlock.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PreferenceUtils.setUnlockRequested(SearchActivity.this, true);
                                PreferenceUtils.setPendingPurchase(SearchActivity.this, "pro_version");
                                dialog.dismiss();
                                finish();
                            }
                        });
                        dialog.show();
                    } else {
                        // Saved before the interstitial check because, when the ad is shown, the
                        // detail screen is opened later from adListener.onAdClosed using this
                        // index.
                        clickedPosition = position;
                        clickedView = view;
                        // Show interstitial ad
                        if (!ThemeApp.purchases.isPurchased("pro_version")) {
                            if (PreferenceUtils.getAdCount(SearchActivity.this) > 1) {
                                if (interstitialAd.isLoaded()) {
                                    clickedPosition = position;
                                    clickedView = view;
                                    interstitialAd.show();
                                    PreferenceUtils.markInterstitialShown(SearchActivity.this);
                                    return;
                                }
                            } else {
                                PreferenceUtils.resetAdCounter(SearchActivity.this);
                            }
                        }
                        // Stores the index in preferences, then opens the phone or tablet detail
                        // screen with the wallpaper under the same extra key and a scene
                        // transition started from this activity.
                        PreferenceUtils.saveClickedPosition(SearchActivity.this, position);
                        Intent intent;
                        if (!DeviceHelper.isTablet(SearchActivity.this)) {
                            intent = new Intent(SearchActivity.this, WallpaperDetailActivity.class);
                            intent.putExtra("wallpaper_activity_data", wallpapers.get(position));
                        } else {
                            intent = new Intent(SearchActivity.this, WallpaperDetailTabletActivity.class);
                            intent.putExtra("wallpaper_activity_data", wallpapers.get(position));
                        }

                        if (!DeviceHelper.isTablet(SearchActivity.this)) {
                            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(SearchActivity.this);
                            startActivity(intent, options.toBundle());
                        } else {
                            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(SearchActivity.this);
                            startActivity(intent, options.toBundle());
                        }
                    }
                } else if (wallpapers.get(position).getCategoryName().equals(getString(R.string.collections_title_pro))) {
                    // Pro items are gated on pro_version itself; the dialog and the open path
                    // below follow the same steps as the trinity branch.
                    if (!ThemeApp.purchases.isPurchased("pro_version")) {
                        final MaterialDialog dialog = new MaterialDialog.Builder(SearchActivity.this)
                                .customView(R.layout.dialog_purchase, false)
                                .cancelable(true)
                                .build();
                        Button restore = dialog.getCustomView().findViewById(R.id.btn_restore);
                        restore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PreferenceUtils.setAdsDisabled(SearchActivity.this, false);

                                Intent intent = new Intent(SearchActivity.this, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                        });

                        Button unlock = dialog.getCustomView().findViewById(R.id.btn_unlock);
                        unlock.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PreferenceUtils.setUnlockRequested(SearchActivity.this, true);
                                PreferenceUtils.setPendingPurchase(SearchActivity.this, "pro_version");
                                dialog.dismiss();
                                finish();
                            }
                        });
                        dialog.show();
                    } else {
                        clickedPosition = position;
                        clickedView = view;
                        // Show interstitial ad
                        if (!ThemeApp.purchases.isPurchased("pro_version")) {
                            if (PreferenceUtils.getAdCount(SearchActivity.this) > 1) {
                                if (interstitialAd.isLoaded()) {
                                    clickedPosition = position;
                                    clickedView = view;
                                    interstitialAd.show();
                                    PreferenceUtils.markInterstitialShown(SearchActivity.this);
                                    return;
                                }
                            } else {
                                PreferenceUtils.resetAdCounter(SearchActivity.this);
                            }
                        }
                        PreferenceUtils.saveClickedPosition(SearchActivity.this, position);
                        Intent intent;
                        if (!DeviceHelper.isTablet(SearchActivity.this)) {
                            intent = new Intent(SearchActivity.this, WallpaperDetailActivity.class);
                            intent.putExtra("wallpaper_activity_data", wallpapers.get(position));
                        } else {
                            intent = new Intent(SearchActivity.this, WallpaperDetailTabletActivity.class);
                            intent.putExtra("wallpaper_activity_data", wallpapers.get(position));
                        }

                        if (!DeviceHelper.isTablet(SearchActivity.this)) {
                            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(SearchActivity.this);
                            startActivity(intent, options.toBundle());
                        } else {
                            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(SearchActivity.this);
                            startActivity(intent, options.toBundle());
                        }
                    }
                } else if (wallpapers.get(position).getCategoryName().equals(getString(R.string.collections_title_amoled))) {
                    // Amoled items are gated on pack_amoled, with the same dialog and open path as
                    // the branches above.
                    if (!ThemeApp.purchases.isPurchased("pack_amoled")) {
                        final MaterialDialog dialog = new MaterialDialog.Builder(SearchActivity.this)
                                .customView(R.layout.dialog_purchase, false)
                                .cancelable(true)
                                .build();
                        Button restore = dialog.getCustomView().findViewById(R.id.btn_restore);
                        restore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PreferenceUtils.setAdsDisabled(SearchActivity.this, false);

                                Intent intent = new Intent(SearchActivity.this, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                        });

                        Button unlock = dialog.getCustomView().findViewById(R.id.btn_unlock);
                        unlock.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PreferenceUtils.setUnlockRequested(SearchActivity.this, true);
                                PreferenceUtils.setPendingPurchase(SearchActivity.this, "pro_version");
                                dialog.dismiss();
                                finish();
                            }
                        });
                        dialog.show();
                    } else {
                        clickedPosition = position;
                        clickedView = view;
                        // Show interstitial ad
                        if (!ThemeApp.purchases.isPurchased("pro_version")) {
                            if (PreferenceUtils.getAdCount(SearchActivity.this) > 1) {
                                if (interstitialAd.isLoaded()) {
                                    clickedPosition = position;
                                    clickedView = view;
                                    interstitialAd.show();
                                    PreferenceUtils.markInterstitialShown(SearchActivity.this);
                                    return;
                                }
                            } else {
                                PreferenceUtils.resetAdCounter(SearchActivity.this);
                            }
                        }
                        PreferenceUtils.saveClickedPosition(SearchActivity.this, position);
                        Intent intent;
                        if (!DeviceHelper.isTablet(SearchActivity.this)) {
                            intent = new Intent(SearchActivity.this, WallpaperDetailActivity.class);
                            intent.putExtra("wallpaper_activity_data", wallpapers.get(position));
                        } else {
                            intent = new Intent(SearchActivity.this, WallpaperDetailTabletActivity.class);
                            intent.putExtra("wallpaper_activity_data", wallpapers.get(position));
                        }

                        if (!DeviceHelper.isTablet(SearchActivity.this)) {
                            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(SearchActivity.this);
                            startActivity(intent, options.toBundle());
                        } else {
                            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(SearchActivity.this);
                            startActivity(intent, options.toBundle());
                        }
                    }
                } else {
                    // Items of any other category skip the purchase checks and go straight to the
                    // interstitial decision and the detail launch.
                    clickedPosition = position;
                    clickedView = view;
                    // Show interstitial ad
                    if (!ThemeApp.purchases.isPurchased("pro_version")) {
                        if (PreferenceUtils.getAdCount(SearchActivity.this) > 1) {
                            if (interstitialAd.isLoaded()) {
                                clickedPosition = position;
                                clickedView = view;
                                interstitialAd.show();
                                PreferenceUtils.markInterstitialShown(SearchActivity.this);
                                return;
                            }
                        } else {
                            PreferenceUtils.resetAdCounter(SearchActivity.this);
                        }
                    }
                    PreferenceUtils.saveClickedPosition(SearchActivity.this, position);
                    Intent intent;
                    if (!DeviceHelper.isTablet(SearchActivity.this)) {
                        intent = new Intent(SearchActivity.this, WallpaperDetailActivity.class);
                        intent.putExtra("wallpaper_activity_data", wallpapers.get(position));
                    } else {
                        intent = new Intent(SearchActivity.this, WallpaperDetailTabletActivity.class);
                        intent.putExtra("wallpaper_activity_data", wallpapers.get(position));
                    }

                    if (!DeviceHelper.isTablet(SearchActivity.this)) {
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(SearchActivity.this);
                        startActivity(intent, options.toBundle());
                    } else {
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(SearchActivity.this);
                        startActivity(intent, options.toBundle());
                    }
                }

            }

        };

        // Interstitial ad
        if (!ThemeApp.purchases.isPurchased("pro_version")) {
            // Built only for users without pro_version; the shared adListener is attached before
            // any load so onAdClosed can open the tapped wallpaper.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
            AdRequest adNewRequest = new AdRequest.Builder().build();
            interstitialAd.setAdListener(adListener);
            // The first load is requested only when the stored ad count is above zero; onStart
            // requests one again whenever no ad is loaded.
            if (PreferenceUtils.getAdCount(this) > 0 && interstitialAd != null) {
                interstitialAd.loadAd(adNewRequest);
            }
        }
    }

    /**
     * Runs each time the screen becomes visible, including when a detail screen or interstitial
     * returns to it. A stored close request ends the search with the exit animation; otherwise it
     * sends a screen view, requests an interstitial if none is loaded, and, when results are
     * showing, hides the keyboard and moves focus from the search field to the list so the
     * keyboard does not reopen over them.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (PreferenceUtils.shouldCloseSearch(this)) {
            closeSearch();
        } else {
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
            if (!ThemeApp.purchases.isPurchased("pro_version")) {
                // interstitialAd is null for pro users, hence the null check inside the purchase
                // check.
                if (interstitialAd != null && !interstitialAd.isLoaded()) {
                    AdRequest adNewRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adNewRequest);
                }
            }
            if (wallpapers != null && wallpapers.size() > 0) {
                KeyboardUtils.hideKeyboard(searchView);
                // Requesting and then clearing focus moves focus off the search field before the
                // results list takes it.
                searchView.requestFocus();
                searchView.clearFocus();
                resultsList.requestFocus();
            }
        }

    }

    /**
     * Also called from onCreate with the launch intent. A missing or empty query is ignored;
     * otherwise the text is set with submit false, so the submit listener does not fire, and the
     * search runs here exactly once.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (intent.hasExtra(SearchManager.QUERY)) {
            final String query = intent.getStringExtra(SearchManager.QUERY);
            if (!TextUtils.isEmpty(query)) {
                searchView.setQuery(query, false);
                performSearch(query);
            }
        }
    }

    /**
     * Back runs the animated close instead of the default immediate finish.
     */
    @Override
    public void onBackPressed() {
        closeSearch();
    }

    /**
     * Order matters: resetResults hides the progress bar, so it has to run first for the spinner
     * shown next to stay visible until a response arrives. The keyboard is hidden and focus
     * cleared so the results are not covered, and the query is logged as a search event before the
     * request goes out.
     */
    private void performSearch(String query) {
        resetResults();
        progressBar.setVisibility(View.VISIBLE);
        KeyboardUtils.hideKeyboard(searchView);
        searchView.clearFocus();
        Answers.getInstance().logSearch(new SearchEvent()
                .putQuery(query));

        // The response arrives in onResponse or onFailure on this activity, which Retrofit calls
        // on the main thread on Android. An earlier search still running is cancelled, so its late
        // answer cannot replace these results.
        if (searchCall != null) {
            searchCall.cancel();
        }
        // The request is built by the shared REST client with the fixed action "search" and the
        // raw query, and enqueued with this activity as callback.
        searchCall = RestClient.getClient().getSearch("search", query);
        searchCall.enqueue(this);

    }

    /**
     * Clears the adapter only when a non-empty list was shown before, then hides the list, toolbar
     * shadow, progress bar and no-results layout. On Lollipop or later the delayed transition
     * starts before the visibility changes so that it animates them.
     */
    final void resetResults() {
        if ((adapter != null) && (wallpapers != null) && (wallpapers.size() != 0)) {
            adapter.clear();
            resultsList.requestLayout();
        }
        if (VersionCompat.isLollipopOrLater()) {
            TransitionManager.beginDelayedTransition(container, transition);
        }
        resultsList.setVisibility(View.GONE);
        toolbarShadow.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        setNoResultsVisibility(View.GONE);
    }

    @Override
    public void onResponse(Call<ItemWallList> call, Response<ItemWallList> response) {
        // A successful response shows its results; an error status is handled as a failure.
        if (response.isSuccessful()) {
            // The field is replaced before the adapter gets the list, so taps index the same list
            // the grid now shows.
            wallpapers = response.body().getEntertainment();
            // An empty list shows the no-results layout instead of an empty grid.
            if (wallpapers.size() != 0) {
                if (VersionCompat.isLollipopOrLater()) {
                    TransitionManager.beginDelayedTransition(container, transition);
                }
                progressBar.setVisibility(View.GONE);
                resultsList.setVisibility(View.VISIBLE);
                toolbarShadow.setVisibility(View.VISIBLE);
                adapter.setWallpapers(wallpapers);
            } else {
                if (VersionCompat.isLollipopOrLater()) {
                    TransitionManager.beginDelayedTransition(container, transition);
                }
                progressBar.setVisibility(View.GONE);
                setNoResultsVisibility(View.VISIBLE);
            }
        } else {
            onFailure(call, new HttpException(response));
        }
    }

    /**
     * Handles network errors and, through onResponse, error statuses; both show the same
     * no-results layout as an empty result.
     */
    @Override
    public void onFailure(Call<ItemWallList> call, Throwable t) {
        // A cancelled call was replaced by a newer search, which owns the screen.
        if (call.isCanceled()) {
            return;
        }
        if (VersionCompat.isLollipopOrLater()) {
            TransitionManager.beginDelayedTransition(container, transition);
        }
        progressBar.setVisibility(View.GONE);
        setNoResultsVisibility(View.VISIBLE);
    }

    /**
     * Showing builds the message from the no_search_results format and the current query, then
     * italicises the text from just after the opening curly quote up to the last character. For
     * example, a message ending in “cats” gets the span over cats; a format without an opening
     * quote makes indexOf return -1, so the span starts at 0. Tapping the layout clears the query
     * and reopens the keyboard for a new search.
     */
    private void setNoResultsVisibility(final int visibility) {
        if (visibility == View.VISIBLE) {
            if (noResultsText != null) {

                noSearchLayout.setVisibility(View.VISIBLE);
                noSearchLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        searchView.setQuery("", false);
                        searchView.requestFocus();
                        KeyboardUtils.showKeyboard(searchView);
                    }
                });
            }

            String message = String.format(getString(R.string.no_search_results),
                    searchView.getQuery().toString());
            SpannableStringBuilder ssb = new SpannableStringBuilder(message);
            ssb.setSpan(new StyleSpan(Typeface.ITALIC),
                    message.indexOf('\u201C') + 1, // open double quote
                    message.length() - 1, // close double quote
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            noResultsText.setText(ssb);
        }
        // The layout takes the requested visibility only when noResultsText was found; hiding goes
        // through this step alone.
        if (noResultsText != null) {
            noSearchLayout.setVisibility(visibility);
        }
    }

    /**
     * Plays the exit animations once and finishes when the back button container has slid back to
     * menuLeft over 600 ms, through finishAfterTransition in that animation's end listener. Before
     * Lollipop it finishes at once without animation.
     */
    public final void closeSearch() {
        if (!closing) {
            closing = true;
            if (VersionCompat.isLollipopOrLater()) {
                // translation
                searchBackContainer.animate()
                        .translationX(menuLeft)
                        .setDuration(600L)
                        .setInterpolator(InterpolatorUtils.fastOutSlowIn(this))
                        .setListener(new AnimatorListenerAdapter() {
                            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                            public void onAnimationEnd(Animator animation) {
                                finishAfterTransition();

                            }
                        })
                        .start();
                // The back-to-search drawable turns the arrow back into a search icon; clearing
                // the background removes the button's pressed background during the exit.
                final AnimatedVectorDrawable avdBackToSearch =
                        (AnimatedVectorDrawable) ContextCompat.getDrawable(this, R.drawable.avd_back_to_search);
                searchBackButton.setImageDrawable(avdBackToSearch);
                searchBackButton.setBackground(null);
                avdBackToSearch.start();

                // The start delay is reset to 0 and the listener replaced because the entry
                // animation left a 400 ms delay and a focus-and-keyboard listener on this view's
                // animator. After the 120 ms fade the field is made invisible.
                searchView.animate()
                        .alpha(0f)
                        .setStartDelay(0L)
                        .setDuration(120L)
                        .setInterpolator(InterpolatorUtils.fastOutLinearIn(this))
                        .setListener(new AnimatorListenerAdapter() {
                            public void onAnimationEnd(Animator animation) {
                                searchView.setVisibility(View.INVISIBLE);
                            }
                        })
                        .start();
                // The background fades from 300 ms to 460 ms, after the field is gone;
                // setListener(null) stops any earlier listener on this view's animator from
                // running at its end.
                searchBackground.animate()
                        .alpha(0f)
                        .setStartDelay(300L)
                        .setDuration(160L)
                        .setInterpolator(InterpolatorUtils.fastOutLinearIn(this))
                        .setListener(null)
                        .start();
                // Lowers a raised toolbar to zero elevation over the same 600 ms as the slide;
                // skipped when it is already flat.
                if (searchToolbar.getZ() != 0f) {
                    searchToolbar.animate()
                            .z(0f)
                            .setDuration(600L)
                            .setInterpolator(InterpolatorUtils.fastOutLinearIn(this))
                            .start();
                }
                // The results shrink into the point (menuCenterX, 0), from radius
                // hypot(menuCenterX, height) down to 0, and are then made invisible. For example,
                // centre X 320 and height 1500 give a start radius of about 1534 px. A container
                // with zero height skips this animation.
                if (resultsContainer.getHeight() > 0) {
                    Animator fadeResults = ViewAnimationUtils.createCircularReveal(resultsContainer,
                            menuCenterX,
                            0,
                            (float) Math.hypot(menuCenterX, resultsContainer.getHeight()),
                            0);
                    fadeResults.setDuration(500L);
                    fadeResults.setInterpolator(InterpolatorUtils.fastOutSlowIn(this));
                    fadeResults.addListener(new AnimatorListenerAdapter() {
                        public void onAnimationEnd(Animator animation) {
                            resultsContainer.setVisibility(View.INVISIBLE);
                        }
                    });
                    fadeResults.start();
                }
                // The scrim fades out over 400 ms, before the 600 ms slide that finishes the
                // activity.
                scrim.animate()
                        .alpha(0f)
                        .setDuration(400L)
                        .setInterpolator(InterpolatorUtils.fastOutLinearIn(this))
                        .setListener(null)
                        .start();
            } else {
                finish();
            }

        }

    }

    /**
     * A field initialiser, so it already exists when onCreate attaches it to the interstitial.
     * When the interstitial closes it opens the detail screen for clickedPosition from the current
     * wallpapers list, with the same phone or tablet choice and extra key as a direct tap.
     */
    AdListener adListener = new AdListener() {

        @Override
        public void onAdClosed() {

            PreferenceUtils.saveClickedPosition(SearchActivity.this, clickedPosition);
            Intent intent;

            if (!DeviceHelper.isTablet(SearchActivity.this)) {
                intent = new Intent(SearchActivity.this, WallpaperDetailActivity.class);
            } else {
                intent = new Intent(SearchActivity.this, WallpaperDetailTabletActivity.class);
            }

            if (!DeviceHelper.isTablet(SearchActivity.this)) {
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(SearchActivity.this);
                intent.putExtra("wallpaper_activity_data", wallpapers.get(clickedPosition));
                startActivity(intent, options.toBundle());
            } else {
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(SearchActivity.this);
                intent.putExtra("wallpaper_activity_data", wallpapers.get(clickedPosition));
                startActivity(intent, options.toBundle());
            }
        }

        // The remaining callbacks pass straight to the base listener; within this listener,
        // closing the ad is the only event that navigates.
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
}
