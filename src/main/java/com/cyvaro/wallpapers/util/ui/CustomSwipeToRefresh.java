/*
 * A swipe-to-refresh container that gives up a gesture once the finger moves sideways past the
 * system touch slop, so child views keep horizontal drags. All other events go to the base refresh
 * handling.
 */
package com.cyvaro.wallpapers.util.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class CustomSwipeToRefresh extends SwipeRefreshLayout {
    private int touchSlop;
    private float downX;

    public CustomSwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = MotionEvent.obtain(event).getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: with a slop of 24, a down at x=100 and a move to x=130 give 30 > 24, so
                // false is returned and super never sees the move.
                if (Math.abs(event.getX() - downX) > touchSlop)
                    return false;
        }

        return super.onInterceptTouchEvent(event);
    }
}
