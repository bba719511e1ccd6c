/*
 * Feeds WallPageFrag from the local database instead of the network. It reloads on two triggers:
 * every resume after the first, and the pager's hint changing from hidden to visible. Both
 * triggers run through the inherited load, with the same result handler.
 */
package com.cyvaro.wallpapers.fragment;

import com.cyvaro.wallpapers.R;
import com.cyvaro.wallpapers.ThemeApp;
import com.cyvaro.wallpapers.data.local.Wall;

import java.util.List;

import io.reactivex.Single;

/**
 * The Favorites page: the wallpapers favourited on this device, read again each time the page
 * comes back or is shown again.
 */
public class FavoritesFrag extends WallPageFrag {

    @Override
    Single<List<Wall>> loadWalls() {
        // fromCallable defers the database read until load subscribes, so nothing is read when
        // this method is called.
        return Single.fromCallable(() -> ThemeApp.getDatabase().getFavoriteWalls());
    }

    @Override
    void onWallsLoaded(List<Wall> walls) {
        super.onWallsLoaded(walls);
        // Set after the parent has handled the result, so the favourites wording replaces whatever
        // empty text the parent set.
        emptyText.setText(R.string.empty_favorites);
    }

    private boolean resumedBefore;

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows the load of onViewCreated.
        if (resumedBefore) load(loadWalls(), this::onWallsLoaded);
        resumedBefore = true;
    }

    /** The pager keeps the pages resumed; it marks the page shown through the user-visible hint. */
    @Override
    @SuppressWarnings("deprecation")
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Computed before super updates the hint, so it is true only on a change from hidden to
        // visible, and repeated true calls do not reload.
        boolean shownAgain = isVisibleToUser && !getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        // getView is null before onCreateView, and then the view's own first load is still to
        // come.
        if (shownAgain && getView() != null) load(loadWalls(), this::onWallsLoaded);
    }
}
