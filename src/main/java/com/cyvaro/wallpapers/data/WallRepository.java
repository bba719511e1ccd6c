package com.cyvaro.wallpapers.data;

import com.cyvaro.wallpapers.ThemeApp;
import com.cyvaro.wallpapers.data.local.Wall;
import com.cyvaro.wallpapers.data.local.WallDatabase;
import com.cyvaro.wallpapers.data.remote.RemoteRepository;

import java.util.List;
import java.util.Map;

import io.reactivex.Single;

/** The repository {@code ThemeApp.getRepository()} returns: backend lists marked with the local favourites. */
public class WallRepository {

    public Single<List<Wall>> getSearch(String query) {
        return RemoteRepository.getApiService().getSearch(query).map(this::markFavorites);
    }

    /** Each tag with the number of walls carrying it. */
    public Single<Map<String, Integer>> getTags() {
        return RemoteRepository.getApiService().getTagCounts();
    }

    /** Keeps the stored copy of the wall in step with it: stored while a favourite, with its current counts. */
    public void setFavorite(Wall wall) {
        WallDatabase db = ThemeApp.getDatabase();
        if (wall.isFav()) {
            db.addFavorite(wall);
        } else {
            db.removeFavorite(wall.getWallId());
        }
    }

    public void updateDownload(Wall wall, String count) {
        wall.setDownload_count(count);
        setFavorite(wall);
    }

    private List<Wall> markFavorites(List<Wall> walls) {
        WallDatabase db = ThemeApp.getDatabase();
        for (Wall wall : walls) wall.setIsFav(db.isFavorite(wall.getWallId()));
        return walls;
    }
}
