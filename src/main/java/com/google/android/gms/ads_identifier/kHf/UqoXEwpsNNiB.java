/*
 * Holds a class of 47 public static String fields that begin as null. The static block fills each
 * one exactly once during class initialization, and after that any code may overwrite them. The
 * values mix callback and module names, error texts, MIME types, separators and a format template.
 * Some texts repeat across fields, such as the two fields holding a comma and space.
 */
package com.google.android.gms.ads_identifier.kHf;

@SuppressWarnings({"unused", "SpellCheckingInspection"})
public class UqoXEwpsNNiB {
    public static String AMJVZASdYYZ;
    public static String BGKOjRg;
    public static String CCa;
    public static String DuKoXrxTpIN;
    public static String ElLKC;
    public static String GhBNUDVhwM;
    public static String HSpdWClzlcQQU;
    public static String HrpZvJxRwSJw;
    public static String IHblpkXkjxGm;
    public static String JnVWQ;
    public static String KjjCtFCwYmH;
    public static String KrjHEgWT;
    public static String LCHZXez;
    public static String NpdXIvxNrP;
    public static String OjRcqpVBZ;
    public static String PUXTypZJhNHrJ;
    public static String QJXJhzi;
    public static String RhFi;
    public static String SoNErosJIUjxVx;
    public static String TOXvocEm;
    public static String TvWMFsNBDpgpKK;
    public static String UqpyztFKRTx;
    public static String VNJ;
    public static String WMThkX;
    public static String WOzVcaSO;
    public static String ZdcxYDHbwWN;
    public static String Zfyvsdkpu;
    public static String bnaOu;
    public static String bui;
    public static String ctpQhxvSxJNHHQ;
    public static String egoWzdlqcRY;
    public static String iaRJqRp;
    public static String iyv;
    public static String jUsczGfkQ;
    public static String lkNuqlCbEuelI;
    public static String lzjzW;
    public static String nnIbvkz;
    public static String pCxLRXq;
    public static String qaNSgvb;
    public static String rntBijRb;
    public static String rtewvGiE;
    public static String sGXX;
    public static String ucTbKQh;
    public static String vpCwlgiVwaGNf;
    public static String wXSjR;
    public static String wcqUxPRrNH;
    public static String zjjTPts;

    static {
        KjjCtFCwYmH = "zzl";
        HrpZvJxRwSJw = "OnRequestIntegrityTokenCallback";
        IHblpkXkjxGm = "experimentDescriptions";
        // A number kept as text, so it must be parsed before any numeric use and is otherwise
        // compared with equals.
        JnVWQ = "3005";
        HSpdWClzlcQQU = "zzd";
        // Opens with a newline, so when appended to another message it starts on a new line.
        GhBNUDVhwM = "\nThe InputStream implementation is buggy.";
        ElLKC = "app_instance_id";
        DuKoXrxTpIN = "cmd_soundcloud";
        AMJVZASdYYZ = "Failed to read list of signers";
        BGKOjRg = "field 'mViewPager'";
        CCa = "BitsPerSample";
        // Equal in text to lkNuqlCbEuelI below; literal interning makes both refer to one String
        // object until either is reassigned.
        KrjHEgWT = ", ";
        LCHZXez = "shaderSource";
        NpdXIvxNrP = ".com.google.firebase.crashlytics.files.v2";
        OjRcqpVBZ = "ERROR_UNSUPPORTED_FIRST_FACTOR";
        PUXTypZJhNHrJ = "cpuMetricReadings_";
        QJXJhzi = "EES logging created event";
        RhFi = "Keep-Alive";
        SoNErosJIUjxVx = "audio/eac3-joc";
        TOXvocEm = "getModule";
        TvWMFsNBDpgpKK = "source == null";
        UqpyztFKRTx = "cmd_eraser";
        VNJ = "Parsing KmsAeadKey failed: ";
        WMThkX = "Failed to read FLAC stream marker.";
        WOzVcaSO = "project";
        ZdcxYDHbwWN = "faw_rocketchat";
        Zfyvsdkpu = "RS1";
        bnaOu = "PENALTY_LOG";
        // Holds one %s placeholder, so String.format(bui, "name") gives "name ASC".
        bui = "%s ASC";
        ctpQhxvSxJNHHQ = " due to dead object exception.";
        // Ends with "was " and a space, so the appended value follows after one space.
        egoWzdlqcRY = "startMfaEnrollmentRequest must be an instance of either StartPhoneMfaEnrollmentRequest or StartTotpMfaEnrollmentRequest but was ";
        iaRJqRp = "multipart/parallel";
        // A wildcard MIME pattern that matches any image subtype rather than one concrete type.
        iyv = "image/*";
        jUsczGfkQ = "&t";
        lkNuqlCbEuelI = ", ";
        lzjzW = "define_processor_";
        nnIbvkz = "zzp";
        pCxLRXq = "Animation";
        qaNSgvb = "cmd_disqus";
        rntBijRb = " ";
        rtewvGiE = "cmd_airport";
        sGXX = "FLOAT_LIST_PACKED";
        ucTbKQh = "";
        vpCwlgiVwaGNf = "";
        wXSjR = "offsetPositionRecordsForInsert cached ";
        // The dollar sign is ordinary text, because Java string literals do no substitution.
        wcqUxPRrNH = "$key";
        zjjTPts = "ad_storage";
    }
}
