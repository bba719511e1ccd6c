/*
 * Loads one pack's walls by its SKU and reports itself as a premium page to WallPageFrag. An
 * active flag gates the results, so a page on its way out does not refill its grid.
 */
package com.cyvaro.wallpapers.fragment;

import com.cyvaro.wallpapers.core.item.RestClient;
import com.cyvaro.wallpapers.data.local.Wall;

import java.util.List;

import io.reactivex.Single;

/**
 * The wallpapers of one premium pack, opened from the Streaks page as the "unlocked_wall" sub
 * screen. Its arguments: wall_pack (title), category_type, category_sku and category_coin_cost.
 */
public class PremiumWallFrag extends WallPageFrag {

    private boolean active = true;

    @Override
    Single<List<Wall>> loadWalls() {
        // Missing arguments or a missing category_sku both send an empty SKU.
        String sku = getArguments() != null ? getArguments().getString("category_sku", "") : "";
        return walls(RestClient.getClient().getPremiumWalls("premium", sku));
    }

    @Override
    boolean isPremiumPage() {
        return true;
    }

    /**
     * An inactive pack page is on its way out: its pending loads are dropped.
     */
    public void setActive(Boolean active) {
        this.active = active;
        if (!active) disposables.clear();
    }

    @Override
    void onWallsLoaded(List<Wall> walls) {
        // Results that still arrive while the page is inactive are ignored.
        if (active) super.onWallsLoaded(walls);
    }
}
