/*
 * Wraps the ItemTag entries of one answer. The accessors are named TagList, but they read and
 * write the field entertainment.
 */
package com.cyvaro.wallpapers.core.item;

import java.util.ArrayList;
import java.util.List;

public class ItemTagList {

    private List<ItemTag> entertainment = new ArrayList<>();

    public List<ItemTag> getTagList() {
        return entertainment;
    }

    public void setTagList(List<ItemTag> entertainment) {
        this.entertainment = entertainment;
    }
}
