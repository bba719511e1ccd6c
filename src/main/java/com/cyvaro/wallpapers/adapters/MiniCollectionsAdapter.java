package com.cyvaro.wallpapers.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaro.wallpapers.R;
import com.cyvaro.wallpapers.core.item.CollectionListItems;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import listeners.CollectionListener;

/**
 * The premium collections grid of the Streaks page: a card per collection with its cost in coins. Tapping an unlocked
 * collection (its SKU is among the purchased ones, or it has none) opens it through the CollectionListener; tapping a
 * locked one goes to the item click listener, which offers the unlock.
 */
public class MiniCollectionsAdapter extends RecyclerView.Adapter<MiniCollectionsAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final boolean small;
    private final List<CollectionListItems> items;
    private final Set<String> purchasedSkus = new HashSet<>();
    private CollectionListener collectionListener;
    private OnItemClickListener itemClickListener;

    /** With small true the cards leave out the subtitle. */
    public MiniCollectionsAdapter(Context context, boolean small, List<CollectionListItems> items) {
        this.context = context;
        this.small = small;
        this.items = items;
    }

    public void setCollectionListener(CollectionListener listener) {
        this.collectionListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setPurchasedSkus(Set<String> skus) {
        purchasedSkus.clear();
        if (skus != null) purchasedSkus.addAll(skus);
    }

    public boolean isUnlocked(CollectionListItems item) {
        return item.getSkuForPremiumCollection() == null || purchasedSkus.contains(item.getSkuForPremiumCollection());
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_mini_collection, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CollectionListItems item = items.get(position);
        boolean unlocked = isUnlocked(item);
        holder.image.setImageResource(item.getImage());
        holder.title.setText(item.getTitle());
        holder.subtitle.setText(item.getSubTitle());
        holder.subtitle.setVisibility(small ? View.GONE : View.VISIBLE);
        holder.buttonImage.setImageResource(item.getBtnimage());
        holder.buttonImage.setVisibility(unlocked ? View.GONE : View.VISIBLE);
        holder.cost.setText(unlocked ? context.getString(R.string.collection_unlocked)
                : context.getString(R.string.collection_cost, item.getCollectionCost()));
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            if (isUnlocked(items.get(pos))) {
                if (collectionListener != null) collectionListener.onCollectionSelected(items.get(pos));
            } else if (itemClickListener != null) {
                itemClickListener.onItemClick(v, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView subtitle;
        final ImageView buttonImage;
        final TextView cost;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.collection_image);
            title = itemView.findViewById(R.id.collection_title);
            subtitle = itemView.findViewById(R.id.collection_subtitle);
            buttonImage = itemView.findViewById(R.id.collection_button_image);
            cost = itemView.findViewById(R.id.collection_cost);
        }
    }
}
