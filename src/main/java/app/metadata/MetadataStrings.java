/*
 * Stores permission names, interface descriptors, flag keys, messages and separators as public
 * static String fields of one class, read directly by name with no methods involved. Being
 * non-final, each field can be reassigned at runtime, and the new value is seen by all later
 * reads.
 */
package app.metadata;

public class MetadataStrings {
    public static String transitionTypePrefix = "TransitionType ";
    public static String metadataReadError = "Cannot read metadata.";
    public static String emptyValue = "";
    public static String bindFailedMessage = "Failed to bind to the service.";
    public static String attributionPermission = "android.permission.ACCESS_ADSERVICES_ATTRIBUTION";
    public static String linkPlusIcon = "cmd_link_plus";
    /**
     * Takes one argument for %s, so String.format(unknownActionFormat, "SYNC") gives "Ignoring
     * unknown action SYNC"; a null argument prints "null".
     */
    public static String unknownActionFormat = "Ignoring unknown action %s";
    public static String dialogIntentTypeKey = "dialog.intent.type";
    /**
     * The leading space before the parenthesis lets it follow a word directly, e.g. "name" +
     * openParenSeparator + "2)" gives "name (2)".
     */
    public static String openParenSeparator = " (";
    public static String maxScopedParamsKey = "measurement.upload.max_item_scoped_custom_parameters";
    public static String dtSuffix = "_dt";
    /**
     * Starts with a space so the offending value can be placed in front, e.g. "NaN" +
     * invalidDoubleMessage gives a sentence beginning "NaN is not a valid double value".
     */
    public static String invalidDoubleMessage = " is not a valid double value as per JSON specification. To override this behavior, use GsonBuilder.serializeSpecialFloatingPointValues() method.";
    public static String customTemplateAdInterface = "com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd";
    /**
     * Begins with a closing bracket and ends with an opening one, so it sits between two bracketed
     * lists, e.g. "[1" + powerOfTwoScaledSeparator + "2]" gives "[1], power of two scaled: [2]".
     */
    public static String powerOfTwoScaledSeparator = "], power of two scaled: [";
    public static String fusedLocationCallbackInterface = "com.google.android.gms.location.internal.IFusedLocationProviderCallback";
    /**
     * Holds the same text as RtdzSNDgIcVe in MyOiMyERPqxa, but the two fields are independent, so
     * changing one does not change the other.
     */
    public static String mainThreadMessage = "#008 Must be called on the main UI thread.";
    public static String getName = "get";
    public static String mobileSubtypeSeparator = ", mobileSubtype=";
    public static String quotaExceededError = "ERROR_QUOTA_EXCEEDED";
    public static String backendRequestFailedMessage = "Could not make request to the backend";
    public static String emptyPlaceholder = "";
    public static String observerName = "observer";
    public static String eventsKey = "events";
    public static String wheatName = "wheat";
    public static String nearbyIcon = "cmd_google_nearby";
    public static String busSideIcon = "cmd_bus_side";
    public static String videoFtlFlag = "gads:native:handle_video_ftl";
    public static String doubleFlagKey = "measurement.test.double_flag";
    public static String versionString = "1.4.0-alpha02";
    public static String notHexMessage = "input is not hexadecimal";
    public static String otherLabel = "other";
    public static String mpeghInvalidLabelMessage = "Mpegh3daConfig packet with invalid packet label 0";
    public static String commitContentAction = "androidx.core.view.inputmethod.InputConnectionCompat.COMMIT_CONTENT";
    public static String webViewDestroyMessage = "Destroying the WebView immediately...";
    public static String blankText = "";
    public static String scionApiMethodName = "getScionFrontendApiImplementation";
    public static String batteryWirelessIcon = "cmd_battery_charging_wireless_90";
    public static String aesKeySizeMessage = "AES key size is not set";
    /**
     * Holds the same text as MrXjRKlYnOBTGuK in PHbzdMJNxwAp, but it is a separate field, so
     * reassigning either leaves the other as it was.
     */
    public static String expiresKey = "expires";
    public static String aesGcmParamsMessage = "192 bit AES GCM Parameters are not valid";
    public static String logsidCookieName = "LOGSID_COOKIE";
    public static String templateVersionKey = "templateVersion";
    public static String tokenRefactorMethodName = "getTokenRefactor__chimera_get_token_evolved";
    public static String tagKey = "tag";
    public static String resourceTypePrefix = ":string/";
    public static String javaVendorProperty = "java.vendor";
    public static String featuredTitleKey = "featured_title";
    public static String zzdName = "zzd";
}
