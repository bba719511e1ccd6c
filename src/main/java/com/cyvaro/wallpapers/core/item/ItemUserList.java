/*
 * Wraps the ItemUser entries of one server answer. The list starts empty, so the getter returns
 * null only after setEntertainment(null).
 */
package com.cyvaro.wallpapers.core.item;

import java.util.ArrayList;
import java.util.List;

public class ItemUserList {

    private List<ItemUser> entertainment = new ArrayList<>();

    public List<ItemUser> getEntertainment() {
        return entertainment;
    }

    public void setEntertainment(List<ItemUser> entertainment) {
        this.entertainment = entertainment;
    }
}
