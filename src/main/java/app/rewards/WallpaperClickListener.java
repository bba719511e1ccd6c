/*
 * A single callback from the wallpaper grids, carrying the tapped position and view, the whole
 * list, and the premium flag.
 */
package app.rewards;

import android.view.View;

import com.cyvaro.wallpapers.data.local.Wall;

import java.util.List;

/**
 * Implemented by the host of the wallpaper grids: records the tapped wallpaper so that the host
 * can open the detail screen, with the tapped view as the shared element.
 */
public interface WallpaperClickListener {
    void onWallpaperClicked(int position, View imageView, List<Wall> wallArrayList, Boolean isPremiumWall);
}
