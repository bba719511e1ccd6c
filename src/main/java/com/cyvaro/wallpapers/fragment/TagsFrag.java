/*
 * Shows a screen of tag buttons and colour buttons. Tapping one fetches that tag's wallpapers from
 * the API service and swaps the buttons for a wallpaper grid. onViewCreated loads the tag list
 * through TagsViewModel, and a non-empty result labels the buttons from TagUtil's tag map. Tapping
 * a wallpaper logs an analytics event, then shows an upgrade dialog for premium categories or
 * opens a detail activity, with an interstitial ad first in some cases for non-pro users.
 * currentTag is the shared state: the button listener sets it, and the wallpaper fetch and the
 * toolbar title read it. returnToTags and configuration changes lead back from the grid or rebuild
 * the views.
 */
package com.cyvaro.wallpapers.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaro.wallpapers.AppDataHelper;
import com.cyvaro.wallpapers.R;
import com.cyvaro.wallpapers.ThemeApp;
import com.cyvaro.wallpapers.activities.MainActivity;
import com.cyvaro.wallpapers.adapters.WallAdapter;
import com.cyvaro.wallpapers.data.DatabaseObserver;
import com.cyvaro.wallpapers.data.local.Wall;
import com.cyvaro.wallpapers.detail.DeviceHelper;
import com.cyvaro.wallpapers.detail.ViewAnimations;
import com.cyvaro.wallpapers.detail.WallpaperDetailActivity;
import com.cyvaro.wallpapers.detail.WallpaperDetailTabletActivity;
import com.cyvaro.wallpapers.presentation.TagsViewModel;
import com.cyvaro.wallpapers.theme.BaseFragment;
import com.cyvaro.wallpapers.theme.ThemeColors;
import com.cyvaro.wallpapers.theme.ui.ThemedIcon;
import util.VersionCompat;
import com.cyvaro.wallpapers.util.TagUtil;
import com.cyvaro.wallpapers.util.ui.ToastHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.rewards.WallpaperClickListener;
import app.ui.GridSpacingDecoration;
import app.ui.LikeItemAnimator;

public class TagsFrag extends BaseFragment {

    @BindView(R.id.layout_buttons) ScrollView mLayoutButtons;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.progress_bar) ContentLoadingProgressBar mProgress;
    @BindView(R.id.retry_view) LinearLayout mRetryView;
    @BindView(R.id.frag_back) RelativeLayout mFragBack;

    private MainActivity mainActivity;

    /**
     * Holds the tag map's keys minus the excluded set below, in the map's iteration order. Entry i
     * labels the button at index i of tagButtonIds. Each setupTagButtons call appends to this list
     * without clearing it.
     */
    ArrayList<String> tagNames = new ArrayList<>();
    GridLayoutManager layoutManager;
    WallpaperClickListener navigator;
    TagsViewModel tagsViewModel;
    String currentTag;
    Boolean firstLoad = true;
    WallAdapter wallAdapter;
    private Tracker tracker;
    int clickedPosition;
    View clickedView;

    private void setupTagButtons() {

        // The labels come from TagUtil's map, not from the list handed to onTagsLoaded, which only
        // decides whether this method runs.
        Map<String, Integer> tagMap = TagUtil.getTagMap();
        // tags left out of the text buttons
        Set<String> removeTags = new HashSet<>();
        removeTags.add("blue");
        removeTags.add("purple");
        removeTags.add("orange");
        removeTags.add("green");
        removeTags.add("red");
        removeTags.add("yellow");
        removeTags.add("black");
        removeTags.add("pink");
        removeTags.add("white");
        removeTags.add("gray");
        removeTags.add("brown");
        removeTags.add("pattern");
        removeTags.add("teal");
        removeTags.add("trinity");
        removeTags.add("cyan");

        // Which name lands on which button depends only on the order in which this map yields its
        // entries.
        for (Map.Entry<String, Integer> entry: tagMap.entrySet()) {
            if (!removeTags.contains(entry.getKey())) {
                tagNames.add(entry.getKey());
            }
        }

        // Without a view there is nothing to label, so no buttons are touched, although tagNames
        // has already grown.
        if (getView() != null) {
            int i = 0;
            // Labels are given by position. The first id in tagButtonIds gets tagNames entry 0,
            // the second gets entry 1, and so on for all twenty ids.
            for (int buttonId : tagButtonIds) {
                Button tagBtn = getView().findViewById(buttonId);
                tagBtn.setText(tagNames.get(i));
                tagBtn.setOnClickListener(tagClickListener);
                i++;
            }

            // Only colour buttons found in the current view get the shared listener. Their tag
            // comes from their id, not from any text.
            for (int btnId : fabIds) {
                if (getView().findViewById(btnId) != null) {
                    FloatingActionButton tagButton = getView().findViewById(btnId);
                    tagButton.setOnClickListener(tagClickListener);
                }
            }
        }
    }

    private void showFavoriteFeedback(Wall wall) {
        if (wall.isFav()) {
            ToastHelper.show(mainActivity, R.string.added_to_favorites);
        } else {
            ToastHelper.show(mainActivity, R.string.removed_from_favorites);
        }
    }

    private void showMainActivityTip() {
        mainActivity.showTip();
    }

    private void revealTagButtons() {
        ViewAnimations.show(mLayoutButtons);
    }

    private void showFavoriteFeedbackFromRecycler(Wall wall) {
        if (wall.isFav()) {
            ToastHelper.show(mainActivity, R.string.added_to_favorites);
        } else {
            ToastHelper.show(mainActivity, R.string.removed_from_favorites);
        }
    }

    private void startPurchase(String sku, View view) {
        MainActivity activity = (MainActivity) getLifecycleActivity();
        activity.launchPurchase(sku);
    }

    private void startMainActivityFromDialog(View view) {
        // The restart flag is cleared first. NEW_TASK together with CLEAR_TASK drops the current
        // task, so MainActivity starts as the only activity in a new task.
        getAppState().setRestartFlag(false);
        Intent i = new Intent(getLifecycleActivity(), MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    private void onTagsLoaded(ArrayList<String> tags) {
        // A non-empty list hides the progress and retry views, labels the buttons and reveals
        // them. An empty list only shows the retry view, and the progress bar keeps its state.
        if (tags.size() != 0) {
            mProgress.hide();
            mRetryView.setVisibility(View.GONE);
            this.firstLoad = true;
            setupTagButtons();
            ViewAnimations.show(mLayoutButtons);
        } else {
            mRetryView.setVisibility(View.VISIBLE);
        }
    }

    private void onTagsError(Throwable throwable) {
        // The failure goes to Crashlytics and the retry view appears, whose button calls
        // loadTagList again.
        FirebaseCrashlytics.getInstance().recordException(throwable);
        throwable.printStackTrace();
        mRetryView.setVisibility(View.VISIBLE);
    }

    private void scrollToTop() {
        ViewAnimations.show(mRecyclerView);
        mRecyclerView.smoothScrollToPosition(0);
    }

    private void onWallpapersLoaded(List<Wall> items) {
        mProgress.hide();
        wallAdapter.setWalls(items);
        // The grid is shown and scrolled to the top 200 ms after the adapter gets the new items.
        // The timer result is observed on the main thread because it touches views.
        Completable.timer(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TagsFrag.this::scrollToTop);
        firstLoad = false;
        // Only the first letter is upper-cased for the toolbar title, so the tag "nature" becomes
        // "Nature".
        String capTitle = Character.toString(currentTag.charAt(0)).toUpperCase() +
                currentTag.substring(1);

        if (mainActivity != null) {
            mainActivity.setToolbarTitleAndReset(capTitle, true);
        }
    }

    private void onWallpapersError(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
        throwable.printStackTrace();
        mRetryView.setVisibility(View.VISIBLE);
    }

    /**
     * These are the twenty text buttons. The order in this array decides labelling, not the number
     * in each id, so button_title25 shows the second name.
     */
    int[] tagButtonIds = {
            R.id.button_title0, R.id.button_title25, R.id.button_title27,
            R.id.button_title28, R.id.button_title29, R.id.button_title30,
            R.id.button_title31, R.id.button_title32, R.id.button_title33,
            R.id.button_title1, R.id.button_title2, R.id.button_title3,
            R.id.button_title4, R.id.button_title5, R.id.button_title6,
            R.id.button_title7, R.id.button_title8, R.id.button_title9,
            R.id.button_title10, R.id.button_title26
    };

    /**
     * These are the eight colour buttons. tagClickListener maps each of these ids to a fixed
     * colour tag.
     */
    int[] fabIds = {
            R.id.button_title_purple, R.id.button_title_black, R.id.button_title_blue,
            R.id.button_title_green, R.id.button_title_orange, R.id.button_title_red,
            R.id.button_title_white, R.id.button_title_yellow
    };

    /**
     * A single listener serves both the text buttons and the colour buttons. It sets currentTag,
     * hides the buttons, shows progress and starts the fetch. onWallpapersLoaded or
     * onWallpapersError then takes over.
     */
    View.OnClickListener tagClickListener = (view) -> {

        // A text button's own label is the tag. Any other view is matched by its id.
        if (view instanceof Button) {
            Button tagBtn = (Button)view;
            currentTag = tagBtn.getText().toString();
        } else {
            if (view.getId() == R.id.button_title_purple) {
                currentTag = "purple";
            } else if (view.getId() == R.id.button_title_yellow) {
                currentTag = "yellow";
            } else if (view.getId() == R.id.button_title_white) {
                currentTag = "white";
            } else if (view.getId() == R.id.button_title_red) {
                currentTag = "red";
            } else if (view.getId() == R.id.button_title_orange) {
                currentTag = "orange";
            } else if (view.getId() == R.id.button_title_green) {
                currentTag = "green";
            } else if (view.getId() == R.id.button_title_black) {
                currentTag = "black";
            } else if (view.getId() == R.id.button_title_blue) {
                currentTag = "blue";
            } else {
                currentTag = "white";
            }
        }

        ViewAnimations.hide(mLayoutButtons);

        mProgress.setVisibility(View.VISIBLE);

        fetchWallpapersByTag();
    };

    private void openWallpaperDetail(int position, View sharedElement) {
        clickedPosition = position;
        clickedView = sharedElement;

        // Pro users skip the ad logic. A click count of 0 or 1 is set to 1 and the detail opens
        // directly. A count above 1 with a loaded ad hands the wall list to navigator, shows the
        // ad, resets the count and returns without starting the detail here. A count above 1 with
        // no ad falls through to the detail.
        if (!isPro()) {
            if (getAppState().getClickCount() > 1) {
                if (mainActivity.interstitialAd != null) {
                    navigator.onWallpaperClicked(position, sharedElement, wallAdapter.getWalls(), false);
                    mainActivity.interstitialAd.show(mainActivity);
                    getAppState().resetClickCount();
                    return;
                }
            } else {
                getAppState().setClickCount(1);
            }
        }
        // The position is stored in app state so onResume can refresh that same item after a like
        // changes in the detail screen.
        getAppState().setSelectedPosition(position);
        Intent i;
        // Tablets and phones get different detail activities. Both receive the chosen wall under
        // the same extra key.
        if (!DeviceHelper.isTablet(getLifecycleActivity())) {
            i = new Intent(getLifecycleActivity(), WallpaperDetailActivity.class);
            i.putExtra("wallpaper_activity_data", wallAdapter.getWall(position));
        } else {
            i = new Intent(getLifecycleActivity(), WallpaperDetailTabletActivity.class);
            i.putExtra("wallpaper_activity_data", wallAdapter.getWall(position));
        }

        // The scene transition is built from the activity alone, with no shared element passed, so
        // clickedView is not part of it.
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getLifecycleActivity());
        startActivity(i, optionsCompat.toBundle());
    }

    WallAdapter.OnWallClickListener wallClickListener = new WallAdapter.OnWallClickListener() {
        @Override
        public void onWallClick(View view, int position) {
            // An analytics event carrying the wall's name is sent before the premium check, so
            // premium walls are counted as well.
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Action")
                    .setAction("Open Wall")
                    .setLabel(wallAdapter.getWall(position).getName())
                    .build());

            // premium categories need the pro version
            if (!isPro() && (wallAdapter.getWall(position).getCategory().equals(getString(R.string.category_pro))
                    || wallAdapter.getWall(position).getCategory().equals(getString(R.string.category_trinity_pack))
                    || wallAdapter.getWall(position).getCategory().equals(getString(R.string.category_amoled_pack)))) {
                // A non-pro user who taps a wall in any of the three premium categories sees the
                // upgrade dialog with sku "pro_version" instead of the detail screen.
                showProDialog("pro_version");
            } else {
                openWallpaperDetail(position, view);
            }
        }
    };

    /**
     * sku is handed to launchPurchase when the accept button is tapped. Icons and texts are
     * recoloured to the current theme before the dialog is shown.
     */
    private void showProDialog(String sku) {

        // The dialog is built but shown only after every view in it has been recoloured.
        MaterialDialog dialog = new MaterialDialog.Builder(getLifecycleActivity())
                .customView(R.layout.dialog_upgrade, false)
                .backgroundColor(mainActivity.getBackgroundColor())
                .cancelable(true)
                .build();

        Button declineButton = dialog.getCustomView().findViewById(R.id.button_decline);
        Button acceptButton = dialog.getCustomView().findViewById(R.id.button_accept);

        // Declining restarts MainActivity in a fresh task rather than only dismissing the dialog.
        declineButton.setOnClickListener(view -> startMainActivityFromDialog(view));

        acceptButton.setOnClickListener(view -> startPurchase(sku, view));

        dialog.findViewById(R.id.prime_header).setBackgroundColor(mainActivity.getAccentColorValue());
        dialog.findViewById(R.id.prime_body).setBackgroundColor(mainActivity.getBackgroundColor());

        ((TextView) dialog.findViewById(R.id.prime_title)).setTextColor(getTextColor());

        // All four icons follow the same steps: take the theme drawable, tint it with the theme's
        // icon colour using SRC_IN so only its shape takes the colour, then set it on the
        // ThemedIcon.
        ThemedIcon icon1 = (ThemedIcon) dialog.findViewById(R.id.prime_icon_no_ads);
        Drawable d1 = mainActivity.getThemeDrawable(R.drawable.ic_wallpaper_black_36dp);
        d1.setColorFilter(mainActivity.getThemeManager().getIconColor(), PorterDuff.Mode.SRC_IN);
        icon1.setImageDrawable(d1);

        ThemedIcon icon2 = (ThemedIcon) dialog.findViewById(R.id.prime_icon_upgrade_free);
        Drawable d2 = mainActivity.getThemeDrawable(R.drawable.ic_invert_colors_black_36dp);
        d2.setColorFilter(mainActivity.getThemeManager().getIconColor(), PorterDuff.Mode.SRC_IN);
        icon2.setImageDrawable(d2);

        ThemedIcon icon3 = (ThemedIcon) dialog.findViewById(R.id.prime_icon_amoled);
        Drawable d3 = mainActivity.getThemeDrawable(R.drawable.ic_assessment_black_36dp);
        d3.setColorFilter(mainActivity.getThemeManager().getIconColor(), PorterDuff.Mode.SRC_IN);
        icon3.setImageDrawable(d3);

        ThemedIcon icon4 = (ThemedIcon) dialog.findViewById(R.id.prime_icon_advanced);
        Drawable d4 = mainActivity.getThemeDrawable(R.drawable.ic_palette_black_36dp);
        d4.setColorFilter(mainActivity.getThemeManager().getIconColor(), PorterDuff.Mode.SRC_IN);
        icon4.setImageDrawable(d4);

        ((TextView) dialog.findViewById(R.id.prime_text_no_ads)).setTextColor(getTextColor());
        ((TextView) dialog.findViewById(R.id.prime_text_upgrade_free)).setTextColor(getTextColor());
        ((TextView) dialog.findViewById(R.id.prime_text_amoled)).setTextColor(getTextColor());
        ((TextView) dialog.findViewById(R.id.prime_text_advanced)).setTextColor(getTextColor());
        ((TextView) dialog.findViewById(R.id.prime_footnote)).setTextColor(mainActivity.getThemeManager().getSecondaryTextColor());

        dialog.show();

    }

    private void loadTagList() {
        // The request and the TagUtil.toTagList mapping both run on the io scheduler because they
        // come before observeOn. The result and any error arrive on the main thread.
        tagsViewModel.getTags()
                .subscribeOn(Schedulers.io())
                .map(TagUtil::toTagList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TagsFrag.this::onTagsLoaded, TagsFrag.this::onTagsError);

    }

    private void fetchWallpapersByTag() {

        // Sends currentTag to the API. The list goes to onWallpapersLoaded and a failure goes to
        // onWallpapersError, both on the main thread.
        ThemeApp.getInstance()
                .getApiService()
                .getTags(currentTag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TagsFrag.this::onWallpapersLoaded, TagsFrag.this::onWallpapersError);
    }

    public void returnToTags() {
        // This does nothing unless the grid is showing. It hides the grid and reveals the tag
        // buttons 200 ms later.
        if (mRecyclerView.getVisibility() == View.VISIBLE) {
            ViewAnimations.hide(mRecyclerView);
            Completable.timer(200, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(TagsFrag.this::revealTagButtons);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This cast requires the host to be a MainActivity. The catch below only covers a host
        // that is not a WallpaperClickListener, which leaves navigator null.
        mainActivity = (MainActivity) context;
        try {
            navigator = (WallpaperClickListener)context;
        } catch (ClassCastException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onPrepareOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        // The ViewModel is scoped to this fragment, so it outlives configuration changes that
        // recreate the views.
        tagsViewModel = new ViewModelProvider(this).get(TagsViewModel.class);
        tracker = ThemeApp.getInstance().getTracker();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tags, container, false);
        ButterKnife.bind(this, v);

        // Both branches tint the spinner with app_accent_light. Newer versions use a wrapped,
        // tinted drawable, and older ones use a SRC_IN colour filter.
        if (VersionCompat.isLollipopOrLater()) {
            Drawable wrapDrawable = DrawableCompat.wrap(mProgress.getIndeterminateDrawable());
            DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(mainActivity, R.color.app_accent_light));
            mProgress.setIndeterminateDrawable(DrawableCompat.unwrap(wrapDrawable));
        } else {
            mProgress.getIndeterminateDrawable().setColorFilter(
                    ContextCompat.getColor(mainActivity, R.color.app_accent_light), PorterDuff.Mode.SRC_IN);
        }

        mRecyclerView.setHasFixedSize(true);

        // The spacing is 3 dp, and it uses the same column count as the layout manager so gaps
        // line up with the grid.
        GridSpacingDecoration spacing = new GridSpacingDecoration(getColumnCount(),
                DeviceHelper.dpToPx(getContext(), 3), true);
        mRecyclerView.addItemDecoration(spacing);
        layoutManager = new GridLayoutManager(getLifecycleActivity(), getColumnCount());
        mRecyclerView.setItemAnimator(new LikeItemAnimator(new OvershootInterpolator(1f)));

        wallAdapter = new WallAdapter(mainActivity,
                AppDataHelper.with(this), true);

        // Every item takes one span, so each row holds exactly getColumnCount() wallpapers.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(wallAdapter);
        // Each favourite toggle from the adapter shows an added or removed toast on the main
        // thread. Errors go to DatabaseObserver's shared error subscriber.
        wallAdapter.favoriteChanges()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wall -> showFavoriteFeedback(wall), DatabaseObserver.getErrorSubscriber());

        wallAdapter.setOnWallClickListener(wallClickListener);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loading starts only once the view exists, because onTagsLoaded works on the bound views
        // and getView().
        loadTagList();

        // The main activity's tip is shown once the DatabaseObserver.getCompTimer(500) completable
        // finishes.
        DatabaseObserver.getCompTimer(500)
                .subscribe(TagsFrag.this::showMainActivityTip);
    }

    public void updateLayoutManager() {
        // Only the layout manager is replaced, with the current column count. The adapter and its
        // walls stay, so the visible grid just reflows.
        layoutManager = new GridLayoutManager(getContext(), getColumnCount());

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // With the grid showing, only the columns change. Otherwise the whole tag-button layout is
        // inflated again.
        if (mRecyclerView.getVisibility() == View.VISIBLE) {
            firstLoad = false;
            updateLayoutManager();
        } else {
            firstLoad = true;
            // inflates the views again
            rebuildLayout(LayoutInflater.from(getLifecycleActivity()), (ViewGroup) getView());
        }
    }

    /**
     * Rebuilds the view tree in place and ends on the tag-button screen. It makes a new adapter,
     * labels and themes the buttons, and reveals them, but it does not fetch the tag list again.
     */
    public void rebuildLayout(LayoutInflater inflater, ViewGroup container) {
        // replaces the fragment's views inside the given container
        container.removeAllViewsInLayout();

        // Inflating with container as the root attaches the layout and returns container itself,
        // so ButterKnife binds to views found inside it.
        View v = inflater.inflate(R.layout.fragment_tags, container);
        ButterKnife.bind(this, v);

        mRecyclerView.setHasFixedSize(true);

        GridSpacingDecoration spacing = new GridSpacingDecoration(getColumnCount(),
                DeviceHelper.dpToPx(getContext(), 3), true);
        mRecyclerView.addItemDecoration(spacing);
        layoutManager = new GridLayoutManager(getLifecycleActivity(), getColumnCount());
        mRecyclerView.setItemAnimator(new LikeItemAnimator(new OvershootInterpolator(1f)));

        // A fresh adapter starts empty, so wallpapers loaded before the rebuild are not kept.
        wallAdapter = new WallAdapter(mainActivity, AppDataHelper.with(this), true);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(wallAdapter);
        wallAdapter.favoriteChanges()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wall -> showFavoriteFeedbackFromRecycler(wall), DatabaseObserver.getErrorSubscriber());
        wallAdapter.setOnWallClickListener(wallClickListener);

        // The progress bar is hidden because this path never fetches anything.
        mProgress.hide();
        setupTagButtons();
        applyTheme(getThemeColors());
        ViewAnimations.show(mLayoutButtons);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Removes every item from the options menu each time it is prepared while this fragment
        // takes part.
        menu.clear();
    }

    @Override
    public void onResume() {
        // Runs only if an adapter exists, a like changed elsewhere, and the main activity's
        // current tag is "tags".
        if (wallAdapter != null && getAppState().isLikeChanged() &&
                mainActivity.getCurrentTag().equalsIgnoreCase("tags")) {
            // The item at the stored position is refreshed with the like payload and then through
            // refreshItem. The flag is cleared afterwards, so one change refreshes the item once.
            wallAdapter.notifyItemChanged(
                    getAppState().getSelectedPosition(), WallAdapter.PAYLOAD_LIKE);
            wallAdapter.refreshItem(getAppState().getSelectedPosition());
            getAppState().setLikeChanged(false);
        }
        super.onResume();
    }

    @Override
    public void applyTheme(ThemeColors colors) {
        mRecyclerView.setBackgroundColor(colors.getBackgroundColor());
        mFragBack.setBackgroundColor(colors.getBackgroundColor());

        if (wallAdapter != null) {
            wallAdapter.applyTheme(colors);
        }

        // Only the text buttons are recoloured; the colour buttons keep their own look. Without a
        // view the loop does nothing.
        for (int btnId : tagButtonIds) {
            if (getView() != null) {
                Button tagBtn = getView().findViewById(btnId);
                Drawable btnBg = tagBtn.getBackground();

                if (VersionCompat.isLollipopOrLater()) {
                    // mutate gives this button its own drawable state, so the tint does not spread
                    // to other views that share the drawable.
                    if (btnBg instanceof RippleDrawable) {
                        ((RippleDrawable) btnBg).mutate().setTint(colors.getButtonColor());
                    }
                } else {
                    if (btnBg instanceof ShapeDrawable) {
                        ((ShapeDrawable) btnBg).getPaint().setColor(colors.getButtonColor());
                    }
                }

                tagBtn.setTextColor(colors.getButtonTextColor());
            }
        }
    }

    /**
     * Runs through the debounced listener set up in the view binding and loads the tag list again.
     */
    @OnClick(R.id.retry_button) public void onRetryClicked() {
        loadTagList();
    }
}
