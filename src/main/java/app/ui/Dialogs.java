/*
 * Builds and shows a one-button message dialog styled from the calling themed activity, and
 * provides the dismiss step that button triggers.
 */
package app.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.cyvaro.wallpapers.R;

import theme.ThemedActivity;

public class Dialogs {
  public static void showDialog(String title, String content, ThemedActivity context) {
    // Theme, button color and icon size all come from the given activity, so the dialog matches
    // its current styling.
    final MaterialDialog.Builder builder =
        new MaterialDialog.Builder(context)
            .title(title)
            .typeface("gilroy_bold.otf", "roboto_regular.ttf")
            .content(content)
            .positiveText(R.text.dialog_okay)
            .onPositive(new DialogDismissListener())
            .theme(context.getWindowTheme())
            .positiveColor(context.getTextColor())
            .maxIconSize(context.getCardSpacing());

    builder.build().show();
  }

  /**
   * Dismisses the dialog whose button was pressed.
   */
  public static void dismissDialog(MaterialDialog dialog, DialogAction action) {
    // The action is ignored, so any button routed here simply closes the dialog.
    dialog.dismiss();
  }
}
