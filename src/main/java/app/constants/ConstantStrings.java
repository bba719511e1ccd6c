/*
 * Keeps resource names, keys, message texts and format patterns as public static String fields
 * read directly by other code. There are no methods and no initialization order beyond class
 * loading. Because the fields are not final, reassigning one from anywhere affects every later
 * read.
 */
package app.constants;

/**
 * ConstantStrings class - stores String constants
 */
public class ConstantStrings {
    public static String signInFailedText = "common_google_play_services_sign_in_failed_text";
    public static String alphaFCircleIcon = "cmd_alpha_f_circle";
    public static String objectFieldOffsetName = "objectFieldOffset";
    public static String propertiesKey = "properties";
    public static String sessionStitchingKey = "measurement.session_stitching_token_enabled";
    public static String zzjName = "zzj";
    public static String cloudPrintIcon = "cmd_cloud_print";
    public static String amazonName = "Amazon";
    public static String swipeDownIcon = "cmd_gesture_swipe_down";
    /**
     * Needs three integer arguments in order, e.g. String.format(posLimitLenFormat, 4, 10, 2)
     * gives "Pos: 4, limit: 10, len: 2". Fewer arguments throw MissingFormatArgumentException.
     */
    public static String posLimitLenFormat = "Pos: %d, limit: %d, len: %d";
    public static String tmpPrefix = "tmp-";
    public static String zzayName = "zzay";
    public static String tripleUpIcon = "cmd_chevron_triple_up";
    public static String zzeName = "zze";
    public static String tableOfContentsIcon = "cmd_table_of_contents";
    public static String appExitInfoKey = "appExitInfo";
    public static String augmentedRealityIcon = "cmd_augmented_reality";
    public static String tenantIdKey = "tenantId";
    public static String chipIconMessage = "Please set start drawable using R.attr#chipIcon.";
    public static String outerThisName = "this$0";
    public static String gmsPackageName = "com.google.android.gms";
    /**
     * Has a leading comma and space and a trailing space, so it joins two values: "a" +
     * availableSeparator + "b" gives "a, available: b". optionsSeparator is built the same way but
     * ends with "=" instead of a space.
     */
    public static String availableSeparator = ", available: ";
    public static String loginFailCode = "LoginFail";
    public static String kmsEnvelopeErrorMessage = "Parsing KmsEnvelopeAeadKey failed: ";
    public static String releasedState = "released";
    public static String ecdhRsaCipherSuite = "TLS_ECDH_RSA_WITH_AES_256_CBC_SHA";
    public static String tmp0Name = "$tmp0";
    /**
     * Takes one integer argument, so String.format(goawayErrorFormat, 7) gives "TYPE_GOAWAY
     * unexpected error code: 7".
     */
    public static String goawayErrorFormat = "TYPE_GOAWAY unexpected error code: %d";
    public static String geofenceTooManyIntentsCode = "GEOFENCE_TOO_MANY_PENDING_INTENTS";
    /**
     * Begins with "; " so it reads as a continuation when appended after a preceding message such
     * as a type description.
     */
    public static String unsafeDisabledMessage = "; usage of JDK Unsafe is disabled. Registering an InstanceCreator or a TypeAdapter for this type, adding a no-args constructor, or enabling usage of JDK Unsafe may fix this problem.";
    public static String nullText = "null";
    public static String bindingScopeMessage = "Binding only allowed within app";
    public static String optionsSeparator = ", options=";
    public static String ticketConfirmationIcon = "cmd_ticket_confirmation";
    public static String emptyString = "";
    public static String wallUploadUrl = "https://www.app.example/walls/upload/";
    public static String totalDurationKey = "totalDuration";
    public static String nullManufacturerMessage = "Null manufacturer";
    /**
     * Holds an opening brace with no matching closing brace in the value itself.
     */
    public static String activityResultPrefix = "ActivityResult{resultCode=";
    public static String continuationNullMessage = "Continuation returned null";
    public static String zzgName = "zzg";
    public static String inspectorInfoKey = "window.inspectorInfo";
    public static String cartRemoveIcon = "cmd_cart_remove";
    public static String nullKeyValueMessage = "key == null || value == null";
}
