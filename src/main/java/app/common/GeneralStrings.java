/*
 * Holds a flat table of shared text values: message fragments, lookup keys, format patterns,
 * intent and extra names, and icon identifiers, each kept in a public static String that callers
 * read directly. There are no methods, so no call order applies. The fields are not final, so any
 * code can reassign one at run time and change the text other callers read. Because they are not
 * constant variables, other classes read them when they run instead of having the text copied into
 * their own compiled code.
 */
package app.common;

/**
 * Every member is static; the implicit public constructor still allows instances, but an instance
 * holds no state of its own.
 */
public class GeneralStrings {
    public static String aacMimeType = "audio/mp4a-latm";
    /**
     * Starts with a space so it can be concatenated straight after a caller's own message without
     * an added separator.
     */
    public static String nullResultSuffix = " inside, but instead got null.";
    public static String classDiscriminatorKey = "classDiscriminator";
    public static String viewAgendaIcon = "cmd_view_agenda";
    public static String apiKeyHeader = "X-Goog-Api-Key";
    public static String purchaseAcknowledgeError = "Error acknowledging purchase! Please try again later.";
    public static String comma = ",";
    public static String connectAlreadyCalled = "connect() already called";
    public static String trustManagerName = "trustManager";
    public static String viewIntentAction = "android.intent.action.VIEW";
    public static String numeric8BoxIcon = "cmd_numeric_8_box_multiple_outline";
    public static String definedByJavascriptParam = "definedByJavascript";
    public static String zzeLookupName = "zze";
    public static String shortKeyM = "m";
    public static String resizeAction = "resize";
    /**
     * Takes two arguments in order, so String.format(braceFormat, "Box", "w=2") yields "Box{w=2}".
     */
    public static String braceFormat = "%s{%s}";
    public static String kmsEnvelopeParseError = "Parsing KmsEnvelopeAeadKeyFormat failed: ";
    public static String timestampKey = "timestamp";
    public static String keysToMigrateKey = "keysToMigrate";
    public static String zzbLookupName = "zzb";
    public static String aeSuffix = "_ae";
    public static String firePerfHighLevel = "FIREPERF_INTERNAL_HIGH";
    public static String zzdLookupName = "zzd";
    public static String zzfLookupName = "zzf";
    public static String handlerNullMessage = "Handler must not be null";
    /**
     * The Java escapes turn into real carriage-return and line-feed characters inside the class.
     * Used as a regex, it matches a run of them, and because of the star it also matches the empty
     * string.
     */
    public static String newlinePattern = "[\r\n]*";
    public static String invalidShadowBoundsMessage = "Invalid shadow bounds. Check that the treatments result in a valid path.";
    public static String prewarmOnSignalFlag = "gads:cct_v2_prewarm_on_signal_generated_v68:enabled";
    public static String trackNumberTag = "TRACKNUMBER";
    public static String zzgLookupName = "zzg";
    /**
     * The leading comma and trailing equals sign make this a label that sits between earlier
     * fields and the model value appended after it.
     */
    public static String deviceModelLabel = ", deviceModel=";
    public static String cropWindowRectExtra = "CROP_WINDOW_RECT";
    public static String authInstantiationTag = "AUTH_INSTANTIATION";
    public static String requireKeyword = "require";
    public static String outputFormatExtra = "extra.output_format";
    public static String loadKeyword = "load";
    public static String nullTransformerMessage = "Null transformer";
    public static String revocationServiceName = "RevocationService";
    public static String allowLinkerKey = "allow_linker";
    public static String phoneNumberKey = "phoneNumber";
    public static String clearAppSetIdError = "Failed to clear app set ID generated for App ";
    public static String phoneLockIcon = "cmd_phone_lock";
    /**
     * Ends in ": " so the numeric depth is appended, giving for example "Unsupported PCM bit
     * depth: 24".
     */
    public static String unsupportedPcmBitDepth = "Unsupported PCM bit depth: ";
    public static String locationResultExtra = "com.google.android.gms.location.EXTRA_LOCATION_RESULT";
}
