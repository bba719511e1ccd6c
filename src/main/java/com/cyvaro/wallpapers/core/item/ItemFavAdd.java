package com.cyvaro.wallpapers.core.item;

/** One entry of the backend's reply (api_wip.php): "1" when the request succeeded. */
public class ItemFavAdd {

    private String success;

    public String getSuccess() {
        return success;
    }
}
