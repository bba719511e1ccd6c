package com.cyvaro.wallpapers.core.item;

/** The backend's reply to a download count (api_wip.php): the wall's new count. */
public class ItemDownload {

    private String download_count;
}
