/*
 * Holds a singleton table of reassignable text values. The object initializes them once on first
 * access and shares them with every caller.
 */
package kotlin.jvm.internal.SO

object CLzhrcnJF {

var WEDRpwDkB = "gads:sdk_crash_report_class_prefix"

var KRfxWJzu = " ("

/**
 * At run time this is two characters, a double quote and then ')', which close a quoted value
 * inside parentheses.
 */
var CWQpWhZT = "\")"

var ADdI = "zzh"

var EsZRiWDuHuaSd = "zzd"

var YgV = "zzA"

var vNHJpa = "addAccountRequiredFeatures"

var wbYBHCFWH = "listenersField"

var cvRensE = "cmd_paperclip"

var EhW = "modelClass"

var wfaJkXoezX = "client_id"

var hYwjx = "cmd_table_row"

var ieXsB = "start_y"

var qnmPDnXXEodfr = "SKU_OFFER_ID_LIST"

var EIxYPcDUYWA = "cmd_alpha_m_box"

var BbRaeDirbqRh = "CmpSdkID"

var LbBFfQR = "notification"

var Wqsht = "X-Afma-Ad-Event-Value"

var PRnpf = "SINT32_LIST"

var XvyNrvI = "measurement.sgtm.batch.long_queuing_threshold"

var MnN = "faw_fill"

/**
 * A SimpleDateFormat pattern where 'GMT' is quoted, so it prints literally whatever zone the
 * formatter uses. Day and month names follow the formatter's locale.
 */
var idcmHoeE = "EEE, dd MMM yyyy HH:mm:ss 'GMT'"

var pCzLygsY = "notify_manager"

var TWAto = "RAW"

var ZfZ = ""

var cDaPiyqtOKFw = "Couldn't use Java reflection to implement protocol message reflection."

var iWgq = "unspecified"

var wPD = "accountName"

var mrbIZDOCkzfBf = "LOGSID_DEMOGRAPHIC_INFO"

var ALrnPnGNeyr = "@gw_sdkver@"

var BNrYVEMqjJhsUZg = "Unknown Variant: "

var MZNDdzNR = "active"

var OfrPDkf = "SlideInDown"

/**
 * The backslash keeps '$' literal. Without it, $volatile would be read as a template naming a
 * variable called volatile.
 */
var RoPaWNLqO = "_resumed\$volatile"

var dQwse = "Registering KMS Envelope AEAD is not supported in FIPS mode"

/**
 * The leading space lets it follow a number or name directly, e.g. "12" + this gives "12
 * diskSpace".
 */
var dlT = " diskSpace"

/**
 * Starts with ", " and ends with ": " so it sits between an earlier value and the expected
 * checksum appended after it.
 */
var hCkutMhlo = ", expected crc: "

var qfUadERgO = "gzip"

var wbWSeIlYnQM = "loadNewJavascriptEngine (failure): Trying to acquire lock"

var wsuMfRwuooV = "get_current_location"

var xMUSergzCRLkJ = "onDrawCount"

}
