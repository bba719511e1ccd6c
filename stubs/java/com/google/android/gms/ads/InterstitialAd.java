// Stand-in for the legacy Google Mobile Ads com.google.android.gms.ads.InterstitialAd (SDK < 20): loads at once,
// closes at once when shown.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        FullScreenAd.post(() -> {
            AdListener l = listener;
            // A missing ad unit id is reported to the listener as an invalid request here; the
            // legacy SDK throws IllegalStateException when loadAd runs without one.
            if (adUnitId == null || adUnitId.isEmpty()) {
                if (l != null) l.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                return;
            }
            loaded = true;
            if (l != null) l.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows a loaded ad once: it opens and closes at once. */
    public void show() {
        if (!loaded) return;
        loaded = false;
        FullScreenAd.post(() -> {
            AdListener l = listener;
            if (l != null) {
                l.onAdOpened();
                l.onAdClosed();
            }
        });
    }
}
