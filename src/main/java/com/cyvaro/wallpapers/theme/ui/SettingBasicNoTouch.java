/*
 * Settings row whose touch handling can be switched off. setTouchable also sets clickability, and
 * onTouchEvent then reports every touch as unhandled, so the event goes back to the parent.
 */
package com.cyvaro.wallpapers.theme.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A settings row that can be made to ignore taps (the version row). */
public class SettingBasicNoTouch extends SettingBasic {

    private boolean touchable = true;

    public SettingBasicNoTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
        setClickable(touchable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchable && super.onTouchEvent(event);
    }
}
