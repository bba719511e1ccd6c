/*
 * Holds a singleton table of reassignable text values, including separators, format patterns and
 * message fragments. Every entry is a var, so a reassignment anywhere changes what all later
 * readers get for the rest of the process.
 */
package com.google.firebase.remoteconfig.internal.ybLq

object LnjkMMxNXynF {

/**
 * A single ampersand. When it joins query pairs, it goes only between pairs, not before the first
 * one.
 */
var zsZe = "&"

/**
 * Begins with a comma and a space, so it follows an earlier field in a key=value listing, e.g.
 * "id=3" + this + "RUNNING".
 */
var KGpdYmBL = ", state="

var uLcrRkfIoum = "arek"

var agtYvTjTEuvf = "expiration_day"

/**
 * Takes one %s argument, so String.format with true gives "completeUpdate(true)".
 */
var XWIHnWZQWADK = "completeUpdate(%s)"

var pLAMMmkCtTx = "faw_thumbs_up1"

var zTYdburGp = "PriorityMapping is missing known Priority value "

var rwhTKpFivcHu = "Error while closing settings cache file."

var fYxinIpL = "gmd_explore"

var iAWBBqLAyPhb = "com.google.android.gms.ads.ChimeraAdManagerCreatorImpl"

var QTMBjbYQDOA = "Invalid icon"

var VZhwu = "Exceeded log rate limit, dropping the log."

var dEBXHDzCVzx = "PUT"

var AZsROWBbOvuX = "measurement.upload.window_interval"

var CHSNEMDr = "tag"

var CaBSXvEpaxuBEJz = "cmd_xbox_controller_battery_empty"

/**
 * %.1f rounds to one decimal and %s fills the prefix before the literal B, so 1.5 and "K" give
 * "1.5 KB". The decimal separator follows the formatter's locale.
 */
var CefbZAjPXocF = "%.1f %sB"

var DIYaohnaxRuDVF = "measurement.upload.max_item_scoped_custom_parameters"

var JLJO = "url_thumb"

var JgsPFwRxAkKMIAN = "Result has already been consumed."

var LdN = "NUMBER"

/**
 * This is plain text. The expression inside is never evaluated, so the message is the same
 * whatever value the method holds.
 */
var MTUVivQtu = "method.isEmpty() == true"

var PhdzjPzIgRTcnj = "gmsg://"

var PoFevJ = "TITLE_TEXT_KEY"

var PodHcqFd = "null cannot be cast to non-null type java.lang.Runnable"

var QkAnmm = "cs_ts"

var RqFhbczvZ = "Could not create Worker "

var UPCinDovAROz = "Checking if commands are complete."

var UpuPiZ = "returnSecureToken"

var YCQeEY = "<this>"

var YRkCgitsqb = "Network"

var YSaiMGdLIv = "zzl"

var YTG = "-"

var YdMBrzdrbDON = "cmd_home_variant"

var YjCjvGiWd = "_sv"

var ZuXBwWJlVH = "gad:scar_gks:enabled_list"

var bgfZakvQhwPbQE = "android_id"

var cBPO = "build(...)"

var cdkNI = "sdk_ttl_ms"

var cpYbnpXdAhiC = "}"

var fPYwWHuYasiJ = "Hit delivery requested"

var fZo = "gws_query_id"

var gEZextog = "Error storing conditional user property"

var iLcIw = "SensorLeftBorder"

var iycMAL = "ErrorCode should not be 0."

var jdfH = "cancellable"

var kvSI = "<this>"

var mbTKlwda = "onResume"

var nzoZLjWNO = "copyright_link"

var oJfrCk = "type.googleapis.com/google.crypto.tink.AesEaxKey"

var ttNvYAly = "Mutating immutable message: "

var vbQ = "Network broadcast receiver not created"

var xIpgld = "health_monitor"

var xkF = "zzi"

var ybYpNIBkNkN = "FLOAT"

}
