/*
 * Shows a grid of wallpapers whose source is chosen by the "source" argument. load() returns
 * either a backend call, which is enqueued with this fragment as its Retrofit callback, or null,
 * in which case the local favourites are shown at once. Both paths end in showWalls, which stores
 * the list in walls and hands the same list to the adapter, so a tapped position indexes the list
 * on screen. Subclasses change only load(). A tap runs openWall, which checks the purchase lock,
 * tells the host, then shows the ad or opens the detail screen.
 */
package com.cyvaro.wallpapers.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaro.wallpapers.MainActivity;
import com.cyvaro.wallpapers.R;
import com.cyvaro.wallpapers.ThemeApp;
import com.cyvaro.wallpapers.adapter.wallpaper.WallpaperAdapter;
import com.cyvaro.wallpapers.core.item.ItemWall;
import com.cyvaro.wallpapers.core.item.ItemWallList;
import com.cyvaro.wallpapers.core.item.RestClient;
import com.cyvaro.wallpapers.data.DatabaseObserver;
import com.cyvaro.wallpapers.detail.DeviceHelper;
import com.cyvaro.wallpapers.detail.WallpaperDetailActivity;
import com.cyvaro.wallpapers.detail.WallpaperDetailTabletActivity;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A page of the drawer home that shows a grid of wallpapers: the social walls or the favourites
 * (argument "source"), and the base of the category and user-upload pages. A tap opens the wall's
 * detail screen, after the host's interstitial when one is loaded, or the purchase dialog when the
 * wall needs a purchase.
 */
public class WallGridFragment extends Fragment implements Callback<ItemWallList> {

    /**
     * Values of the "source" argument. load() checks only SOCIAL, so FAVORITES, any other value or
     * no argument at all means the local favourites.
     */
    public static final String SOURCE_SOCIAL = "social";
    public static final String SOURCE_FAVORITES = "favorites";

    public RecyclerView recyclerView;
    WallpaperAdapter adapter;
    TextView emptyText;
    /**
     * The list last shown. openWall reads it by adapter position, so showWalls replaces it
     * together with the adapter's data; it is empty until the first load ends.
     */
    List<ItemWall> walls = new ArrayList<>();

    /**
     * The source is kept in the fragment's arguments Bundle, so it survives when the fragment is
     * recreated.
     */
    public static WallGridFragment newInstance(String source) {
        WallGridFragment fragment = new WallGridFragment();
        Bundle args = new Bundle();
        args.putString("source", source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wall_grid, container, false);
        recyclerView = view.findViewById(R.id.wall_grid);
        emptyText = view.findViewById(R.id.wall_empty);
        adapter = new WallpaperAdapter(getActivity());
        // The listener is set before the first load, so every tap reaches openWall with the
        // adapter position.
        adapter.onItemClickListener = this::openWall;
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.column_count_wallpaper)));
        recyclerView.setAdapter(adapter);
        // A load starts on every view creation, so returning to the page fetches again. The views
        // must be bound first because showWalls touches the adapter and emptyText.
        loadWalls();
        return view;
    }

    /** The walls of this page: a backend call, or null for the local favourites. */
    Call<ItemWallList> load() {
        // Missing arguments are treated like an unknown source.
        String source = getArguments() == null ? null : getArguments().getString("source");
        if (SOURCE_SOCIAL.equals(source)) {
            return RestClient.getClient().getSocial("social", "latest");
        }
        // null tells loadWalls to read the favourites database instead of the network.
        return null;
    }

    void loadWalls() {
        Call<ItemWallList> call = load();
        if (call != null) {
            // The result comes back later in onResponse or onFailure, which Retrofit calls on the
            // main thread on Android.
            call.enqueue(this);
        } else {
            // Favourites are read synchronously on the calling thread, here the main thread during
            // onCreateView.
            showWalls(ThemeApp.favoritesDb.getFavorites());
        }
    }

    void showWalls(List<ItemWall> list) {
        walls = list;
        adapter.setWallpapers(list);
        emptyText.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResponse(Call<ItemWallList> call, Response<ItemWallList> response) {
        // The reply can arrive after the fragment has left its activity; this check keeps
        // showWalls from touching a detached page.
        if (!isAdded()) return;
        if (response.isSuccessful() && response.body() != null) {
            // getEntertainment holds the wall list. An error status or an empty body shows the
            // empty state instead of keeping the old items.
            showWalls(response.body().getEntertainment());
        } else {
            showWalls(new ArrayList<>());
        }
    }

    @Override
    public void onFailure(Call<ItemWallList> call, Throwable t) {
        // A network failure also shows the empty state, with no error message.
        if (isAdded()) showWalls(new ArrayList<>());
    }

    void openWall(View view, int position) {
        // A wall in a locked category never opens: the purchase dialog is shown, and neither the
        // host callback nor the ad runs.
        if (DatabaseObserver.isLocked(getActivity(), walls.get(position).getCategoryName())) {
            ((MainActivity) getActivity()).showPurchaseDialog();
            return;
        }
        // The host is told first, with the whole list and false as the last flag, so it has the
        // tapped wall before any ad is shown.
        if (getActivity() instanceof DrawerCallbacks) {
            ((DrawerCallbacks) getActivity()).onWallpaperSelected(position, view, walls, false);
        }
        InterstitialAd ad = getActivity() instanceof MainActivity ? ((MainActivity) getActivity()).interstitialAd : null;
        // Only a loaded ad stops the page from opening the wall. A null ad, or one not yet loaded,
        // falls through to start the detail screen here.
        if (ad != null && ad.isLoaded()) {
            // The host opens the wall when the ad closes.
            ad.show();
            return;
        }
        // Tablets get their own detail activity, chosen by DeviceHelper.isTablet.
        Intent intent = new Intent(getActivity(), DeviceHelper.isTablet(getActivity())
                ? WallpaperDetailTabletActivity.class : WallpaperDetailActivity.class);
        // The tapped ItemWall goes under "wallpaper_activity_data", the same key WallPageFrag
        // uses.
        intent.putExtra("wallpaper_activity_data", walls.get(position));
        startActivity(intent);
    }
}
