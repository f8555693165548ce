package unnamed

/**
 * The network the connection goes over, sent in CommandConnect as [value].
 */
enum class NetworkType(@JvmField val value: String) {
    UNKNOWN("UNKNOWN"),
    CELLULAR("CELLULAR"),
    OTHER("OTHER"),
}
