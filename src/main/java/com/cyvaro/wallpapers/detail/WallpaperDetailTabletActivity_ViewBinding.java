/*
 * Looks up each view of the detail layout by id under the given source view and stores it in the
 * activity's fields. It then wires the save button's click, and the apply button's click and long
 * click, to the activity's handlers. Every lookup is required, so the layout must already be in
 * place and contain each id with a matching type. unbind reverses both the field assignments and
 * the listeners. The apply and save views are also kept here, because unbind clears the activity's
 * fields before it detaches those listeners.
 */
package com.cyvaro.wallpapers.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaro.wallpapers.R;

/**
 * Binds the views of WallpaperDetailTabletActivity and its apply (tap and long press) and save
 * handlers. The fields are written directly from here, so they must not be private in the activity.
 */
public class WallpaperDetailTabletActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that null marks the bindings as cleared.
   */
  private WallpaperDetailTabletActivity target;

  /**
   * Kept separately from target.mBtnApply because unbind nulls the activity's field before
   * removing this view's listeners.
   */
  private View applyView;

  private View saveView;

  /**
   * The description strings only feed the error raised when a view is missing or has the wrong
   * type.
   */
  public WallpaperDetailTabletActivity_ViewBinding(final WallpaperDetailTabletActivity target, View source) {
    this.target = target;

    View view;
    target.loaderApply = Utils.findRequiredViewAsType(source, R.id.apply_progress, "field 'loaderApply'", ProgressBar.class);
    target.loaderApplyDone = Utils.findRequiredViewAsType(source, R.id.apply_progress_done, "field 'loaderApplyDone'", ProgressBar.class);
    target.loaderApplyOverlay = Utils.findRequiredViewAsType(source, R.id.apply_progress_overlay, "field 'loaderApplyOverlay'", ProgressBar.class);
    target.loaderSave = Utils.findRequiredViewAsType(source, R.id.save_progress, "field 'loaderSave'", ProgressBar.class);
    target.loaderSaveDone = Utils.findRequiredViewAsType(source, R.id.save_progress_done, "field 'loaderSaveDone'", ProgressBar.class);
    target.loaderSaveOverlay = Utils.findRequiredViewAsType(source, R.id.save_progress_overlay, "field 'loaderSaveOverlay'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onSaveClick'");
    target.mBtnSave = view;
    saveView = view;
    // The debouncing listener ignores further clicks until the main thread has run once after the
    // first one, so a rapid double tap calls onSaveClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick(v);
      }
    });
    // mBtnFav is bound as a plain view, and this class gives it no listener.
    target.mBtnFav = Utils.findRequiredView(source, R.id.btn_fav, "field 'mBtnFav'");
    view = Utils.findRequiredView(source, R.id.btn_apply, "field 'mBtnApply', method 'onApplyClick', and method 'onApplyLongClick'");
    target.mBtnApply = view;
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApplyClick(v);
      }
    });
    // The handler's boolean is returned as is; returning true consumes the long press, so no click
    // follows it.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onApplyLongClick(v);
      }
    });
    target.mBtnTextApply = Utils.findRequiredViewAsType(source, R.id.text_btn_apply, "field 'mBtnTextApply'", TextView.class);
    target.mBtnTextSave = Utils.findRequiredViewAsType(source, R.id.text_btn_save, "field 'mBtnTextSave'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mCopyright = Utils.findRequiredViewAsType(source, R.id.tv_copyright, "field 'mCopyright'", TextView.class);
    target.mCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'mCategory'", TextView.class);
    target.mReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'mReport'", TextView.class);
    target.mResolution = Utils.findRequiredViewAsType(source, R.id.tv_resolution, "field 'mResolution'", TextView.class);
    target.mDownloads = Utils.findRequiredViewAsType(source, R.id.tv_downloads, "field 'mDownloads'", TextView.class);
    target.mSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mSize'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mDescription'", TextView.class);
    target.mAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mAuthor'", TextView.class);
    target.mExclusive = Utils.findRequiredViewAsType(source, R.id.tv_exclusive, "field 'mExclusive'", TextView.class);
    target.mBgImage = Utils.findRequiredViewAsType(source, R.id.iv_full_wall_cover, "field 'mBgImage'", ImageView.class);
    target.mFavOn = Utils.findRequiredViewAsType(source, R.id.iv_fav_on, "field 'mFavOn'", ImageView.class);
    target.mFavOff = Utils.findRequiredViewAsType(source, R.id.iv_fav_off, "field 'mFavOff'", ImageView.class);
    target.mUserImg = Utils.findRequiredViewAsType(source, R.id.iv_user_picture, "field 'mUserImg'", ImageView.class);
    target.mUserImgRound = Utils.findRequiredViewAsType(source, R.id.iv_user_picture_round, "field 'mUserImgRound'", ImageView.class);
    // These ids are looked up as plain View, so any view type under them fits.
    target.mBackColor = Utils.findRequiredView(source, R.id.view_back_color, "field 'mBackColor'");
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'mBtnBack'", ImageView.class);
    target.mDividerNativeTop = Utils.findRequiredView(source, R.id.divider_top_native, "field 'mDividerNativeTop'");
    target.mDividerNativeBtm = Utils.findRequiredView(source, R.id.divider_btm_native, "field 'mDividerNativeBtm'");
    target.mNestedScroll = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mNestedScroll'", NestedScrollView.class);
  }

  /**
   * Views and listeners are released. A second call throws because target is already null.
   */
  @Override
  public void unbind() {
    WallpaperDetailTabletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call hits the guard above.
    this.target = null;

    target.loaderApply = null;
    target.loaderApplyDone = null;
    target.loaderApplyOverlay = null;
    target.loaderSave = null;
    target.loaderSaveDone = null;
    target.loaderSaveOverlay = null;
    target.mBtnSave = null;
    target.mBtnFav = null;
    target.mBtnApply = null;
    target.mBtnTextApply = null;
    target.mBtnTextSave = null;
    target.mTitle = null;
    target.mCopyright = null;
    target.mCategory = null;
    target.mReport = null;
    target.mResolution = null;
    target.mDownloads = null;
    target.mSize = null;
    target.mDescription = null;
    target.mAuthor = null;
    target.mExclusive = null;
    target.mBgImage = null;
    target.mFavOn = null;
    target.mFavOff = null;
    target.mUserImg = null;
    target.mUserImgRound = null;
    target.mBackColor = null;
    target.mBtnBack = null;
    target.mDividerNativeTop = null;
    target.mDividerNativeBtm = null;
    target.mNestedScroll = null;

    // The anonymous listeners hold the activity, so removing them keeps the views from referencing
    // it after unbind.
    applyView.setOnClickListener(null);
    applyView.setOnLongClickListener(null);
    applyView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
