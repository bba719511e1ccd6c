/*
 * Stores assorted text as public static, non-final fields that other code reads by name. The
 * values include exception and log messages, format strings, a number-matching regular expression,
 * preference keys, animation property names and icon identifiers. Because the fields are not
 * final, assigning a new value changes what every later reader gets.
 */
package com.google.android.material.bottomsheet.iq;

public class SuasvSQsvN {
  public static String ArTkFMxBLSSxVsY = "The observer class has some methods that use newer APIs which are not available in the current OS version. Lifecycles cannot access even other methods so you should make sure that your observer classes only access framework classes that are available in your min API level OR use lifecycle:compiler annotation processor.";
  /**
   * Used together with " {", which opens a nested block after a name. "}, " closes that block and
   * separates it from whatever follows.
   */
  public static String BtkgVSOmjGk = "}, ";
  public static String DpITRKgh = "isImportant";
  /**
   * The message states the accepted range, which is 0 through 23 inclusive.
   */
  public static String EyAS = "Start hour must be in range [0, 23].";
  public static String FWqfuGJDjpUCqR = " {";
  public static String HdQ = "paidv2_user_option_android";
  public static String HtOyjBEwACixFX = "upgrade";
  /**
   * Format string with a single %s placeholder. For example, String.format(IJupUzbWtQl, "Home")
   * gives "FragmentMonitor Home.onFragmentResumed".
   */
  public static String IJupUzbWtQl = "FragmentMonitor %s.onFragmentResumed";
  public static String IwTRGFSXxwoLhq = "android:target_state";
  public static String KVlafjCUyYJYa = "firebase_messaging_notification_delegation_enabled";
  public static String KjZgtwp = "+uCX0OtEzIVzqgsdxg6723GrXdlyeMM9pbueYGMYyu0H8GGa6rDQ8O4AAKspswZ6";
  public static String LCazLkDkuw = "Not initialized";
  public static String LLWz = "Requesting settings from ";
  public static String LSgEiz = "java.compiler";
  public static String LnSYug = "cmd_bread_slice";
  public static String OCEy = "";
  public static String OfzGVXESjPat = "1";
  public static String PHcWnVBlgcoEqZq = "cache-path";
  public static String QVGenCOE = "cmd_compare";
  public static String QvmicHktHPT = "cmd_language_typescript";
  public static String RDA = "Tasks index overflow";
  public static String RKjmwtOhFfZTUS = "image_manager_disk_cache";
  public static String RLEbWXUZGg = "failed_status";
  public static String RsjkJVNDbYqyCS = "no method ";
  public static String SqWsuzWpsClX = "target_css_id";
  public static String TkhziqlnEyeLdqf = "com.google.android.gms.common.internal.ISignInButtonCreator";
  /**
   * Starts with ". " so it ends the preceding sentence before the already-set mode is appended.
   */
  public static String VEwZeuYStxsap = ". Mode was already set to ";
  public static String VWjZpppukgWgoWQ = "msg";
  public static String WJyBX = "gmd_dns";
  public static String WXMewLNaahrER = "dr";
  public static String YcfSFPDPwSMio = "REMOVE";
  public static String ZFmDwyMiJWaT = "android:changeBounds:clip";
  public static String bGLLxDh = "swatchLight";
  public static String bdrBdEydtf = "fire-fcm";
  public static String brgILZHUPKTS = "GET Request URL: ";
  public static String ewf = "&";
  public static String gDpCNHouMlMI = "faw_columns";
  public static String ifAiYokHfY = "Must specify either package or component, but not both";
  public static String kkRKFdFGusM = "audio/vnd.dts.hd;profile=lbr";
  public static String kuTgRBEXAIXYoz = "50x50_mb";
  /**
   * Matches an optional sign followed by a decimal number, with the sign in group 1 and the digits
   * in group 2. The first alternative needs leading digits and accepts "12", "12." and "12.5". The
   * second needs digits after an optional dot and accepts ".5". For example, "-12.5" yields group
   * 1 "-" and group 2 "12.5". The doubled backslash in the Java literal becomes one in the
   * pattern, so the dot is matched literally.
   */
  public static String nFm = "([+-])?([0-9]+\\.?[0-9]*|[0-9]*\\.?[0-9]+)";
  public static String oFzXnjwoHksJWj = "status_bar_height";
  public static String occjPagdv = "com.whatsapp";
  public static String oeWajhPPiELCA = "MESSAGE";
  public static String rBgPsoPzTk = "Troubleshooting (enabled)";
  public static String rVXVS = "NOT_GENERATED";
  public static String rfGOetbWYrKX = "translationX";
  public static String sAPzr = "{}";
  public static String sVBCqJiAcpH = "Encountered invalid length while parsing WebP chunktype";
  /**
   * The trailing space separates "Init" from the appended name.
   */
  public static String sYbqpld = "Init ";
  public static String sikwYWTeJPJkq = "";
  public static String tJmKWNinxVNw = "queryExecutor";
  public static String tpuOhkDQVuVcrq = "cmd_spa";
  public static String uDoyWUqu = "scaleY";
  public static String uLw = "CURRENT_MONTH_KEY";
  /**
   * Ends with a colon and a space so the rejected version is appended after it.
   */
  public static String xoOytxjblYSr = "Invalid version number: ";
  public static String xxpYJPkzQTxEBQt = "consent_status";
  public static String ylPcZoSqsT = "zzl";
  public static String ynukTgctgPckK = "faw_question";
  public static String zsxQGFgfu = "SXEqPPoGCAhkrwWNonsWzEV+zX6m6TBLFFDVOqk+hqA=";
  public static String zvFae = "gmd_settings_bluetooth";
}
