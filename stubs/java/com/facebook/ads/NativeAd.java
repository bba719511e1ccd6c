// Stand-in for Facebook Audience Network com.facebook.ads.NativeAd (only its media cache flags are used).
package com.facebook.ads;

import java.util.EnumSet;

public class NativeAd {
    public enum MediaCacheFlag {
        NONE, ICON, IMAGE, VIDEO;

        public static final EnumSet<MediaCacheFlag> ALL = EnumSet.allOf(MediaCacheFlag.class);
    }
}
