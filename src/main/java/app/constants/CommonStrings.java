/*
 * Holds shared string values (messages, keys, identifiers, prefixes, suffixes and one SQL
 * statement) as static fields of a single class, read by name elsewhere.
 */
package app.constants;

/**
 * The fields are static but not final, so an assignment to one changes the value that every later
 * reader of it sees.
 */
public class CommonStrings {
    /**
     * Spaces on both sides let it sit between a number and more text, e.g. 42 + this + "elapsed"
     * gives "42 nanoseconds elapsed".
     */
    public static String NANOSECONDS_SUFFIX = " nanoseconds ";
    public static String LANG_NAME = "lang";
    public static String INVALID_WIRE_TYPE_MESSAGE = "Protocol message tag had invalid wire type.";
    public static String TEXT_APPEARANCE_ERROR = "This component requires that you specify a valid TextAppearance attribute. Update your app theme to inherit from Theme.MaterialComponents (or a descendant).";
    public static String REQUIRES_SECOND_FACTOR_AUTH = "REQUIRES_SECOND_FACTOR_AUTH";
    public static String DOT = ".";
    public static String ITALIC = "italic";
    /**
     * Because the added column is NOT NULL, the DEFAULT -1 is the value existing workspec rows
     * receive when this statement runs.
     */
    public static String TRIGGER_MAX_CONTENT_DELAY_MIGRATION_SQL = "ALTER TABLE workspec ADD COLUMN `trigger_max_content_delay` INTEGER NOT NULL DEFAULT -1";
    /**
     * Ends in ": " so an appended value reads as "Invalid image url: x".
     */
    public static String INVALID_IMAGE_URL_PREFIX = "Invalid image url: ";
    public static String ICON_ARROW_UP_BOLD_CIRCLE = "cmd_arrow_up_bold_circle";
    public static String ON_TOUCH = "ON_TOUCH";
    public static String SOURCE = "source";
    public static String IABTCF_GDPR_APPLIES = "IABTCF_gdprApplies";
    public static String ICON_DIAMOND_OUTLINE = "cmd_diamond_outline";
    public static String USER_CONFIGURATION = "ST_USER_CONFIGURATION";
    public static String ITEM_NAME = "item_name";
    public static String INVALID_START_CODE_PREFIX = "Invalid start code: ";
    public static String NUMERIC_LITERAL_SYMBOL_ERROR = "Unexpected symbol '-' in numeric literal";
    public static String FATAL = "fatal";
    public static String VERSION = "18.6.1";
    /**
     * Ends with a space so an appended offset reads naturally, e.g. appending 7 gives "... at byte
     * offset 7".
     */
    public static String INVALID_PADDING_BYTE_MESSAGE = "invalid padding byte '=' at byte offset ";
    public static String EXPONENTIAL = "EXPONENTIAL";
    public static String CHAR_COMPANION_CLASS_NAME = "kotlin.jvm.internal.CharCompanionObject";
    public static String VARIANT_PREFIX = "For given Variant ";
    public static String ICON_CONTROL_POINT = "gmd_control_point";
    public static String UTF_8 = "UTF-8";
    public static String ECOMMERCE_PURCHASE = "ecommerce_purchase";
    public static String EXOPLAYER_INIT_PREFIX = "SimpleExoPlayerAdapter initialize ";
    public static String MIME_AUDIO_OPUS = "audio/opus";
    public static String PREFERENCES_PB_SUFFIX = ".preferences_pb";
    public static String JS_ENGINE_REJECT_MESSAGE = "Rejecting reference for JS Engine.";
    /**
     * Used as a suffix, so it is concatenated after another string.
     */
    public static String EVI_SUFFIX = "_evi";
}
