// Stand-in for the legacy Google Mobile Ads com.google.android.gms.ads.AdListener (SDK < 20).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
