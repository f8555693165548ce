package unnamed

/**
 * Format that represents byte in a hex form in the range [00..FF].
 */
object HexByteFormatter : (Any?) -> String {
    // Returns the two-digit upper-case hex form of the byte.
    override operator fun invoke(value: Any?): String {
        val number = value as Number
        // Only the low 8 bits are kept: 300 formats as 2C, -1 as FF.
        return String.Companion.format("%02X", number.toByte())
    }
}
