package unnamed

/**
 * The always-on VPN settings the restrictions set (the VPN client app and its lockdown).
 */
interface VpnConfigRepository {
    var vpnClientUid: String?

    fun setVpnLockdownEnabled(enabled: Boolean)

    fun isVpnLockdownEnabled(): Boolean
}
