/*
 * Holds another singleton table of reassignable text values. Some entries are partial fragments
 * that form complete text only once other content is appended.
 */
package com.google.android.material.appbar.ehT

object XvxxnMnjrTdkl {

var mLs = "USER_VERIFICATION_REQUIRED"

var ElnDtXhGqKNy = "faw_calendar_plus"

var qIhImjk = "No ViewHolder found for child: "

var JiSbhwooMyVpk = "CodecSpecificDataUtil"

/**
 * A two-character empty JSON object literal. Code that tests for empty text will not treat it as
 * empty.
 */
var VaCMzbyduxrrMKg = "{}"

var RfUWaNTZvtqSWa = "swatchLight"

var MUAjFIJdVtRsPJU = "email cannot be null or empty"

var xEuAltQAhyo = "h3"

var IpghzkOoZd = "TEXT"

var FVmYaWoZvYTed = "Unable to set app mute state."

var kmxxkjke = "Unable to create directory "

var wDmoZU = "BOOL"

var IJwlZ = "OPTIONS"

/**
 * The doubled backslash makes this two characters, a backslash and a 't', not a tab character.
 */
var NXxhmyHVyvYlCq = "\\t"

var PSWhru = "rawSocket"

var peQy = "measurement.config.url_authority"

var cBvGYUmHeDSwzH = "market://details?id=com.example.app"

var QVigtRd = "FIXED32"

var jAmracIod = "Query map was null"

var tDUJS = "Map"

var czc = "platform method missing - proto runtime falling back to safer methods: "

var xJcHINv = "type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey"

var HMNAcCQRUlkOw = "REQUEST_DENIED"

var ZQkf = "properties"

var xPVK = "EMAIL_PASSWORD_PROVIDER"

var igNEktaJpfJjxB = "paidv2_user_option_android"

var fdvkrHVw = "value"

var OvTgC = "1"

var LGPZtdOiYf = "decoder"

/**
 * Ends inside an open getter body right after "return ", so the returned value and the closing
 * braces, parenthesis and script tag must be appended to form valid script.
 */
var hfOwq = "<script>Object.defineProperty(window,'GOOG_OMID_JAVASCRIPT_SESSION_SERVICE_ENV',{get:function(){return "

/**
 * Two space characters, so trimming it gives empty text.
 */
var XxOgCQjX = "  "

var kEMIWb = "gmd_bluetooth_disabled"

var GoYCHNHuhLzxS = "android.os.action.DISCHARGING"

var pFbeCAcvcGr = "uCrop.getIntent(activity)"

var uwsKhfCAX = "header"

var pXAUZLK = "loadJavascriptEngine > /jsLoaded handler: Lock acquired"

var tmFybZm = "com.google.android.gms.ads.internal.purchase.client.IPlayStorePurchaseListener"

var MDJFlbKPfYou = "All Tags"

var pGtCzkZ = "<clinit>"

var poc = "null cannot be cast to non-null type kotlinx.coroutines.JobNode"

var wcWKoQWCzqDTc = "dismiss"

var yuvr = "assetFdLength"

/**
 * Opens a parenthesis it never closes, so the text appended after it must supply the closing ')'.
 */
var yKSDpo = "<-- END HTTP ("

}
