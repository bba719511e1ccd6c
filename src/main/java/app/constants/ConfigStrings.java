/*
 * Holds a flat set of shared string values as public static fields of one class with no methods:
 * format patterns, lookup keys, icon names, message text and fragments meant to be joined with
 * other text. The fields are not final, so any code can reassign one, and every later reader sees
 * the new value.
 */
package app.constants;

public class ConfigStrings {
    public static String placeholderTag = "zze";
    public static String aacMimeType = "audio/mp4a-latm";
    public static String glideRequestName = "GlideRequest";
    public static String hitDeliveryMissingPermissionsMessage = "Hit delivery not possible. Missing network permissions. See http://goo.gl/8Rd3yj for instructions";
    public static String animationScaleReverseKey = "ANIMATION_SCALE_REVERSE";
    public static String firstOpenCountKey = "first_open_count";
    /**
     * Pads to at least two digits with String.format: 7 gives "07", while 123 stays "123" because
     * the width is a minimum, not a limit.
     */
    public static String twoDigitFormat = "%02d";
    public static String gpsDestLongitudeTag = "GPSDestLongitude";
    /**
     * Takes one %s and then three %d arguments, in that order; passing a non-integer for any %d
     * makes String.format throw.
     */
    public static String cacheExhaustedMessageFormat = "%s is not allowed to cache. Cache exhausted the limit (availableTracesForCaching: %d, availableNetworkRequestsForCaching: %d, availableGaugesForCaching: %d).";
    public static String trailersLabel = "Trailers";
    public static String sampleMimeTypeNullMessage = "Sample MIME type is null.";
    public static String semaphorePermitMessage = "Semaphore should have at least 1 permit, but had ";
    public static String runningInterruptedText = "running=[INTERRUPTED]";
    public static String allocIdPlaceholder = "@gw_allocid@";
    public static String batteryStateErrorMessage = "An error occurred getting battery state.";
    public static String chevronTripleRightIcon = "cmd_chevron_triple_right";
    /**
     * Index i yields the lowercase hex digit for a value from 0 to 15, so charAt(10) is 'a'.
     */
    public static String hexDigits = "0123456789abcdef";
    public static String secondPlaceholderTag = "zzd";
    public static String fawUserIcon = "faw_user";
    /**
     * Pads hours, minutes and seconds to two digits and milliseconds to three after a comma: 1, 2,
     * 3 and 45 give "01:02:03,045".
     */
    public static String timecodeFormat = "%02d:%02d:%02d,%03d";
    public static String atSign = "@";
    public static String isAnonymousKey = "is_anonymous";
    public static String bitsPerSampleKey = "BitsPerSample";
    public static String vcTag = "vc";
    public static String terminatedSeparator = ", terminated = ";
    public static String backgroundDispatcherName = "backgroundDispatcher";
    /**
     * Holds the same value as secureSchemeName but is a separate field, so reassigning one leaves
     * the other unchanged.
     */
    public static String httpsScheme = "https";
    public static String shoegazeGenre = "Shoegaze";
    public static String requestUpdateInfoFormat = "requestUpdateInfo(%s)";
    public static String vfbExperimentsKey = "gads:msa:experiments:vfb";
    public static String processStateUnknownName = "APPLICATION_PROCESS_STATE_UNKNOWN";
    public static String forFragmentSeparator = " for fragment ";
    public static String getCurrentScreenClassName = "getCurrentScreenClass";
    public static String accessibleIcon = "gmd_accessible";
    public static String connectFailedMessage = "Failed to connect or obtain data";
    public static String navajoWhiteColor = "navajowhite";
    public static String greaterThanSymbol = ">";
    public static String getTokenWithDetailsMethod = "getTokenWithDetails";
    public static String eslintIcon = "cmd_eslint";
    public static String holderMissingMessage = "Must set holder";
    public static String lenientToStringName = "lenientToString";
    public static String thisPlaceholder = "<this>";
    public static String secureSchemeName = "https";
    /**
     * The escaped backslash makes this two characters, a backslash and then f, rather than the
     * form-feed character.
     */
    public static String formFeedEscape = "\\f";
    /**
     * Ends with an opening quote, and currentPositionSeparator starts with the closing one, so
     * joining them gives text like "Failed parsing 'x', currentPosition=5".
     */
    public static String failedParsingPrefix = "Failed parsing '";
    public static String toLowerCaseLabel = "toLowerCase(...)";
    public static String indecisiveLabel = "INDECISIVE";
    public static String currentPositionSeparator = "', currentPosition=";
}
