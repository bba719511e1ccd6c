/*
 * One page that switches one RecyclerView between two modes: a linear list of collections and the
 * inherited wall grid of the chosen collection. The static collectionName is both the mode flag
 * and the key loadWalls uses to find the category id, so it must be set before super.showWalls
 * runs. getInstance exposes the live page between onCreate and onDestroy.
 */
package com.cyvaro.wallpapers.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaro.wallpapers.R;
import com.cyvaro.wallpapers.activities.MainActivity;
import com.cyvaro.wallpapers.core.item.ItemCategory;
import com.cyvaro.wallpapers.core.item.RestClient;
import com.cyvaro.wallpapers.data.DatabaseObserver;
import com.cyvaro.wallpapers.data.local.Wall;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

/**
 * The Collections page: the list of collections; tapping one shows its wallpapers, with the
 * collection's name as the title, until MainActivity closes it again (back or a nav tap).
 */
public class CollectionsFrag extends WallPageFrag {

    /** The name of the open collection, null while the list shows. */
    public static String collectionName;
    /**
     * The page most recently created; cleared in onDestroy only by that same page.
     */
    private static CollectionsFrag instance;

    private final List<ItemCategory> categories = new ArrayList<>();
    private final CategoryAdapter categoryAdapter = new CategoryAdapter();

    public static CollectionsFrag getInstance() {
        return instance;
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public void onDestroy() {
        // Compared first, so a newer page created before this one is destroyed keeps its
        // registration.
        if (instance == this) instance = null;
        super.onDestroy();
    }

    @Override
    Single<List<Wall>> loadWalls() {
        // Stays 0 when no loaded category has the open name.
        int categoryId = 0;
        for (ItemCategory category : categories) {
            // The names are compared exactly. When names repeat, the last match wins, and a null
            // collectionName matches nothing.
            if (category.getCategoryName().equals(collectionName)) categoryId = category.getCategoryId();
        }
        return walls(RestClient.getClient().getCatWalls(categoryId));
    }

    /** The page starts with the list of collections. */
    @Override
    void showWalls() {
        // Overrides the parent's start so the page opens on the list. The inherited wall loading
        // runs only from openCollection, through super.showWalls.
        showCategories();
        refreshCategories();
    }

    public void showCategories() {
        // Does nothing while the page has no view.
        if (recyclerView == null) return;
        progress.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
        // A new linear layout manager replaces the grid's, because the list and the wall grid
        // share this RecyclerView.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(categoryAdapter);
    }

    /** Reads the collections again, e.g. after a purchase. */
    public void refreshCategories() {
        if (recyclerView == null) return;
        // WallPageFrag.load runs the Single from DatabaseObserver.getCategories and hands its
        // result to onCategoriesLoaded.
        load(DatabaseObserver.getCategories(requireContext()), this::onCategoriesLoaded);
    }

    private void onCategoriesLoaded(List<ItemCategory> loaded) {
        progress.setVisibility(View.GONE);
        // The list is replaced rather than appended to, so repeated refreshes do not duplicate
        // rows.
        categories.clear();
        categories.addAll(loaded);
        categoryAdapter.notifyDataSetChanged();
    }

    private void openCollection(ItemCategory category) {
        collectionName = category.getCategoryName();
        MainActivity activity = (MainActivity) requireActivity();
        // Records in the host's navigation state that a collection is open.
        activity.getNavigationState().openCollection();
        activity.setToolbarTitleAndReset(collectionName, true);
        // Emptied so the previous collection's walls do not show while the new ones load.
        wallAdapter.clear();
        // Calls the parent's showWalls, not this override, so the grid replaces the list and
        // loadWalls runs with collectionName already set.
        super.showWalls();
    }

    /** Forgets the open collection; showCategories then brings the list back. */
    public void closeCollection() {
        collectionName = null;
        // Disposes pending loads, so a late result for the closed collection cannot fill the grid.
        disposables.clear();
        if (wallAdapter != null) wallAdapter.clear();
    }

    private class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection, parent, false);
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ItemCategory category = categories.get(position);
            TextView name = (TextView) holder.itemView;
            name.setText(category.getCategoryName());
            // The icon resource is placed at the start edge, which is the right side in
            // right-to-left layouts.
            name.setCompoundDrawablesRelativeWithIntrinsicBounds(category.getCategoryIcon(), 0, 0, 0);
            name.setOnClickListener(v -> openCollection(category));
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }
}
