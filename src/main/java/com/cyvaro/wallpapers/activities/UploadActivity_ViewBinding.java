package com.cyvaro.wallpapers.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaro.wallpapers.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Binds the upload screen's views to UploadActivity's fields. Each one is required, so a layout
 * lacking any of them fails at bind time.
 */
public class UploadActivity_ViewBinding implements Unbinder {
  private UploadActivity target;

  public UploadActivity_ViewBinding(UploadActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.mToolbarTitle, "field 'mToolbarTitle'", TextView.class);
    target.btnimgchoose = Utils.findRequiredViewAsType(source, R.id.btnimgchoose, "field 'btnimgchoose'", Button.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.imgshow = Utils.findRequiredViewAsType(source, R.id.imgshow, "field 'imgshow'", ImageView.class);
    target.imgshowOverlay = Utils.findRequiredViewAsType(source, R.id.imgshowOverlay, "field 'imgshowOverlay'", ImageView.class);
    target.edtTitle = Utils.findRequiredViewAsType(source, R.id.edtTitle, "field 'edtTitle'", AppCompatEditText.class);
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.mCheckbox, "field 'mCheckbox'", MaterialCheckBox.class);
    target.infoDialog = Utils.findRequiredViewAsType(source, R.id.info_dialog, "field 'infoDialog'", MaterialButton.class);
    target.mUploadTitleText = Utils.findRequiredViewAsType(source, R.id.uploadTitleText, "field 'mUploadTitleText'", TextView.class);
    target.mComplyText = Utils.findRequiredViewAsType(source, R.id.comply_text, "field 'mComplyText'", TextView.class);
  }

  /**
   * Views are released so the binding no longer holds them. A second call throws because target is
   * already null.
   */
  @Override
  public void unbind() {
    UploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.btnimgchoose = null;
    target.btn_submit = null;
    target.imgshow = null;
    target.imgshowOverlay = null;
    target.edtTitle = null;
    target.mCheckbox = null;
    target.infoDialog = null;
    target.mUploadTitleText = null;
    target.mComplyText = null;
  }
}
