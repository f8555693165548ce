package unnamed

/**
 * Applies the stored network restrictions (mobile data, untrusted Wi-Fi networks, Wi-Fi state).
 */
interface ApplyNetworkRestrictionsUseCase {
    fun apply()
}
