/*
 * Picks the favourite to publish by finding the current artwork's token, which is the wall id, in
 * the favourites list and moving one step on. Every publish sets that token, so the next update
 * can find its place.
 */
package com.cyvaro.wallpapers.services;

import android.net.Uri;

import com.cyvaro.wallpapers.ThemeApp;
import com.cyvaro.wallpapers.data.local.Wall;
import com.cyvaro.wallpapers.data.remote.RemoteRepository;

import java.util.List;

import pribevan.ArtworkInfo;
import pribevan.RemoteArtSourceService;

import app.constants.MessageStrings;

/**
 * The app's Pribevan art source: publishes the user's favourite wallpapers, the next one at each
 * update, from the first again after the last. With no favourites it publishes nothing.
 */
public class FavoritesArtSource extends RemoteArtSourceService {

    public FavoritesArtSource() {
        super("FavoritesArtSource");
    }

    @Override
    protected void onUpdate(int reason) {
        List<Wall> favorites = ThemeApp.getDatabase().getFavoriteWalls();
        if (favorites.isEmpty()) {
            return;
        }
        ArtworkInfo current = getCurrentArtwork();
        int next = 0;
        // With no current artwork, or with a token no longer among the favourites, the rotation
        // starts again at index 0.
        for (int i = 0; current != null && i < favorites.size(); i++) {
            if (favorites.get(i).getWallId().equals(current.getToken())) {
                // Wraps around: with 3 favourites and the current one at index 2, next is (2+1)%3
                // = 0.
                next = (i + 1) % favorites.size();
                break;
            }
        }
        Wall wall = favorites.get(next);
        // The image URL is built as the job service builds it: the upload base plus the wall's
        // path, then resolved.
        Uri image = Uri.parse(RemoteRepository.resolve(MessageStrings.uploadUrl + wall.getUrl()));
        publishArtwork(new ArtworkInfo(image, wall.getName(), wall.getAuthor(), wall.getWallId()));
    }
}
