/*
 * Holds unrelated text values as public static fields that other code reads by name, with no
 * behaviour of its own. The values include log and exception messages, bundle and map keys, icon
 * identifiers, interface descriptors and type URLs. Each field is set once when the class loads.
 * None is final, so a value is read from the field at run time rather than copied into callers at
 * compile time, and a reader sees whatever was last assigned.
 */
package app.messages;

public class MessageStrings {
  public static String NOTIFICATION_FLOW_DISABLED = "notification_flow_disabled";
  /**
   * Ends with a colon and a space so an appended value reads cleanly. For example,
   * NEGATIVE_SIZE_MESSAGE + -3 gives "size cannot be negative but was: -3".
   */
  public static String NEGATIVE_SIZE_MESSAGE = "size cannot be negative but was: ";
  public static String PRODUCT_ID_KEY = "productId";
  public static String EMPTY_STRING_A = "";
  public static String ALLOCATE_INSTANCE_METHOD = "allocateInstance";
  public static String AES_EAX_KEY_TYPE_URL = "type.googleapis.com/google.crypto.tink.AesEaxKey";
  public static String ICON_LOOKS_TWO = "gmd_looks_two";
  public static String APP_OPEN_CALLBACK_DESCRIPTOR = "com.google.android.gms.ads.internal.appopen.client.IAppOpenFullScreenContentCallback";
  public static String WEBVIEW_DESTROY_MESSAGE = "Destroying WebView!";
  public static String TL_SUFFIX = "_tl";
  public static String CID_KEY = "cid";
  public static String ICON_TROPHY_BROKEN = "cmd_trophy_broken";
  public static String NULL_BUNDLE_MESSAGE = "Unexpected null bundle received!";
  public static String ICON_CAR_LIGHT_DIMMED = "cmd_car_light_dimmed";
  public static String DEFAULT_KEY = "default";
  public static String YES_VALUE = "yes";
  public static String MEDIA_CONTENT_LISTENER_DESCRIPTOR = "com.google.android.gms.ads.internal.formats.client.IOnMediaContentChangedListener";
  public static String LMD_OVERLAY_UNBOUND_MESSAGE = "LMDOverlay not bound";
  public static String ICON_PINWHEEL = "cmd_pinwheel";
  public static String EMPTY_STRING_B = "";
  /**
   * The trailing space separates the appended name. For example, + "out.zip" gives "Could not
   * create zip file out.zip".
   */
  public static String ZIP_CREATE_ERROR = "Could not create zip file ";
  public static String FRAGMENT_PREFIX = "Fragment ";
  public static String REWARDED_VIDEO_LISTENER_DESCRIPTOR = "com.google.android.gms.ads.internal.reward.client.IRewardedVideoAdListener";
  public static String VECTOR_TYPE = "VECTOR";
  public static String WEB_VIEW_RESPONSE_ERROR = "Retrieve Web View from image ad response failed.";
  public static String REVERSE_VALUE = "reverse";
  public static String REFLECTION_WRONG_TYPE_MESSAGE = "Wrong object type used with protocol message reflection.";
  public static String INTEROPERABILITY_INDEX_KEY = "InteroperabilityIndex";
  public static String ICON_PERM_MEDIA = "gmd_perm_media";
  public static String DEVICE_MODEL_LG_Q710PL = "LG-Q710PL";
  public static String ICON_RECYCLE = "faw_recycle";
  public static String GOOGLE_SIGN_IN_ACCOUNT_KEY = "googleSignInAccount";
  public static String ENABLE_OMID_KEY = "enable_omid";
  /**
   * Starts and ends with a newline, so text concatenated after it begins on a fresh line inside
   * the block it opens. The matching closing brace is not part of this value and must be added
   * separately.
   */
  public static String PROPERTY_FILTER_BLOCK_START = "\nproperty_filter {\n";
  public static String MIME_MPEGH_HEVC = "V_MPEGH/ISO/HEVC";
  public static String CLEARED_STATE = "CLEARED";
  public static String AMPERSAND = "&";
  public static String ICON_MAP_MARKER_CIRCLE = "cmd_map_marker_circle";
  /**
   * Begins with a space so it can follow a name directly. For example, "RSA" +
   * SIGNATURE_VERIFY_FAILED_SUFFIX gives "RSA signature did not verify".
   */
  public static String SIGNATURE_VERIFY_FAILED_SUFFIX = " signature did not verify";
  public static String THIS_PARAM_MATCH_PARENT = "$this$makeViewMatchParent";
  public static String ICON_CROP_ROTATE = "gmd_crop_rotate";
  /**
   * Ends with a colon and a space, so the version number appended after it is separated from the
   * message.
   */
  public static String EMSG_VERSION_SKIP_MESSAGE = "Skipping unsupported emsg version: ";
  public static String MANAGER_NOT_INITIALIZED_MESSAGE = "Must guarantee manager is non-null before using getInstance";
  public static String SCRAMBLED_TEXT = "tp:/rsltcrprsp.ogepscmv/ieo/eaybtho";
  /**
   * Holds the same text as THIS_PARAM_NAME in CommonStrings but is a separate field. Reassigning
   * one leaves the other unchanged.
   */
  public static String THIS_PARAM_NAME_B = "<this>";
}
