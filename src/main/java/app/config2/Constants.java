/*
 * Holds string values shared across the program as public static fields: messages, prefixes and
 * suffixes meant to be joined with other text, tag and key names, icon names and fully qualified
 * class names. The fields are not final, so any code that reassigns one changes the value every
 * later reader sees.
 */
package app.config2;

public class Constants {
    public static String capacityMessage = "capacity must be >= 1";
    /**
     * Ends with a space so a table name can be appended directly after it to form the full
     * statement.
     */
    public static String dropTablePrefix = "DROP TABLE IF EXISTS ";
    public static String remoteCallError = "#007 Could not call remote method.";
    public static String firebaseName = "firebase";
    public static String nfSuffix = "_nf";
    public static String kitchenIcon = "gmd_kitchen";
    public static String avTag = "av";
    public static String wotdTag = "wotd";
    public static String thumbnail50Tag = "50x50_mb";
    public static String subsManagementIntent = "SUBS_MANAGEMENT_INTENT";
    public static String listNumberedIcon = "gmd_format_list_numbered";
    /**
     * A class name held as plain text, so naming it here does not need the class on the class
     * path.
     */
    public static String circleDimmedLayerClass = "com.yalantis.ucrop.CircleDimmedLayer";
    public static String gripfireIcon = "faw_gripfire";
    /**
     * Ends with a space so the directory path can be appended directly.
     */
    public static String preloadCacheDirError = "Could not create preload cache directory at ";
    public static String charsetName = "charset";
    public static String accessTimeIcon = "gmd_access_time";
    public static String payloadColorUpdate = "payload_color_update";
    public static String herolteTag = "herolte";
    public static String unknownValue = "UNKNOWN";
    public static String processDeathHelperClass = "com.google.firebase.auth.internal.ProcessDeathHelper";
    public static String unexpectedResponseType = "Unexpected response type ";
    public static String cuiMonitoringFlag = "gads:cui_monitoring_v3_enabled";
    public static String adMobOverlayMessage = "Opening AdMobCustomTabsAdapter overlay.";
    public static String handPointerIcon = "faw_hand_pointer";
    public static String utf8Charset = "UTF-8";
    public static String opaqueValue = "+ySS/EYovSzthax5b5cNVBSw7OeHS3QqC5FfLg20T6g=";
    public static String nullScopes = "Null scopes";
    public static String closeParen = ")";
    public static String valueKey = "value";
    /**
     * Format pattern with one %d placeholder that needs an integer argument; for example, 8 gives
     * "Invalid key size in bytes 8; must be at least 16 bytes".
     */
    public static String invalidKeySize = "Invalid key size in bytes %d; must be at least 16 bytes";
    public static String invalidOrientation = "invalid orientation";
    /**
     * Holds the same text as remoteCallError but is a separate field, so reassigning one leaves
     * the other unchanged.
     */
    public static String remoteCallFailure = "#007 Could not call remote method.";
    public static String sessionFirelogPublisher = "sessionFirelogPublisher";
    public static String shortTag = "zze";
    public static String triggerTimeout = "trigger_timeout";
    public static String nullParameterKey = "Null parameterKey";
    public static String syncDispatchError = "Sync local dispatch failed";
    /**
     * Starts with a space so it reads correctly when appended after another word.
     */
    public static String contentSuffix = " content";
    public static String calculateWidthMessage = "Calculate width with original width ";
    public static String statementTag = "statement";
    public static String pgsMimeType = "S_HDMV/PGS";
    public static String empty = "";
    public static String sessionGenerator = "sessionGenerator";
    public static String locationTag = "location";
    public static String nullTransportContext = "Null transportContext";
    public static String moveResizeVariantIcon = "cmd_move_resize_variant";
}
