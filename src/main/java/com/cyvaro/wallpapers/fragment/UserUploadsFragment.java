/*
 * Points the WallGridFragment grid at the current user's uploads. load() returns the "user_walls"
 * call for the id kept in PreferenceUtils, and the base class enqueues it.
 */
package com.cyvaro.wallpapers.fragment;

import com.cyvaro.wallpapers.core.item.ItemWallList;
import com.cyvaro.wallpapers.core.item.RestClient;
import com.cyvaro.wallpapers.util.PreferenceUtils;

import retrofit2.Call;

/** The signed-in user's own uploads. */
public class UserUploadsFragment extends WallGridFragment {

    @Override
    Call<ItemWallList> load() {
        return RestClient.getClient().getUserWalls("user_walls", PreferenceUtils.getUserId(getActivity()));
    }
}
