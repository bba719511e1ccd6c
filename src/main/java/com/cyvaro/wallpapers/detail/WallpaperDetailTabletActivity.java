/*
 * Shows one wallpaper's details in a tablet layout and lets the user mark it as a favorite, save
 * it to storage, or apply it as the device wallpaper. onCreate reads the Wall from the launch
 * intent or from saved state, picks colors from its swatches and fills the views; if no Wall is
 * present, the screen finishes at once. A short tap on apply loads the full image through
 * Universal Image Loader and hands the bitmap to SetWallpaperTask, which sets it directly. A long
 * tap passes the storage permission check (request code 3) to ApplyWallTask, which copies the
 * image to a temp file or a MediaStore entry; AttachWallTask then opens a chooser, and its result
 * (request 4) removes that entry. Saving follows the same permission path (request code 2) into
 * SaveWallTask. The tasks share the wall, mediaUri, the two folders and the loader views with the
 * activity, and onDestroy cancels them, empties the temp folder and disposes the Rx subscriptions.
 */
package com.cyvaro.wallpapers.detail;

import G3.CVU.mgMuBh;

import app.ui.Dialogs;
import app.ui.SnackbarHelper;

import helper.WallpaperFitter;

import util.VersionCompat;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.transition.Slide;
import android.transition.TransitionSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaro.wallpapers.AppDataHelper;
import com.cyvaro.wallpapers.R;
import com.cyvaro.wallpapers.ThemeApp;
import com.cyvaro.wallpapers.data.DatabaseObserver;
import com.cyvaro.wallpapers.data.local.Wall;
import com.cyvaro.wallpapers.data.remote.RemoteRepository;
import com.cyvaro.wallpapers.theme.ThemeActivity;
import com.cyvaro.wallpapers.theme.ui.ThemedIcon;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class WallpaperDetailTabletActivity extends ThemeActivity {

    /**
     * Relative path under shared storage, DCIM followed by a Wallpapers folder. SaveWallTask and
     * ApplyWallTask both pass it to MediaStore as RELATIVE_PATH on API 29 and later.
     */
    final String saveDirectory = android.os.Environment.DIRECTORY_DCIM + File.separator + "Wallpapers";
    /**
     * Bundle key under which onSaveInstanceState stores the Wall and onCreate reads it back after
     * recreation.
     */
    private final String stateKey = "node_cache";
    /**
     * Set once in onCreate: true for any orientation other than portrait, including square or
     * undefined configurations.
     */
    Boolean landscape;
    /**
     * Content URI of the image handed to the chooser. ApplyWallTask sets it on API 29 and later,
     * and AttachWallTask sets it from the insertImage result below that. onActivityResult deletes
     * it for request 4.
     */
    Uri mediaUri;
    /**
     * Wallpaper shown on this screen. Every task and click handler reads it, and its download
     * count string is raised by one after each successful save or apply.
     */
    Wall wall;
    /**
     * Latest instance of each background task, kept so onDestroy can cancel whichever were
     * started. Starting a task again replaces the reference, and the older task is no longer
     * tracked.
     */
    ApplyWallTask applyTask;
    SaveWallTask saveTask;
    SetWallpaperTask setWallpaperTask;
    /**
     * ButterKnife injected views
     **/
    @BindView(R.id.apply_progress)
    ProgressBar loaderApply;
    /**
     * Each action button has three loader views: a progress spinner, an overlay shown with it, and
     * a done indicator shown after success. The show and hide helpers below toggle them in pairs.
     */
    @BindView(R.id.apply_progress_done)
    ProgressBar loaderApplyDone;
    @BindView(R.id.apply_progress_overlay)
    ProgressBar loaderApplyOverlay;
    @BindView(R.id.save_progress)
    ProgressBar loaderSave;
    @BindView(R.id.save_progress_done)
    ProgressBar loaderSaveDone;
    @BindView(R.id.save_progress_overlay)
    ProgressBar loaderSaveOverlay;
    /**
     * The save and apply buttons disable each other while one of them is busy, so a save and an
     * apply never start from the UI at the same time.
     */
    @BindView(R.id.btn_save)
    View mBtnSave;
    @BindView(R.id.btn_fav)
    View mBtnFav;
    @BindView(R.id.btn_apply)
    View mBtnApply;
    @BindView(R.id.text_btn_apply)
    TextView mBtnTextApply;
    @BindView(R.id.text_btn_save)
    TextView mBtnTextSave;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_copyright)
    TextView mCopyright;
    @BindView(R.id.tv_category)
    TextView mCategory;
    @BindView(R.id.tv_report)
    TextView mReport;
    @BindView(R.id.tv_resolution)
    TextView mResolution;
    @BindView(R.id.tv_downloads)
    TextView mDownloads;
    @BindView(R.id.tv_size)
    TextView mSize;
    @BindView(R.id.tv_description)
    TextView mDescription;
    @BindView(R.id.tv_author)
    TextView mAuthor;
    @BindView(R.id.tv_exclusive)
    TextView mExclusive;
    /**
     * Receives the thumbnail loaded in onCreate. The full-size image is only fetched when applying
     * or saving.
     */
    @BindView(R.id.iv_full_wall_cover)
    ImageView mBgImage;
    /**
     * Stacked over mFavOff. updateFavoriteIcons cross-fades the two, and setupFavoriteButton sets
     * their starting scale and alpha without animation.
     */
    @BindView(R.id.iv_fav_on)
    ImageView mFavOn;
    @BindView(R.id.iv_fav_off)
    ImageView mFavOff;
    /**
     * Square user picture. loadUserAvatar shows either this view or the round one, never both.
     */
    @BindView(R.id.iv_user_picture)
    ImageView mUserImg;
    @BindView(R.id.iv_user_picture_round)
    ImageView mUserImgRound;
    /**
     * Colored backdrop behind the content. animateBackColorReveal uncovers it in a circle, or
     * onCreate fills it directly with swatchDark when no reveal runs.
     */
    @BindView(R.id.view_back_color)
    View mBackColor;
    @BindView(R.id.btn_close)
    ImageView mBtnBack;
    /**
     * Bound here and looked up again in onCreate, where both dividers are hidden.
     */
    @BindView(R.id.divider_top_native)
    View mDividerNativeTop;
    @BindView(R.id.divider_btm_native)
    View mDividerNativeBtm;
    /**
     * onCreate gives this view bottom padding equal to the navigation bar height, so the last
     * content can scroll clear of the bar.
     */
    @BindView(R.id.nested_scrollview)
    NestedScrollView mNestedScroll;
    /**
     * Colors
     **/
    int swatch;
    /**
     * Chosen in onCreate as the first nonzero of the wall's light muted, light vibrant and light
     * swatches, falling back to the main swatch.
     */
    int swatchLight;
    /**
     * Dark swatch of the wall. It fills the backdrop in dark themes and when no reveal animation
     * plays.
     */
    int swatchDark;
    /**
     * False by default. When true, AttachWallTask resets the apply UI before opening the chooser
     * and, below API 29, first tries the system crop-and-set wallpaper intent.
     */
    boolean useCropIntent = false;
    private Tracker tracker;
    /**
     * Downloads folder on external storage. SaveWallTask creates it and checks it for a same-named
     * file on every API level, but writes bytes into it only below API 29.
     */
    private File wallpaperFolder;
    /**
     * Scratch folder for ApplyWallTask's copy below API 29. onDestroy empties and removes it, and
     * so does a result for request code 5.
     */
    private File tempFolder;
    /**
     * Glide request manager used for the thumbnail and the avatars. The full-size image goes
     * through the Universal Image Loader singleton instead.
     */
    private RequestManager imageLoader;
    /**
     * X position of the last ACTION_DOWN that reached onTouchEvent. It is compared with touchX on
     * ACTION_UP to detect a swipe.
     */
    private float touchDownX;
    private float touchX;
    /**
     * Initialised when the activity object is constructed, so onBackPressed also drops presses
     * within the first second after construction.
     */
    private long lastBackPressTime = System.currentTimeMillis();
    /**
     * Allows {@link #onBackPressed()} once the content is set up.
     **/
    private Boolean canExit = false;
    /**
     * Manages all RxJava subscriptions to ensure we unsubscribe from them
     * during an activity's life cycle.
     **/
    private CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * Returns the apply button and its label to the idle look after an apply attempt ends. It also
     * re-enables the save button that showApplyProgress disabled.
     */
    private void resetApplyButtons() {
        mBtnSave.setEnabled(true);
        ViewAnimations.hide(loaderApplyDone);
        ViewAnimations.show(mBtnApply);
        ViewAnimations.show(mBtnTextApply);
    }

    /**
     * Hides only the apply spinner and overlay and leaves the buttons alone. Callers pair it with
     * resetApplyButtons or showApplyDone.
     */
    private void hideApplyLoader() {
        ViewAnimations.hide(loaderApply);
        ViewAnimations.hide(loaderApplyOverlay);
    }

    /**
     * Save counterpart of hideApplyLoader. It leaves the save button hidden until resetSaveButtons
     * or showSaveDone runs.
     */
    private void hideSaveLoader() {
        ViewAnimations.hide(loaderSave);
        ViewAnimations.hide(loaderSaveOverlay);
    }

    /**
     * Returns the save button and its label to idle and re-enables the apply button that
     * showSaveProgress disabled.
     */
    private void resetSaveButtons() {
        mBtnApply.setEnabled(true);
        ViewAnimations.hide(loaderSaveDone);
        ViewAnimations.show(mBtnSave);
        ViewAnimations.show(mBtnTextSave);
    }

    /**
     * Uncovers mBackColor in a growing circle centered on the middle of its top edge. The view
     * must already be laid out, which is why onCreate calls this from a pre-draw listener.
     */
    private void animateBackColorReveal() {
        if (VersionCompat.supportsTransitions()) {
            // Example: for a view with left 0, right 800 and height 1200, cx is 400, cy is its
            // top, and the radius grows from 0 to 1200.
            int finalRadius = Math.max(mBackColor.getWidth(), mBackColor.getHeight());
            int cx = (mBackColor.getLeft() + mBackColor.getRight()) / 2;
            int cy = mBackColor.getTop();
            Animator anim = ViewAnimationUtils.createCircularReveal(mBackColor, cx, cy, 0, finalRadius);
            anim.setInterpolator(new AccelerateInterpolator());
            // The color is applied only when the animation starts, after the 400 ms delay. Until
            // then the backdrop keeps its layout color, and the circle then grows over 600 ms.
            anim.setDuration(600);
            anim.setStartDelay(400);
            anim.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    // Light themes get the light swatch and dark themes the dark one, the same
                    // pairing used for the exclusive tag in onCreate.
                    mBackColor.setBackgroundColor(isLightTheme() ? swatchLight : swatchDark);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            anim.start();
        }
    }

    @Override
    public void onUnlockRequested() {

    }

    /**
     * A short tap sets the wallpaper straight from the loaded bitmap without any storage
     * permission check. Only the long-press path below writes a file first and asks for
     * permission.
     */
    @OnClick(R.id.btn_apply)
    public void onApplyClick(View v) {
        showApplyProgress();
        loadWallImage();
    }

    /**
     * Saving is allowed for Social walls, for pro users, for the free and brand categories, and
     * for a pack category only when that pack is owned. Anything else opens the options dialog
     * instead of saving. The checks run top to bottom and the first match wins.
     */
    @OnClick(R.id.btn_save)
    public void onSaveClick(View v) {

        // Social is tested first and logs no analytics event, so even a pro user saving a Social
        // wall sends no Save event.
        if (wall.getCategory().equalsIgnoreCase("Social")) {
            showSaveProgress();
            startSaveWithPermission();
        } else if (DatabaseObserver.isPro()) {
            // Each allowed route logs an Action event named after the route, then shows the save
            // loader before the permission check. A denied permission later resets the loader in
            // onRequestPermissionsResult.
            tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Save Unlock").build());
            showSaveProgress();
            startSaveWithPermission();
        } else if (wall.getCategory().equalsIgnoreCase(getString(R.string.free))) {
            tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Save " + getString(R.string.free)).build());
            showSaveProgress();
            startSaveWithPermission();
        } else if (wall.getCategory().equalsIgnoreCase(getString(R.string.flutter_brand_category))) {
            tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Save " + getString(R.string.flutter_brand_category)).build());
            showSaveProgress();
            startSaveWithPermission();
        } else if (DatabaseObserver.isPackTrinity() & wall.getCategory().equalsIgnoreCase(getString(R.string.trinity_category))) {
            tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Save " + getString(R.string.trinity_category)).build());
            showSaveProgress();
            startSaveWithPermission();
        } else if (DatabaseObserver.isPackAmoled() & wall.getCategory().equalsIgnoreCase(getString(R.string.amoled_category))) {
            tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Save " + getString(R.string.amoled_category)).build());
            showSaveProgress();
            startSaveWithPermission();
        } else {
            showApplyOptionsDialog();
        }
    }

    /**
     * Handler for the dialog's first button: it clears the save-unlocked preference, then calls
     * onUnlockRequested.
     */
    private void onDialogApplyClick(View v) {
        getPrefs().setSaveUnlocked(false);
        onUnlockRequested();
    }

    /**
     * Handler for the dialog's second button: it starts the purchase flow for the pro product.
     */
    private void onDialogOtherClick(View v) {
        startPurchase(PRODUCT_PRO);
    }

    /**
     * Disables save so that save and apply cannot run at once, then swaps the apply button and
     * label for the spinner and its overlay.
     */
    private void showApplyProgress() {
        mBtnSave.setEnabled(false);
        ViewAnimations.hide(mBtnApply);
        ViewAnimations.hide(mBtnTextApply);
        ViewAnimations.show(loaderApply);
        ViewAnimations.show(loaderApplyOverlay);
    }

    /**
     * Re-enables the apply button and shows the done indicator. The spinner is expected to be
     * hidden already by hideApplyProgress.
     */
    private void showApplyDone() {
        mBtnApply.setEnabled(true);

        ViewAnimations.show(loaderApplyDone);
    }

    /**
     * Returning true consumes the long press, so the short-click handler onApplyClick does not
     * also fire for the same gesture.
     */
    @OnLongClick(R.id.btn_apply)
    public boolean onApplyLongClick(View v) {
        showApplyProgressOnLongClick();
        startApplyWithPermission();

        return true;
    }

    /**
     * Same steps as showApplyProgress, kept as a separate entry point for the long-press path.
     */
    private void showApplyProgressOnLongClick() {
        mBtnSave.setEnabled(false);
        ViewAnimations.hide(mBtnApply);
        ViewAnimations.hide(mBtnTextApply);
        ViewAnimations.show(loaderApply);
        ViewAnimations.show(loaderApplyOverlay);
    }

    /**
     * Save counterpart of showApplyProgress: it disables apply and swaps the save button for its
     * spinner and overlay.
     */
    private void showSaveProgress() {
        mBtnApply.setEnabled(false);
        ViewAnimations.hide(mBtnSave);
        ViewAnimations.hide(mBtnTextSave);
        ViewAnimations.show(loaderSave);
        ViewAnimations.show(loaderSaveOverlay);
    }

    private void showSaveDone() {
        ViewAnimations.show(loaderSaveDone);

    }

    /**
     * Builds the options dialog from a custom layout. It colors the two buttons with the primary
     * and secondary colors and tints every icon and text to the current theme before showing it.
     * The dialog can be cancelled by tapping outside it.
     */
    private void showApplyOptionsDialog() {
        /**
         * Build the dialog.
         **/
        MaterialDialog materialDialog = new MaterialDialog.Builder(this)
                .customView(R.layout.material_dialog_apply_options, false).backgroundColor(getDialogBackgroundColor()).cancelable(true).build();

        /**
         * Button1
         **/
        Button btnApply = (Button) materialDialog.findViewById(R.id.btn_dialog_apply);
        Drawable applyBackground = btnApply.getBackground();

        // On versions with runtime permissions, the ripple background is mutated before tinting so
        // the tint stays off other drawables that share its constant state. Older versions color
        // the ShapeDrawable's paint directly. Any other background type is left untouched.
        if (VersionCompat.supportsRuntimePermissions()) {
            if (applyBackground instanceof RippleDrawable) {
                ((RippleDrawable) applyBackground).mutate().setTint(getPrimaryColor());
            }
        } else if (applyBackground instanceof ShapeDrawable) {
            ((ShapeDrawable) applyBackground).getPaint().setColor(getPrimaryColor());
        }
        // Method references keep the click logic in onDialogApplyClick and onDialogOtherClick.
        // Neither handler dismisses the dialog itself.
        btnApply.setOnClickListener(this::onDialogApplyClick);

        /**
         * Button2
         **/
        Button btnOther = (Button) materialDialog.findViewById(R.id.btn_dialog_other);
        Drawable otherBackground = btnOther.getBackground();
        if (VersionCompat.supportsRuntimePermissions()) {
            if (otherBackground instanceof RippleDrawable) {
                ((RippleDrawable) otherBackground).mutate().setTint(getSecondaryColor());
            }
        } else if (otherBackground instanceof ShapeDrawable) {
            ((ShapeDrawable) otherBackground).getPaint().setColor(getSecondaryColor());
        }
        btnOther.setOnClickListener(this::onDialogOtherClick);

        /**
         * Background material
         **/
        View bgMaterialTop = materialDialog.findViewById(R.id.bg_material_top);
        // The top band takes the primary color and the bottom band takes the dialog background
        // color, so the dialog reads as two tones.
        bgMaterialTop.setBackgroundColor(getPrimaryColor());

        /**
         * Background material bottom
         **/
        View bgMaterialBtm = materialDialog.findViewById(R.id.bg_material_btm);
        bgMaterialBtm.setBackgroundColor(getDialogBackgroundColor());

        /**
         * Title
         **/
        TextView materialDialogTitle = (TextView) materialDialog.findViewById(R.id.text_dialog_title);
        materialDialogTitle.setTextColor(getPrimaryTextColor());

        /**
         * Apply icon
         **/
        ThemedIcon iconApply = (ThemedIcon) materialDialog.findViewById(R.id.portrait_icon);
        // Each icon gets an SRC_IN color filter, which keeps only the icon's shape and fills it
        // with the theme icon color. The same pattern is repeated for all four icons.
        Drawable portraitIcon = getThemedDrawable(R.drawable.ic_portrait_24dp);
        portraitIcon.setColorFilter(getIconColor(), PorterDuff.Mode.SRC_IN);
        iconApply.setImageDrawable(portraitIcon);

        /**
         * Landscape icon
         **/
        ThemedIcon iconLandscape = (ThemedIcon) materialDialog.findViewById(R.id.landscape_icon);
        Drawable landscapeIcon = getThemedDrawable(R.drawable.ic_landscape_razr_24dp);
        landscapeIcon.setColorFilter(getIconColor(), PorterDuff.Mode.SRC_IN);
        iconLandscape.setImageDrawable(landscapeIcon);

        /**
         * Portrait crop icon
         **/
        ThemedIcon iconPortraitBest = (ThemedIcon) materialDialog.findViewById(R.id.portrait_best_icon);
        Drawable portraitCropIcon = getThemedDrawable(R.drawable.ic_portrait_crop_24dp);
        portraitCropIcon.setColorFilter(getIconColor(), PorterDuff.Mode.SRC_IN);
        iconPortraitBest.setImageDrawable(portraitCropIcon);

        /**
         * Crop icon
         **/
        ThemedIcon iconSetWith = (ThemedIcon) materialDialog.findViewById(R.id.set_with_icon);
        Drawable cropIcon = getThemedDrawable(R.drawable.ic_crop_blur_24dp);
        cropIcon.setColorFilter(getIconColor(), PorterDuff.Mode.SRC_IN);
        iconSetWith.setImageDrawable(cropIcon);

        /**
         * All text views
         **/
        TextView materialDialogBtn1Title = (TextView) materialDialog.findViewById(R.id.text_portrait);
        materialDialogBtn1Title.setTextColor(getPrimaryTextColor());
        TextView materialDialogBtn1Description = (TextView) materialDialog.findViewById(R.id.text_portrait_best);
        materialDialogBtn1Description.setTextColor(getPrimaryTextColor());
        TextView materialDialogBtn2Title = (TextView) materialDialog.findViewById(R.id.text_landscape);
        materialDialogBtn2Title.setTextColor(getPrimaryTextColor());
        TextView materialDialogBtn3Title = (TextView) materialDialog.findViewById(R.id.text_set_with);
        materialDialogBtn3Title.setTextColor(getPrimaryTextColor());
        TextView materialDialogBtn3Description = (TextView) materialDialog.findViewById(R.id.text_set_with_description);
        // Only the second option's description uses the secondary text color; every other title
        // and description uses the primary text color.
        materialDialogBtn3Description.setTextColor(getSecondaryTextColor());

        materialDialog.show();
    }

    /**
     * Load the wallpaper to set into {@link Bitmap}.
     **/
    private void loadWallImage() {
        // The full-size URL is a fixed upload base followed by the wall's relative url. The same
        // string is used as the disk cache key below.
        String wallUrl = "https://wallpapers.example/walls/upload/" + wall.getUrl();

        // Checks the Universal Image Loader disk cache first, so an image that was already
        // downloaded is decoded from the local file instead of being fetched again.
        File diskCachedFile = ImageLoader.getInstance().getDiskCache().get(wallUrl);

        if (diskCachedFile != null && diskCachedFile.exists()) {
            String cachedFileUrl = "file://" + diskCachedFile.getPath();
            // Null target size and options fall back to the loader's defaults. Completion arrives
            // in imageLoadListener and download progress in imageProgressListener.
            ImageLoader.getInstance().loadImage(cachedFileUrl, null, null, imageLoadListener, imageProgressListener);
        } else {
            ImageLoader.getInstance().loadImage(wallUrl, null, null, imageLoadListener, imageProgressListener);
        }
    }

    /**
     * Opens the app's details page in the system settings.
     */
    public static void openAppSettings(Activity context) {
        // A null activity is ignored instead of throwing.
        if (context == null) {
            return;
        }

        Intent appSettings = new Intent();
        appSettings.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        appSettings.addCategory(Intent.CATEGORY_DEFAULT);
        appSettings.setData(Uri.parse("package:" + context.getPackageName()));
        // The three flags open the settings page in its own task, keep it out of history, and keep
        // it out of the recents list.
        appSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appSettings.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        appSettings.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(appSettings);
    }

    /**
     * Sets scale and alpha in one call without animating. A value of 1 shows a view at full size
     * and 0 hides it; the int is widened to float for each setter.
     */
    private void setScaleAndAlpha(View v, int value) {
        v.setScaleX(value);
        v.setScaleY(value);
        v.setAlpha(value);
    }

    /**
     * Handles the result of the chooser or crop intent. A snackbar in the wall's swatch color is
     * built for every result but shown only for requests 4 and 5. The result code is not
     * inspected, so the same handling runs whatever the chosen app returned.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Snackbar resultSnackbar = Snackbar.make(findViewById(R.id.main_content), getString(R.string.snackbar_applied), Snackbar.LENGTH_SHORT);
        View resultSnackView = resultSnackbar.getView();
        resultSnackView.setBackgroundColor(swatch);

        switch (requestCode) {
            /** Result from the chooser started by {@link AttachWallTask} **/
            case (4):
                hideApplyLoader();
                resultSnackbar.show();

                try {
                    // Removes the MediaStore image entry that ApplyWallTask or AttachWallTask
                    // created for the chooser.
                    getContentResolver().delete(mediaUri, null, null);
                } catch (NullPointerException npe) {
                    // Only a NullPointerException is caught here, and it is recorded to
                    // Crashlytics instead of crashing the screen.
                    FirebaseCrashlytics.getInstance().recordException(npe);
                }
                break;
            // Request code 5 empties tempFolder file by file and then removes the folder, the same
            // cleanup onDestroy performs.
            case (5):
                hideApplyLoader();
                resultSnackbar.show();

                if (tempFolder.isDirectory()) {
                    String[] children = tempFolder.list();
                    for (String child : children) {
                        new File(tempFolder, child).delete();
                    }
                    tempFolder.delete();
                }
                break;
        }
    }

    /**
     * Cross-fades the two favorite icons. Both are made visible first so that the one growing can
     * be seen.
     */
    private void updateFavoriteIcons(boolean fav_on) {
        mFavOn.setVisibility(View.VISIBLE);
        mFavOff.setVisibility(View.VISIBLE);

        // When fav_on is true, the off icon animates to scale 0 and alpha 0 and the on icon to 1;
        // when it is false, the reverse happens. The later calls on the same views target the same
        // end values.
        mFavOff.animate().scaleX(fav_on ? 0 : 1).scaleY(fav_on ? 0 : 1).alpha(fav_on ? 0 : 1).start();
        mFavOn.animate().scaleX(fav_on ? 1 : 0).scaleY(fav_on ? 1 : 0).alpha(fav_on ? 1 : 0).start();

        ViewPropertyAnimator animFavOn = mFavOn.animate().scaleX(fav_on ? 1 : 0).scaleY(fav_on ? 1 : 0).alpha(fav_on ? 1 : 0);
        ViewPropertyAnimator animFavOff = mFavOff.animate().scaleX(fav_on ? 0 : 1).scaleY(fav_on ? 0 : 1).alpha(fav_on ? 0 : 1);

        // All four listener callbacks are empty, so the off animation ends with no further work.
        animFavOff.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        animFavOff.start();
        animFavOn.start();
    }

    /**
     * Toggles the favorite state and flags in preferences that it changed on this screen.
     */
    private void onFavoriteClick(View v) {
        /**
         * Flag that the favorite state was changed from this screen.
         **/
        getPrefs().setFavoriteChanged(true);

        // Applies the change in three places, in order: the local database, this Wall instance,
        // and the app repository. It then confirms with a snackbar in the swatch color and
        // animates the icons.
        if (!wall.isFav()) {
            /** Add to database **/
            DatabaseObserver.favoriteAdd(wall);
            /** Set to favorite in current instance **/
            wall.setIsFav(true);
            ThemeApp.getInstance().getRepository().setFavorite(wall);
            SnackbarHelper.showSnackbarResColor(WallpaperDetailTabletActivity.this, R.string.snackbar_favorite_add, swatch);
            updateFavoriteIcons(true);
            getPrefs().setFavoriteChanged(true);
        } else {
            DatabaseObserver.favoriteRemove(wall);
            wall.setIsFav(false);
            ThemeApp.getInstance().getRepository().setFavorite(wall);
            SnackbarHelper.showSnackbarResColor(WallpaperDetailTabletActivity.this, R.string.snackbar_favorite_remove, swatch);
            updateFavoriteIcons(false);
            getPrefs().setFavoriteChanged(true);
        }
    }

    /**
     * Shows the icon that matches the current favorite state instantly, without the animation,
     * then wires the button to onFavoriteClick.
     */
    private void setupFavoriteButton() {
        setScaleAndAlpha(mFavOn, wall.isFav() ? 1 : 0);
        setScaleAndAlpha(mFavOff, !wall.isFav() ? 1 : 0);

        mBtnFav.setOnClickListener(this::onFavoriteClick);
    }

    /**
     * Builds a chooser whose entries each target one activity, sorted by label. This lets
     * disabledPackages be left out and lets fixed cropper activities be added as entries.
     */
    private Intent buildSetWithChooser (Intent mainIntent, String[] disabledPackages){

        List<Intent> intents = new ArrayList<>();
        List<HashMap<String, String>> packages = new ArrayList<>();

        // The query uses only the action and MIME type, not the data URI, so it lists every
        // activity that accepts that action for that type.
        Intent selectorIntent = new Intent(mainIntent.getAction());
        selectorIntent.setType(mainIntent.getType());

        List<ResolveInfo> appList = getPackageManager().queryIntentActivities(selectorIntent, 0);
        Boolean stockGallery = true;

        if (!appList.isEmpty()) {

            for (ResolveInfo info : appList) {

                // Entries with no activity info, or whose package appears in disabledPackages, are
                // skipped.
                if (info.activityInfo == null || Arrays.asList(disabledPackages).contains(info.activityInfo.packageName))
                    continue;

                // Finding this gallery package, compared ignoring case, turns off the three
                // cropper entries added below.
                if (info.activityInfo.packageName.equalsIgnoreCase("com.sec.android.gallery3d"))
                    stockGallery = false;

                HashMap<String, String> entry = new HashMap<>();
                entry.put("packageName", info.activityInfo.packageName);
                entry.put("className", info.activityInfo.name);
                entry.put("simpleName", String.valueOf(info.activityInfo.loadLabel(getPackageManager())));
                packages.add(entry);

            }

            // When that gallery was not found, three cropper activities are added from fixed
            // package and class names rather than from the query result. Their labels are fixed
            // English strings.
            if (stockGallery) {
                HashMap<String, String> bothCropper = new HashMap<>();
                bothCropper.put("packageName", "com.sec.android.wallpapercropper2");
                bothCropper.put("className", "com.sec.android.wallpapercropper2.BothCropActivity");
                bothCropper.put("simpleName", "Home and lock screens");
                packages.add(bothCropper);

                HashMap<String, String> homeCropper = new HashMap<>();
                homeCropper.put("packageName", "com.sec.android.wallpapercropper2");
                homeCropper.put("className", "com.sec.android.wallpapercropper2.HomeCropActivity");
                homeCropper.put("simpleName", "Home screen");
                packages.add(homeCropper);

                HashMap<String, String> lockCropper = new HashMap<>();
                lockCropper.put("packageName", "com.sec.android.wallpapercropper2");
                lockCropper.put("className", "com.sec.android.wallpapercropper2.KeyguardCropActivity");
                lockCropper.put("simpleName", "Lock screen");
                packages.add(lockCropper);
            }

            if (!packages.isEmpty()) {
                // Sorts by label with String.compareTo, which is case-sensitive. An uppercase
                // label such as Zed therefore sorts before a lowercase one such as app.
                Collections.sort(packages, new Comparator<HashMap<String, String>>() {
                    @Override
                    public int compare(HashMap<String, String> lhs, HashMap<String, String> rhs) {
                        return lhs.get("simpleName").compareTo(rhs.get("simpleName"));
                    }
                });

                for (HashMap<String, String> info : packages) {
                    // Each entry gets its own clone of mainIntent pinned to one package and class.
                    // The clone keeps the original's data, type, extras and flags.
                    Intent finalIntent = (Intent) mainIntent.clone();
                    finalIntent.setPackage(info.get("packageName"));
                    finalIntent.setClassName(info.get("packageName"), info.get("className"));
                    intents.add(finalIntent);
                }

                // The last sorted entry becomes the chooser's main target and the rest go into
                // EXTRA_INITIAL_INTENTS. For labels Gallery, Home screen and Lock screen, Lock
                // screen becomes the target and the other two are passed as initial intents.
                Intent chooserIntent = Intent.createChooser(intents.remove(intents.size() - 1), "Set With");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[0]));
                return chooserIntent;
            }
        }

        // Fallback when nothing resolved or every entry was filtered out: a plain chooser over
        // mainIntent.
        return Intent.createChooser(mainIntent, "Set With");
    }

    /**
     * Fetches the author's picture URL from the remote repository and delivers it on the main
     * thread. The subscription joins subscriptions, so onDestroy disposes it.
     */
    private void loadUserPic(String userName) {
        subscriptions.add(RemoteRepository.getUserPic(userName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    loadUserAvatar(response);
                }, DatabaseObserver.getErrorSubscriber()));
    }

    /**
     * The literal string null, compared ignoring case, means there is no picture. In that case the
     * square view shows a white-tinted default icon instead of the round avatar. url itself must
     * not be null, because equalsIgnoreCase is called on it.
     */
    private void loadUserAvatar(String url) {
        if (!url.equalsIgnoreCase("null")) {
            mUserImgRound.setVisibility(View.VISIBLE);
            mUserImg.setVisibility(View.GONE);
            imageLoader.load(url).into(mUserImgRound);
        } else {
            mUserImgRound.setVisibility(View.GONE);
            mUserImg.setVisibility(View.VISIBLE);

            Drawable userIcon = ContextCompat.getDrawable(this, R.drawable.ic_fmd_account_grey_24dp);
            userIcon.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mUserImg.getLayoutParams();
            // The padding of 15 is in raw pixels, not density-independent units. The layout params
            // are read and set back unchanged.
            mUserImg.setPadding(15, 15, 15, 15);
            mUserImg.setLayoutParams(layoutParams);
            imageLoader.load(userIcon).into(mUserImg);
        }
    }

    /**
     * Finishes through ActivityCompat, so a return transition plays where the platform supports
     * one.
     */
    private void onBackClick(View v) {
        ActivityCompat.finishAfterTransition(WallpaperDetailTabletActivity.this);
    }

    /**
     * Does the same work as hideApplyLoader. It is called from the image loader listener and from
     * ApplyWallTask.
     */
    private void hideApplyProgress() {
        ViewAnimations.hide(loaderApply);
        ViewAnimations.hide(loaderApplyOverlay);
    }

    /**
     * Sets the loaded bitmap as wallpaper in the background.
     **/
    public void startSetWallpaperTask(Bitmap resource) {
        // Keeps the task in setWallpaperTask so that onDestroy can cancel it, then queues it on
        // AsyncTask's default executor.
        setWallpaperTask = new SetWallpaperTask(resource);
        setWallpaperTask.execute();
    }

    /**
     * Starts ApplyWallTask once write access to external storage is held, and requests it under
     * code 3 otherwise. On versions without runtime permissions it starts right away.
     */
    public void startApplyWithPermission() {
        if (VersionCompat.supportsRuntimePermissions()) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // When the system says a rationale is due, the request waits until the user taps
                // the snackbar action. The indefinite snackbar stays on screen until then.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Snackbar permissionSb = Snackbar.make(findViewById(R.id.main_content), getString(R.string.snackbar_rationale), Snackbar.LENGTH_INDEFINITE).setActionTextColor(getResources().getColor(R.color.white)).setAction(getString(R.string.snackbar_rationale_okay), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityCompat.requestPermissions(WallpaperDetailTabletActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                        }
                    });

                    /** Color the Snackbar background **/
                    View sbView = permissionSb.getView();
                    sbView.setBackgroundColor(swatch);
                    permissionSb.show();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                }
            } else {
                startApplyTask();
            }
        } else {
            startApplyTask();
        }
    }

    public void startApplyTask() {
        applyTask = new ApplyWallTask();
        applyTask.execute();
        // Resets the spinner to 0 after queuing the task. doInBackground runs on another thread
        // and reports progress only through runOnUiThread.
        loaderApply.setProgress(0);
    }

    /**
     * Same flow as startApplyWithPermission, but it starts SaveWallTask and uses request code 2.
     */
    public void startSaveWithPermission() {
        if (VersionCompat.supportsRuntimePermissions()) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                /** Should we show an explanation? **/
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    Snackbar permissionSb = Snackbar.make(findViewById(R.id.main_content), getString(R.string.snackbar_rationale), Snackbar.LENGTH_INDEFINITE).setActionTextColor(getResources().getColor(R.color.white)).setAction(getString(R.string.snackbar_rationale_okay), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityCompat.requestPermissions(WallpaperDetailTabletActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                    });

                    /** Color the Snackbar background **/
                    View sbView = permissionSb.getView();
                    sbView.setBackgroundColor(swatch);
                    permissionSb.show();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                }
            } else {
                startSaveTask();
            }
        } else {
            startSaveTask();
        }
    }

    @Override
    public void setupWindow() {
        super.setupWindow();

        // Makes the window fullscreen after the base setup. onCreate offsets the content by the
        // navigation bar height to match.
        setFullscreen(true);
    }

    public void startSaveTask() {
        saveTask = new SaveWallTask();
        saveTask.execute();
        // Same ordering as startApplyTask: the task is queued and then the save spinner is reset
        // to 0.
        loaderSave.setProgress(0);
    }

    /**
     * Makes sure DCIM/Camera exists on the external storage.
     **/
    void ensureCameraFolder() {
        // Creates DCIM/Camera under the external storage root when it is missing. The boolean
        // returned by mkdirs is not read.
        File pictures = Environment.getExternalStorageDirectory();

        if (pictures != null) {
            File dcim = new File(pictures, "DCIM/Camera");

            if (!dcim.exists()) {
                dcim.mkdirs();
            }
        }
    }

    /**
     * Cleans up before calling super. It deletes each file in tempFolder and then the folder,
     * since File.delete removes only an empty directory. It cancels every started task with
     * interruption and disposes all Rx subscriptions.
     */
    @Override
    public void onDestroy() {
        if (tempFolder.isDirectory()) {
            String[] children = tempFolder.list();

            // File.list returns null on an I/O error, so it is checked before iterating.
            if (children != null) {
                for (String child : children) {
                    new File(tempFolder, child).delete();
                }
            }

            tempFolder.delete();
        }

        if (saveTask != null) {
            saveTask.cancel(true);
        }

        if (applyTask != null) {
            applyTask.cancel(true);
        }

        if (setWallpaperTask != null) {
            setWallpaperTask.cancel(true);
        }

        subscriptions.dispose();

        super.onDestroy();
    }

    /**
     * Ignores back until onCreate has finished setting up the content, then allows at most one
     * back press per second. A press 600 ms after lastBackPressTime gives a difference of 600,
     * below 1000, and is dropped. A press at 1500 ms passes and starts a new window.
     */
    @Override
    public void onBackPressed() {
        if (!canExit) {
            /** Don't leave before the content is set up. **/
            return;
        }

        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastBackPressTime;

        if (timeDiff < 1000) {
            return;
        }

        lastBackPressTime = currentTime;
        super.onBackPressed();
    }

    /**
     * Code 2 resumes saving and code 3 resumes applying. Success requires exactly one result, and
     * it must be granted. A permanently denied permission gets a snackbar that leads to app
     * settings and resets the buttons; a plain denial shows the rationale again and leaves the
     * loader visible until the user retries.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        /** Received permission result back for requested write permissions on {@link SaveWallTask} **/
        if (requestCode == 2) {
            // Only a single granted result starts the task. An empty grantResults array falls
            // through to the denial branches.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startSaveTask();
            } else if (VersionCompat.supportsRuntimePermissions()) {
                /** permission denied **/
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    // After a denial, shouldShowRequestPermissionRationale is false once the user
                    // has asked not to be asked again. That case is sent to app settings, and the
                    // save UI is reset at once.
                    Snackbar permissionDeniedSb = Snackbar.make(findViewById(R.id.main_content), getString(R.string.snackbar_denied_always), Snackbar.LENGTH_LONG).setActionTextColor(getResources().getColor(R.color.white)).setAction(getString(R.string.snackbar_denied_always_settings), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                           /** Help the user to the app's get all permissions page. **/
                            openAppSettings(WallpaperDetailTabletActivity.this);
                        }
                    });

                    /** Color the Snackbar background **/
                    View sbView = permissionDeniedSb.getView();
                    sbView.setBackgroundColor(swatch);
                    permissionDeniedSb.show();

                    hideSaveLoader();
                    resetSaveButtons();
                } else {
                    // The rationale is still due, so the retry action asks again with the same
                    // code 2. The save loader stays visible meanwhile.
                    Snackbar permissionSb = Snackbar.make(findViewById(R.id.main_content), getString(R.string.snackbar_rationale), Snackbar.LENGTH_INDEFINITE).setActionTextColor(getResources().getColor(R.color.white)).setAction(getString(R.string.snackbar_rationale_okay), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityCompat.requestPermissions(WallpaperDetailTabletActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                    });

                    /** Color the Snackbar background **/
                    View sbView = permissionSb.getView();
                    sbView.setBackgroundColor(swatch);
                    permissionSb.show();
                }
            } else {
                /** permission denied **/
                Snackbar permissionDeniedSb = Snackbar.make(findViewById(R.id.main_content), getString(R.string.snackbar_denied_always), Snackbar.LENGTH_LONG).setActionTextColor(getResources().getColor(R.color.white)).setAction(getString(R.string.snackbar_denied_always_settings), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        /** Help the user to the app's get all permissions page. **/
                        openAppSettings(WallpaperDetailTabletActivity.this);
                    }
                });

                /** Color the Snackbar background **/
                View sbView = permissionDeniedSb.getView();
                sbView.setBackgroundColor(swatch);
                permissionDeniedSb.show();

                hideSaveLoader();
                resetSaveButtons();
            }
        }

        /** Received permission result back for requested write permissions on {@link ApplyWallTask} **/
        if (requestCode == 3) {
            // Same handling as code 2 for the apply flow: a grant starts ApplyWallTask, and a
            // final denial hides the apply loader and resets its buttons.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startApplyTask();
            } else if (VersionCompat.supportsRuntimePermissions()) {
                /** permission denied **/
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    // The permanent denial for apply offers the same settings shortcut as the save
                    // branch.
                    Snackbar permissionDeniedSb = Snackbar.make(findViewById(R.id.main_content), getString(R.string.snackbar_denied_always), Snackbar.LENGTH_LONG).setActionTextColor(getResources().getColor(R.color.white)).setAction(getString(R.string.snackbar_denied_always_settings), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            /** Help the user to the app's get all permissions page. **/
                            openAppSettings(WallpaperDetailTabletActivity.this);
                        }
                    });

                    /** Color the Snackbar background **/
                    View sbView = permissionDeniedSb.getView();
                    sbView.setBackgroundColor(swatch);
                    permissionDeniedSb.show();

                    hideApplyLoader();
                    resetApplyButtons();
                } else {
                    // The apply rationale retries with code 3, so the answer comes back to this
                    // branch.
                    Snackbar permissionSb = Snackbar.make(findViewById(R.id.main_content), getString(R.string.snackbar_rationale), Snackbar.LENGTH_INDEFINITE).setActionTextColor(getResources().getColor(R.color.white)).setAction(getString(R.string.snackbar_rationale_okay), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityCompat.requestPermissions(WallpaperDetailTabletActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                        }
                    });

                    /** Color the Snackbar background **/
                    View sbView = permissionSb.getView();
                    sbView.setBackgroundColor(swatch);
                    permissionSb.show();
                }
            } else {
                /** permission denied **/
                Snackbar permissionDeniedSb = Snackbar.make(findViewById(R.id.main_content), getString(R.string.snackbar_denied_always), Snackbar.LENGTH_LONG).setActionTextColor(getResources().getColor(R.color.white)).setAction(getString(R.string.snackbar_denied_always_settings), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        /** Help the user to the app's get all permissions page. **/
                        openAppSettings(WallpaperDetailTabletActivity.this);
                    }
                });

                /** Color the Snackbar background **/
                View sbView = permissionDeniedSb.getView();
                sbView.setBackgroundColor(swatch);
                permissionDeniedSb.show();

                hideApplyLoader();
                resetApplyButtons();
            }
        }
    }

    /**
     * Do not init variables in {@link #onCreate(Bundle)} if called from {@link Activity#recreate()}.
     **/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super runs first so the base theme activity is set up before applyTheme and the content
        // view.
        super.onCreate(savedInstanceState);

        imageLoader = AppDataHelper.with(this);
        // The theme is applied before setContentView below, so the inflated views pick it up.
        applyTheme();

        /** Get the shared {@link Tracker} instance **/
        tracker = ThemeApp.getInstance().getTracker();

        // Both folders sit under a root folder named by a string resource on external storage.
        // Here they are only paths; the tasks create them on demand.
        wallpaperFolder = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.folder_root) + "/" + getResources().getString(R.string.folder_downloads));
        tempFolder = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.folder_root) + "/.tmp");

        /** Slide the content in from the right **/
        if (VersionCompat.supportsTransitions()) {

            // The enter transition must be set on the window before setContentView. The status and
            // navigation bar backgrounds are excluded, so only the content slides in from the
            // right over 250 ms.
            TransitionSet enterTransitions = new TransitionSet();

            Slide slideRight = new Slide(Gravity.RIGHT);
            slideRight.excludeTarget(android.R.id.navigationBarBackground, true);
            slideRight.excludeTarget(android.R.id.statusBarBackground, true);
            slideRight.setDuration(250);
            slideRight.setInterpolator(new DecelerateInterpolator());

            enterTransitions.addTransition(slideRight);
            getWindow().setAllowEnterTransitionOverlap(true);
            getWindow().setEnterTransition(enterTransitions);
        }

        // Computed from the configuration active when the activity is created, so a rotation that
        // recreates the activity recomputes it.
        landscape = getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;

        setContentView(R.layout.activity_wallpaper_detail_tablet);

        // Binding must follow setContentView; every @BindView field is null until then.
        ButterKnife.bind(this);

        mBtnBack.setOnClickListener(this::onBackClick);

        // A fresh start reads the Wall from the launch intent through Wall.of. After recreation it
        // comes from the bundle written by onSaveInstanceState under stateKey.
        if (savedInstanceState == null) {
            wall = Wall.of(getIntent().getSerializableExtra("wallpaper_activity_data"));
        } else {
            wall = (Wall) savedInstanceState.getSerializable(stateKey);
        }

        // Looked up again after binding, using the same ids ButterKnife bound, and then both
        // dividers are hidden.
        mDividerNativeTop = findViewById(R.id.divider_top_native);
        mDividerNativeBtm = findViewById(R.id.divider_btm_native);

        mDividerNativeTop.setVisibility(View.GONE);
        mDividerNativeBtm.setVisibility(View.GONE);

        if (wall != null) {
            swatch = wall.getSwatch();
            swatchDark = wall.getSwatchDark();
            
            /**
             * Prefer the light muted color, then light vibrant, then light.
             **/
            if (wall.getSwatchLightMuted() != 0) {
                // A swatch value of 0 counts as absent. With light muted 0 and light vibrant
                // nonzero, swatchLight takes the vibrant value; with all three at 0 it takes the
                // main swatch.
                swatchLight = wall.getSwatchLightMuted();
            } else if (wall.getSwatchLightVibrant() != 0) {
                swatchLight = wall.getSwatchLightVibrant();
            } else if (wall.getSwatchLight() != 0) {
                swatchLight = wall.getSwatchLight();
            } else {
                /** Fall back to the main swatch **/
                swatchLight = wall.getSwatch();
            }

            // Only the thumbnail is loaded here through Glide, using the same upload base as the
            // full image.
            imageLoader.load("https://wallpapers.example/walls/upload/" + wall.getUrl_thumb()).into(mBgImage);

            mTitle.setText(wall.getName());
            mCopyright.setPaintFlags(mCopyright.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            mCopyright.setText(wall.getCopyright_name());

            String category = wall.getCategory();
            // Social walls show a localized category label and the author's picture, fetched
            // remotely. Every other category shows its own name and a generic icon in the round
            // view.
            if (category.equalsIgnoreCase("social")) {
                mCategory.setText(getString(R.string.wall_category_social));
                loadUserPic(wall.getAuthor());
            } else {
                mCategory.setText(wall.getCategory());
                mUserImg.setVisibility(View.GONE);
                mUserImgRound.setVisibility(View.VISIBLE);
                imageLoader.load(R.drawable.ic_general).into(mUserImgRound);
            }

            mReport.setPaintFlags(mCopyright.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // Example: a width of 1920 and a height of 1080 display as 1920 x 1080.
            mResolution.setText(wall.getWidth() + " x " + wall.getHeight());
            mDownloads.setText("Downloads: " + wall.getDownload_count());
            mCopyright.setText(wall.getCopyright_name());
            mSize.setText("Size: " + wall.getSize());
            mDescription.setText(wall.getDescription());

            // Empty description text hides the view, and any text shows it.
            if (mDescription != null && mDescription.length() > 0) {
                mDescription.setVisibility(View.VISIBLE);
            } else {
                mDescription.setVisibility(View.GONE);
            }

            // Authors matching either configured author string, ignoring case, get the exclusive
            // tag. Its color is the swatch that contrasts with the theme: dark on light themes,
            // light on dark ones.
            if (wall.getAuthor().equalsIgnoreCase(getString(R.string.wall_author)) || wall.getAuthor().equalsIgnoreCase(getString(R.string.wall_author_2))) {
                mExclusive.setVisibility(View.VISIBLE);
                mExclusive.setTextColor(isLightTheme() ? swatchDark : swatchLight);
            }

            mAuthor.setText(wall.getAuthor());

            /**
             * Set up the progress views color.
             **/
            GradientDrawable progressApply = (GradientDrawable) loaderApply.getBackground();
            // The loader backgrounds must be GradientDrawable, or these casts throw. The spinners
            // take the wall's swatch, and the overlays take a fixed overlay color.
            progressApply.setColor(swatch);
            GradientDrawable progressApplyOverlay = (GradientDrawable) loaderApplyOverlay.getBackground();
            progressApplyOverlay.setColor(getResources().getColor(R.color.progress_overlay_wall));

            GradientDrawable progressSave = (GradientDrawable) loaderSave.getBackground();
            progressSave.setColor(swatch);
            GradientDrawable progressSaveOverlay = (GradientDrawable) loaderSaveOverlay.getBackground();
            progressSaveOverlay.setColor(getResources().getColor(R.color.progress_overlay_wall));

            setupFavoriteButton();

            // The tip shows until its action is tapped, and only that tap stores the flag. A tip
            // dismissed in any other way shows again on the next visit.
            if (!getPrefs().isWalltimeTipShown()) {
                final Snackbar walltimeTip = Snackbar.make(findViewById(R.id.main_content), getString(R.string.snackbar_walltime), Snackbar.LENGTH_INDEFINITE).setActionTextColor(getResources().getColor(R.color.white)).setAction(getString(R.string.snackbar_walltime_okay), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getPrefs().setWalltimeTipShown(true);
                    }
                });

                /** Color the Snackbar background **/
                View wallSnackView = walltimeTip.getView();
                wallSnackView.setBackgroundColor(swatch);
                walltimeTip.show();
            }

            /**
             * Allow leaving the screen once the content is set up.
             **/
            canExit = true;

            /** Reveal the background color on first start **/
            if (savedInstanceState == null && VersionCompat.supportsTransitions()) {
                // Waits for the first pre-draw, so mBackColor has its size and position before the
                // reveal computes its center and radius. The listener removes itself so the reveal
                // runs once.
                mBackColor.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        mBackColor.getViewTreeObserver().removeOnPreDrawListener(this);
                        animateBackColorReveal();

                        return true;
                    }
                });
            } else {
                // Recreated screens and versions without transition support get the dark swatch at
                // once, with no reveal.
                mBackColor.setBackgroundColor(swatchDark);
            }

            // Reads the platform dimension navigation_bar_height by name; an id of 0 means it was
            // not found, and nothing changes. Otherwise the content's bottom margin and the scroll
            // view's bottom padding both get that height.
            FrameLayout.LayoutParams autoHide = (FrameLayout.LayoutParams) findViewById(R.id.main_content).getLayoutParams();
            int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                autoHide.bottomMargin = getResources().getDimensionPixelSize(resourceId);
                mNestedScroll.setPadding(0, 0, 0, getResources().getDimensionPixelSize(resourceId));
            }

        } else {
            // With no Wall there is nothing to show, so the screen closes. canExit stays false in
            // that case.
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forces the options menu to be rebuilt each time the screen resumes.
        supportInvalidateOptionsMenu();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored before super so that onCreate can restore the same Wall from the bundle instead
        // of re-reading the intent.
        outState.putSerializable(stateKey, wall);

        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up button behaves like onBackClick and finishes with the transition.
        if (id == android.R.id.home) {
            ActivityCompat.finishAfterTransition(WallpaperDetailTabletActivity.this);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A screen-view hit is sent on every start, including returns from the chooser or from
        // settings.
        tracker.setScreenName("WallDetail");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed, so swipes over
        // buttons or the scroll view never get here. The event is always passed on to super.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                touchX = event.getX();

                // A horizontal move of more than 150 pixels to the right closes the screen. Down
                // at 100 and up at 300 gives 200 and closes it; up at 20 is a leftward move and is
                // ignored.
                if (Math.abs(touchX - touchDownX) > 150) {
                    if (touchX > touchDownX) {
                        /**
                         * Left to right swipe closes the screen.
                         **/
                        ActivityCompat.finishAfterTransition(WallpaperDetailTabletActivity.this);
                    }
                }
                break;

            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Sets the loaded wallpaper once the image loader completes.
     **/
    ImageLoadingListener imageLoadListener = new SimpleImageLoadingListener() {
        @Override
        public void onLoadingStarted(String s, View view) {
            // Each new load starts the apply spinner from 0.
            loaderApply.setProgress(0);
        }

        @Override
        public void onLoadingComplete(String s, View view, final Bitmap loadedImage) {
            // On success the bitmap goes to SetWallpaperTask, and the loader switches to its done
            // state before the wallpaper is actually set. SetWallpaperTask.onPostExecute later
            // resets the buttons and label.
            startSetWallpaperTask(loadedImage);
            hideApplyProgress();
            showApplyDone();
        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {
            // On failure the buttons return to idle and the apply label shows an error. No dialog
            // is shown on this path.
            hideApplyProgress();
            resetApplyButtons();
            mBtnTextApply.setText(getString(R.string.wall_apply_error));
        }

        @Override
        public void onLoadingCancelled(String s, View view) {
        }
    };

    /**
     * Shows the download progress of the wallpaper on the apply loader.
     **/
    ImageLoadingProgressListener imageProgressListener = new ImageLoadingProgressListener() {
        @Override
        public void onProgressUpdate(String imageUri, View view, int current, int total) {
            // Converts bytes received into a rounded percentage for the spinner; 512 of 2048 gives
            // 25.
            float progress = (current * 100f / total);
            loaderApply.setProgress(Math.round(progress));
        }
    };

    /**
     * Off the main thread, scales and fits the bitmap to the wallpaper size, re-encodes it and
     * writes it through WallpaperManager. A null result marks failure for onPostExecute.
     */
    class SetWallpaperTask extends AsyncTask<Void, Void, Bitmap> {

        /**
         * Obtained when the task is constructed, on the thread that creates it.
         */
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(WallpaperDetailTabletActivity.this);
        Bitmap bitmap;

        public SetWallpaperTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            WallpaperFitter fitter = new WallpaperFitter();

            try {
                // The fit mode string is passed to WallpaperFitter as it stands. An
                // OutOfMemoryError from scaling or fitting is recorded, and the task ends with
                // null.
                bitmap = fitter.scale(bitmap, "autofill", wallpaperManager);
                bitmap = fitter.fit(bitmap, wallpaperManager);
            } catch (OutOfMemoryError e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                return null;
            }
            // The fitted bitmap is compressed to JPEG at quality 100 in memory, then wrapped as an
            // InputStream, because setStream takes a stream.
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] byteArray = stream.toByteArray();
            ByteArrayInputStream bs = new ByteArrayInputStream(byteArray);

            try {
                // With flag support, the image goes to both the home and lock screens, with backup
                // allowed and no crop hint. Older versions use the single-argument setStream. An
                // IOException is recorded and ends the task with null.
                if (VersionCompat.supportsWallpaperFlags())
                    wallpaperManager.setStream(bs, null, true, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
                else
                    wallpaperManager.setStream(bs);

            } catch (IOException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                return null;
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap == null) {
                /** Set up tracking of our event, we got an error. **/
                tracker.send(new HitBuilders.EventBuilder().setCategory("Error").setAction("Apply Wall Error").setLabel(wall.getName()).build());

                /** Only show the dialog while this activity is still alive. **/
                if (!WallpaperDetailTabletActivity.this.isFinishing()) {
                    Dialogs.showDialog(getString(R.string.dialog_limit_reached_title), getString(R.string.dialog_limit_reached_message), WallpaperDetailTabletActivity.this);
                }

                // Failure resets the apply buttons and replaces the label with the failure text,
                // after the error event and the optional dialog.
                resetApplyButtons();
                mBtnTextApply.setText(getString(R.string.btn_save_failed));
            } else {
                // download_count is stored as a string, and parseInt throws NumberFormatException
                // if it is not numeric. A count of 41 becomes 42 locally before the server
                // replies.
                int downloadCountSave = Integer.parseInt(wall.getDownload_count());
                wall.setDownload_count(String.valueOf(downloadCountSave + 1));
                ThemeApp.getInstance().getRepository().setFavorite(wall);

                // When the server's count arrives, it replaces the label and is stored through
                // updateDownload. Errors go to the shared error subscriber.
                RemoteRepository.updateDownloadCount(wall.getWallId()).subscribe(response -> {
                    mDownloads.setText("Downloads: " + response);
                    ThemeApp.getInstance().getRepository().updateDownload(wall, response);
                }, DatabaseObserver.getErrorSubscriber());

                SnackbarHelper.showSnackbarResColor(WallpaperDetailTabletActivity.this, R.string.snackbar_applied, swatch);

                resetApplyButtons();
                mBtnTextApply.setText(getString(R.string.wall_applied));

                // When the preference asks for it, this screen and its parent, if there is one,
                // close after a successful apply.
                if (getPrefs().closeAfterApply()) {
                    /** Close activity and parent activity for result of wallpaper applied. **/
                    WallpaperDetailTabletActivity.this.finish();

                    if (WallpaperDetailTabletActivity.this.getParent() != null)
                        WallpaperDetailTabletActivity.this.getParent().finish();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            /** Set up tracking of our event, apply wall. **/
            tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Apply Wall").setLabel(wall.getName()).build());
        }
    }

    /**
     * Copies the full image to the downloads folder as wallName.png, or on API 29 and later to a
     * MediaStore entry under saveDirectory. The image comes from the disk cache when present and
     * from the network otherwise. doInBackground updates the UI through runOnUiThread, and
     * onPostExecute does the bookkeeping.
     */
    class SaveWallTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Target file. Below API 29 it is written directly; on later versions only its name is
         * used, as the MediaStore display name.
         */
        File outputFile;

        @Override
        protected Boolean doInBackground(Void... params) {
            String wallName = wall.getName();
            InputStream in = null;

            if (!wallpaperFolder.exists()) {
                wallpaperFolder.mkdirs();
            }

            /** Check if file is already present/saved before. **/
            outputFile = new File(wallpaperFolder, wallName + ".png");

            // An existing file with the same name counts as already saved. No copy is made, the
            // success UI runs, and onPostExecute still raises the download count. The check uses
            // the folder path on every API level.
            if (outputFile.exists()) {
                WallpaperDetailTabletActivity.this.runOnUiThread(this::onSaveSuccessUi);
                return true;
            } else {
                try {
                    String internalFileUrl = "https://wallpapers.example/walls/upload/" + wall.getUrl();
                    File diskCachedFile = ImageLoader.getInstance().getDiskCache().get(internalFileUrl);

                    // The cached file is used when present. Otherwise BackendImageDownloader
                    // supplies a network stream, and if that stream is null the copy is skipped
                    // and the task reports failure.
                    if (diskCachedFile != null && diskCachedFile.exists()) {
                        in = new FileInputStream(diskCachedFile);
                    } else {
                        BaseImageDownloader downloader = new ThemeApp.BackendImageDownloader(WallpaperDetailTabletActivity.this);
                        in = downloader.getStream("https://wallpapers.example/walls/upload/" + wall.getUrl(), null);
                    }

                    if (in != null) {
                        try {
                            OutputStream output;
                            // API 29 and later insert a MediaStore row named after outputFile,
                            // with a PNG MIME type, and write through its URI. A null URI makes
                            // requireNonNull throw, and the NullPointerException catch turns that
                            // into failure.
                            if (Build.VERSION.SDK_INT >= 29) {
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DISPLAY_NAME, outputFile.getName());
                                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                                values.put(MediaStore.Images.Media.RELATIVE_PATH, saveDirectory);
                                final ContentResolver resolver = WallpaperDetailTabletActivity.this.getContentResolver();
                                final Uri contentUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                Objects.requireNonNull(contentUri);
                                output = resolver.openOutputStream(contentUri);
                            } else {
                                output = new FileOutputStream(outputFile);
                            }

                            // The output stream closes in the inner finally and the input in the
                            // outer one, so both are closed even when the copy throws.
                            try {
                                // The listener posts each progress step to the UI thread and
                                // returns true, which tells IoUtils to keep copying; false would
                                // stop the copy.
                                IoUtils.copyStream(in, output, ((progress, total) -> publishSaveProgress(progress, total)));
                            } finally {
                                output.close();
                            }
                        } finally {
                            in.close();
                        }

                        // The success UI is posted from the background thread, and onPostExecute
                        // then resets the buttons, so the done indicator and the idle button both
                        // end up shown.
                        WallpaperDetailTabletActivity.this.runOnUiThread(this::onSaveDoneUi);
                        return true;
                    }
                } catch (IOException | NullPointerException e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            // A failed save only drops the loader; onPostExecute shows the error.
            WallpaperDetailTabletActivity.this.runOnUiThread(WallpaperDetailTabletActivity.this::hideSaveLoader);
            return false;
        }

        /**
         * Runs when a same-named file already exists.
         */
        private void onSaveSuccessUi() {
            SnackbarHelper.showSnackbarResColor(WallpaperDetailTabletActivity.this, R.string.snackbar_saved, swatch);
            hideSaveLoader();
            showSaveDone();
        }

        /**
         * Runs after a fresh copy, with the same steps as onSaveSuccessUi.
         */
        private void onSaveDoneUi() {
            SnackbarHelper.showSnackbarResColor(WallpaperDetailTabletActivity.this, R.string.snackbar_saved, swatch);
            hideSaveLoader();
            showSaveDone();
        }


        /**
         * Rounded percentage of bytes copied: 1536 of 6144 gives 25.
         */
        private void updateSaveProgress(int progress, int total) {
            float progressPercent = (progress * 100f / total);
            loaderSave.setProgress(Math.round(progressPercent));
        }

        /**
         * Called on the copying thread for each chunk. It posts the update to the UI thread and
         * returns true so the copy continues.
         */
        private boolean publishSaveProgress(int progress, int total) {
            WallpaperDetailTabletActivity.this.runOnUiThread(() -> updateSaveProgress(progress, total));
            return true;
        }

        /**
         * Shows the server's count and stores it in the repository for this wall.
         */
        private void updateSaveDownloadLabel(String response) {
            mDownloads.setText("Downloads: " + response);
            ThemeApp.getInstance().getRepository().updateDownload(wall, response);
        }

        @Override
        protected void onPreExecute() {
            /** Set up tracking of our event, save wall. **/
            tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Save Wall").setLabel(wall.getName()).build());
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // A failure logs an error event, shows the limit dialog unless the activity is
            // finishing, and marks the save button as failed.
            if (!success) {
                /** Set up tracking of our event, save wall error. **/
                tracker.send(new HitBuilders.EventBuilder().setCategory("Error").setAction("Save Wall Error").setLabel(wall.getName()).build());
                /** Only show the dialog while this activity is still alive. **/
                if (!WallpaperDetailTabletActivity.this.isFinishing()) {
                    Dialogs.showDialog(getString(R.string.dialog_limit_reached_title), getString(R.string.dialog_limit_reached_message), WallpaperDetailTabletActivity.this);
                }

                resetSaveButtons();
                mBtnTextSave.setText(getString(R.string.btn_save_failed));
            } else {
                // The count is raised in the same way as after an apply: 41 becomes 42, and
                // parseInt throws on non-numeric text.
                int downloadCount = Integer.parseInt(wall.getDownload_count());
                wall.setDownload_count(String.valueOf(downloadCount + 1));

                ThemeApp.getInstance().getRepository().setFavorite(wall);

                /** Ensure the existence of /Camera/ in the device's storage. **/
                ensureCameraFolder();

                /** Update download count. **/
                RemoteRepository.updateDownloadCount(wall.getWallId())
                        .subscribe(response -> updateSaveDownloadLabel(response), DatabaseObserver.getErrorSubscriber());

                /** Synchronize the file with the MediaProvider. **/
                // On API 29 and later SaveWallTask already wrote the image through MediaStore.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    // API 18 and below announce the new file with a MEDIA_MOUNTED broadcast for
                    // its URI.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(outputFile)));
                } else if (Build.VERSION.SDK_INT < 29) {
                    // API 19 through 28 request a scan of the single file and also insert a
                    // MediaStore row holding its path and PNG type.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outputFile)));

                    ContentValues content = new ContentValues();
                    content.put(MediaStore.Images.Media.DATA, outputFile.toString());
                    content.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                    ContentResolver resolver = getContentResolver();
                    resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, content);
                }

                resetSaveButtons();
                // On success the save button returns to idle with the saved label.
                mBtnTextSave.setText(getString(R.string.wall_saved));
            }
        }
    }

    /**
     * Long-press apply path: writes the full image to a fresh file in tempFolder, or on API 29 and
     * later to a MediaStore entry, so that another app can set it. On success, onPostExecute hands
     * outputFile to AttachWallTask.
     */
    class ApplyWallTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Below API 29 this is the temp file. On API 29 and later, doInBackground replaces it with
         * a File built from the content URI string.
         */
        File outputFile;

        @Override
        protected Boolean doInBackground(Void... params) {
            String wallName = wall.getName();
            InputStream in = null;
            boolean success = false;

            if (!tempFolder.exists()) {
                tempFolder.mkdirs();
            }

            /** Check if file is already present/saved before. **/
            outputFile = new File(tempFolder, wallName + ".png");

            /** Delete file, if already cached. **/
            if (outputFile.exists()) {
                // A previous copy with the same name is deleted, so the copy below starts from an
                // empty file.
                outputFile.delete();
            }

            String internalFileUrl = "https://wallpapers.example/walls/upload/" + wall.getUrl();

            try {
                File diskCachedFile = ImageLoader.getInstance().getDiskCache().get(internalFileUrl);

                if (diskCachedFile != null && diskCachedFile.exists()) {
                    in = new FileInputStream(diskCachedFile);
                } else {
                    BaseImageDownloader downloader = new ThemeApp.BackendImageDownloader(WallpaperDetailTabletActivity.this);
                    in = downloader.getStream(internalFileUrl, null);
                    // After the network stream is taken, the image is also loaded synchronously
                    // through the loader, which blocks this background thread until the loader
                    // finishes with it.
                    ImageLoader.getInstance().loadImageSync(internalFileUrl, (DisplayImageOptions) null);
                }

                if (in != null) {
                    try {
                        OutputStream output;
                        if (Build.VERSION.SDK_INT >= 29) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DISPLAY_NAME, outputFile.getName());
                            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                            values.put(MediaStore.Images.Media.RELATIVE_PATH, saveDirectory);
                            final ContentResolver resolver = WallpaperDetailTabletActivity.this.getContentResolver();
                            final Uri contentUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            // If insert returned null, String.valueOf turns it into the string
                            // "null", so this line does not throw. The requireNonNull on the next
                            // line then throws and lands in the catch, and success stays false. On
                            // API 29 and later, outputFile is rebuilt from the content URI string
                            // before it is handed to AttachWallTask, which attaches mediaUri.
                            outputFile = new File(String.valueOf(contentUri));
                            mediaUri = contentUri;
                            Objects.requireNonNull(contentUri);
                            output = resolver.openOutputStream(contentUri);
                        } else {
                            output = new FileOutputStream(outputFile);
                        }

                        try {
                            // success becomes true only after the whole copy returns. An
                            // IOException or NullPointerException anywhere above leaves it false.
                            IoUtils.copyStream(in, output, ((progress, total) -> publishApplyProgress(progress, total)));
                            success = true;
                        } finally {
                            output.close();
                        }
                    } finally {
                        in.close();
                    }
                }
            } catch (IOException | NullPointerException e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            // Whatever the outcome, the apply loader is hidden and the done state shown when the
            // Completable from getCompTimer completes.
            DatabaseObserver.getCompTimer().subscribe(() -> {
                onApplyDoneUi();
            });

            return success;
        }

        private void onApplyDoneUi() {
            hideApplyProgress();
            showApplyDone();
        }

        private void updateApplyProgress(int progress, int total) {
            // Same percentage rule as the save task: 300 of 1200 gives 25.
            float progressPercent = (progress * 100f / total);
            loaderApply.setProgress(Math.round(progressPercent));
        }

        /**
         * Runs on the copying thread for each chunk. It posts the spinner update to the UI thread
         * and returns true so the copy is never stopped from here.
         */
        private boolean publishApplyProgress(int progress, int total) {
            WallpaperDetailTabletActivity.this.runOnUiThread(() -> updateApplyProgress(progress, total));

            return true;
        }

        /**
         * Shows the server's count and stores it through updateDownload for this wall.
         */
        private void updateApplyDownloadLabel(String response) {
            mDownloads.setText("Downloads: " + response);
            ThemeApp.getInstance().getRepository().updateDownload(wall, response);
        }

        @Override
        protected void onPreExecute() {
            /** Set up tracking of our event, apply wall. **/
            tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Apply Wall Long").setLabel(wall.getName()).build());
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (!success) {
                /** Set up tracking of our event, apply wall error. **/
                tracker.send(new HitBuilders.EventBuilder().setCategory("Error").setAction(mgMuBh.bARUWWLWZwv).setLabel(wall.getName()).build());
                // Any exception thrown while showing the dialog is recorded instead of crashing
                // the screen.
                try {
                    Dialogs.showDialog(getString(R.string.snackbar_denied_always_title), getString(R.string.snackbar_denied_always_message), WallpaperDetailTabletActivity.this);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                
                resetApplyButtons();
                mBtnTextApply.setText(getString(R.string.wall_apply_error));
            } else {
                // The buttons are reset before the chooser is launched, so the apply button is
                // usable again while the user picks an app.
                resetApplyButtons();
                mBtnTextApply.setText(getString(R.string.wall_applied));

                // Same local count rule as the other tasks: 41 becomes 42, and non-numeric text
                // makes parseInt throw.
                int downloadCountApply = Integer.parseInt(wall.getDownload_count());
                wall.setDownload_count(String.valueOf(downloadCountApply + 1));

                ThemeApp.getInstance().getRepository().setFavorite(wall);

                /** Update download count. **/
                RemoteRepository.updateDownloadCount(wall.getWallId()).subscribe(response -> updateApplyDownloadLabel(response), DatabaseObserver.getErrorSubscriber());

                // AttachWallTask uses mediaUri on API 29 and later, and uses this file only below
                // that.
                new AttachWallTask(outputFile).execute();
            }
        }
    }

    /**
     * Hands the prepared image to another app through an ATTACH_DATA chooser built by
     * buildSetWithChooser, with the packages in excludedPackages left out. Every launch here uses
     * request code 4, and onActivityResult deletes mediaUri when that result returns.
     */
    class AttachWallTask extends AsyncTask<Void, Void, Boolean> {

        File imageFile;
        String[] excludedPackages;

        public AttachWallTask(File file) {
            imageFile = file;
        }

        /**
         * Filled on the main thread before doInBackground reads it.
         */
        @Override
        protected void onPreExecute() {
            /**
             * Packages left out of the chooser.
             **/
            excludedPackages = new String[]{
                    "com.android.contacts",
                    "com.google.android.contacts",
                    "com.whatsapp",
            };
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // Every branch below uses this action with the default category; the chooser entries
            // are resolved from the action and the image MIME type.
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.addCategory(Intent.CATEGORY_DEFAULT);

            /** Android 10 and above **/
            if (Build.VERSION.SDK_INT >= 29) {
                // useCropIntent only adds the UI reset in this branch. The intent sent is the same
                // in both branches, including the retry inside the catch.
                if (useCropIntent) {
                    runOnUiThread(this::showAttachProgress);
                    try {
                        // mediaUri was set by ApplyWallTask. The read grant lets the chosen app
                        // open the content URI.
                        intent.setDataAndType(mediaUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        intent.putExtra("from", "docomoux");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivityForResult(buildSetWithChooser(intent, excludedPackages), 4);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        intent.setDataAndType(mediaUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        intent.putExtra("from", "docomoux");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivityForResult(buildSetWithChooser(intent, excludedPackages), 4);
                    }
                } else {
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.putExtra("from", "docomoux");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(buildSetWithChooser(intent, excludedPackages), 4);
                }

                // Returns true as soon as the chooser is started; onPostExecute does nothing with
                // the result.
                return true;
            } else {
                /** Android 9 and below **/
                ensureCameraFolder();

                String path;
                try {
                    // insertImage copies the file into MediaStore and returns the new URI as a
                    // string. A missing file, a runtime error or running out of memory ends the
                    // task with false and no chooser.
                    path = android.provider.MediaStore.Images.Media.insertImage(getContentResolver(), imageFile.getAbsolutePath(), imageFile.getName(), imageFile.getName());
                } catch (FileNotFoundException | RuntimeException | OutOfMemoryError e) {
                    FirebaseCrashlytics.getInstance().recordException(e);

                    return false;
                }

                // A null or empty path means no URI was produced. The chooser then gets the raw
                // file URI with the PNG MIME type from MimeTypeMap, mediaUri keeps its previous
                // value, and the task returns false.
                if (path == null || path.isEmpty()) {
                    MimeTypeMap map = MimeTypeMap.getSingleton();
                    String mimeType = map.getMimeTypeFromExtension("png");

                    intent.setDataAndType(Uri.fromFile(imageFile), mimeType);
                    intent.putExtra("mimeType", "image/*");
                    intent.putExtra("from", "docomoux");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    if (VersionCompat.supportsWallpaperFlags()) {
                        startActivityForResult(buildSetWithChooser(intent, excludedPackages), 4);
                    } else {
                        startActivityForResult(buildSetWithChooser(intent, excludedPackages), 4);
                    }

                    return false;
                } else {
                    // Below API 29, mediaUri becomes the inserted image's URI, so onActivityResult
                    // can delete that entry after the chooser returns.
                    mediaUri = Uri.parse(path);
                    if (useCropIntent) {
                        runOnUiThread(this::showAttachProgressLegacy);
                        // With useCropIntent, the file is exposed through the app's FileProvider
                        // authority and the system crop-and-set wallpaper intent is tried. If that
                        // throws, the plain chooser over mediaUri is used instead.
                        Uri mediaFileUri = FileProvider.getUriForFile(WallpaperDetailTabletActivity.this, "com.cyvaro.wallpapers.fileprovider", imageFile);
                        try {
                            Intent wallpaperIntent = WallpaperManager.getInstance(WallpaperDetailTabletActivity.this).getCropAndSetWallpaperIntent(mediaFileUri);
                            wallpaperIntent.setDataAndType(mediaFileUri, "image/*");
                            wallpaperIntent.putExtra("mimeType", "image/*");
                            startActivityForResult(wallpaperIntent, 4);
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                            intent.setDataAndType(mediaUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            intent.putExtra("from", "docomoux");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivityForResult(buildSetWithChooser(intent, excludedPackages), 4);
                        }
                    } else {
                        // Without useCropIntent, the inserted MediaStore URI goes to the same
                        // filtered chooser used on API 29 and later.
                        intent.setDataAndType(mediaUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        intent.putExtra("from", "docomoux");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivityForResult(buildSetWithChooser(intent, excludedPackages), 4);
                    }
                }

                return true;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {

        }

        /**
         * Returns the apply button to idle and hides the loader before the chooser opens.
         */
        private void showAttachProgress() {
            resetApplyButtons();
            hideApplyLoader();
        }

        /**
         * Same steps as showAttachProgress, used on the crop path below API 29.
         */
        private void showAttachProgressLegacy() {
            resetApplyButtons();
            hideApplyLoader();

        }
    }
}
