/*
 * Settings row that inflates its own layout into itself and fills the title and caption from the
 * android:title and android:summary XML attributes. It has only the XML constructor, so it must be
 * created from a layout.
 */
package com.cyvaro.wallpapers.theme.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaro.wallpapers.R;

/** A row of the settings screen: a title (android:title in the layout) and a caption below it. */
public class SettingBasic extends LinearLayout {

    private final TextView title;
    private final TextView caption;

    public SettingBasic(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.setting_basic, this, true);
        title = findViewById(R.id.setting_title);
        caption = findViewById(R.id.setting_caption);
        // The order of this array sets the indices read below: 0 is the title and 1 is the
        // summary.
        TypedArray attributes = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title, android.R.attr.summary});
        title.setText(attributes.getText(0));
        CharSequence summary = attributes.getText(1);
        // The summary is read out before the TypedArray is recycled. The array cannot be used
        // after recycle.
        attributes.recycle();
        // Without a summary, the caption keeps the visibility set in the layout. Any caption set
        // later makes it visible, and nothing here hides it again.
        if (summary != null) setCaptionText(summary.toString());
    }

    public void setCaptionText(String text) {
        caption.setText(text);
        caption.setVisibility(VISIBLE);
    }

    public CharSequence getCaptionText() {
        return caption.getText();
    }
}
