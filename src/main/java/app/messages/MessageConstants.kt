/*
 * Holds a flat table of string values, such as error texts, keys, command names, a MIME type and a
 * format pattern, as fields of one singleton object with no methods. Each field is a @JvmField
 * var, so Java callers read and write it as a plain static field with no getter, and any code may
 * reassign it at runtime. Nothing in the object ties one field to another, so changing one value
 * affects only the code that reads that field.
 */
package app.messages

object MessageConstants {
    @JvmField var activeState: String = "active"
    @JvmField var keyZzj: String = "zzj"
    @JvmField var assetFdLengthKey: String = "assetFdLength"
    @JvmField var suggestText2Key: String = "suggest_text_2"
    @JvmField var aesGcmFipsError: String = "Can not use AES-GCM in FIPS-mode, as BoringCrypto module is not available."
    @JvmField var truncatedInputError: String = "While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length."
    /**
     * The Kotlin escapes leave two backslash characters. As a Java regex or Matcher replacement
     * string, that pair stands for one literal backslash.
     */
    @JvmField var doubleBackslash: String = "\\\\"
    /**
     * Ends with a space so that a class name can be appended directly after it.
     */
    @JvmField var outputPrefixErrorMessage: String = "Cannot get output prefix for key of class "
    @JvmField var setClipToScreenMethod: String = "setClipToScreenEnabled"
    @JvmField var userPropertyQueryError: String = "Error querying user property. appId"
    @JvmField var unexpectedEofMessage: String = "Unexpected EOF"
    @JvmField var keyZzg: String = "zzg"
    @JvmField var missingKeyMaterialError: String = "Cannot build without parameters and/or key material"
    @JvmField var cmdTransitTransfer: String = "cmd_transit_transfer"
    @JvmField var cmdLayersOff: String = "cmd_layers_off"
    /**
     * Starts with a space so it can follow a number, e.g. "5" + this gives "5 coins. Your
     * choice!".
     */
    @JvmField var coinsChoiceSuffix: String = " coins. Your choice!"
    /**
     * Used as a regex, this is one character class matching any single one of the eight characters
     * listed.
     */
    @JvmField var unsafeUrlCharsRegex: String = "[\"<>^`{|}]"
    @JvmField var cmdAxisYRotateClockwise: String = "cmd_axis_y_rotate_clockwise"
    @JvmField var utf8Charset: String = "utf-8"
    @JvmField var beforeKeyword: String = "before"
    @JvmField var keysetNameNullError: String = "keysetName cannot be null"
    /**
     * As a regex, this matches any run of characters, including none. Line terminators are matched
     * only when the DOTALL flag is set.
     */
    @JvmField var anyCharsRegex: String = ".*"
    @JvmField var threadContextCastError: String = "null cannot be cast to non-null type kotlinx.coroutines.ThreadContextElement<kotlin.Any?>"
    /**
     * Ends with a space so that the limit or index can be appended after it.
     */
    @JvmField var iteratorAdvanceError: String = "Cannot advance the iterator beyond "
    @JvmField var notRegisteredSuffix: String = " has not been registered."
    @JvmField var thisSeparator: String = ", this: "
    @JvmField var keyZzf: String = "zzf"
    @JvmField var audienceListsName: String = "AUDIENCE_LISTS"
    @JvmField var infoExtension: String = ".info"
    @JvmField var x8664Arch: String = "X86_64"
    @JvmField var javaVendorUrlProperty: String = "java.vendor.url"
    @JvmField var putFloatMethod: String = "putFloat"
    @JvmField var audioAc4Mime: String = "audio/ac4"
    /**
     * Pass this to String.format with an integer to get two uppercase hex digits, zero-padded: 5
     * gives "mha1.05" and 171 gives "mha1.AB".
     */
    @JvmField var mha1FormatPattern: String = "mha1.%02X"
    @JvmField var thisPlaceholder: String = "<this>"
    @JvmField var timedOutMessage: String = "Timed out"
    @JvmField var elementsKey: String = "elements"
    @JvmField var invalidNumUpdatesPrefix: String = "invalid numUpdates: "
    @JvmField var fawThList: String = "faw_th_list"
    @JvmField var firebaseAppNameHashKey: String = "firebase-app-name-hash"
    @JvmField var keyZzi: String = "zzi"
    @JvmField var fcmName: String = "fcm"
    @JvmField var moduleInstantiateError: String = "Failed to instantiate module class: "
    @JvmField var emptyString: String = ""
    @JvmField var cmdWebpack: String = "cmd_webpack"
    @JvmField var offlineBufferedPingError: String = "Failed to get offline buffered ping database: "
    @JvmField var payloadColorUpdate: String = "payload_color_update"
}
