/*
 * Drives the home ViewPager by managing its page fragments through one FragmentManager transaction
 * per pager update. The pager calls startUpdate first. Then instantiateItem and destroyItem queue
 * attach, add or detach into a transaction opened on demand, and setPrimaryItem picks the shown
 * page. Finally finishUpdate commits the transaction at once. A page whose tagged fragment already
 * exists is reattached rather than recreated, so its fragment instance survives. The primary and
 * pagerActive fields together decide which page shows its menu.
 */
package pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import app.rewards.DailyRewardFragment;

import com.cyvaro.wallpapers.R;
import com.cyvaro.wallpapers.activities.MainActivity;
import com.cyvaro.wallpapers.fragment.CollectionsFrag;
import com.cyvaro.wallpapers.fragment.ExploreFrag;
import com.cyvaro.wallpapers.fragment.FavoritesFrag;
import com.cyvaro.wallpapers.fragment.SocialFrag;

/**
 * The home screen's five pages: 0 Streaks, 1 Social, 2 Explore, 3 Collections, 4 Favorites. Each
 * page fragment is added under its own tag (StreaksFrag, SocialFrag, ExploreFrag, CollectionsFrag,
 * favorites), so the activity can find it by that tag, and is kept once made. Only the current
 * page has its menu and user-visible hint on.
 */
public class MainPagerAdapter extends PagerAdapter {

    /**
     * An entry's position in this array is its page index. getCount, the tag lookups and
     * createFragment all rely on this order.
     */
    static final String[] TAGS = {"StreaksFrag", "SocialFrag", "ExploreFrag", "CollectionsFrag", "favorites"};

    private final FragmentManager fragmentManager;
    private final String[] titles;
    /**
     * Filled by instantiateItem, or lazily by getFragment. An entry stays set after destroyItem
     * detaches its page.
     */
    private final Fragment[] fragments = new Fragment[TAGS.length];
    /**
     * Shared by all item calls of one update. It is null between finishUpdate and the next call
     * that needs it.
     */
    private FragmentTransaction transaction;
    private Fragment primary;
    private ViewGroup pagerView;
    /**
     * Starts true. setPrimaryItem reads it, so a page that becomes primary while a sub screen
     * covers the pager stays hidden.
     */
    private boolean pagerActive = true;

    public MainPagerAdapter(FragmentManager fragmentManager, MainActivity activity) {
        this.fragmentManager = fragmentManager;
        this.titles = activity.getResources().getStringArray(R.array.tab_titles);
    }

    private Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new DailyRewardFragment();
            case 1:
                return new SocialFrag();
            case 3:
                return new CollectionsFrag();
            case 4:
                return new FavoritesFrag();
            default:
                // Position 2, and any position not listed above, falls through to the Explore
                // page.
                return new ExploreFrag();
        }
    }

    /** The page fragment at the position, or null before the pager made it. */
    public Fragment getFragment(int position) {
        // Falls back to the fragment manager's tag lookup, which finds a fragment added under the
        // tag even if this adapter instance did not make it.
        if (fragments[position] == null) fragments[position] = fragmentManager.findFragmentByTag(TAGS[position]);
        return fragments[position];
    }

    /** The pages take touches only while enabled (search mode turns them off). */
    public void setTabsEnabled(boolean enabled) {
        if (pagerView != null) pagerView.setEnabled(enabled);
    }

    /**
     * An inactive pager is covered by a sub screen: the current page loses its menu and its
     * user-visible hint until the pager is active again.
     */
    @SuppressWarnings("deprecation")
    public void setPagerActive(Boolean active) {
        pagerActive = active;
        if (primary != null) {
            primary.setMenuVisibility(active);
            primary.setUserVisibleHint(active);
        }
    }

    @Override
    public int getCount() {
        return TAGS.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        // Remembered so setTabsEnabled can toggle the pager's view; it stays null until the first
        // update.
        pagerView = container;
    }

    @NonNull
    @Override
    @SuppressWarnings("deprecation")
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (transaction == null) transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(TAGS[position]);
        if (fragment != null) {
            // Reattaching keeps the existing fragment instead of adding a second one under the
            // same tag.
            transaction.attach(fragment);
        } else {
            fragment = createFragment(position);
            transaction.add(container.getId(), fragment, TAGS[position]);
        }
        fragments[position] = fragment;
        // New or reattached pages other than the primary start hidden; setPrimaryItem later turns
        // the chosen one on.
        if (fragment != primary) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (transaction == null) transaction = fragmentManager.beginTransaction();
        transaction.detach((Fragment) object);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != primary) {
            if (primary != null) {
                primary.setMenuVisibility(false);
                primary.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(pagerActive);
            fragment.setUserVisibleHint(pagerActive);
            primary = fragment;
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (transaction != null) {
            // Committed now rather than queued, so the pages' views exist when the pager matches
            // them. The state-loss variant lets this run even after the state has been saved.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((Fragment) object).getView() == view;
    }
}
