/*
 * Formats a number's low byte as two lowercase hex digits, so 255 gives ff.
 */
package unnamed

private object LowercaseHexByteFormatter : (Number) -> String {

    override fun invoke(value: Number): String = "%02x".format(value.toByte())

}
