/*
 * Stores a table of text constants: log and error fragments, flag and setting keys, MIME types,
 * style names and opaque tokens. Every field is public, static and mutable, and starts as null.
 * Each gets its value in the static block, which runs once when the class is first initialized;
 * any outside read triggers that step first. Each of the 50 declared fields is assigned exactly
 * once there, in an order unrelated to the declaration order, and nothing in the class reads them
 * back.
 */
package com.google.android.gms.ads.mediation.AR;

@SuppressWarnings({"unused", "SpellCheckingInspection"})
public class LibbJYCZ {
    public static String AkpHhYulq;
    public static String BLMUeDMv;
    public static String BOiLGigDQOXbg;
    public static String Dnx;
    public static String DpRV;
    public static String EzNavwvxVC;
    public static String FMNJUYcRk;
    public static String GHmIJF;
    public static String GTdhCMwGpLdJq;
    public static String GXZUajmWtmYjw;
    public static String HVdDIPOUBdpD;
    public static String LWyXSnoNxc;
    public static String LvXxfDDwaifJs;
    public static String MCEInenqa;
    public static String NmIgrAxvBgwc;
    public static String PAmnDYPgDKgN;
    public static String QBgcTlCuP;
    public static String QmfcdKuPa;
    public static String QrJdRRYrcZud;
    public static String SzknINr;
    public static String TGDQf;
    public static String TNMsvfpTpD;
    public static String TZGikjftObhHJ;
    public static String UjV;
    public static String XzixEiT;
    public static String ZKkcWVp;
    public static String baUHVLpmgi;
    public static String beUmtAgOH;
    public static String bppwhVL;
    public static String bqYOarVyjrTVHj;
    public static String cHVBkd;
    public static String dUAxLbn;
    public static String eOkXMagSTgCZ;
    public static String hZtcsC;
    public static String iklFO;
    public static String jQvitF;
    public static String jbKQVmuYf;
    public static String jmNxvMgHs;
    public static String nCi;
    public static String nLxchXvJlrb;
    public static String nxkW;
    public static String opREMtcNj;
    public static String qHJzYdUIkYys;
    public static String qptzU;
    public static String sVWQM;
    public static String tNv;
    public static String tnBaKo;
    public static String vNZV;
    public static String yhPxpELAXaBdosC;
    public static String ypQlmmzBcv;

    static {
        nxkW = ")";
        sVWQM = "_ltv_";
        tNv = "proto";
        tnBaKo = ".avif";
        vNZV = "timestamp";
        yhPxpELAXaBdosC = "XML config - app version";
        ypQlmmzBcv = "NET_CAPABILITY_FOTA";
        TGDQf = "}";
        TNMsvfpTpD = "putBoolean";
        TZGikjftObhHJ = "SCAR_REQUEST_TYPE_UNITY";
        UjV = "Could not call loadUrl in destroy(). ";
        XzixEiT = "swatch";
        ZKkcWVp = "APP_OPEN_AD";
        baUHVLpmgi = "CONSENT_SIGNAL_PUBLISHER_MISCONFIGURATION";
        beUmtAgOH = "8P1sW0EPJcslw7UzRsiXL64w-O50Ed-RBICtay1g24M";
        bppwhVL = "measurement.upload.max_event_parameter_value_length";
        bqYOarVyjrTVHj = "gads:hide_grey_title_bar:enabled";
        cHVBkd = "zzc";
        dUAxLbn = "<unavailable while editing>";
        eOkXMagSTgCZ = "font-family";
        hZtcsC = "0";
        iklFO = "inParcel";
        jQvitF = "pokeLong";
        // Ends with "appId" and no separator, so text appended to it follows that word directly.
        jbKQVmuYf = "Failed to insert/update user property (got -1). appId";
        jmNxvMgHs = "Premium unlocked ";
        // A MIME type; Java string equality is case-sensitive, so other casings of it do not
        // match.
        nCi = "video/x-unknown";
        nLxchXvJlrb = "rewards";
        // Begins with a comma and space and ends with "=", so it fits between a preceding value
        // and a number, e.g. appending 500 gives ", timeUs=500".
        opREMtcNj = ", timeUs=";
        qHJzYdUIkYys = "cmd_android_debug_bridge";
        qptzU = "6JHAw9/xzu8LcH4q9f7Udi9sTntehS9dfukXhX8DEHhp54WYBhd6ZhWkqnOAMGmY";
        AkpHhYulq = "Parsing AesGcmSivParameters failed: ";
        BLMUeDMv = "client-firebase-auth-api";
        BOiLGigDQOXbg = "is_custom_click_gesture";
        Dnx = "/";
        // The trailing space separates whatever setting is appended after it.
        DpRV = "Unknown cue setting ";
        EzNavwvxVC = "hit_time";
        FMNJUYcRk = "gads:preqs:increment_recursively:enabled";
        GHmIJF = "measurement.upload.debug_upload_interval";
        GTdhCMwGpLdJq = "CorruptionException in settings DataStore in ";
        GXZUajmWtmYjw = "unable to log";
        HVdDIPOUBdpD = "com.google.android.gms.ads.rewarded.ChimeraRewardedAdCreatorImpl";
        LWyXSnoNxc = "fav_get";
        LvXxfDDwaifJs = "";
        MCEInenqa = "gmd_change_history";
        // The leading space and trailing "=" make a name=value fragment inside a longer line, e.g.
        // " name=" + "x" gives " name=x".
        NmIgrAxvBgwc = " name=";
        // The percent-encoded form of "=", as used in URL query text.
        PAmnDYPgDKgN = "%3D";
        QBgcTlCuP = "localId";
        QmfcdKuPa = "cmd_circle_medium";
        QrJdRRYrcZud = "token retrieval";
        SzknINr = "faw_researchgate";
    }
}
