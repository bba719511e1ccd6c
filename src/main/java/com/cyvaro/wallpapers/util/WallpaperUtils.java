/*
 * syncFavorite queues one Retrofit call that adds a favourite on the backend. The response and any
 * failure are not acted on. SaveFavoritesTask runs on AsyncTask's background thread and writes
 * every backend favourite into the local favourites database through ThemeApp.favoritesDb.
 */
package com.cyvaro.wallpapers.util;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvaro.wallpapers.ThemeApp;
import com.cyvaro.wallpapers.core.item.ItemFavAddList;
import com.cyvaro.wallpapers.core.item.ItemWall;
import com.cyvaro.wallpapers.core.item.RestClient;
import com.cyvaro.wallpapers.data.local.Wall;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Favourite sync of the drawer home with the backend (api_wip.php). */
public class WallpaperUtils {

    /** Adds one favourite of the user to the backend's list. */
    public static void syncFavorite(String userId, String wallId) {
        // enqueue sends the call off the calling thread and returns at once. "fav_add" selects the
        // action on the backend.
        RestClient.getClient().putFav("fav_add", userId, wallId).enqueue(new Callback<ItemFavAddList>() {
            @Override
            public void onResponse(Call<ItemFavAddList> call, Response<ItemFavAddList> response) {
            }

            @Override
            public void onFailure(Call<ItemFavAddList> call, Throwable t) {
            }
        });
    }

    /** Stores the favourites the backend holds for the user in the local favourites. */
    public static class SaveFavoritesTask extends AsyncTask<Void, Void, Void> {
        private final List<ItemWall> favorites;

        /**
         * Start the task with execute on the main thread, since AsyncTask requires that.
         */
        public SaveFavoritesTask(Context context, List<ItemWall> favorites) {
            this.favorites = favorites;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            for (ItemWall item : favorites) {
                Wall wall = Wall.of(item);
                // Each row is flagged as a favourite before the insert, so it is stored as one.
                wall.setIsFav(true);
                ThemeApp.favoritesDb.addFavorite(wall);
            }
            return null;
        }
    }
}
