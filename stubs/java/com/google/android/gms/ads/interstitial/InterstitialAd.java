// Stand-in for Google Mobile Ads com.google.android.gms.ads.interstitial.InterstitialAd: loads at once, closes at once when shown.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {
    private InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        load(context, adUnitId, adRequest, loadCallback, new InterstitialAd(adUnitId));
    }

    public void show(Activity activity) {
        // The activity is ignored here; the SDK shows the ad over it.
        showAndClose(activity, null);
    }
}
