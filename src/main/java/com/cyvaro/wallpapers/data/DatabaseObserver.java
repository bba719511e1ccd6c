package com.cyvaro.wallpapers.data;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Log;

import com.cyvaro.wallpapers.R;
import com.cyvaro.wallpapers.ThemeApp;
import com.cyvaro.wallpapers.core.item.ItemCategory;
import com.cyvaro.wallpapers.data.local.Wall;
import com.cyvaro.wallpapers.data.remote.ApiService;
import com.cyvaro.wallpapers.data.remote.RemoteRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/** The local store seen from the screens: purchases, favourites (kept in step with the backend), categories. */
public class DatabaseObserver {

    private static final String TAG = "DatabaseObserver";

    public static boolean isPro() {
        return ThemeApp.getDatabase().getPurchased("pro_version");
    }

    public static boolean isPackTrinity() {
        return ThemeApp.getDatabase().getPurchased("pack_trinity");
    }

    public static boolean isPackAmoled() {
        return ThemeApp.getDatabase().getPurchased("pack_amoled");
    }

    /**
     * Whether walls of the category need a purchase the user lacks, for the search screen and the
     * home pages: Trinity Pack needs its pack, Pro the Pro version, AMOLED Pack its pack; others are free.
     */
    public static boolean isLocked(Context context, String category) {
        return category.equals(context.getString(R.string.category_trinity_pack)) && !isPackTrinity()
                || category.equals(context.getString(R.string.category_pro)) && !isPro()
                || category.equals(context.getString(R.string.category_amoled_pack)) && !isPackAmoled();
    }

    /** Stores the wall as a favourite and, for a signed-in user, adds it on the backend too. */
    public static void favoriteAdd(Wall wall) {
        ThemeApp.getDatabase().addFavorite(wall);
        String email = userEmail();
        if (email != null) {
            RemoteRepository.getApiService().favoriteAdd(email, wall.getWallId()).subscribe(() -> { }, getErrorSubscriber());
        }
    }

    public static void favoriteRemove(Wall wall) {
        ThemeApp.getDatabase().removeFavorite(wall.getWallId());
        String email = userEmail();
        if (email != null) {
            RemoteRepository.getApiService().favoriteRemove(email, wall.getWallId()).subscribe(() -> { }, getErrorSubscriber());
        }
    }

    /**
     * For a signed-in user: sends every local favourite to the backend, then stores the user's
     * favourites from the backend locally, so both hold the union.
     */
    public static void syncFavorites() {
        String email = userEmail();
        if (email == null) return;
        ApiService api = RemoteRepository.getApiService();
        Observable.fromIterable(ThemeApp.getDatabase().getFavoriteWalls())
                .concatMapCompletable(wall -> api.favoriteAdd(email, wall.getWallId()))
                .andThen(api.getFavorites(email))
                .subscribe(walls -> {
                    for (Wall wall : walls) {
                        wall.setIsFav(true);
                        ThemeApp.getDatabase().addFavorite(wall);
                    }
                }, getErrorSubscriber());
    }

    /** The one place background errors go: they are logged, the screen stays as it is. */
    public static Consumer<Throwable> getErrorSubscriber() {
        return throwable -> Log.e(TAG, "Request failed: " + throwable, throwable);
    }

    /** Completes on the main thread after a short delay, to queue a UI update. */
    public static Completable getCompTimer() {
        return getCompTimer(100);
    }

    public static Completable getCompTimer(int millis) {
        return Completable.timer(millis, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
    }

    /** The wallpaper categories: names from {@code category_names}, ids from 1 in that order. */
    public static Single<List<ItemCategory>> getCategories(Context context) {
        return Single.fromCallable(() -> {
            String[] names = context.getResources().getStringArray(R.array.category_names);
            TypedArray icons = context.getResources().obtainTypedArray(R.array.category_icons);
            List<ItemCategory> categories = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                categories.add(new ItemCategory(i + 1, names[i], icons.getResourceId(i, 0)));
            }
            icons.recycle();
            return categories;
        });
    }

    private static String userEmail() {
        String email = ThemeApp.getInstance().getPreferenceStore().getUserEmail();
        return email == null || email.isEmpty() ? null : email;
    }
}
