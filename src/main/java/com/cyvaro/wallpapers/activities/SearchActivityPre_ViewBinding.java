/*
 * Binds SearchActivityPre's view fields. The constructor looks up each required view by id in the
 * given root and assigns it to the activity's field. unbind nulls those same fields and the target
 * reference.
 */
package com.cyvaro.wallpapers.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaro.wallpapers.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SearchActivityPre_ViewBinding implements Unbinder {
  private SearchActivityPre target;

  public SearchActivityPre_ViewBinding(SearchActivityPre target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.search_progress, "field 'mProgress'", CircularProgressBar.class);
    target.resultsContainer = Utils.findRequiredViewAsType(source, R.id.results_container, "field 'resultsContainer'", ViewGroup.class);
    target.mEmpty = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmpty'");
    target.mSearchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'mSearchText'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchActivityPre target = this.target;
    // A second call throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mProgress = null;
    target.resultsContainer = null;
    target.mEmpty = null;
    target.mSearchText = null;
  }
}
