/*
 * Groups unrelated string values as compile-time constants in one stateless object: icon names,
 * map and intent keys, log and error message texts, a schema change statement, MIME types and flag
 * keys. Nothing here holds state or calls other code. The Kotlin compiler copies each value into
 * every place that reads it, so a changed value only reaches callers that are recompiled.
 */
package app.config

object MiscStringConstants {
    const val cmdNumeric1BoxIcon = "cmd_numeric_1_box_multiple_outline"
    const val cmdLoginVariantIcon = "cmd_login_variant"
    const val indexKey = "index"
    /**
     * Ends with a colon and a space so that a value can be appended directly after it.
     */
    const val unexpectedAudioEncodingMessage = "Unexpected audio encoding: "
    const val appMutedKey = "app_muted"
    const val fawRubleSignIcon = "faw_ruble_sign"
    /**
     * ADD COLUMN fails when the column already exists, so this statement can run at most once
     * against a given apps table; rows that already exist get NULL in the new column.
     */
    const val alterAppsTableSql = "ALTER TABLE apps ADD COLUMN failed_config_fetch_time INTEGER;"
    const val packageInfoErrorMessage = "Error retrieving package info. appId, appName"
    const val campaignTermOverrideKey = "campaign_term_override"
    const val outputKey = "output"
    const val vobsubMimeType = "application/vobsub"
    const val breadcrumbErrorMessage = "Unable to serialize Firebase Analytics event to breadcrumb."
    const val clearStorageKeysHandlerName = "GMSG clear local storage keys handler"
    const val rewardedAdLoadName = "RewardedAd.load"
    /**
     * Has the same text as listSeparator below, but the two are separate constants, so editing one
     * leaves the other unchanged.
     */
    const val commaSeparator = ","
    const val vswflFlagKey = "gads:msa:vswfl"
    const val sdkDefinedCldTtlKey = "gads:sdk_defined_cld_ttl_secs"
    const val listSeparator = ","
    const val descriptorKey = "descriptor"
    /**
     * Has the same value as descriptorKey above but is kept as a distinct constant.
     */
    const val descriptorName = "descriptor"
    const val defaultFractionString = "0.460000000"
    const val cmdPodiumSilverIcon = "cmd_podium_silver"
    const val googleAuthServiceName = "com.google.android.gms.auth.account.data.IGoogleAuthService"
    const val nullParamMessage = "Param value can't be null"
    const val utmIdParam = "utm_id"
    const val kmsEnvelopeKeyErrorMessage = "Parsing KmsEnvelopeAeadKey failed: "
    const val locationManagerServiceName = "com.google.android.gms.location.internal.IGoogleLocationManagerService"
    const val lowerPrecedenceConsentMessage = "Lower precedence consent source ignored, proposed source"
    const val offlineNotificationActionKey = "offline_notification_action"
    const val ubyteClassName = "kotlin.UByte"
    const val readerKey = "reader"
    const val zzfAlias = "zzf"
    const val emptyLiteral = ""
    const val resumeBeforeInvokeMessage = "call to 'resume' before 'invoke' with coroutine"
    const val receiveIntentAction = "com.google.android.c2dm.intent.RECEIVE"
    const val longValueWrapperErrorMessage = "Error returning long value to wrapper"
    /**
     * The trailing comma and space let another directive follow directly when the strings are
     * concatenated.
     */
    const val noTransformDirective = "no-transform, "
    const val nlCode = "nl"
    const val listenerKey = "listener"
    const val getBytesLabel = "getBytes(...)"
    const val interceptorListCastMessage = "null cannot be cast to non-null type kotlin.collections.List<okhttp3.Interceptor?>"
    const val crunchyLabel = "CRUNCHY"
    const val controlFramesMessage = "Control frames must be final."
    const val contentsSuffix = " contents"
    const val nameKey = "name"
    const val closeBracket = "]"
    const val seekIdMessage = "Mandatory element SeekID or SeekPosition not found"
    const val measurementBatchInsertMessage = "Failed to insert MeasurementBatch (got -1) to upload_queue. appId"
    const val adshieldInstrumentationFlagKey = "gads:adshield:enable_adshield_instrumentation"
}
