/*
 * Provides another table of shared strings that mixes keys, icon identifiers, messages, format
 * patterns and short names. All of them are public static, non-final String fields, and the class
 * has no methods. Callers read the fields directly by their names as written, and a reassignment
 * changes the text that later reads return.
 */
package com.google.android.play.core.integrity.model.IaN;

public class CQKhEDaqlh {
    public static String ALKSq = "measurement_enabled";
    public static String AUA = "purchased_collections";
    public static String BRfOjTtpR = "referrer";
    /**
     * This text is a valid ID for java.util.TimeZone.getTimeZone.
     */
    public static String DYsdOsbCdU = "GMT";
    public static String GRCZUt = "cmd_image_filter_hdr";
    /**
     * Has two %s slots, so String.format(ISEQaSYEZLAdxS, "size", -1) gives "size (-1) must not be
     * negative".
     */
    public static String ISEQaSYEZLAdxS = "%s (%s) must not be negative";
    public static String Iiv = "ST_CLIENT_TAG";
    public static String JVaxlUXCJvz = "gmd_directions_bus";
    public static String KPfKPvqOF = "cmd_check_network_outline";
    public static String PVDNimYFFLhgHH = "cmd_shield";
    public static String RUUQhh = "faw_creative_commons_pd_alt";
    public static String UxpCBuBbKM = "zzi";
    public static String XjKOhJdYhNF = "index";
    public static String XsbNsuFjcdYO = "operating-rate";
    /**
     * Ends in ": " so the list that failed to parse is appended after it.
     */
    public static String XyvJ = "Malformed demuxed URL list for playback: ";
    public static String ZWavbgGbtSq = "faw_rocketchat";
    public static String ZkWnQSJUiTxnUp = "zzf";
    public static String cMcEyeBZvV = "fragment";
    public static String cOhLeWgep = "view";
    public static String czHxwuav = "hit_callback";
    public static String fQadVdPxdnlkZ = "GPlusNickname";
    public static String gYTBmoFDh = "ENABLE_ALL_VIDEOS";
    public static String hakZNfVxmtNsEv = "zzd";
    public static String lLMLwd = "Failed to release child source.";
    public static String nOmssKu = "/showValidatorOverlay";
    public static String oSMHzqwmOyLXK = "truncated";
    public static String otYMCFPABKDPDZ = "imageUri";
    public static String rNTNK = "Context cannot be null";
    /**
     * Opens a brace that the text appended after it has to close.
     */
    public static String rUIPQXHIdM = "BackendRequest{events=";
    public static String rdTTqdzzEAH = "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file";
    public static String rkkHXpKYzy = "type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey";
    public static String tEOPszVvuXHYJdc = "gmd_usb";
    public static String tkZiubrlG = "scc";
    public static String vYsYSVEpi = "Querying owned items, item type: ";
    /**
     * Holds the same text as SdkStrings.stringKey, but it is a separate field and changes
     * independently.
     */
    public static String yPmLAuzWrwyIaP = "STRING";
    public static String zcNZTqdmTjlzbmj = "google.c.a.e";
}
