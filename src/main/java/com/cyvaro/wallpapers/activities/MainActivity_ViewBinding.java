/*
 * Connects MainActivity's view fields to the views under a given root and disconnects them again.
 * The constructor looks up each view by id and assigns it to its field, and unbind later sets
 * every field back to null. The target field ties the two calls together, and a null target marks
 * a binding that is already undone.
 */
package com.cyvaro.wallpapers.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaro.wallpapers.R;
import com.cyvaro.wallpapers.util.ui.CustomViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import nl.dionsegijn.konfetti.xml.KonfettiView;

/**
 * Binds the home screen's views (activity_main_bottomnav) to MainActivity's fields.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Each findRequired call throws if its view is missing from source.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The description string only names the field in the error raised when the id is missing or
    // the view has a different type.
    target.mCoordinator = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mCoordinator'", CoordinatorLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mFabPribevan = Utils.findRequiredViewAsType(source, R.id.fab_pribevan, "field 'mFabPribevan'", FloatingActionButton.class);
    target.mFabUpload = Utils.findRequiredViewAsType(source, R.id.fab_upload, "field 'mFabUpload'", FloatingActionButton.class);
    target.mKonfettiView = Utils.findRequiredViewAsType(source, R.id.konfetti, "field 'mKonfettiView'", KonfettiView.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.userProfileIcon = Utils.findRequiredViewAsType(source, R.id.profile_icon, "field 'userProfileIcon'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", CustomViewPager.class);
  }

  /**
   * Clears every field so the old views can be released. A second call throws.
   */
  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared before the views are, so a second
    // call fails the check below.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same ten fields that the constructor set, so a field bound there must also be
    // cleared here.
    target.mCoordinator = null;
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mAppbar = null;
    target.mFabPribevan = null;
    target.mFabUpload = null;
    target.mKonfettiView = null;
    target.bottomNavigationView = null;
    target.userProfileIcon = null;
    target.mViewPager = null;
  }
}
