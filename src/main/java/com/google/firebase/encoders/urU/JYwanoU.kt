/*
 * Holds a single shared table of string constants: message fragments, format and date patterns,
 * keys and identifiers, each a public mutable static field. Other code reads these fields
 * directly, often joining fragments with runtime values. Every field is a var, so an assignment
 * from anywhere changes the value that all later readers see.
 */
package com.google.firebase.encoders.urU

public object JYwanoU  {
    @JvmField
    public var BVZSCJu: String = "tag size too big"

    /**
     * This is a format pattern with one %s slot, so String.format(EDGQvPrpMua, "f") yields
     * "Function f is not defined".
     */
    @JvmField
    public var EDGQvPrpMua: String = "Function %s is not defined"

    @JvmField
    public var EKNDCXVohR: String = "com.sec.android.wallpapercropper2.KeyguardCropActivity"

    /**
     * Because it starts with ". ", it reads as the end of a sentence appended after some other
     * text.
     */
    @JvmField
    public var FVEsb: String = ". Make sure to call FirebaseApp.initializeApp(Context) first."

    @JvmField
    public var GMiBYYZYsE: String = ":("

    @JvmField
    public var GbhZYw: String = "com.google.android.gms.auth.GOOGLE_SIGN_IN"

    @JvmField
    public var GjIiMcX: String = "byline"

    /**
     * This holds the text "1", not a number, so comparing it with the Int 1 through equals gives
     * false.
     */
    @JvmField
    public var GzTL: String = "1"

    @JvmField
    public var HTcigJVawSOK: String = "SMART_PIXEL"

    /**
     * In SimpleDateFormat letters this means weekday abbreviation, month abbreviation, day,
     * 24-hour time and four-digit year; the weekday and month names depend on the formatter's
     * locale.
     */
    @JvmField
    public var HnirqpLPd: String = "EEE MMM d HH:mm:ss yyyy"

    @JvmField
    public var HrRSNfcotEoLyn: String = "KILOBYTES"

    @JvmField
    public var Hrqovv: String = "createCalendarEvent"

    @JvmField
    public var MVJZVKA: String = "Different key creator for parameters class already inserted"

    @JvmField
    public var MkFPlBXoRZZ: String = "Custom event adapter called onAdClicked."

    @JvmField
    public var OXAnDAZUqLAU: String = "cmd_nature"

    @JvmField
    public var Olk: String = "ENUM"

    @JvmField
    public var OwillUVu: String = "reportTime"

    /**
     * It opens a "[" but never closes it, so the closing text has to come from whatever is
     * concatenated after it.
     */
    @JvmField
    public var RBVRIXcP: String = "Unexpected Content-Length ["

    @JvmField
    public var SFtGDm: String = "Could not close Clearcut output stream."

    @JvmField
    public var Ugke: String = "SETUP_TAGS"

    /**
     * The leading space lets it follow a class name directly, as in name + VXbIShHgOqqE.
     */
    @JvmField
    public var VXbIShHgOqqE: String = " does not implement interface method onNestedPreScroll"

    @JvmField
    public var WqL: String = "NET_CAPABILITY_RCS"

    @JvmField
    public var WxJhVvuEWJdYvzT: String = "value"

    @JvmField
    public var YUTdtxfjUJiYzlQ: String = "received deprecated onAccountValidationComplete callback, ignoring"

    @JvmField
    public var ZWkrjnGQNlY: String = "Missing required properties:"

    @JvmField
    public var ainca: String = "}"

    @JvmField
    public var dXHdJXxqRtPoxi: String = "cmd_flag"

    @JvmField
    public var dzLpR: String = "GoogleApiClient parameter is required."

    @JvmField
    public var fRhEIOExJARHd: String = "TYPE_GOAWAY streamId != 0"

    @JvmField
    public var fqMRfYeJ: String = "Precache error"

    @JvmField
    public var fwlDmT: String = "TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384"

    @JvmField
    public var hLRhiVl: String = "input"

    @JvmField
    public var hkCNLVoHrOjD: String = "Tribal"

    @JvmField
    public var jSGFqaGe: String = "zzg"

    @JvmField
    public var kgGnYfLNIINUrZC: String = "WEB_MESSAGE_CALLBACK_ON_MESSAGE"

    @JvmField
    public var khrQuXCQmOxghv: String = "cmd_arrow_left"

    @JvmField
    public var lPHmbFpMrTyNfb: String = "sgtm_upload_enabled"

    /**
     * The trailing space lets a value be appended directly, so "negative size: " + -1 gives
     * "negative size: -1"; qEipyjB, sOUUzWrrrLk and thL end in a space the same way.
     */
    @JvmField
    public var mNLqtHsyfBKTkG: String = "negative size: "

    @JvmField
    public var nZwSHPWNa: String = "expired_event_name"

    @JvmField
    public var oFQlGuk: String = "_parentHandle"

    @JvmField
    public var pigHz: String = "call to 'resume' before 'invoke' with coroutine"

    @JvmField
    public var qEipyjB: String = "No array pool found for: "

    @JvmField
    public var qFgbsUvCzYXxN: String = "gads:csi_for_initialization_latency_metrics:enabled"

    @JvmField
    public var sOUUzWrrrLk: String = "Unrecognized Uri format: "

    @JvmField
    public var sPwTR: String = "android.permission.READ_MEDIA_IMAGES"

    @JvmField
    public var snqEPrTNVFs: String = "utm_source"

    @JvmField
    public var tahDGJvt: String = "faw_subway"

    @JvmField
    public var thL: String = "Decoded result "

    @JvmField
    public var uQHZzGQuoFme: String = "mode is null"

    @JvmField
    public var ueEDLNxeueGh: String = "DefaultAudioSink"

    @JvmField
    public var vrtSsEHvPAWn: String = "pause"

    @JvmField
    public var vsv: String = "referrer"

    @JvmField
    public var wVNTW: String = "Play Store package is not found."

    @JvmField
    public var wieqtDXas: String = "insets"

    @JvmField
    public var xTjWNAAustxaCQc: String = "debug"

    @JvmField
    public var yFHOgFKf: String = "databaseFile"

    /**
     * The leading ", " makes this a continuation placed after an earlier value in a longer
     * message.
     */
    @JvmField
    public var zKsXtBXEP: String = ", outputStream: "

    @JvmField
    public var zaTu: String = ""

    @JvmField
    public var zrozuZcmvQUy: String = "android:visibility:visibility"

}
