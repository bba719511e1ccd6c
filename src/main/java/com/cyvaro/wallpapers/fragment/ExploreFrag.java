/*
 * Supplies WallPageFrag with the explore request, turned by walls into the Single the page loads;
 * everything else about the page is inherited.
 */
package com.cyvaro.wallpapers.fragment;

import com.cyvaro.wallpapers.core.item.RestClient;
import com.cyvaro.wallpapers.data.local.Wall;

import java.util.List;

import io.reactivex.Single;

/**
 * The Explore page, the home screen's start page: the newest wallpapers.
 */
public class ExploreFrag extends WallPageFrag {

    @Override
    Single<List<Wall>> loadWalls() {
        return walls(RestClient.getClient().getExplore("explore"));
    }
}
