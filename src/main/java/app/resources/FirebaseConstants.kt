/*
 * Groups unrelated string values in one singleton: Firebase class and intent names, protocol and
 * SQL texts, keys and command names. Every field is a @JvmField var, so Java code sees a public
 * static field and any caller can replace a value at runtime. There is no logic here, and readers
 * get whatever value the field holds when they read it.
 */
package app.resources

object FirebaseConstants {
    @JvmField var cmdPill: String = "cmd_pill"
    @JvmField var enumCompanionClassName: String = "kotlin.jvm.internal.EnumCompanionObject"
    @JvmField var cmdStayPrimaryLandscape: String = "gmd_stay_primary_landscape"
    @JvmField var databaseHostError: String = "Database URL does not specify a valid host"
    /**
     * This field and emptyText are separate fields, so reassigning one leaves the other as it was.
     */
    @JvmField var emptyValue: String = ""
    @JvmField var zeroValue: String = "0"
    @JvmField var evSuffix: String = "_ev"
    @JvmField var networkTypeKey: String = "networkType"
    @JvmField var aiCode: String = "ai"
    @JvmField var firebaseAuthIntentAction: String = "com.google.firebase.auth.ACTION_RECEIVE_FIREBASE_AUTH_INTENT"
    @JvmField var powerManagerCastError: String = "null cannot be cast to non-null type android.os.PowerManager"
    @JvmField var invalidWireTypeError: String = "Protocol message tag had invalid wire type."
    @JvmField var tagManagerMissingMessage: String = "Tag Manager is not found and thus will not be used"
    @JvmField var xValue: String = "x"
    @JvmField var elementsName: String = "elements"
    @JvmField var componentsKey: String = "components"
    @JvmField var emptyText: String = ""
    @JvmField var sessionsTimeClassName: String = "com.google.firebase.sessions.Time"
    @JvmField var fragmentSamplingRateKey: String = "com.google.firebase.perf.FragmentSamplingRate"
    /**
     * A newline followed by two spaces, so any text appended after it starts on a new line
     * indented by two columns.
     */
    @JvmField var indentNewline: String = "\n  "
    @JvmField var timeUnitKey: String = "timeUnit"
    @JvmField var callbackNotSetError: String = "callback must be set before execute"
    @JvmField var keyZzw: String = "zzw"
    @JvmField var missingFieldsKey: String = "missingFields"
    @JvmField var cmdAlphaYBoxOutline: String = "cmd_alpha_y_box_outline"
    @JvmField var nestedTransactionError: String = "runInTransaction called when an existing transaction is already in progress."
    @JvmField var cmdWechat: String = "cmd_wechat"
    /**
     * The leading comma and space and the trailing "=" let a value be spliced into a longer
     * string, e.g. "id=1" + this + 3 gives "id=1, generation=3".
     */
    @JvmField var generationSeparator: String = ", generation="
    @JvmField var newline: String = "\n"
    @JvmField var closeParen: String = ")"
    @JvmField var targetElementsName: String = "TARGET_ELEMENTS"
    @JvmField var favOffFieldError: String = "field 'favOff'"
    @JvmField var fontFamilyProperty: String = "font-family"
    @JvmField var uvMatKey: String = "uVMat"
    /**
     * Because of IF EXISTS, running this on a database that has no such table drops nothing and
     * raises no error.
     */
    @JvmField var dropLogEventTableSql: String = "DROP TABLE IF EXISTS log_event_dropped"
    @JvmField var firebaseAppNameExtra: String = "com.google.firebase.auth.internal.FIREBASE_APP_NAME"
    @JvmField var callName: String = "call"
    @JvmField var identifierPrefix: String = "identifier="
    @JvmField var readPubCallbackClickEnabledKey: String = "gads:read_pub_callback_param_click_gmsg:enabled"
    @JvmField var activityName: String = "activity"
}
