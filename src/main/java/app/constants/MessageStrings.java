/*
 * Collects more shared string values as mutable public static fields with no behavior of their
 * own: lookup keys, message text, type and icon names, a regex and a format pattern. Several
 * fields hold identical text, such as the two empty strings and the two "<this>" values, yet each
 * is its own field and can be reassigned independently.
 */
package app.constants;

public class MessageStrings {
    public static String emptyStringOne = "";
    public static String missingKeyMaterialMessage = "Cannot build without parameters and/or key material";
    public static String eaePrkLabel = "eae_prk";
    public static String pixelXDimensionTag = "PixelXDimension";
    public static String blockKey = "block";
    public static String finalStatePrefix = "mFinalState = ";
    public static String requestInSessionCountKey = "request_in_session_count";
    /**
     * Has two %s slots, the column and then the list: "id" and "1,2" give "id in (1,2)". The list
     * text is inserted as given, so an empty list yields "id in ()".
     */
    public static String inClauseFormat = "%s in (%s)";
    public static String canRetryHeader = "X-Google-GFE-Can-Retry";
    public static String remoteCallErrorMessage = "#007 Could not call remote method.";
    public static String scopesKey = "scopes";
    public static String contextKey = "context";
    /**
     * With String.matches the whole input must match, so this is true only when some character is
     * a digit from 1 to 9: "000" is false and "0100" is true. Because '.' skips line terminators
     * by default, "0\n1" is false.
     */
    public static String nonZeroDigitPattern = ".*[1-9].*";
    public static String experimentIdsKey = "experiment_ids";
    /**
     * Ends with a slash, so a name appended directly becomes the last path segment.
     */
    public static String uploadUrl = "https://wallpapers.example/walls/upload/";
    public static String schemeNullMessage = "scheme == null";
    /**
     * Holds a string, not a number, so compare it with equals rather than against an int.
     */
    public static String code102 = "102";
    public static String trueHdContiguityMessage = "TrueHD chunk samples must be contiguous in the sample queue.";
    public static String thisPlaceholder = "<this>";
    public static String closeParen = ")";
    public static String eLetter = "e";
    public static String residentKeyPreferredName = "RESIDENT_KEY_PREFERRED";
    /**
     * Gives a JVM method descriptor whose parameters are Throwable, Object and CoroutineContext
     * and whose return type V means void.
     */
    public static String onCancellationMethodDescriptor = "onCancellationImplDoNotCall(Ljava/lang/Throwable;Ljava/lang/Object;Lkotlin/coroutines/CoroutineContext;)V";
    public static String ceTag = "ce";
    public static String vp9MimeType = "video/x-vnd.on2.vp9";
    public static String userAgentKey = "user_agent";
    public static String activeNetworkStateKey = "active_network_state";
    public static String thisLabel = "<this>";
    public static String thermostatBoxIcon = "cmd_thermostat_box";
    public static String emoTag = "Emo";
    public static String googleToDomain = "google.to";
    public static String adPreloadCallbackName = "com.google.android.gms.ads.internal.client.IAdPreloadCallback";
    public static String noResultLabel = "NO_RESULT";
    public static String chevronRightCircleIcon = "cmd_chevron_right_circle_outline";
    public static String internalShowErrorMessage = "Internal show error.";
    public static String cubeIcon = "cmd_cube";
    public static String openAppKey = "open_app";
    public static String invalidCiphertextMessage = "Invalid ciphertext (output prefix mismatch)";
    public static String filesKey = "files";
    /**
     * Ends with "at " so a position or key can be appended directly.
     */
    public static String streamCacheHitMessage = "Stream cache hit at ";
    public static String translationXName = "translationX";
    public static String totalDurationKey = "totalDuration";
    public static String eventFiltersKey = "event_filters";
    public static String fawWheelchairIcon = "faw_wheelchair";
    public static String clipboardTextIcon = "cmd_clipboard_text";
    public static String emptyStringTwo = "";
    public static String inAppKey = "inapp";
    public static String eac3MimeType = "audio/eac3";
    /**
     * Has leading and trailing spaces so it can sit between other text without extra separators.
     */
    public static String cellStatusLabel = " Cell status: ";
    public static String inputKey = "input";
    public static String pesReaderName = "PesReader";
    public static String proxyEnabledKey = "KEY_NETWORK_STATE_PROXY_ENABLED";
    public static String clearAllNotificationIcon = "cmd_notification_clear_all";
    public static String aspectRatioOptionsClassName = "com.yalantis.ucrop.AspectRatioOptions";
    public static String closeBrace = "}";
    public static String windowKey = "window";
    public static String serverSideName = "SERVER_SIDE";
    public static String remoteExceptionMessage = "RemoteException when sending get token and account info user response";
    public static String syncTreeName = "SyncTree";
    public static String hourglassFullIcon = "gmd_hourglass_full";
    public static String function13ClassName = "kotlin.jvm.functions.Function13";
    public static String adIdKey = "adid";
    public static String defaultArgsUnsupportedMessage = "Super calls with default arguments not supported in this target, function: indexOf";
    public static String packageNameMissingMessage = "Package name missing in canOpenApp GMSG.";
}
