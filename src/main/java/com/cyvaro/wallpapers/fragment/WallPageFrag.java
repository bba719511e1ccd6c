/*
 * Base for Rx-driven wallpaper grid pages. A subclass supplies loadWalls() as a Single; the page
 * runs it off the main thread, shows a progress bar meanwhile, and then fills the WallAdapter or
 * shows an empty or error text. The views are made in onCreateView and filled from onViewCreated
 * through showWalls. Every subscription goes into one CompositeDisposable that is cleared in
 * onDestroyView, so no result reaches views that no longer exist. The static walls() helper turns
 * a blocking Retrofit list call into a Single, so backend lists can take the same path.
 */
package com.cyvaro.wallpapers.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaro.wallpapers.AppDataHelper;
import com.cyvaro.wallpapers.R;
import com.cyvaro.wallpapers.activities.MainActivity;
import com.cyvaro.wallpapers.adapters.WallAdapter;
import com.cyvaro.wallpapers.core.item.ItemWall;
import com.cyvaro.wallpapers.core.item.ItemWallList;
import com.cyvaro.wallpapers.data.DatabaseObserver;
import com.cyvaro.wallpapers.data.local.Wall;
import com.cyvaro.wallpapers.detail.WallpaperDetailActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;

import app.ui.LikeItemAnimator;

/**
 * A page of the home screen that shows a grid of wallpapers. A tap on a wall that needs a purchase
 * offers the upgrade; on any other it hands the wallpaper to MainActivity, which opens the detail
 * screen when its interstitial closes; with no ad loaded the page opens the detail screen itself.
 */
public abstract class WallPageFrag extends Fragment {

    RecyclerView recyclerView;
    ProgressBar progress;
    TextView emptyText;
    WallAdapter wallAdapter;
    /**
     * Holds every load subscription of the current view. It is cleared, not disposed, in
     * onDestroyView, so the same container accepts new subscriptions when the view is made again.
     */
    final CompositeDisposable disposables = new CompositeDisposable();

    /** The wallpapers this page shows. */
    abstract Single<List<Wall>> loadWalls();

    /** The premium flag passed on with a tapped wallpaper. */
    boolean isPremiumPage() {
        // Defaults to false; the value is only forwarded to MainActivity.onWallpaperClicked.
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wall_page, container, false);
        recyclerView = view.findViewById(R.id.page_recycler);
        progress = view.findViewById(R.id.page_progress);
        emptyText = view.findViewById(R.id.page_empty);
        // A new adapter is made with each view, so a page whose view is recreated starts with an
        // empty grid until the next load ends.
        wallAdapter = new WallAdapter(requireContext(), AppDataHelper.with(this), true);
        wallAdapter.setOnItemClickListener(this::openWallpaper);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The load starts only once the views exist, because showWalls and load touch
        // recyclerView, progress and emptyText.
        showWalls();
    }

    @Override
    public void onDestroyView() {
        // Clearing before the views go prevents a late result from calling onWallsLoaded or
        // onLoadFailed on stale views.
        disposables.clear();
        super.onDestroyView();
    }

    /** Loads this page's wallpapers into the grid. */
    void showWalls() {
        // The layout manager, adapter and animator are set on each call, so calling showWalls
        // again reloads the page.
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), getResources().getInteger(R.integer.grid_column_count)));
        recyclerView.setAdapter(wallAdapter);
        recyclerView.setItemAnimator(new LikeItemAnimator(new OvershootInterpolator(1f)));
        // loadWalls() is called on every load, so each load gets a fresh Single from the subclass.
        load(loadWalls(), this::onWallsLoaded);
    }

    <T> void load(Single<T> source, io.reactivex.functions.Consumer<T> onLoaded) {
        progress.setVisibility(View.VISIBLE);
        // Hides an earlier empty or error text while the new load runs.
        emptyText.setVisibility(View.GONE);
        disposables.add(source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onLoaded, this::onLoadFailed));
    }

    void onWallsLoaded(List<Wall> walls) {
        progress.setVisibility(View.GONE);
        wallAdapter.setWalls(walls);
        // The empty text shows only for an empty result; a failure goes to onLoadFailed instead.
        emptyText.setVisibility(walls.isEmpty() ? View.VISIBLE : View.GONE);
    }

    void onLoadFailed(Throwable error) {
        progress.setVisibility(View.GONE);
        // On failure the empty text is replaced by the error's message.
        emptyText.setText(error.getMessage());
        emptyText.setVisibility(View.VISIBLE);
    }

    private void openWallpaper(View view, int position) {
        // The page needs a MainActivity host; requireActivity throws if the fragment is detached.
        MainActivity activity = (MainActivity) requireActivity();
        // A wall in a locked category only offers the upgrade, and the method returns before the
        // host is told.
        if (DatabaseObserver.isLocked(activity, wallAdapter.getWall(position).getCategory())) {
            activity.showUpgradeDialog();
            return;
        }
        // The tapped view is the shared element of the detail screen's transition, which needs a name.
        if (view.getTransitionName() == null) view.setTransitionName("wall_" + wallAdapter.getWall(position).getWallId());
        // The list is copied, so later adapter updates do not change the list the host keeps.
        activity.onWallpaperClicked(position, view, new ArrayList<>(wallAdapter.getWalls()), isPremiumPage());
        // A non-null interstitialAd is taken as ready: it is shown, and the page returns without
        // opening anything.
        if (activity.interstitialAd != null) {
            activity.interstitialAd.show(activity);
            return;
        }
        // Without an ad the page opens the detail activity itself, passing the Wall under the same
        // key the grid pages use.
        Intent intent = new Intent(activity, WallpaperDetailActivity.class);
        intent.putExtra("wallpaper_activity_data", wallAdapter.getWall(position));
        startActivity(intent);
    }

    /** The walls of a backend list call (core.item.RestClient), read on the calling thread. */
    static Single<List<Wall>> walls(Call<ItemWallList> call) {
        // fromCallable defers execute() until subscription, so the blocking call runs on the
        // subscribing scheduler, which load() sets to io.
        return Single.fromCallable(() -> {
            // An unsuccessful response has a null body and gives an empty list. An IOException
            // from execute() fails the Single and reaches onLoadFailed.
            ItemWallList body = call.execute().body();
            List<Wall> walls = new ArrayList<>();
            if (body != null) {
                // Each backend ItemWall is converted with Wall.of, keeping the server's order.
                for (ItemWall item : body.getEntertainment()) walls.add(Wall.of(item));
            }
            return walls;
        });
    }

    public void scrollToTop() {
        // Does nothing until onCreateView has set recyclerView.
        if (recyclerView != null) recyclerView.smoothScrollToPosition(0);
    }
}
