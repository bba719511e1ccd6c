/*
 * Lists the current user's uploaded wallpapers as a WallPageFrag page. It reads the stored user id
 * and wraps the backend's "user_walls" list call in the base class's Single.
 */
package com.cyvaro.wallpapers.fragment;

import com.cyvaro.wallpapers.ThemeApp;
import com.cyvaro.wallpapers.core.item.RestClient;
import com.cyvaro.wallpapers.data.local.Wall;

import java.util.List;

import io.reactivex.Single;

/**
 * The signed-in user's own uploads, opened over the pages as the "user_upload" sub screen.
 */
public class UserUploadFrag extends WallPageFrag {

    @Override
    Single<List<Wall>> loadWalls() {
        // The uploads are stored under the user id that UploadActivity sends.
        String userId = ThemeApp.getInstance().getPreferenceStore().getUserId();
        // walls() only builds the Single; the call runs when the base page subscribes on the io
        // scheduler.
        return walls(RestClient.getClient().getUserWalls("user_walls", userId));
    }
}
