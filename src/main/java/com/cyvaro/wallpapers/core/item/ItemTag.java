package com.cyvaro.wallpapers.core.item;

/** One tag of the backend's tag list (api_wip.php), with the number of walls carrying it. */
public class ItemTag {

    private String tag;
    private String count;

    public String getTag() {
        return tag;
    }

    public String getCount() {
        return count;
    }
}
