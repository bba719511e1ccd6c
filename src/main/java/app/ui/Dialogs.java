package app.ui;

import theme.ThemedActivity;

public class Dialogs {
  public static void showDialog(String title, String content, ThemedActivity context) {
    // Fonts, theme, text color and spacing all come from the calling activity.
    final U0.f_2.d_2 showDialog =
        new U0.f_2.d_2(context)
            .t(title)
            .u("gilroy_bold.otf", "roboto_regular.ttf")
            .f(content)
            .o(2131952236)
            .l(new DialogDismissListener())
            .s(context.getWindowTheme())
            .a(context.getTextColor())
            .m(context.getCardSpacing());

    showDialog.b().show();
  }

  /**
   * Dismisses the dialog whose button was pressed.
   */
  public static void dismissDialog(U0.f_2 view, U0.b_2 action) {
    // The action is ignored, so every button closes the dialog.
    view.dismiss();
  }
}
