/*
 * Holds a set of text values as public static String fields of one class with no methods, so other
 * code reads them directly by class and field name. None of the fields is final, so an assignment
 * from any code replaces the value for every later reader in the process.
 */
package android.support.v4.os.cVll;

public class PHbzdMJNxwAp {
    public static String BIwhkKWnx = "play_pass_subs";
    public static String EBTZBtmji = "@gw_adnetrefresh@";
    public static String EHh = "Expected string";
    public static String EJNZPpCvfFlPCUs = ".ps";
    public static String EOVNmdbNlr = "]";
    public static String EfFIJFvlmtxQ = "getAppInstanceId";
    public static String FzkFOZihtRjJD = "YCbCrSubSampling";
    public static String HUosKM = "Invalid aspect ratio";
    public static String IAJHWxiMuRxcJVn = "320x50_mb";
    public static String KpnMrfenVdd = ",";
    public static String KwJaQncrwGgPB = "finalException";
    public static String LJCsCgGTDgNXZV = "work_spec_id";
    public static String MrXjRKlYnOBTGuK = "expires";
    public static String NPQfgvhNMjbhT = "com.yalantis.ucrop.ToolbarColor";
    public static String NmAPX = "gads:ad_grouping_rendering:enabled";
    public static String OAfxI = "Space Rock";
    public static String TPnFJ = "MESSAGE";
    public static String UXJk = "postfix";
    public static String Ucj = "Error";
    public static String VNGxmsyiGaTEp = "DOUBLE";
    public static String WsrXFCRPFr = "faw_viacoin";
    public static String WxylH = "network";
    /**
     * Ends with a space so that a type name appended by concatenation reads as a separate word,
     * e.g. ZRTD + "int" gives "Primitive type int".
     */
    public static String ZRTD = "Primitive type ";
    public static String ZtaoNji = "cmd_washing_machine";
    public static String aAuscQKcM = "what";
    public static String cgN = "user-data";
    public static String dPlqL = "; ";
    public static String eGiBOWOkcaJog = "copyright_name";
    public static String gLMQ = "url_thumb";
    public static String gnevSiAMV = "zzc";
    public static String iUfiXLl = "Could not close Clearcut output stream.";
    /**
     * ielJlX and uUaN hold the same one-character text but are separate fields, so reassigning one
     * leaves the other unchanged.
     */
    public static String ielJlX = "<";
    /**
     * Contains one %s placeholder, so String.format(jbvPb, "app") yields "error requesting in-app
     * review for app"; calling String.format with no argument throws
     * MissingFormatArgumentException.
     */
    public static String jbvPb = "error requesting in-app review for %s";
    public static String nZDRcqIkjAl = "Failed to cache settings";
    public static String pxHvLy = "Bluegrass";
    public static String uPKuNbbhFybKgg = "ad";
    public static String uUaN = "<";
    public static String vJWF = ".";
    public static String xJelQN = "MACRO_REFERENCE";
    public static String xbJFDqRP = "";
    public static String yIqisI = "FIS_v2";
    public static String zBYZPQMj = "user_upload";
}
