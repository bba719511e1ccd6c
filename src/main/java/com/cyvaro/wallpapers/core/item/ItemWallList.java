/*
 * Wraps the ItemWall entries that most endpoints return. The list starts empty, so the getter
 * returns null only after setEntertainment(null).
 */
package com.cyvaro.wallpapers.core.item;

import java.util.ArrayList;
import java.util.List;

public class ItemWallList {

    private List<ItemWall> entertainment = new ArrayList<>();

    public List<ItemWall> getEntertainment() {
        return entertainment;
    }

    public void setEntertainment(List<ItemWall> entertainment) {
        this.entertainment = entertainment;
    }
}
