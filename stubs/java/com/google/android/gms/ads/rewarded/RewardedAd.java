// Stand-in for Google Mobile Ads com.google.android.gms.ads.rewarded.RewardedAd: loads at once; when shown it
// grants its reward and closes at once, unless a test's RewardedAd.setStubClosedBeforeReward(true) has the user close
// it first (the setting lives as long as the application).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {
    private static Object app;
    private static boolean closedBeforeReward;

    /**
     * A fixed reward here, amount 1 of type reward; in the SDK the amount and type come from the
     * ad unit's settings.
     */
    private final RewardItem reward = new RewardItem() {
        @Override
        public int getAmount() {
            return 1;
        }

        @Override
        public String getType() {
            return "reward";
        }
    };

    private RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        load(context, adUnitId, adRequest, loadCallback, new RewardedAd(adUnitId));
    }

    /** Stand-in hook for tests: the user closes the ads shown from now on before they grant their reward. */
    public static synchronized void setStubClosedBeforeReward(boolean closed) {
        app = ActivityThread.currentApplication();
        closedBeforeReward = closed;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        boolean rewarded = !closedBeforeReward || app != ActivityThread.currentApplication();
        showAndClose(activity, () -> {
            if (listener != null && rewarded) listener.onUserEarnedReward(reward);
        });
    }
}
