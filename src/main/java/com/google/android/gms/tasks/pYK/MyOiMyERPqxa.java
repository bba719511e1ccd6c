/*
 * Collects event and key names, messages and format patterns as public static String fields of one
 * class that callers read directly. Nothing is computed and no calls need ordering. None of the
 * fields is final, so any assignment replaces the value for all later readers.
 */
package com.google.android.gms.tasks.pYK;

public class MyOiMyERPqxa {
    public static String DfsfJjdhMVK = "ENUM_TRUE";
    public static String GqJFJfYcgaDMXI = "Missing required android.permission.INTERNET. Google Analytics disabled. See http://goo.gl/8Rd3yj for instructions";
    public static String HqAz = "base64";
    /**
     * Ends with an opening brace, while ppXelxE holds a single closing brace.
     */
    public static String IKeKMcDzBCnbJ = "dynamic_filter_timestamps: {";
    public static String IwBHC = "findViewById(R.id.rootContainer)";
    public static String LXAxdWJGBvM = "toIndex < fromIndex";
    /**
     * Expects three arguments, each shown through %s, e.g. String.format(NgkByw, "a", "b", "c")
     * gives "TransportContext(a, b, c)".
     */
    public static String NgkByw = "TransportContext(%s, %s, %s)";
    public static String OYrdaZ = "<this>";
    public static String RtdzSNDgIcVe = "#008 Must be called on the main UI thread.";
    public static String TCN = "Got binder with a wrong descriptor";
    public static String ThDRvQjOlpdLFu = "r_adstring";
    public static String TsMUv = " with previous ID ";
    public static String ULqi = "faw_snowflake";
    public static String UUvqytAWN = "cmd_file_find";
    public static String VHBg = "metadata_fingerprint";
    public static String YjVMKKVYF = "cmd_account_arrow_left_outline";
    public static String ZdidNxyVTngYBo = "com.google.android.play.core.install.ACTION_INSTALL_STATUS";
    public static String atWCkxRJAJz = ":";
    public static String dBXkwZIgyWy = "offline_notification_work";
    public static String dWE = "gads:webviewgone:new_onshow:enabled";
    public static String dZDSbCn = "category";
    public static String fkJ = "market://details";
    public static String jPmokbECcu = "mapper is null";
    public static String koLUpkhc = "Accept";
    public static String lWdyStHwL = "promoClick";
    public static String ltRrtSQdEQb = "SxHy+zpC+eGmQUPW4BYYcldQdVxiSSVnY0gIrWauGKU=";
    public static String mXeedhCn = "Changing divider modes has no effect. ChipGroup do not use divider drawables as spacing.";
    public static String nRTNQZMYBCbf = "zzd";
    public static String naXoWczPzHqFou = "ENUM_LIST";
    public static String oRHLnqMdEtF = "zzar";
    public static String ppXelxE = "}";
    public static String qlqxgo = "token";
    public static String riN = "unknown (";
    public static String rjuhxInQWdbpYFz = "fraction";
    /**
     * Arguments go in the order %s, %d, %s, and the escaped quotes put literal double quotes
     * around the third value. Formatting "1f", 3, "abc" gives <ByteString@1f size=3
     * contents="abc">. A non-integer second argument throws IllegalFormatConversionException.
     */
    public static String vvzLaVVBvBiz = "<ByteString@%s size=%d contents=\"%s\">";
    public static String wAgwjkUGPDtLqo = "gmd_pin_drop";
    public static String wnDTRnzM = "backoff_end_time_in_millis";
    public static String xpmCapNVmcZ = "Predicates.";
    public static String zAFYW = "it";
    public static String zBAVTDrS = "Sending auth.";
    public static String zdUBXgRv = "kotlin.Annotation";
    public static String zehwfU = "gmd_replay_5";
}
