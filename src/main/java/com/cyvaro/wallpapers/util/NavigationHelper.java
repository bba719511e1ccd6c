/*
 * Builds the account header and then the drawer on the given toolbar, and keeps both in static
 * fields that other code reads through getDrawer and getHeader. The listener fields are read only
 * when a click happens, so the activity can set them before or after setup. Category sub-items
 * take identifiers 0, 1, 2 and so on, so with more than 100 categories, sub-item 100 would share
 * home's identifier.
 */
package com.cyvaro.wallpapers.util;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.cyvaro.wallpapers.R;
import com.cyvaro.wallpapers.core.item.ItemCategory;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.ExpandableDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the drawer of the drawer home on its toolbar: the account header, then home (100),
 * collections (200), tags (301), the expandable categories (400, sub-items 0..15 by list index),
 * user uploads (300), settings (500), go pro (555), rate (600), feedback (700) and sign in/out (800).
 * Item clicks and the toolbar's up arrow go to the listeners the activity sets.
 */
public class NavigationHelper {

    public interface OnBackListener {
        boolean onBack();
    }

    public interface OnItemClickListener {
        boolean onItemClick(int position, IDrawerItem drawerItem);
    }

    /**
     * Shared by all instances. Each setup replaces them, and the getters return null before the
     * first setup.
     */
    private static Drawer drawer;
    private static AccountHeader header;

    public OnBackListener backListener;
    public OnItemClickListener itemClickListener;

    public void setup(Activity activity, Bundle savedInstanceState, Toolbar toolbar, boolean translucentStatusBar) {
        // Read once while building. The header's name and e-mail and the last item's sign in/out
        // label change only when setup runs again.
        boolean signedIn = PreferenceUtils.isSignedIn(activity);
        ProfileDrawerItem profile = new ProfileDrawerItem()
                .withName(signedIn ? activity.getString(R.string.drawer_signed_in) : activity.getString(R.string.drawer_signed_out))
                .withEmail(signedIn ? PreferenceUtils.getUserId(activity) : "");
        header = new AccountHeaderBuilder()
                .withActivity(activity)
                .withSelectionListEnabledForSingleProfile(false)
                .addProfiles(profile)
                .withSavedInstance(savedInstanceState)
                .build();

        List<IDrawerItem> categoryItems = new ArrayList<>();
        // Blocks until the data layer returns the categories, so setup waits for them.
        ArrayList<ItemCategory> categories = CategoryUtils.getCategories(activity);
        for (int i = 0; i < categories.size(); i++) {
            categoryItems.add(new SecondaryDrawerItem()
                    .withName(categories.get(i).getCategoryName())
                    .withLevel(2)
                    .withIcon(categories.get(i).getCategoryIcon())
                    .withIdentifier(i));
        }

        drawer = new DrawerBuilder()
                .withActivity(activity)
                .withToolbar(toolbar)
                .withTranslucentStatusBar(translucentStatusBar)
                .withAccountHeader(header)
                .withSavedInstance(savedInstanceState)
                .addDrawerItems(
                        new PrimaryDrawerItem().withName(R.string.drawer_home).withIdentifier(100L),
                        new PrimaryDrawerItem().withName(R.string.drawer_collections).withIdentifier(200L),
                        new PrimaryDrawerItem().withName(R.string.drawer_tags).withIdentifier(301L),
                        new ExpandableDrawerItem().withName(R.string.drawer_categories).withIcon(R.drawable.app_ic_categories)
                                .withIdentifier(400L).withSelectable(false).withSubItems(categoryItems),
                        new PrimaryDrawerItem().withName(R.string.drawer_user_uploads).withIdentifier(300L),
                        new DividerDrawerItem(),
                        new SecondaryDrawerItem().withName(R.string.drawer_settings).withIdentifier(500L).withSelectable(false),
                        new SecondaryDrawerItem().withName(R.string.drawer_go_pro).withIdentifier(555L).withSelectable(false),
                        new SecondaryDrawerItem().withName(R.string.drawer_rate).withIdentifier(600L).withSelectable(false),
                        new SecondaryDrawerItem().withName(R.string.drawer_feedback).withIdentifier(700L).withSelectable(false),
                        new SecondaryDrawerItem().withName(signedIn ? R.string.drawer_sign_out : R.string.drawer_sign_in)
                                .withIdentifier(800L).withSelectable(false))
                .withSelectedItem(100L)
                .withOnDrawerItemClickListener((view, position, drawerItem) ->
                        itemClickListener != null && itemClickListener.onItemClick(position, drawerItem))
                .withOnDrawerNavigationListener(view -> backListener != null && backListener.onBack())
                .build();
    }

    public static Drawer getDrawer() {
        return drawer;
    }

    public static AccountHeader getHeader() {
        return header;
    }
}
