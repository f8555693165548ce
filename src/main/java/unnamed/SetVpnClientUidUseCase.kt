package unnamed

/**
 * Sets the VPN client application.
 */
interface SetVpnClientUidUseCase {
    fun setValue(value: String)
}
