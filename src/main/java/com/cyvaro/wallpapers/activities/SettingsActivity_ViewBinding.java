/*
 * Connects SettingsActivity to its layout. The constructor looks up the toolbar and title views
 * and assigns them to the activity's fields. It then finds each clickable settings row and
 * attaches a debouncing listener that forwards the click to the matching handler. References to
 * the rows are kept only so that unbind can detach those listeners later. unbind is meant to run
 * once, from the activity's onDestroy.
 */
package com.cyvaro.wallpapers.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaro.wallpapers.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set to null by unbind, which is how a repeated unbind is detected.
   */
  private SettingsActivity target;

  private View themeView;

  private View purchaseView;

  private View favoritesView;

  private View cacheView;

  private View directoryView;

  private View faqView;

  private View shareView;

  private View betaView;

  private View twitterView;

  private View feedbackView;

  private View aboutView;

  private View teamView;

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw when an id is missing from the inflated layout, and name the
    // field or method in the message. So every bound row must exist in the layout.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.appTheme, "method 'onChangeThemeClicked'");
    themeView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks on bound views, so a double tap
    // does not, for example, clear the cache twice or open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeThemeClicked(v);
      }
    });
    // Each remaining row follows the same find, store and listen steps as the theme row.
    view = Utils.findRequiredView(source, R.id.appPurchase, "method 'onRestorePurchaseClicked'");
    purchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRestorePurchaseClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.appFavorites, "method 'onSyncFavsClicked'");
    favoritesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSyncFavsClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.appCache, "method 'onCacheClicked'");
    cacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCacheClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.appDirectory, "method 'onDirectoryClicked'");
    directoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDirectoryClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.appFAQ, "method 'onFaqClicked'");
    faqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFaqClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.appShare, "method 'onShareClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.appBeta, "method 'onBetaClicked'");
    betaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBetaClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.appTwitter, "method 'onTwitterClicked'");
    twitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTwitterClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.appFeedback, "method 'onFeedbackClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFeedbackClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.appAbout, "method 'onAboutClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.appTeam, "method 'onTeamClicked'");
    teamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTeamClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // The target reference is cleared on the first call, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled on the activity itself, so activity code must not touch mToolbar or
    // mToolbarTitle after onDestroy.
    target.mToolbar = null;
    target.mToolbarTitle = null;

    // Each listener is an inner class that captures the activity. Removing the listeners stops the
    // views from keeping the destroyed activity reachable.
    themeView.setOnClickListener(null);
    themeView = null;
    purchaseView.setOnClickListener(null);
    purchaseView = null;
    favoritesView.setOnClickListener(null);
    favoritesView = null;
    cacheView.setOnClickListener(null);
    cacheView = null;
    directoryView.setOnClickListener(null);
    directoryView = null;
    faqView.setOnClickListener(null);
    faqView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    betaView.setOnClickListener(null);
    betaView = null;
    twitterView.setOnClickListener(null);
    twitterView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    teamView.setOnClickListener(null);
    teamView = null;
  }
}
