/*
 * One screen with two views over the inherited grid: the tag list and the walls of the open tag.
 * Visibility switches between them, with openTag as the mode flag. loadWalls branches on that
 * flag: with no tag open it fetches the tag list itself, and with a tag open it defers to
 * WallGridFragment, which calls load for the search request. openTag must be set before loadWalls
 * runs, so that load searches for the right tag.
 */
package com.cyvaro.wallpapers.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaro.wallpapers.MainActivity;
import com.cyvaro.wallpapers.R;
import com.cyvaro.wallpapers.core.item.ItemTag;
import com.cyvaro.wallpapers.core.item.ItemTagList;
import com.cyvaro.wallpapers.core.item.ItemWallList;
import com.cyvaro.wallpapers.core.item.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The tags of the backend's walls; a tag opens its walls in this screen (the host shows the up
 * arrow through openTagsView) and showTagList() goes back to the list.
 */
public class TagsFragment extends WallGridFragment {

    RecyclerView tagList;
    List<ItemTag> tags = new ArrayList<>();
    /**
     * null while the tag list shows; otherwise the tag whose walls show.
     */
    String openTag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The view inflated by the parent must contain a tag_list view beside its grid.
        tagList = view.findViewById(R.id.tag_list);
        tagList.setLayoutManager(new LinearLayoutManager(getActivity()));
        tagList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_2, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ItemTag tag = tags.get(position);
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(tag.getTag());
                ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(tag.getCount());
                // The tag is read from the position at tap time, not from the binding.
                holder.itemView.setOnClickListener(v -> openTag(tags.get(holder.getAdapterPosition()).getTag()));
            }

            @Override
            public int getItemCount() {
                return tags.size();
            }
        });
        // Starts on the tag list; the parent's onCreateView has already set up the grid.
        showTagList();
        return view;
    }

    @Override
    void loadWalls() {
        if (openTag == null) {
            RestClient.getClient().getTags("tags").enqueue(new Callback<ItemTagList>() {
                @Override
                public void onResponse(Call<ItemTagList> call, Response<ItemTagList> response) {
                    if (isAdded() && response.isSuccessful() && response.body() != null) {
                        // The fetched list replaces the current one rather than being merged into
                        // it.
                        tags = response.body().getTagList();
                        tagList.getAdapter().notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<ItemTagList> call, Throwable t) {
                }
            });
        } else {
            // With a tag open, the parent's loading runs and fetches through load().
            super.loadWalls();
        }
    }

    @Override
    Call<ItemWallList> load() {
        // A tag's walls come from the search endpoint, with the tag as the search term.
        return RestClient.getClient().getSearch("search", openTag);
    }

    void openTag(String tag) {
        openTag = tag;
        // Emptied so walls of a previous tag do not show while the new ones load.
        adapter.clear();
        tagList.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).openTagsView();
        // openTag was set above, so this call takes the walls branch.
        loadWalls();
    }

    /** Back from a tag's walls to the list of tags. */
    public void showTagList() {
        // Clearing openTag makes the next loadWalls fetch tags again. The grid keeps its contents
        // while hidden, until the next openTag empties it.
        openTag = null;
        recyclerView.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
        tagList.setVisibility(View.VISIBLE);
    }
}
