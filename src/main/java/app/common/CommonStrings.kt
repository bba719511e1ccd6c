/*
 * Holds one process-wide table of text values in a Kotlin object, created on first access and
 * shared by every reader. Each entry is a var with a public setter, so any code can reassign it at
 * run time and every later read sees the new text. Several entries are fragments that read
 * correctly only when joined with other text.
 */
package app.common

object CommonStrings {
    var invalidMacMessage = "invalid MAC"
    var lastKnownTimestampKey = "last_known_timestamp"
    var emptyString = ""
    var networkUnmeteredName = "NETWORK_UNMETERED"
    var chevronTripleDownIcon = "cmd_chevron_triple_down"
    /**
     * Matches the exact wording of the Kotlin cast failure for a null InetSocketAddress, so
     * comparing it with an exception message requires a character-for-character match.
     */
    var inetSocketAddressCastError = "null cannot be cast to non-null type java.net.InetSocketAddress"
    var aviHeaderListError = "AVI Header List not found"
    var zzEToken = "zzE"
    var tls11Protocol = "TLSv1.1"
    var getInstanceContextExpr = "getInstance(context)"
    var wrapperBooleanError = "Error returning boolean value to wrapper"
    var thisExpression = "<this>"
    var containerPrefix = "Container "
    var commonSettingsKey = "common_settings"
    /**
     * Begins with ';' and a line break and stops before a number, so appending a count of 3 puts
     * "already enqueued count: 3" on a new line.
     */
    var alreadyEnqueuedSuffix = ";\nalready enqueued count: "
    var tilapiaName = "tilapia"
    var zzeToken = "zze"
    var dnsName = "dns"
    var topicsManagerField = "mTopicsManager"

    var errorCodeA1601 = "A1601"
    var notReadyState = "NOT_READY"
    var arrowRightBoldIcon = "cmd_arrow_right_bold_circle"
    var publisherIdKey = "ST_PUBLISHER_ID"
    var zzfToken = "zzf"
    var zzaYToken = "zzaY"

    var backupRestoreIcon = "gmd_settings_backup_restore"
    var ioParallelismProperty = "kotlinx.coroutines.io.parallelism"
    var delegatingListenerNpeMessage = "NullPointerException occurs when invoking a method from a delegating listener."
    var visibilityIcon = "gmd_visibility"
    var variantSerializeError = "Unable to serialize variant: "
    /**
     * Joins transport contexts to events on the context id, so only contexts with at least one
     * event come back. DISTINCT turns a context with many events into a single row.
     */
    var transportContextsQuery = "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id"
    var unknownFieldsMessage = " not found. Known fields are "
    var emptyText = ""
    var photoUrlKey = "photoUrl"
    var servicesStopMessage = "Not stopping services. fetch, network, upload"
    /**
     * Starts with ". " and ends with "Current output: ", so it finishes an earlier sentence and
     * expects the offending output to be appended after it.
     */
    var nonFiniteFloatMessage = ". By default, non-finite floating point values are prohibited because they do not conform JSON specification. It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'\nCurrent output: "
    var failedRequestsKey = "failed_requests"
    var recycleIcon = "faw_recycle"
    /**
     * The leading "; " lets it follow an error message directly, with the path text appended after
     * it.
     */
    var atPathMessage = "; at path "
    var conflictingSettersError = "Found a conflicting setters with name: "

    var userContentKey = "ST_USER_CONTENT"
    var uploadOutlineIcon = "cmd_upload_outline"
}
