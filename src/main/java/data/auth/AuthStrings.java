/*
 * Collects authentication-related and other text values as public static, non-final fields read by
 * name: interface descriptors, keys, flags, MIME types, SQL queries and message fragments. Fields
 * are initialised when the class loads. Callers concatenate the prefix and suffix pieces with
 * their own values.
 */
package data.auth;

public class AuthStrings {
  /**
   * Opens a parenthesis that it does not close, so the API name and the closing text come from the
   * caller.
   */
  public static String API_PREFIX_MESSAGE = "The given API (";
  public static String GW_KEY = "gw";
  public static String DESCRIPTION_KEY = "description";
  public static String NEWLINE = "\n";
  public static String DEVICE_ZEROLTE = "zerolte";
  public static String ZZF_TAG = "zzf";
  public static String EXPOSURE_TIME_KEY = "ExposureTime";
  public static String ANIMATED_AVIF_TYPE = "ANIMATED_AVIF";
  public static String MULTIPART_FORM_DATA_TYPE = "multipart/form-data";
  public static String CONTROL_NOT_BOOLEAN_MESSAGE = "Control is not a boolean";
  public static String CREDENTIALS_SERVICE_DESCRIPTOR = "com.google.android.gms.auth.api.credentials.internal.ICredentialsService";
  public static String ACTION_LIKE_BUTTON_ICON = "action_like_image_button";
  public static String APPEND_VERSION_METHOD = "appendVersion";
  public static String SEARCH_SUGGEST_QUERY_KEY = "search_suggest_query";
  public static String DEFAULT_ACCOUNT_LABEL = "<<default account>>";
  public static String GOOGLE_AUTH_SERVICE_DESCRIPTOR = "com.google.android.gms.auth.account.data.IGoogleAuthService";
  public static String ICON_STUDIO_VINARI = "faw_studiovinari";
  public static String EIDS_FROM_CLD_ENABLED_FLAG = "gads:csi:eids_from_cld:enabled";
  public static String EMPTY_STRING = "";
  /**
   * Returns one row with one column holding the number of rows in gtm_hits, which is 0 when the
   * table is empty.
   */
  public static String COUNT_HITS_QUERY = "SELECT COUNT(*) from gtm_hits";
  public static String INVALID_CONTEXT_MESSAGE = "please provide a valid Context object";
  public static String MAP_ENTRY_UNSUPPORTED_MESSAGE = "This container does not support retaining Map.Entry objects";
  public static String ICON_POWER_OFF = "faw_power_off";
  public static String ICON_ARROW_UP_THICK = "cmd_arrow_up_thick";
  public static String AES_CMAC_FIPS_MESSAGE = "Can not use AES-CMAC in FIPS-mode.";
  public static String TCLICK_KEY = "tclick";
  /**
   * Ends with " \n Exception: ", so the exception text appended after it appears on a new line.
   */
  public static String PRODUCT_DETAILS_JSON_ERROR = "Got a JSON exception trying to decode ProductDetails. \n Exception: ";
  public static String MIME_OPUS = "audio/opus";
  public static String PACK_AMOLED_NAME = "pack_amoled";
  public static String API_NULL_MESSAGE = "Requested API must not be null.";
  public static String NO_PENDING_INTENT_MESSAGE = "No PendingIntent available";
  public static String SPINNER_FRAME_GRAB_MESSAGE = "Spinner frame grab took ";
  public static String ONE_VALUE = "1";
  public static String SHM_SUFFIX = "-shm";
  /**
   * Standard Java system property key. System.getProperty(JAVA_VM_VERSION_PROPERTY) returns the
   * running VM's version string.
   */
  public static String JAVA_VM_VERSION_PROPERTY = "java.vm.version";
  public static String IMPLICIT_MODE = "IMPLICIT";
  public static String GET_GOOGLE_APP_ID_METHOD = "getGoogleAppId";
  public static String INVALID_HIT_ID_MESSAGE = "Invalid hit id";
  /**
   * Selects rows whose category_premium equals the text '0', whose category is not 'Social' and
   * whose wotd is not 1, with the highest wallId first. Under SQL null rules, a row whose category
   * or wotd is NULL fails the <> test and is left out.
   */
  public static String WALLPAPER_QUERY = "SELECT * FROM wall where category_premium = '0' and category <> 'Social' and wotd <> 1 order by wallId DESC";
  public static String GZIP_FAILED_MESSAGE = "Failed to gzip content";
  public static String SET_COOKIE_HEADER = "Set-Cookie";
  public static String SGTM_UPLOAD_ENABLED_FLAG = "sgtm_upload_enabled";
  /**
   * Closes a bracket opened earlier and adds a space before the text that follows.
   */
  public static String BRACKET_SPACE_SUFFIX = "] ";
  public static String FILE_DESCRIPTOR_NULL_MESSAGE = "fileDescriptor cannot be null";
  public static String VALUE_KEY = "value";
}
