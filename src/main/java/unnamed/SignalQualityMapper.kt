/*
 * Maps a quality label to a fixed integer code; unknown labels, like "none", give 0.
 */
package unnamed

class SignalQualityMapper : PasswordRequiredComplexityMapper {
    override fun map(entity: String): Int {
        return when (entity) {
            "medium" -> 196608
            "low" -> 65536
            "high" -> 327680
            "none" -> 0
            else -> 0
        }
    }
}
