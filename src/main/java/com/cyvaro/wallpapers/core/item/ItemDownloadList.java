/*
 * Wraps the ItemDownload entries of one server answer. The list starts empty, so the getter
 * returns null only after setEntertainment(null).
 */
package com.cyvaro.wallpapers.core.item;

import java.util.ArrayList;
import java.util.List;

public class ItemDownloadList {

    private List<ItemDownload> entertainment = new ArrayList<>();

    public List<ItemDownload> getEntertainment() {
        return entertainment;
    }

    public void setEntertainment(List<ItemDownload> entertainment) {
        this.entertainment = entertainment;
    }
}
