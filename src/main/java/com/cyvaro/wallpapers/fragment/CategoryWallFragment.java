/*
 * Gives WallGridFragment the request for one category's walls, using the category id read from the
 * arguments, which must be set before load runs.
 */
package com.cyvaro.wallpapers.fragment;

import com.cyvaro.wallpapers.core.item.ItemWallList;
import com.cyvaro.wallpapers.core.item.RestClient;

import retrofit2.Call;

/** The wallpapers of one category; argument "wall_id" is the category's server id. */
public class CategoryWallFragment extends WallGridFragment {

    @Override
    Call<ItemWallList> load() {
        return RestClient.getClient().getCatWalls(getArguments().getInt("wall_id"));
    }
}
