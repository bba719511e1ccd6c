/*
 * Lists three fixed premium collections, each row showing owned or locked according to
 * ThemeApp.purchasesDb. Each row's position indexes SKUS and TITLES in parallel. A tap hands a SKU
 * that is not owned to the host's purchase flow. An owned SKU finds the category whose name equals
 * the collection's title and shows that category's walls through MainActivity.showFragment. The
 * rows are rebound on every resume, so they follow purchases made while the page was away.
 */
package com.cyvaro.wallpapers.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaro.wallpapers.MainActivity;
import com.cyvaro.wallpapers.R;
import com.cyvaro.wallpapers.ThemeApp;
import com.cyvaro.wallpapers.core.item.ItemCategory;
import com.cyvaro.wallpapers.util.CategoryUtils;

/**
 * The premium collections (Pro, Trinity, AMOLED). An owned collection opens its walls as the
 * "unlocked_wall" screen; one not owned starts its purchase.
 */
public class CollectionsFragment extends Fragment {

    /**
     * SKUS and TITLES must keep the same length and order, since row i uses SKUS[i] and TITLES[i]
     * and the row count comes from SKUS.
     */
    static final String[] SKUS = {"pro_version", "pack_trinity", "pack_amoled"};
    static final int[] TITLES = {R.string.collections_title_pro, R.string.collections_title_trinity, R.string.collections_title_amoled};

    public RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wall_grid, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.wall_grid);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_2, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(TITLES[position]);
                ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(
                        ThemeApp.purchasesDb.isPurchased(SKUS[position]) ? R.string.collection_owned : R.string.collection_locked);
                holder.itemView.setOnClickListener(v -> openCollection(holder.getAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                return SKUS.length;
            }
        };
        recyclerView.setAdapter(adapter);
        return view;
    }

    /** The rows show the purchases as they stand each time the page shows. */
    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row, so a collection bought while the page was away now shows as owned.
        adapter.notifyDataSetChanged();
    }

    void openCollection(int position) {
        MainActivity host = (MainActivity) getActivity();
        // For a collection not owned, the host starts the purchase and nothing opens; a later tap
        // after buying opens it.
        if (!ThemeApp.purchasesDb.isPurchased(SKUS[position])) {
            host.handlePurchaseRequest(SKUS[position]);
            return;
        }
        // The collection is matched to a category by its displayed title with case ignored, so
        // "Abc" matches a category named "ABC". If no category matches, the tap does nothing.
        String title = getString(TITLES[position]);
        for (ItemCategory category : CategoryUtils.getCategories(host)) {
            if (category.getCategoryName().equalsIgnoreCase(title)) {
                CategoryWallFragment fragment = new CategoryWallFragment();
                Bundle args = new Bundle();
                args.putInt("wall_id", category.getCategoryId());
                fragment.setArguments(args);
                // Shown under the tag "unlocked_wall" with the title as its name, and the third
                // argument is true, where CategoryFragment passes false.
                host.showFragment(fragment, "unlocked_wall", true, title);
                return;
            }
        }
    }
}
