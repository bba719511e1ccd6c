/*
 * Gathers a further set of shared texts: flag names, keys, service and class names, log and error
 * messages, format patterns and a SQL statement. The fields are public, static and not final, so
 * callers read them directly and a reassignment changes the text for everyone. Nothing here orders
 * or checks how they are used.
 */
package app.sdk;

public class SdkStrings {
    public static String adrollSmartPixelFlag = "ADROLL_SMART_PIXEL";
    /**
     * This field and zzgLookupName share their names with fields in GeneralStrings but are
     * independent of them, so changing one class's field does not affect the other.
     */
    public static String zzfLookupName = "zzf";
    public static String transactionListenerKey = "transactionListener";
    public static String onUpgradeMessage = "Why is onUpgrade() called with a different version?";
    public static String signInServiceName = "com.google.android.gms.auth.api.identity.internal.ISignInService";
    public static String otherKey = "other";
    public static String fullStacktraceFlag = "gads:sdk_crash_report_full_stacktrace";
    public static String activeKey = "Active";
    public static String enterAnimLabel = "enterAnim=#";
    public static String hexagonSliceIcon = "cmd_hexagon_slice_1";
    /**
     * Has one %s slot, so String.format(nonAsciiCharMessage, "é") gives "Non-ASCII character: é".
     */
    public static String nonAsciiCharMessage = "Non-ASCII character: %s";
    public static String separatorKey = "separator";
    public static String cloudIcon = "cmd_cloud";
    public static String shiftLeftOperator = "<<";
    /**
     * The explicit index %1$s inserts the first format argument, so formatting with "true" yields
     * "window.gmaSdk.as=true".
     */
    public static String gmaSdkScript = "window.gmaSdk.as=%1$s";
    public static String skipOptInDialogFlag = "gads:skip_opt_in_dialog:enabled";
    public static String createSegmentMethod = "createSegment";
    public static String numberLabel = " number=";
    /**
     * Adding a column that already exists is an error, so this statement can succeed only once for
     * a given events table.
     */
    public static String addLastBundledDaySql = "ALTER TABLE events ADD COLUMN last_bundled_day INTEGER;";
    public static String shortCompanionObjectName = "kotlin.jvm.internal.ShortCompanionObject";
    /**
     * The first format argument fills the quoted value and the second fills the quoted key, so
     * callers must pass them in that order.
     */
    public static String fetchedRemoteConfigMessage = "Fetched value: '%s' for key: '%s' from Firebase Remote Config.";
    public static String propertyNameKey = "propertyName";
    public static String colorLensIcon = "gmd_color_lens";
    public static String chainKey = "chain";
    /**
     * Leaves a parenthesis open, so the text appended after it has to close it.
     */
    public static String xChaCha20ParametersPrefix = "XChaCha20Poly1305 Parameters (variant: ";
    public static String stopVideoControllerMessage = "Unable to call stop on video controller.";
    public static String sailfishKey = "sailfish";
    public static String zzgLookupName = "zzg";
    public static String emptyStringValue = "";
    public static String errorOutlineIcon = "gmd_error_outline";
    public static String googleSearchAppUrl = "android-app://com.google.android.googlequicksearchbox/https/www.google.com";
    public static String outsideKey = "outside";
    public static String sinkKey = "sink";
    public static String latestKey = "LATEST";
    public static String uuidGeneratorKey = "uuidGenerator";
    public static String referenceTableKey = "referenceTable";
    public static String decryptionFailedMessage = "Decryption failed (OutputPrefix mismatch).";
    public static String thisMarker = "<this>";
    public static String zzaLookupName = "zzA";
    public static String emptyBundleMessage = "Empty or null bundle.";
    public static String mediaplexRoiFlag = "MEDIAPLEX_ROI";
    public static String emptyStringKey = "";
    /**
     * The 60-second wait exists only as message text; nothing shown here enforces it.
     */
    public static String postLimitMessage = "Post limit exceeded. Please wait at least 60 seconds";
    public static String multiFactorEmailMessage = "Multi-factor users must always have a verified email.";
    public static String emptyStringAlt = "";
    public static String inClassLabel = " in class ";
    public static String netCapabilityBipFlag = "NET_CAPABILITY_BIP";
    public static String installSourceInfoFlag = "gads:install_source_info_signal:enabled";
    public static String stringKey = "STRING";
}
