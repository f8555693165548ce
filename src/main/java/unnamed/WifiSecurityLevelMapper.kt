package unnamed

/**
 * Maps the server's Wi-Fi security level name to the platform's level.
 */
interface WifiSecurityLevelMapper {
    fun map(value: String): Int
}
