/*
 * Holds a class of 41 public static String fields. Each is null until the static block assigns it
 * exactly once, when the class is first initialized, and all stay writable afterward. The values
 * include error messages, event keys, command-style icon names, a permission name, a regular
 * expression and a format template.
 */
package com.google.android.gms.location.places.jGvJ;

@SuppressWarnings({"unused", "SpellCheckingInspection"})
public class HNbaobrNNUdP {
    public static String Acax;
    public static String BsHbToPwIHnU;
    public static String BvGRikPWf;
    public static String CBUQWzrFGgdqD;
    public static String ClwOHHFBqhin;
    public static String CnbATYYhDv;
    public static String Cqs;
    public static String DOwyxhFt;
    public static String DZkdYQmgDKCCx;
    public static String EzjvDvMnrsmWcM;
    public static String GWnpEXVF;
    public static String Gxc;
    public static String HQgOKDpBtazdiF;
    public static String HvJQpgBvIEDSGGj;
    public static String IODQwMuZgzdQn;
    public static String IZERJMTtBHe;
    public static String IoED;
    public static String IpDi;
    public static String KQXMrdZoR;
    public static String MNKqEPAVMEr;
    public static String NaRIqy;
    public static String PWpYTwsXTbTeQ;
    public static String QsUYa;
    public static String UKEYgPn;
    public static String VFD;
    public static String WZFnMXbe;
    public static String XLElNukGDpgb;
    public static String YlINYpuQHGgDd;
    public static String aReKYsrHtaZd;
    public static String cnIfTPrNQ;
    public static String dapygFPRBvxQFC;
    public static String dcXWOVrs;
    public static String jcwXyESPzdMBT;
    public static String mThS;
    public static String oHnWhuUdXJZwCD;
    public static String oXWgk;
    public static String pJZr;
    public static String pqrAuAGjYhPzPVb;
    public static String vFwXhyDQRaSght;
    public static String yIQKmwbiIqTI;
    public static String yVckOVPodTP;

    static {
        BsHbToPwIHnU = "Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.";
        WZFnMXbe = ")";
        ClwOHHFBqhin = "pcam.jar";
        HQgOKDpBtazdiF = "i";
        GWnpEXVF = "zzaI";
        // Same text as EzjvDvMnrsmWcM below, so equals holds between the two while neither is
        // reassigned.
        IODQwMuZgzdQn = "ENUM";
        DOwyxhFt = "Ordering.natural()";
        Gxc = "=";
        EzjvDvMnrsmWcM = "ENUM";
        HvJQpgBvIEDSGGj = "Listener must not be null";
        // An Android runtime permission name; permission checks on the platform compare it as
        // exact text.
        CnbATYYhDv = "android.permission.POST_NOTIFICATIONS";
        Cqs = "android-ide";
        DZkdYQmgDKCCx = "cmd_twitter_retweet";
        CBUQWzrFGgdqD = "mdf_arrow_drop_down";
        BvGRikPWf = "cmd_quora";
        yVckOVPodTP = "RemoteException when sending failure result with credential";
        cnIfTPrNQ = "Must set holder";
        XLElNukGDpgb = "cmd_ghost_off";
        YlINYpuQHGgDd = "zzh";
        VFD = "getVideoController: Instream ad should not be used after destroyed";
        // A regular expression whose single group (.*) captures everything after the colon and
        // space, e.g. matching "Received error HTTP response code: 503" yields "503" as group 1.
        dcXWOVrs = "Received error HTTP response code: (.*)";
        // Leading and trailing spaces keep it apart from the values joined on either side, e.g.
        // "x" + mThS + 3 gives "x at index 3".
        mThS = " at index ";
        // Ends in a colon and space, so an appended value reads as its detail.
        oHnWhuUdXJZwCD = "Must provide a valid RetryPolicy: ";
        pqrAuAGjYhPzPVb = "code";
        pJZr = "sr";
        oXWgk = "event_label";
        MNKqEPAVMEr = "event";
        vFwXhyDQRaSght = "mv";
        PWpYTwsXTbTeQ = "report";
        NaRIqy = "Saved state of ";
        IpDi = "activity";
        // Holds one %s placeholder for String.format; calling format with no argument throws
        // MissingFormatArgumentException.
        KQXMrdZoR = "Canceled while waiting for the task of %s to finish.";
        aReKYsrHtaZd = "gainsboro";
        UKEYgPn = "cmd_flash_off";
        dapygFPRBvxQFC = "zzaw";
        IoED = "sgpc_lsu";
        Acax = "Could not decode json";
        IZERJMTtBHe = "androidx:appcompat";
        QsUYa = "cmd_source_branch";
        jcwXyESPzdMBT = "cmd_format_columns";
        yIQKmwbiIqTI = "index";
    }
}
