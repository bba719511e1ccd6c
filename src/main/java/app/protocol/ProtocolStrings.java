/*
 * Collects more shared text values in the same style: error and log messages, map and bundle keys,
 * cipher and key-type names, and markers and fragments for building larger strings. Every member
 * is a public static, non-final String, and no methods tie them together. Callers read or
 * overwrite the fields directly, so a change made by one caller alters what the others read.
 */
package app.protocol;

/**
 * Every member is static, so the class is used only through its name and its instances carry no
 * data.
 */
public class ProtocolStrings {
    public static String endIndexMessage = "end index";
    public static String sessionSamplingRateKey = "fpr_vc_session_sampling_rate";
    public static String protocolTooLargeMessage = "Protocol message was too large.  May be malicious.  Use CodedInputStream.setSizeLimit() to increase the size limit. If reading multiple messages, consider resetting the counter between each message using CodedInputStream.resetSizeCounter().";
    public static String tableIdsKey = "tableIds";
    /**
     * The doubled backslash in the literal collapses to one, so the value is two characters: a
     * backslash followed by N.
     */
    public static String nullMarker = "\\N";
    public static String uKey = "u";
    public static String invokeJavascriptMessage = "invokeJavascript on adWebView from js";
    /**
     * Follows the algorithm/mode/padding form that javax.crypto.Cipher.getInstance accepts. CTR
     * works as a stream mode, so input of any length needs no padding.
     */
    public static String aesCtrNoPadding = "AES/CTR/NoPadding";
    public static String hybridDecryptKey = "hybrid_decrypt";
    public static String actionMissingMessage = "Action missing from video GMSG.";
    public static String rootViewKey = "rootView";
    public static String clippyIcon = "cmd_clippy";
    public static String removeAction = "REMOVE";
    /**
     * Ends with a closing brace, so it must finish a brace-wrapped description whose opening brace
     * comes from earlier text.
     */
    public static String webViewRequestModeSuffix = ", webViewRequestMode=0}";
    public static String deletingCrashReportsMessage = "Deleting cached crash reports...";
    public static String encodingLabel = ", encoding=";
    /**
     * The trailing space separates the message from the count that is appended after it.
     */
    public static String requestedElementCountMessage = "Requested element count ";
    public static String valueTypeKey = "valueType";
    public static String requireBuildIdKey = "com.crashlytics.RequireBuildId";
    public static String networkCapabilitiesKey = "networkCapabilities";
    public static String elementsKey = "elements";
    public static String serverSideKey = "server_side";
    public static String engLoadedTimeoutMessage = ". Update status(onEngLoadedTimeout) is ";
    public static String parcelKey = "parcel";
    public static String tempSuffix = ".tmp";
    public static String cdType = "CD";
    /**
     * zeroString and zeroValue hold the same text but are separate fields, so reassigning one
     * leaves the other unchanged.
     */
    public static String zeroString = "0";
    public static String apiClientNotConnectedMessage = "GoogleApiClient is not connected yet.";
    public static String encoderKey = "encoder";
    public static String toUpperCaseMethod = "toUpperCase";
    public static String zeroValue = "0";
    public static String showTooltipAction = "ACTION_SHOW_TOOLTIP";
    public static String precacheErrorMessage = "Precache error";
    public static String xChaCha20Raw = "XCHACHA20_POLY1305_RAW";
    public static String notZipMessage = "not a zip: end of central directory signature not found";
    public static String remoteMethodErrorMessage = "#007 Could not call remote method.";
    public static String microVideoTimestampKey = "Camera:MicroVideoPresentationTimestampUs";
    public static String tableNamesKey = "tableNames";
    /**
     * Ends with "Class name: " so the name of the type that could not be created is appended.
     */
    public static String abstractClassMessage = "Abstract classes can't be instantiated! Adjust the R8 configuration or register an InstanceCreator or a TypeAdapter for this type. Class name: ";
    public static String providerInstallerName = "ProviderInstaller";
    public static String f3211Code = "F3211";
    public static String userLockIcon = "faw_user_lock";
    public static String plusCircleIcon = "faw_plus_circle";
    public static String pgcKey = "pgc";
    public static String canceledKey = "canceled";
    public static String gifIcon = "cmd_gif";
    public static String zzvLookupName = "zzv";
    /**
     * Starts with a closing parenthesis, so it must follow text that opened one.
     */
    public static String couldReadStreamSuffix = ") could read the stream.";
    public static String adPersonalizationFlag = "AD_PERSONALIZATION";
    public static String oneString = "1";
    public static String centralDirectoryEntryKey = "centralDirectoryZipEntry";
    public static String vuejsIcon = "cmd_vuejs";
    public static String fitInsideMode = "FIT_INSIDE";
    public static String nextPlanLabel = ", nextPlan=";
}
