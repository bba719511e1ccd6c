/*
 * Builds the settings screen: onCreate inflates the layout, binds views through ButterKnife,
 * themes the toolbar and scroll view, and fills captions with the app version and the cache and
 * directory sizes. Each row click sends an analytics event through the shared tracker. It then
 * does one of three things: clears storage and refreshes that size caption, opens another activity
 * or an external intent, or shows a dialog. A theme choice writes the new id to preferences and
 * re-applies colors in place, without recreating the activity. The tracker and bound views are set
 * in onCreate, so onStart and every click handler depend on it having run first.
 */
package com.cyvaro.wallpapers.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.transition.Fade;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaro.wallpapers.R;
import com.cyvaro.wallpapers.ThemeApp;
import com.cyvaro.wallpapers.data.DatabaseObserver;
import com.cyvaro.wallpapers.theme.ThemeLabels;
import com.cyvaro.wallpapers.theme.ThemeActivity;
import com.cyvaro.wallpapers.theme.ui.SettingBasic;
import com.cyvaro.wallpapers.theme.ui.SettingBasicNoTouch;
import util.VersionCompat;
import com.cyvaro.wallpapers.util.ui.ToastHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Arrays;

public class SettingsActivity extends ThemeActivity {

    /**
     * Screen name sent with each screen-view hit in onStart.
     */
    private final String screenName = "Settings";
    /**
     * Shared analytics tracker taken from the application object; null until onCreate assigns it.
     */
    private Tracker tracker;

    // ButterKnife
    private Unbinder unbinder;

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.toolbar_title) TextView mToolbarTitle;

    // Formats raw data size in bytes to a human readable text (kb, mb, gb)
    public static String formatFileSize(long size, boolean si) {
        // SI units step by 1000 and binary units by 1024. Anything below one unit, including zero
        // and negative sizes, is returned as a plain byte count, e.g. 999 with si gives "999 B".
        int unit = si ? 1000 : 1024;
        if (size < unit) return size + " B";
        // exp is the whole number of unit steps in size and indexes the prefix letters. For 1536
        // with si, log(1536)/log(1000) is about 1.06, so exp is 1 and the prefix is 'k'.
        int exp = (int) (Math.log(size) / Math.log(unit));
        // Binary units add an 'i', so 1536 with si false is labelled KiB.
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
        // Divides by unit^exp and keeps one decimal: 1536 with si gives 1.536, printed as "1.5
        // kB". The decimal separator follows the default locale.
        return String.format("%.1f %sB", size / Math.pow(unit, exp), pre);
    }

    // Setup Activity Layout
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fade window transitions are set only on Lollipop and later, where window transitions
        // exist.
        if (VersionCompat.isLollipopOrLater()) {
            getWindow().setEnterTransition(new Fade(Fade.MODE_IN));
            getWindow().setReturnTransition(new Fade(Fade.MODE_OUT));
            getWindow().setAllowReturnTransitionOverlap(true);
        }

        setContentView(R.layout.activity_settings);

        // ButterKnife
        unbinder = ButterKnife.bind(this);

        // The tracker must be set here, before onStart and any click handler send hits through it.
        tracker = ThemeApp.getInstance().getTracker();
        updateThemeColors();

        // Setup Toolbar
        setSupportActionBar(mToolbar);
        // The action bar title is hidden because the layout's own title TextView shows it.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setNavigationIcon(getThemedDrawable(R.drawable.ic_arrow_back));
        mToolbar.setNavigationOnClickListener(this::onNavigateUpClicked);

        mToolbarTitle.setText(R.string.settings_title);

        // Scroll view
        themeScrollView(findViewById(R.id.scrollView));

        // App Version
        SettingBasicNoTouch versionApp = findViewById(R.id.appVersion);
        versionApp.setTouchable(false);

        PackageManager manager = getPackageManager();
        // If the package lookup fails, the version caption keeps its layout default and only a
        // stack trace is printed.
        if (manager != null) {
            try {
                PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
                versionApp.setCaptionText(info.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // App Cache & App Directory
        long cacheSize = ThemeApp.getCacheSize();
        long directorySize = ThemeApp.getDirectorySize();

        SettingBasic cacheApp = findViewById(R.id.appCache);
        SettingBasic directoryApp = findViewById(R.id.appDirectory);

        // Each caption is the summary string followed directly by the decimal (SI) size, e.g.
        // 2,500,000 bytes gives exp 2 and shows "2.5 MB".
        cacheApp.setCaptionText(getString(R.string.summary_cache) + formatFileSize(cacheSize, true));
        directoryApp.setCaptionText(getString(R.string.summary_directory) + formatFileSize(directorySize, true));
    }

    // Apply Theme
    @Override
    public void applyTheme() {
        // Called from onThemeSelected after the new colors are loaded. It repaints the background,
        // back arrow, bars and task description, so the screen switches theme without being
        // recreated.
        super.applyTheme();
        findViewById(R.id.main_content).setBackgroundColor(getThemeBackgroundColor());
        mToolbar.setNavigationIcon(getThemedDrawable(R.drawable.ic_arrow_back));
        themeToolbar();
        themeStatusBar();
        themeNavigationBar();
        themeTaskDescription(getString(R.string.settings_title));
    }

    // Unbind Views
    @Override
    protected void onDestroy() {
        // unbind throws if run twice, and this check skips it when binding never happened.
        if (unbinder != null) unbinder.unbind();
        super.onDestroy();
    }

    // Send tracker screen data
    @Override
    public void onStart() {
        super.onStart();
        // Sent on every onStart, so returning to this screen from another activity counts as a new
        // screen view.
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    // Navigate back
    private void onNavigateUpClicked(View v) { onBackPressed(); }

    // Clear App Cache
    @OnClick(R.id.appCache) public void onCacheClicked(View view) {
        tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Clear Cache").build());
        // The size is read again after clearing, so the caption shows what remains rather than the
        // value from onCreate.
        ThemeApp.clearCache();
        ToastHelper.show(this, R.string.sett_clr_cache);
        long cacheSize = ThemeApp.getCacheSize();
        SettingBasic cacheApp = findViewById(R.id.appCache);
        cacheApp.setCaptionText(getString(R.string.summary_cache) + formatFileSize(cacheSize, true));
    }

    // Clear App Directory
    @OnClick(R.id.appDirectory) public void onDirectoryClicked(View view) {
        tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Clear Directory").build());
        // Same flow as clearing the cache, applied to the app directory and its caption.
        ThemeApp.clearDirectory();
        ToastHelper.show(this, R.string.sett_clr_dir);
        long directorySize = ThemeApp.getDirectorySize();
        SettingBasic directoryApp = findViewById(R.id.appDirectory);
        directoryApp.setCaptionText(getString(R.string.summary_directory) + formatFileSize(directorySize, true));
    }

    // FAQs
    @OnClick(R.id.appFAQ) public void onFaqClicked(View view) {
        tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("FAQ").build());
        startActivity(new Intent(this, FaqActivity.class));
    }

    // Share App
    @OnClick(R.id.appShare) public void onShareClicked(View view) {
        tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Share").build());
        // Plain-text share whose body is the share message followed by the store listing for this
        // package. A chooser lets the user pick the target app.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.sett_share_subject));
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.sett_share_message) + "https://play.google.com/store/apps/details?id=" + getPackageName());
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(Intent.createChooser(sendIntent, "Share via"));
        } catch (android.content.ActivityNotFoundException ex) {
            ex.printStackTrace();
            ToastHelper.show(this, R.string.error_oops);
        }
    }

    // Open Beta Page
    @OnClick(R.id.appBeta) public void onBetaClicked(View view) {
        tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Beta").build());
        // Opens the beta URL from resources in whichever app handles ACTION_VIEW for it.
        startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(getString(R.string.beta_url))));
    }

    // Follow on Twitter
    @OnClick(R.id.appTwitter) public void onTwitterClicked(View view) {
        tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Twitter").build());
        startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(getString(R.string.twitter_url))));
    }

    // Feedback
    @OnClick(R.id.appFeedback) public void onFeedbackClicked(View view) {
        tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Feedback").build());

        Intent emailIntent;
        emailIntent = new Intent(Intent.ACTION_SEND);
        // EXTRA_EMAIL takes a String array of recipients; here it is the single feedback address
        // from resources.
        String emailaddress_send[] = {getString(R.string.feedback_email)};
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, emailaddress_send);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.sett_send_subject));
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            ToastHelper.show(this, R.string.error_oops);
        }
    }

    // About
    @OnClick(R.id.appAbout) public void onAboutClicked(View view) {
        tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("About").build());
        // The dialog is built but not shown until the WebView inside its custom view has been set
        // up below.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(R.string.app_name)
                .typeface("gilroy_bold.otf", "roboto_regular.ttf")
                .customView(R.layout.activity_about, true)
                .positiveText((getResources().getString(R.string.free_version)))
                .contentColor(getDialogContentColor())
                .backgroundColor(getDialogBackgroundColor())
                .build();

        WebView webView = dialog.getCustomView().findViewById(R.id.webView);
        webView.getSettings();
        webView.setBackgroundColor(getResources().getColor(R.color.card_backgroundlight));
        // Loads a bundled HTML asset. The client set next decides what happens when a link inside
        // it is tapped.
        webView.loadUrl("file:///android_asset/licences.html");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any non-null link leaves the dialog and is handed to an external ACTION_VIEW
                // activity.
                if (url != null) {
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    // Return true if the host application wants to leave the current WebView
                    // and handle the url itself, otherwise return false.
                    return true;
                }
                return false;
            }
        });
        dialog.show();
    }

    // Open Privacy Policy
    @OnClick(R.id.appTeam) public void onTeamClicked(View view) {
        tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Privacy").build());
        startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(getString(R.string.privacy_url))));
    }

    // Syncs favorites
    @OnClick(R.id.appFavorites) public void onSyncFavsClicked(View view) {
        tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Fav Sync").build());
        // Sync runs only when preferences allow it. Otherwise a dialog shows the restore-purchase
        // description with a single OK button.
        if (getAppPreferences().isFavoriteSyncAllowed()) {
            DatabaseObserver.syncFavorites();
            // Favorites are marked as synced right after syncFavorites is called.
            getAppPreferences().setFavoritesSynced(Boolean.TRUE);
            ToastHelper.show(this, R.string.sett_far_refresh);
        } else {
            new MaterialDialog.Builder(this)
                    .title(R.string.undo_title)
                    .typeface("gilroy_bold.otf", "roboto_regular.ttf")
                    .content(R.string.sett_restorepurchase_desc)
                    .positiveText(R.string.action_ok)
                    .onPositive((dialog, action) -> dismissDialog(dialog, action))
                    .contentColor(getDialogContentColor())
                    .backgroundColor(getDialogBackgroundColor())
                    .positiveColor(getDialogPositiveColor())
                    .build().show();
        }
    }

    // Restore InAppPurchase Status
    @OnClick(R.id.appPurchase) public void onRestorePurchaseClicked(View view) {
        tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Restore Purchase").build());
        // Resets the purchase-checked flag, then starts MainActivity as the root of a new task.
        // CLEAR_TASK together with NEW_TASK removes this activity and the rest of the existing
        // task.
        getAppPreferences().setPurchaseChecked(Boolean.FALSE);
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    // Change theme
    @OnClick(R.id.appTheme) public void onChangeThemeClicked(View view) {
        // The list offers theme ids 2, 3 and 4 at rows 0 to 2, so the current id minus 2
        // preselects its row, e.g. id 3 checks row 1.
        new MaterialDialog.Builder(this)
                .title(R.string.choose_theme)
                .typeface("gilroy_bold.otf", "roboto_regular.ttf")
                .items(Arrays.asList(
                        ThemeLabels.labelFor(2),
                        ThemeLabels.labelFor(3),
                        ThemeLabels.labelFor(4)))
                .itemsCallbackSingleChoice(getCurrentTheme().getId() - 2,
                        (dialog, itemView, which, text) ->
                                onThemeSelected(dialog, itemView, which, text))
                .contentColor(getDialogContentColor())
                .widgetColor(getThemeColors().getAccentColor())
                .backgroundColor(getDialogBackgroundColor())
                .build()
                .show();
    }

    // Theme ids start at 2, list positions at 0
    private boolean onThemeSelected(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        // Row which is stored as theme id which + 2, e.g. row 2 saves id 4 and applies its style.
        // The changed flag is written before colors are reloaded and re-applied.
        getAppPreferences().setThemeId(which + 2);
        setActivityTheme(ThemeLabels.styleFor(which + 2));
        getAppPreferences().setThemeChanged(Boolean.TRUE);
        updateThemeColors();
        applyTheme();
        // Returning true accepts the single-choice selection.
        return true;
    }

    /**
     * OK action for the favorite-sync dialog; it only closes the dialog.
     */
    private static void dismissDialog(MaterialDialog dialog, DialogAction action) {
        dialog.dismiss();
    }
}
