/*
 * Collects string constants in one stateless object: charset names, log tags, bundle and map keys,
 * error message texts, icon names, and fully qualified class and action names. Each one is
 * compiled into every caller.
 */
package app.config

object SdkStringConstants {
    /**
     * This is a standard charset name that Charset.forName accepts, and latin1Charset below is
     * another.
     */
    const val usAsciiCharset = "US-ASCII"
    const val zzeTag = "zze"
    const val packageCertificateErrorMessage = "error checking package certificate"
    const val dolbyVisionMimeType = "video/dolby-vision"
    const val systemJobSchedulerName = "SystemJobScheduler"
    const val sessionSamplingRateKey = "sessionSamplingRate"
    const val inAppPurchaseDataListKey = "INAPP_PURCHASE_DATA_LIST"
    const val getTokenActionName = "com.google.android.gms.auth.GetToken"
    const val eventTypesKey = "event_types"
    const val defaultProcessName = "defaultProcess"
    const val fLetter = "f"
    const val accountTypesKey = "accountTypes"
    const val closeBrace = "}"
    const val cmdShieldHalfFullIcon = "cmd_shield_half_full"
    /**
     * Starts with a comma and a space and ends with an equals sign, so it joins a preceding field
     * to a value, as in "a, importance=3"; fidSeparator follows the same pattern.
     */
    const val importanceSeparator = ", importance="
    const val x509CastErrorMessage = "null cannot be cast to non-null type java.security.cert.X509Certificate"
    const val zzhTag = "zzh"
    const val gmdCropOriginalIcon = "gmd_crop_original"
    const val thisLabel = "<this>"
    const val emptyString = ""
    const val fidSeparator = ", fid="
    const val cmdCarMultipleIcon = "cmd_car_multiple"
    const val emptyText = ""
    const val latin1Charset = "ISO-8859-1"
    /**
     * The leading space lets a count be placed in front, giving "12 bytes were already available
     * in buffer".
     */
    const val bytesAvailableMessage = " bytes were already available in buffer"
    const val minLabel = "MIN"
    const val lyCode = "LY"
    const val zzfTag = "zzf"
    const val mfaSmsEnrollmentKey = "mfaSmsEnrollment"
    const val deviceKey = "device"
    const val gclidParam = "gclid"
    const val eventListenerKey = "eventListener"
    const val newLabel = "New"
    const val loadHtmlWrapperMessage = "loadHtmlWrapper on adWebView from path: "
    const val serviceContainerOutdatedMessage = "Service container out of date"
    const val zzsTag = "zzS"
    const val notInitializedMessage = "Not initialized"
    const val polymorphicScopeMessage = "in the polymorphic scope of '"
    const val appMeasurementClassName = "com.google.android.gms.measurement.AppMeasurement"
}
