package com.cyvaro.wallpapers.detail;

/** The detail screen as phones open it: the same screen as on tablets. */
public class WallpaperDetailActivity extends WallpaperDetailTabletActivity {
}
