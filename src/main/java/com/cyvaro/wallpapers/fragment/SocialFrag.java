/*
 * Supplies WallPageFrag with the social request, newest first, turned into a Single by walls.
 */
package com.cyvaro.wallpapers.fragment;

import com.cyvaro.wallpapers.core.item.RestClient;
import com.cyvaro.wallpapers.data.local.Wall;

import java.util.List;

import io.reactivex.Single;

/**
 * The Social page: the community's wallpapers, newest first.
 */
public class SocialFrag extends WallPageFrag {

    @Override
    Single<List<Wall>> loadWalls() {
        return walls(RestClient.getClient().getSocial("social", "latest"));
    }
}
