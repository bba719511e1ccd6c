/*
 * Copies the data layer's category list into a new ArrayList. blockingGet waits on the calling
 * thread until the list is ready, so calling it on the main thread stalls the UI for that long.
 */
package com.cyvaro.wallpapers.util;

import android.content.Context;

import com.cyvaro.wallpapers.core.item.ItemCategory;
import com.cyvaro.wallpapers.data.DatabaseObserver;

import java.util.ArrayList;

/** The wallpaper categories of the drawer, as the app's data layer lists them. */
public class CategoryUtils {

    public static ArrayList<ItemCategory> getCategories(Context context) {
        return new ArrayList<>(DatabaseObserver.getCategories(context).blockingGet());
    }
}
