// Stand-in for MoPub native ads com.mopub.nativeads.MoPubRecyclerAdapter: wraps the app's adapter and, once ads are
// loaded (at once, on the main thread; no ad server here), puts an ad row at each position the positioning names.
package com.mopub.nativeads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MoPubRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int AD_VIEW_TYPE = -56;

    private final Activity activity;
    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter original;
    private final MoPubNativeAdPositioning.MoPubClientPositioning positioning;
    private MoPubStaticNativeAdRenderer renderer;
    private boolean adsLoaded;

    @SuppressWarnings("rawtypes")
    public MoPubRecyclerAdapter(Activity activity, RecyclerView.Adapter originalAdapter,
                                MoPubNativeAdPositioning.MoPubClientPositioning positioning) {
        this.activity = activity;
        this.original = originalAdapter;
        this.positioning = positioning;
        originalAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public void registerAdRenderer(MoPubStaticNativeAdRenderer renderer) {
        this.renderer = renderer;
    }

    public void loadAds(String adUnitId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            adsLoaded = renderer != null && adUnitId != null && !adUnitId.isEmpty();
            notifyDataSetChanged();
        });
    }

    /** Ad rows in the combined list: the fixed positions, then one every repeat interval, while content remains. */
    private List<Integer> adPositions() {
        List<Integer> ads = new ArrayList<>();
        if (!adsLoaded) return ads;
        int total = original.getItemCount();
        if (total == 0) return ads;
        for (int p : positioning.fixedPositions) {
            if (p - ads.size() <= total) ads.add(p);
        }
        if (positioning.repeatInterval != MoPubNativeAdPositioning.NO_REPEAT) {
            int p = ads.isEmpty() ? positioning.repeatInterval - 1 : ads.get(ads.size() - 1) + positioning.repeatInterval;
            while (p - ads.size() <= total) {
                ads.add(p);
                p += positioning.repeatInterval;
            }
        }
        return ads;
    }

    public boolean isAd(int position) {
        return adPositions().contains(position);
    }

    public int getOriginalPosition(int position) {
        int before = 0;
        for (int p : adPositions()) if (p < position) before++;
        return position - before;
    }

    @Override
    public int getItemCount() {
        return original.getItemCount() + adPositions().size();
    }

    @Override
    public int getItemViewType(int position) {
        return isAd(position) ? AD_VIEW_TYPE : original.getItemViewType(getOriginalPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AD_VIEW_TYPE) {
            return new RecyclerView.ViewHolder(renderer.createAdView(activity, parent)) {
            };
        }
        return original.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every ad row gets the fixed title "Sponsored"; the SDK renders the loaded ad's own
        // title, text and images.
        if (isAd(position)) renderer.renderAdView(holder.itemView, "Sponsored");
        else original.onBindViewHolder(holder, getOriginalPosition(position));
    }
}
