/*
 * Gathers message fragments, keys, icon names and format patterns as public static String fields
 * that callers read directly. There is no state besides these fields and no required call order.
 * None of the fields is final, so any assignment changes what all later readers see.
 */
package app.alerts;

/**
 * Class that holds string constants for alerts and messages
 */
public class AlertStrings {
    /**
     * Ends with a trailing space so the actual size can be concatenated, e.g. appending 16 gives
     * "Expected IV Size 12, got 16".
     */
    public static String expectedIvSizeMessage = "Expected IV Size 12, got ";
    public static String forLetInitializerMessage = "Initializer variables in FOR_LET must be an ArrayList";
    public static String customDimensionMessage = "illegal number in custom dimension value: ";
    /**
     * Leading and trailing spaces let this sit between two values, e.g. "x" + notFoundInSeparator
     * + "list" gives "x not found in list"; atIndexSeparator works the same way.
     */
    public static String notFoundInSeparator = " not found in ";
    public static String topicsApiEventName = "invokeGetTopicsApiWithRecordObservation";
    public static String serverOffIcon = "cmd_server_off";
    public static String zzgTag = "zzg";
    public static String atIndexSeparator = " at index ";
    public static String channelCountKey = "channel-count";
    public static String filterIdKey = "filter_id";
    public static String mediationShowFailedMessage = "Mediation ad failed to show: ";
    public static String stringTypeName = "STRING";
    public static String emptyString = "";
    public static String hexagramIcon = "cmd_hexagram";
    public static String fawSearchDollarName = "faw_search_dollar";
    public static String userKey = "user";
    public static String fileUriPrefix = "file://";
    public static String gmsgUriPrefix = "gmsg://";
    public static String idWhereClause = "id = ?";
    public static String clazzNameKey = "clazz.name";
    public static String nativeModifier = "native";
    public static String captchaCheckFailedCode = "CAPTCHA_CHECK_FAILED";
    public static String hevcMimeType = "video/hevc";
    public static String nameKey = "name";
    public static String negativeSerializedSizeMessage = "serialized size must be non-negative, was ";
    public static String listenerKey = "listener";
    public static String drawableKey = "drawable";
    public static String batteryChangedAction = "android.intent.action.BATTERY_CHANGED";
    public static String impressionTypeKey = "impressionType";
    public static String aacCodecPrefix = "mp4a.40.";
    public static String plusOneIcon = "gmd_plus_one";
    public static String emptyText = "";
    public static String failedRequirementMessage = "Failed requirement.";
    public static String eventKey = "event";
    public static String pkQueryParam = "&pk=";
    /**
     * With String.format, %032x prints an integral argument in lowercase hexadecimal, zero-padded
     * to 32 digits, so 255 becomes 30 zeros followed by "ff". %x accepts integral types and
     * BigInteger; any other argument type throws IllegalFormatConversionException.
     */
    public static String hexFormat32 = "%032x";
    public static String animatorInflateMessage = "Context can't be null when inflating animators";
    /**
     * The backslash is written escaped, so the value holds a single backslash character; the
     * leading space is also one of the characters in the value.
     */
    public static String uriUnsafeCharacters = " \"':;<=>@[]^`{}|/\\?#&!$(),~";
    public static String unrecognizedServerActionMessage = "Unrecognized action from server: ";
    public static String singlePriorityQueueName = "rx2.single-priority";
    public static String oneTapFailureMessage = "During get sign-in intent, failure response from one tap: ";
    public static String downloadsLabel = "Downloads: ";
    /**
     * The escaped quote makes this a colon, a space and one double-quote character, three
     * characters in all.
     */
    public static String quoteSeparator = ": \"";
    public static String declineLabel = "Decline";
    public static String nestedScrollFieldMessage = "field 'mNestedScroll'";
    public static String ppidKey = "ppid";
    public static String remoteCallFailedMessage = "#007 Could not call remote method.";
    public static String tinkName = "TINK";
    public static String minimumRetentionKey = "minimum_retention_duration";
    public static String redactedText = "redacted";
}
