/*
 * Supplies the drawer home's ViewPager with four fixed pages and their titles, and remembers each
 * live page fragment by position. instantiateItem and destroyItem keep the pages map in step with
 * the fragments the pager has attached. getFragment therefore returns the instance actually on
 * screen, including one the FragmentManager restored, rather than a new one from getItem.
 */
package com.cyvaro.wallpapers.fragment.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyvaro.wallpapers.MainActivity;
import com.cyvaro.wallpapers.R;
import com.cyvaro.wallpapers.fragment.CategoryFragment;
import com.cyvaro.wallpapers.fragment.CollectionsFragment;
import com.cyvaro.wallpapers.fragment.WallGridFragment;

/** The four tabs of the drawer home: social, explore (categories), collections and favourites. */
public class MainPagerAdapter extends FragmentPagerAdapter {

    private final String[] titles;
    private final SparseArray<Fragment> pages = new SparseArray<>();

    public MainPagerAdapter(FragmentManager fragmentManager, MainActivity activity) {
        // Only the current page reaches the resumed state; the other pages stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The titles array needs at least four entries, one for each position getCount reports.
        titles = activity.getResources().getStringArray(R.array.drawer_tab_titles);
    }

    @Override
    public Fragment getItem(int position) {
        // getItem runs only when no fragment exists for the position yet. Positions 3 and above
        // fall to the favourites grid.
        switch (position) {
            case 0:
                return WallGridFragment.newInstance(WallGridFragment.SOURCE_SOCIAL);
            case 1:
                return new CategoryFragment();
            case 2:
                return new CollectionsFragment();
            default:
                return WallGridFragment.newInstance(WallGridFragment.SOURCE_FAVORITES);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns an existing or restored fragment when there is one, so the map records the
        // instance the pager really uses.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        pages.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        pages.remove(position);
        super.destroyItem(container, position, object);
    }

    /** The page fragment at {@code position}, or null while it is not made. */
    public Fragment getFragment(int position) {
        return pages.get(position);
    }

    /** Leaves search: the pages show their own lists again. */
    public void closeSearch() {
        // With FragmentPagerAdapter's default getItemPosition, this refresh keeps the existing
        // page fragments.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
