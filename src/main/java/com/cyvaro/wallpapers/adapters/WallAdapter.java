package com.cyvaro.wallpapers.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.cyvaro.wallpapers.R;
import com.cyvaro.wallpapers.ThemeApp;
import com.cyvaro.wallpapers.data.DatabaseObserver;
import com.cyvaro.wallpapers.data.local.Wall;
import com.cyvaro.wallpapers.theme.ThemeColors;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import app.constants.MessageStrings;

/**
 * The wallpaper grid of the home pages, the search screen and the tags page: a thumbnail, the
 * name and a heart that toggles the favourite. A toggle is stored, animated with the
 * "action_like_image_button" payload (app.ui.LikeItemAnimator) and emitted to the favourite
 * observable.
 */
public class WallAdapter extends RecyclerView.Adapter<WallAdapter.WallHolder> {

    public static final String PAYLOAD_LIKE = "action_like_image_button";

    /** A tap on a wallpaper: the tapped view and the adapter position. */
    public interface OnWallClickListener {
        void onWallClick(View view, int position);
    }

    private final Context context;
    private final RequestManager images;
    private final boolean favoritesEnabled;
    private final List<Wall> walls = new ArrayList<>();
    private final PublishSubject<Wall> favoriteChanges = PublishSubject.create();
    private OnWallClickListener clickListener;
    private Integer backgroundColor;

    /** With favoritesEnabled false the heart is hidden. */
    public WallAdapter(Context context, RequestManager images, boolean favoritesEnabled) {
        this.context = context;
        this.images = images;
        this.favoritesEnabled = favoritesEnabled;
    }

    public void setWalls(List<Wall> items) {
        walls.clear();
        if (items != null) walls.addAll(items);
        notifyDataSetChanged();
    }

    public List<Wall> getWalls() {
        return walls;
    }

    public Wall getWall(int position) {
        return walls.get(position);
    }

    public void clear() {
        walls.clear();
        notifyDataSetChanged();
    }

    /** Emits a wall each time its heart is toggled, with its new state. */
    public Observable<Wall> getFavoriteObservable() {
        return favoriteChanges;
    }

    /** The same as {@link #getFavoriteObservable()}. */
    public Observable<Wall> favoriteChanges() {
        return getFavoriteObservable();
    }

    public void setOnItemClickListener(OnWallClickListener listener) {
        this.clickListener = listener;
    }

    /** The same as {@link #setOnItemClickListener}. */
    public void setOnWallClickListener(OnWallClickListener listener) {
        setOnItemClickListener(listener);
    }

    /**
     * Takes the wall's favourite state from the local store again, after another screen (the
     * detail screen) changed it.
     */
    public void updateItem(int position) {
        if (position < 0 || position >= walls.size()) return;
        Wall wall = walls.get(position);
        wall.setIsFav(ThemeApp.getDatabase().isFavorite(wall.getWallId()));
    }

    /** The same as {@link #updateItem(int)}. */
    public void refreshItem(int position) {
        updateItem(position);
    }

    /** The items take the theme's background colour. */
    public void applyTheme(ThemeColors colors) {
        backgroundColor = colors.getBackgroundColor();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return walls.size();
    }

    @NonNull
    @Override
    public WallHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wall, parent, false);
        WallHolder holder = new WallHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && clickListener != null) {
                clickListener.onWallClick(holder.thumb, position);
            }
        });
        holder.fav.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) toggleFavorite(position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull WallHolder holder, int position, @NonNull List<Object> payloads) {
        // The like payload only cross-fades the hearts; the item animator does that.
        if (payloads.contains(PAYLOAD_LIKE)) return;
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(@NonNull WallHolder holder, int position) {
        Wall wall = walls.get(position);
        holder.name.setText(wall.getName());
        if (backgroundColor != null) holder.itemView.setBackgroundColor(backgroundColor);
        images.load(MessageStrings.uploadUrl + wall.getUrl_thumb()).into(holder.thumb);
        holder.fav.setVisibility(favoritesEnabled ? View.VISIBLE : View.GONE);
        showFavorite(holder, wall.isFav());
    }

    private void toggleFavorite(int position) {
        Wall wall = walls.get(position);
        if (wall.isFav()) {
            DatabaseObserver.favoriteRemove(wall);
            wall.setIsFav(false);
        } else {
            DatabaseObserver.favoriteAdd(wall);
            wall.setIsFav(true);
        }
        notifyItemChanged(position, PAYLOAD_LIKE);
        favoriteChanges.onNext(wall);
    }

    /** The heart shown at rest; favOn's tag tells the animator which one that is. */
    private static void showFavorite(WallHolder holder, boolean fav) {
        holder.favOn.animate().cancel();
        holder.favOff.animate().cancel();
        setShown(holder.favOn, fav);
        setShown(holder.favOff, !fav);
        holder.favOn.setTag(fav ? "on" : "off");
    }

    private static void setShown(View view, boolean shown) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(shown ? 1f : 0f);
        view.setScaleX(shown ? 1f : 0f);
        view.setScaleY(shown ? 1f : 0f);
    }

    public static class WallHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final TextView name;
        public final View fav;
        public final View favOn;
        public final View favOff;

        public WallHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.wall_thumb);
            name = itemView.findViewById(R.id.wall_name);
            fav = itemView.findViewById(R.id.wall_fav);
            favOn = itemView.findViewById(R.id.wall_fav_on);
            favOff = itemView.findViewById(R.id.wall_fav_off);
        }
    }
}
