/*
 * Connects TagsFrag's five view fields and the retry button's click to an inflated view, and
 * clears them all again on unbind.
 */
package com.cyvaro.wallpapers.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaro.wallpapers.R;

public class TagsFrag_ViewBinding implements Unbinder {

    private TagsFrag target;

    private View retryButton;

    public TagsFrag_ViewBinding(final TagsFrag target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has another type, so a
        // layout without one of these ids fails at bind time.
        target.mLayoutButtons = Utils.findRequiredViewAsType(source, R.id.layout_buttons, "field 'mLayoutButtons'", ScrollView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgress'", ContentLoadingProgressBar.class);
        target.mRetryView = Utils.findRequiredViewAsType(source, R.id.retry_view, "field 'mRetryView'", LinearLayout.class);
        target.mFragBack = Utils.findRequiredViewAsType(source, R.id.frag_back, "field 'mFragBack'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.retry_button, "method 'onRetryClicked'");
        retryButton = view;
        // The debouncing listener drops taps that come in too quickly after one it has handled, so
        // a quick double tap triggers a single reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRetryClicked();
            }
        });
    }

    @Override
    public void unbind() {
        TagsFrag target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so any second unbind hits the check above and throws.
        this.target = null;

        target.mLayoutButtons = null;
        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRetryView = null;
        target.mFragBack = null;

        retryButton.setOnClickListener(null);
        retryButton = null;
    }
}
