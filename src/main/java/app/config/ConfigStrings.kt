/*
 * Holds a second singleton table of reassignable text values. Each is fixed when the object first
 * initializes and keeps that value until some code assigns a new one. Nothing here checks or
 * restores the values.
 */
package app.config

object ConfigStrings {
	var totpInfo: String = "totpInfo"
	var route: String = "route"
	var googlePrefix: String = "google_"
	var alpha: String = "alpha"
	var integerType: String = "INTEGER"
	/**
	 * Takes two %s arguments in order, so String.format with "count" and -1 gives "count (-1) must
	 * not be negative".
	 */
	var negativeValueMessage: String = "%s (%s) must not be negative"
	var webvttMimeType: String = "S_TEXT/WEBVTT"
	var chevronRightBoxIcon: String = "cmd_chevron_right_box_outline"
	var normal: String = "normal"
	var encoderName: String = "encoder"
    var remoteConfigSource = "internal.remoteConfig"

	var utf16Charset: String = "UTF-16"
	var interruptedState: String = "running=[INTERRUPTED]"
	var cctBackendName: String = "CctTransportBackend"
	var attemptMigration: String = "ATTEMPT_MIGRATION"
    var personAddIcon = "gmd_person_add"
	var writtenValuesKey: String = "written_values"
	var version2: String = "2"
	/**
	 * The hyphenated key is plain text. Lookups that use it must match the hyphen exactly.
	 */
	var channelCountKey: String = "channel-count"

	var encoderType: String = "encoder"
	var thisParameterName: String = "<this>"
	var vmSpecVersionProperty: String = "java.vm.specification.version"
	var valueFieldName: String = "valueField"
	var xmlConfigNameError: String = "String xml configuration name not recognized"
	var measurementEnabledKey: String = "measurement_enabled"
	var serverErrorCode: String = "SERVER_ERROR"
	/**
	 * The escapes leave one double quote and one backslash at run time. The '$' stays literal
	 * because '&' cannot start a Kotlin string template.
	 */
	var escapedCharacters: String = " !\"#$&'()+,/:;<=>?@[\\]^`{|}~"
	var closingBrace: String = "}"
	var getLongMethod: String = "getLong"
	/**
	 * Has a space on each side so it fits between a message and an index, e.g. "bad" + this + 4
	 * gives "bad at index 4".
	 */
	var atIndexMessage: String = " at index "
	var encodedPayload: String = "ZfusKpZJ8SBLRBp0x6BWNud7pIzhvWIkVd0V0uxTu84aE2cfWFwKn+FMoh4smXgk"
	var tvDevice: String = "tv"
	var systemIdInfoName: String = "SystemIdInfo"
	var jobSchedulerService: String = "jobScheduler"

	var resumeBeforeInvokeError: String = "call to 'resume' before 'invoke' with coroutine"
	var testIntFlagKey: String = "measurement.test.int_flag"

	var ac3MimeType: String = "audio/ac3"
	var hmacKeySizeError: String = "HMAC key size is not set"
	var vorbisMimeType: String = "audio/vorbis"
	var contentTypeHeader: String = "Content-Type"
	var mediaControllerCallbackClass: String = "android.support.v4.media.session.IMediaControllerCallback"
}
