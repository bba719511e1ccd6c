/*
 * Shows the FAQ screen: it sets activity_faq as the content, sets the title and fills the text
 * view from string resources.
 */
package com.cyvaro.wallpapers.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvaro.wallpapers.R;

/** The frequently asked questions, from the settings screen. */
public class FaqActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before findViewById, which finds nothing until a layout is set. faq_text
        // must also be a TextView, or the cast throws.
        setContentView(R.layout.activity_faq);
        setTitle(R.string.faq_title);
        ((TextView) findViewById(R.id.faq_text)).setText(R.string.faq_text);
    }
}
