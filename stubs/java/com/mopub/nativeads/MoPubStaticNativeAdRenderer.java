// Stand-in for MoPub native ads com.mopub.nativeads.MoPubStaticNativeAdRenderer: inflates the ad row its ViewBinder
// names and fills the title.
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MoPubStaticNativeAdRenderer {
    private final ViewBinder viewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
    }

    /**
     * Only the title is filled; the SDK also fills the ad's text, images and privacy icon.
     */
    void renderAdView(View view, String title) {
        View titleView = viewBinder.titleId != 0 ? view.findViewById(viewBinder.titleId) : null;
        if (titleView instanceof TextView) ((TextView) titleView).setText(title);
    }
}
