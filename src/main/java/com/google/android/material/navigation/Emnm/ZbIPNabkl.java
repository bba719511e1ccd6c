/*
 * Holds a flat table of public static String values and no methods, so other code reads each one
 * by field name. None of the fields is final, so any assignment to one changes what every later
 * reader sees. The values mix messages, keys and fragments meant to be joined with other text.
 */
package com.google.android.material.navigation.Emnm;

public class ZbIPNabkl {
  /**
   * Ends in "=", so a value is meant to be appended straight after it.
   */
  public static String Euv = "getPopEnterAnim=";
  public static String GBYJpkaswalVI = "faw_window_restore1";
  public static String HRTjrCi = "el";
  public static String IJY = "name";
  /**
   * The trailing space lets a following value be joined without adding a separator.
   */
  public static String JOILTRIuiYQmf = "ICY ";
  public static String JiqCes = "zzd";
  public static String KXDfyPBkCw = "GPSDestLongitudeRef";
  public static String KXqTEh = "No value given for CSI extra.";
  public static String KqEirKiYt = "V_MPEG4/ISO/SP";
  public static String NeGrffvN =
      "Couldn't use Java reflection to implement protocol message reflection.";
  public static String Odox = "Rewarded";
  public static String PvaPHSYRnCaK = "invalid ciphertext";
  public static String RuVIUiTTKtGybl = "index";
  /**
   * The two literals are joined into one string when the class is compiled, so no concatenation
   * runs at load time.
   */
  public static String ToyUgZOIDj =
      "setContentView() is not supported in MaterialDialog. Specify a custom view in the Builder"
          + " instead.";
  public static String UGaSU =
      "Calling NativeAdViewHolderNonagonDelegate.setClickConfirmingView with wrong wrapped object";
  public static String UflLidnqKIAdGhy = "faw_css3";
  public static String WccUVG = "vendor.display-size";
  public static String WwJHL = "android_api_level";
  public static String bMMYjoSTA = "abt_experiments_key";
  public static String baBDkTZSAMOEMcv = "_se";
  public static String ecxsbxcgrDxJF = "cmd_rotate_orbit";
  public static String evUpJkzyA = "window.decorView";
  public static String fYv = "Wrong native template id!";
  /**
   * Ends in a space so that a name or number can follow directly.
   */
  public static String gFIdXQgYAK = "Source subfield ";
  public static String geexzEXMktoVG = "faw_minus_square1";
  public static String jrbGEhiAGrjM = "SFIXED64_LIST";
  public static String mepOuGnXkmX = "cmd_clipboard_text";
  public static String pxfTL = "TLS_KRB5_EXPORT_WITH_DES_CBC_40_SHA";
  public static String rLuAyc = "cmd_tea_outline";
  public static String saC = "L183";
  public static String smmOtDfTTfqE = "view == null";
  public static String tWKVqYOdY = "cmd_folder_upload";
  public static String tdnLQY = "referrer_override";
  /**
   * Ends in ": " so that the parameters themselves can be appended after it.
   */
  public static String txHRYwHlzWbYKL = "Server parameters: ";
  public static String ujRTYYkaPniGq = "FragmentContainerView";
  public static String vHRxUJ = "pro_version";
  public static String wFNcrx = "faw_file_video1";
  /**
   * Starts with a hyphen and ends in a space, so it expects a number before it and more text after
   * it.
   */
  public static String wwMmRtA = "-byte tags, and ";
  public static String zHfmWHoE = "Ad request signals:";
  public static String zvByHoRchdLSCn = "admob";
}
