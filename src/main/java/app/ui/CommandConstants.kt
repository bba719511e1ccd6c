/*
 * Collects string values used around the app, including preference keys, SQL schema changes, log
 * texts, format patterns and command names, as mutable static fields of one object. Because each
 * field is a @JvmField var, Java code reads and writes it directly and a write is seen by every
 * later reader. The object holds no other state and runs no code of its own.
 */
package app.ui

object CommandConstants {
    @JvmField var isIsolatedKey: String = "isIsolated"
    @JvmField var delayPageClosedPath: String = "/delayPageClosed"
    @JvmField var firstAdRequestTimeKey: String = "first_ad_req_time_ms"
    @JvmField var eesLoggingCreatedEvent: String = "EES logging created event"
    /**
     * This field and thisPlaceholderB start with the same text but are separate fields, so
     * changing one does not change the other.
     */
    @JvmField var thisPlaceholderA: String = "<this>"
    @JvmField var thisPlaceholderB: String = "<this>"
    @JvmField var cmdContentDuplicate: String = "cmd_content_duplicate"
    @JvmField var retryCall: String = "retry()"
    @JvmField var timestampMillisKey: String = "timestamp_millis"
    @JvmField var resultKey: String = "result"
    /**
     * Running either ALTER TABLE statement a second time on the same table fails, because the
     * column already exists.
     */
    @JvmField var addMeasurementEnabledSql: String = "ALTER TABLE apps ADD COLUMN measurement_enabled INTEGER;"
    @JvmField var addDevCertHashSql: String = "ALTER TABLE apps ADD COLUMN dev_cert_hash INTEGER;"
    @JvmField var okValue: String = "ok"
    @JvmField var resumeBeforeInvokeError: String = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var cmdAlphaVCircleOutline: String = "cmd_alpha_v_circle_outline"
    @JvmField var recursionLimitError: String = "Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit."
    @JvmField var localhostUrl: String = "http://localhost"
    @JvmField var wakelockIdExtra: String = "androidx.contentpager.content.wakelockid"
    /**
     * Starts with a space so it can be appended straight after a preceding sentence of an error
     * message.
     */
    @JvmField var r8ConfigHint: String = " Or adjust your R8 configuration to keep the no-args constructor of the class."
    @JvmField var videoPlayerTypeKey: String = "afma_video_player_type"
    @JvmField var decoderName: String = "decoder"
    @JvmField var sinkName: String = "sink"
    @JvmField var threadPrefix: String = "Thread "
    /**
     * The two %s slots are filled in argument order, end first: String.format(this, 2, 5) gives
     * "end index (2) must not be less than start index (5)".
     */
    @JvmField var endIndexMessage: String = "end index (%s) must not be less than start index (%s)"
    @JvmField var moduleName: String = "module"
    @JvmField var showRewardedAdLog: String = "Show rewarded ad from adapter."
    @JvmField var changeBoundsClipTransition: String = "android:changeBounds:clip"
    @JvmField var fawSnapchat: String = "faw_snapchat"
    @JvmField var javaVmSpecNameProperty: String = "JAVA_VM_SPECIFICATION_NAME"
    /**
     * This is the four-letter text "NULL", not a Kotlin null reference.
     */
    @JvmField var nullLiteral: String = "NULL"
    @JvmField var debugSignalsLinkedMessage: String = "Device is linked for debug signals."
    @JvmField var emptyLabel: String = ""
    @JvmField var exploreFragName: String = "ExploreFrag"
    @JvmField var cmdPil: String = "pil"
    @JvmField var indexPrefix: String = "Index:"
    @JvmField var sessionStitchingTokenHashKey: String = "session_stitching_token_hash"
    @JvmField var closeParenPeriod: String = ")."
    @JvmField var numberKey: String = "number"
    /**
     * Comma plus space, e.g. joining "a" and "b" with this gives "a, b".
     */
    @JvmField var commaSeparator: String = ", "
    @JvmField var nativeViewCreateEvent: String = "native:view_create"
}
