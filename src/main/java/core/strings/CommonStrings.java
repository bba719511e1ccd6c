/*
 * Groups assorted text values as public static, non-final fields: method names, keys, icon
 * identifiers, MIME types and message prefixes that callers concatenate with their own values.
 * Each field is read by name at run time, so reassigning it affects every later use.
 */
package core.strings;

public class CommonStrings {
  public static String GET_METHOD = "get";
  public static String ICON_HEADING = "faw_heading";
  public static String SET_COOKIE_METHOD = "setCookie";
  public static String ICON_MASTODON_VARIANT = "cmd_mastodon_variant";
  public static String SET_TIMESTAMP = "set_timestamp";
  /**
   * Ends with a colon and a space so the offending macro reference is appended directly after it.
   */
  public static String MACRO_CYCLE_ERROR = "Macro cycle detected.  Current macro reference: ";
  public static String ICON_SHIELD_AIRPLANE = "cmd_shield_airplane_outline";
  public static String INITIALIZE_ACTION = "INITIALIZE";
  /**
   * Separator that begins with a comma and ends with "=", placed between fields when building text
   * such as "first=0, last=9".
   */
  public static String LAST_SEPARATOR = ", last=";
  public static String FAV_ON_FIELD_MESSAGE = "field 'mFavOn'";
  public static String ICON_NUMERIC_6 = "cmd_numeric_6_circle_outline";
  public static String TMP_DETACHED_SUFFIX = " tmpDetached";
  public static String ICON_SWAP_VERTICAL = "cmd_swap_vertical";
  public static String FACTORY_KEY = "factory";
  public static String FIRE_CORE_KTX_NAME = "fire-core-ktx";
  /**
   * Has the same text as AuthStrings.PACK_AMOLED_NAME. Identical literals are interned, so both
   * fields start as the same String object and == holds between them until either one is
   * reassigned.
   */
  public static String PACK_AMOLED_NAME = "pack_amoled";
  public static String THIS_PARAM_NAME = "<this>";
  public static String MIME_MPEG = "audio/mpeg";
  public static String OTHER_TYPE = "OTHER";
  public static String NATIVE_EXPRESS_TYPE = "native_express";
  public static String INTERSTITIAL_TYPE = "INTERSTITIAL";
  public static String ALPHA_KEY = "alpha";
  public static String INCONSISTENT_STATE_MESSAGE = "Inconsistent state ";
  public static String START_NULL_MESSAGE = "start cannot be null";
  public static String NO_TEXT_SIZES_MESSAGE = "No available text sizes to choose from.";
  public static String ENCTYPE_ATTR = "ENCTYPE";
  public static String CURSOR_POSITION_ERROR = "couldn't move cursor to position ";
  public static String AUTHORIZATION_HEADER = "Authorization";
  public static String ICON_ETSY = "faw_etsy";
  public static String ICON_CROWN = "cmd_crown";
  public static String ADAPTER_STABLE_IDS_ERROR = "Cannot change whether this adapter has stable IDs while the adapter has registered observers.";
  public static String INDEX_KEY = "index";
  /**
   * Opens a single quote without closing it, so the caller's value and the closing quote follow.
   */
  public static String CONVERT_FAILURE_PREFIX = "Failed to convert '";
}
