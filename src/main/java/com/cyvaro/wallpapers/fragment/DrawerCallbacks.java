package com.cyvaro.wallpapers.fragment;

import android.view.View;

import com.cyvaro.wallpapers.core.item.ItemWall;

import java.util.List;

/** What the drawer home's pages and screens ask of their host activity. */
public interface DrawerCallbacks {

    /** The categories changed: rebuild the drawer's category list and the pager. */
    void refreshCategoriesAndPager();

    /** The categories changed: rebuild the drawer's category list only. */
    void refreshCategoryDrawer();

    /** A wallpaper of {@code wallList} was tapped; the host opens its detail screen. */
    void onWallpaperSelected(int clickedPosition, View view, List<ItemWall> wallList, Boolean fave);
}
