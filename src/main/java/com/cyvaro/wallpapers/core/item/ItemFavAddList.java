/*
 * Wraps the ItemFavAdd entries of one server answer. The list starts empty, so the getter returns
 * null only after setEntertainment(null).
 */
package com.cyvaro.wallpapers.core.item;

import java.util.ArrayList;
import java.util.List;

public class ItemFavAddList {

    private List<ItemFavAdd> entertainment = new ArrayList<>();

    public List<ItemFavAdd> getEntertainment() {
        return entertainment;
    }

    public void setEntertainment(List<ItemFavAdd> entertainment) {
        this.entertainment = entertainment;
    }
}
