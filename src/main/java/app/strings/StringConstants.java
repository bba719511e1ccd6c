/*
 * Holds a flat set of reusable text values as public static fields: message fragments, preference
 * and bundle keys, flag names, MIME types and resource-style identifiers. The fields are not
 * final. Their initializers run once, at class initialization, and after that any code can
 * reassign a value for every reader in the process. Nothing here calls anything; other code reads
 * the fields directly.
 */
package app.strings;

@SuppressWarnings("SpellCheckingInspection")
public class StringConstants {
    public static String externalAbortKey = "externalAbort";
    /**
     * No space or separator follows the last word, so any value appended by concatenation sits
     * directly against it.
     */
    public static String appIdFetchError = "Fetching Google App Id failed with exception. appId";
    public static String nullParameterKeyError = "Null parameterKey";
    /**
     * A MIME type that carries a profile parameter after the semicolon, so an exact text
     * comparison against the bare type without that parameter does not match.
     */
    public static String dtsHdLbrMime = "audio/vnd.dts.hd;profile=lbr";
    public static String signInFailedText = "common_google_play_services_sign_in_failed_text";
    public static String backStackNotAllowedMessage = "This FragmentTransaction is not allowed to be added to the back stack.";
    public static String cmdSelectionOff = "cmd_selection_off";
    public static String requestAgent = "request_agent";
    public static String linkEmailAuthCredential = "linkEmailAuthCredential";
    public static String npaSuffix = "_npa";
    public static String errorLabel = "Error";
    public static String propertiesKey = "properties";
    public static String fluidKey = "fluid";
    public static String zzafName = "zzaf";
    public static String xmlExtension = ".xml";
    public static String previousAppVersionKey = "previous_app_version";
    public static String googleLabel = "Google";
    public static String timingValueKey = "TIMING_VALUE";
    public static String pluggedKey = "plugged";
    public static String zzbdName = "zzbd";
    public static String cmdAngleAcute = "cmd_angle_acute";
    /**
     * The trailing space keeps an appended name apart, e.g. "Invalid long value for " + "limit"
     * reads "Invalid long value for limit".
     */
    public static String invalidLongPrefix = "Invalid long value for ";
    public static String nullBackendNameError = "Null backendName";
    public static String clivKey = "cliv";
    /**
     * Holds one %s placeholder, so String.format fills it with a single argument, e.g. "x" gives
     * "requestAndShowDialog(x)".
     */
    public static String requestAndShowDialogFormat = "requestAndShowDialog(%s)";
    public static String bluetoothClassic = "BLUETOOTH_CLASSIC";
    public static String googleApiHandler = "GoogleApiHandler";
    public static String powerKey = "power";
    public static String allowOffscreenKey = "allowOffscreen";
    public static String cmdCardText = "cmd_card_text";
    public static String scrollStatePrefix = "setting scroll state to ";
    public static String rolloutsStateKey = "rollouts-state";
    /**
     * Starts with a closing quote, so it reads as the tail of a message whose front part opens the
     * quote around some value.
     */
    public static String invalidResponseBodyMessage = "' is not a valid response body type. Did you mean ResponseBody?";
    public static String mfaEnrollmentIdKey = "mfaEnrollmentId";
    public static String zzcName = "zzc";
    public static String zzayName = "zzay";
    public static String passwordNullOrEmptyError = "password cannot be null or empty";
    public static String keyNullMessage = "key == null";
    public static String positionPrefix = "Position ";
    public static String contextKey = "context";
    public static String internalErrorCode = "INTERNAL_ERROR";
    public static String cmdKnife = "cmd_knife";
    public static String onFootActivity = "ON_FOOT";
    public static String zeroString = "0";
    public static String doritosImmediateEnabledFlag = "gads:signals:doritos:v2:immediate:enabled";
    public static String exceptionNotThrownMessage = "Actually not, but can't pass out an exception otherwise...";
    public static String adsDynamitePackage = "com.google.android.gms.ads.dynamite";
    /**
     * Holds the same text as the next field; equal string literals are interned, so both fields
     * refer to one String instance until one is reassigned.
     */
    public static String putByteMethod = "putByte";
    public static String putByteMethodAlt = "putByte";
    public static String originKey = "origin";
    public static String verboseLogEnabledFlag = "gads:log:verbose_enabled";
    public static String engValue = "eng";
}
