package app.ui;

/**
 * Button callback that dismisses the dialog.
 */
public final class DialogDismissListener implements U0.f_2.h_2 {
  @Override
  public void a(U0.f_2 dialog, U0.b_2 action) {
    // Any button press dismisses the dialog, whatever the action.
    Dialogs.dismissDialog(dialog, action);
  }
}
