package com.cyvaro.wallpapers.adapter.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaro.wallpapers.AppDataHelper;
import com.cyvaro.wallpapers.R;
import com.cyvaro.wallpapers.core.item.ItemWall;

import java.util.ArrayList;
import java.util.List;

import app.constants.MessageStrings;

/** The thumbnail grid of the drawer home and its search: one cell per {@link ItemWall}. */
public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.WallHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public OnItemClickListener onItemClickListener;
    private final Context context;
    private final List<ItemWall> wallpapers = new ArrayList<>();

    public WallpaperAdapter(Context context) {
        this.context = context;
    }

    public void setWallpapers(List<ItemWall> walls) {
        wallpapers.clear();
        wallpapers.addAll(walls);
        notifyDataSetChanged();
    }

    public void clear() {
        wallpapers.clear();
        notifyDataSetChanged();
    }

    @Override
    public WallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WallHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper, parent, false));
    }

    @Override
    public void onBindViewHolder(WallHolder holder, int position) {
        ItemWall wall = wallpapers.get(position);
        holder.title.setText(wall.getImageTitle());
        if (context instanceof Activity && !((Activity) context).isDestroyed()) {
            AppDataHelper.with((Activity) context).load(MessageStrings.uploadUrl + wall.getImageThumb()).into(holder.image);
        }
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(v, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    static class WallHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        WallHolder(View view) {
            super(view);
            image = view.findViewById(R.id.wall_image);
            title = view.findViewById(R.id.wall_title);
        }
    }
}
