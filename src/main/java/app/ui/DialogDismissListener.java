/*
 * Turns a dialog button press into a call to Dialogs.dismissDialog, so a builder can pass it as
 * the positive-button callback.
 */
package app.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Button callback that dismisses the dialog.
 */
public final class DialogDismissListener implements MaterialDialog.SingleButtonCallback {
  @Override
  public void onClick(MaterialDialog dialog, DialogAction action) {
    Dialogs.dismissDialog(dialog, action);
  }
}
