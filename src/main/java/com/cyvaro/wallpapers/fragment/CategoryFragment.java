/*
 * Shows one list in which row 0 is a header for the wallpaper of the day and every later row is a
 * category, offset by one. The categories are read synchronously when the view is created. The
 * wallpaper of the day is fetched asynchronously, with this fragment acting as the callback, and
 * only the header is rebound when it arrives. A tap on a category replaces the content through
 * MainActivity.showFragment. A tap on the header starts the detail activity that suits the device.
 */
package com.cyvaro.wallpapers.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaro.wallpapers.AppDataHelper;
import com.cyvaro.wallpapers.MainActivity;
import com.cyvaro.wallpapers.R;
import com.cyvaro.wallpapers.core.item.ItemCategory;
import com.cyvaro.wallpapers.core.item.ItemWall;
import com.cyvaro.wallpapers.core.item.ItemWallList;
import com.cyvaro.wallpapers.core.item.RestClient;
import com.cyvaro.wallpapers.detail.DeviceHelper;
import com.cyvaro.wallpapers.detail.WallpaperDetailActivity;
import com.cyvaro.wallpapers.detail.WallpaperDetailTabletActivity;
import com.cyvaro.wallpapers.util.CategoryUtils;
import com.flaviofaria.kenburnsview.KenBurnsView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.constants.MessageStrings;

/**
 * The Explore page of the drawer home: the wallpaper of the day in a Ken Burns header, then the
 * categories; a category opens its walls in place of the pager.
 */
public class CategoryFragment extends Fragment implements Callback<ItemWallList> {

    public RecyclerView recyclerView;
    List<ItemCategory> categories;
    /**
     * null until the fetch succeeds; the header is drawn without title or image until then.
     */
    ItemWall wallOfTheDay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wall_grid, container, false);
        recyclerView = view.findViewById(R.id.wall_grid);
        categories = CategoryUtils.getCategories(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new CategoryAdapter());
        // The callback runs later, possibly after the fragment has left its activity, which is why
        // onResponse checks isAdded.
        RestClient.getClient().getWotd("wotd").enqueue(this);
        return view;
    }

    @Override
    public void onResponse(Call<ItemWallList> call, Response<ItemWallList> response) {
        // Requires a successful response with a non-null, non-empty list, and uses only its first
        // entry.
        if (isAdded() && response.isSuccessful() && response.body() != null
                && !response.body().getEntertainment().isEmpty()) {
            wallOfTheDay = response.body().getEntertainment().get(0);
            // Only row 0, the header, is rebound; the category rows are left as they are.
            recyclerView.getAdapter().notifyItemChanged(0);
        }
    }

    /**
     * On failure, wallOfTheDay stays null and taps on the header do nothing.
     */
    @Override
    public void onFailure(Call<ItemWallList> call, Throwable t) {
    }

    /**
     * index is the position in categories, which is the adapter position minus one.
     */
    void openCategory(int index) {
        ItemCategory category = categories.get(index);
        CategoryWallFragment fragment = new CategoryWallFragment();
        Bundle args = new Bundle();
        args.putInt("wall_id", category.getCategoryId());
        // Passes the category's list index alongside its server id.
        args.putInt("wall_drawer_id", index);
        fragment.setArguments(args);
        ((MainActivity) getActivity()).showFragment(fragment, "CatWallFrag", false, category.getCategoryName());
    }

    void openWallOfTheDay() {
        if (wallOfTheDay == null) return;
        // Devices whose smallest width is at least 600 dp get the tablet activity.
        Intent intent = new Intent(getActivity(), DeviceHelper.isTablet(getActivity())
                ? WallpaperDetailTabletActivity.class : WallpaperDetailActivity.class);
        intent.putExtra("wallpaper_activity_data", wallOfTheDay);
        startActivity(intent);
    }

    class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Type 0 is the header and type 1 is a category row, and onCreateViewHolder picks a
            // layout from this type.
            return position == 0 ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = viewType == 0 ? R.layout.item_wotd_header : android.R.layout.simple_list_item_1;
            // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position == 0) {
                TextView title = holder.itemView.findViewById(R.id.wotd_title);
                KenBurnsView image = holder.itemView.findViewById(R.id.wall_image_parallax);
                if (wallOfTheDay != null) {
                    title.setText(wallOfTheDay.getImageTitle());
                    // The image address is MessageStrings.uploadUrl joined directly to the wall's
                    // image path.
                    AppDataHelper.with(CategoryFragment.this).load(MessageStrings.uploadUrl + wallOfTheDay.getImageurl()).into(image);
                }
                // Set even before the wall arrives; openWallOfTheDay ignores taps while
                // wallOfTheDay is null.
                holder.itemView.setOnClickListener(v -> openWallOfTheDay());
            } else {
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(categories.get(position - 1).getCategoryName());
                // The position is read at tap time rather than captured at binding. For example,
                // row 3 opens categories.get(2).
                holder.itemView.setOnClickListener(v -> openCategory(holder.getAdapterPosition() - 1));
            }
        }

        @Override
        public int getItemCount() {
            // One more than the number of categories, to make room for the header, so an empty
            // category list still shows it.
            return categories.size() + 1;
        }
    }
}
