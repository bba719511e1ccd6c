/*
 * Gathers string constants as public static fields without final, so any class can read or
 * reassign them at run time; SdkGatedFactory reads buildVersionClassName when it resolves the
 * platform version by reflection.
 */
package strings;

public class Strings {
  public static String bleTag = "ble";
  /**
   * Ends in (...), a call-shaped label rather than a full parameter list.
   */
  public static String obtainStyledAttributesSignature = "obtainStyledAttributes(...)";
  public static String lastGclidKey = "last_gclid";
  public static String onTransitionEndName = "onTransitionEnd";
  /**
   * Has one %s placeholder, so String.format fills it with a single argument.
   */
  public static String requestUpdateInfoFormat = "requestUpdateInfo(%s)";
  public static String systemJobInfoConverterName = "SystemJobInfoConverter";
  /**
   * Full error sentence for a ratio that is zero or negative.
   */
  public static String aspectRatioError = "Cannot set aspect ratio value to a number less than or equal to 0.";
  public static String httpAssetsCacheFlag = "gads:http_assets_cache:enabled";
  /**
   * Starts with a comma and space, so it reads as the next field when appended after an earlier
   * one.
   */
  public static String firebaseTokenSeparator = ", firebaseAuthenticationToken=";
  public static String encodedValue = "bz3lIaHWpCquphICM8d57wBZcB7vA3QBLpLSSF22FzCVTv7HI8nqsTojeybBUatg";
  public static String plusSign = "+";
  public static String stringListType = "STRING_LIST";
  public static String billingFlowLaunchMessage = "Launching Play Store billing flow";
  public static String adapterVersionsFlag = "gads:adapter_versions_in_every_ad_request:enabled";
  public static String commaSeparator = ", ";
  public static String keyIdHeader = "kid";
  public static String shieldHomeIconName = "cmd_shield_home_outline";
  public static String scte35MimeType = "application/x-scte35";
  public static String appOpenAdLoadingMessage = "Requesting app open ad from adapter.";
  public static String webvttHeaderError = "Expected WEBVTT. Got ";
  public static String apiAvailabilityNullMessage = "API availability must not be null";
  public static String singletonListSignature = "singletonList(...)";
  public static String pgRating = "PG";
  /**
   * Text that precedes an id written in hexadecimal.
   */
  public static String idHexSeparator = " id=0x";
  public static String pivotXName = "pivotX";
  /**
   * SQL that creates the apps table only when absent, with app_id as primary key and the two
   * last_bundle columns required.
   */
  public static String createAppsTableSql = "CREATE TABLE IF NOT EXISTS apps ( app_id TEXT NOT NULL, app_instance_id TEXT, gmp_app_id TEXT, resettable_device_id_hash TEXT, last_bundle_index INTEGER NOT NULL, last_bundle_end_timestamp INTEGER NOT NULL, PRIMARY KEY (app_id)) ;";
  public static String sendC2dmPermission = "com.google.android.c2dm.permission.SEND";
  public static String storageName = "storage";
  public static String indieRockGenre = "Indie-Rock";
  public static String centerSeparator = ", center=";
  public static String stringArrayToListTag = "OutOfContextTestingGmsgHandler.stringArrayToList.";
  public static String joinName = "join";
  public static String deviceModelKey = "device-model";
  public static String trSuffix = "_tr";
  public static String callToActionKey = "call_to_action";
  public static String invalidCiphertextMessage = "invalid ciphertext";
  public static String ceTag = "ce";
  /**
   * Includes a closing parenthesis after the unit, so it ends text that opened one before the
   * number.
   */
  public static String pxSuffix = "px)";
  public static String defaultEmojiConfigClassName = "emoji2.text.DefaultEmojiConfig";
  public static String type2FetchStartMark = "type2-fetch-start";
  public static String contentLengthMissingName = "contentLengthMissing";
  public static String zzeTag = "zze";
  /**
   * Uses $ before VERSION because Class.forName expects the binary name of a nested class.
   */
  public static String buildVersionClassName = "android.os.Build$VERSION";
  public static String appIdPackage = "com.google.android.gms.appid";
  public static String trueString = "true";
  public static String closeBracket = "]";
  public static String heightKey = "height";
  public static String emptyBraces = "{}";
  public static String fileTreeIconName = "cmd_file_tree";
}
