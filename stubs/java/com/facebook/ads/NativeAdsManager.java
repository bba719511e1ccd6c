// Stand-in for Facebook Audience Network com.facebook.ads.NativeAdsManager: no ad server here; a load with a
// placement id fills the requested number of ads at once, on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.EnumSet;

public class NativeAdsManager {
    private final String placementId;
    private final int numAdsRequested;
    private Listener listener;
    private int loaded;

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
        this.placementId = placementId;
        this.numAdsRequested = numAdsRequested;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds(EnumSet<NativeAd.MediaCacheFlag> mediaCacheFlags) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Listener l = listener;
            if (placementId == null || placementId.isEmpty()) {
                if (l != null) l.onAdError(new AdError(1002, "Invalid placement id"));
                return;
            }
            // Every requested ad fills here; the Audience Network SDK may return fewer ads than
            // requested.
            loaded = Math.max(numAdsRequested, 0);
            if (l != null) l.onAdsLoaded();
        });
    }

    public int getUniqueNativeAdCount() {
        return loaded;
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
