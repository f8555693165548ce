/*
 * On each apply call, reads the VPN client uid and the lockdown flag from the repository. It
 * passes them, with the monitor info, to VpnAlwaysOnPolicy to configure always-on VPN.
 */
package unnamed

import ru.nortezo.mcc.info.domain.MonitorInfo

class VpnSettingsApplier(
    private val monitorInfo: MonitorInfo,
    private val vpnConfigRepository: VpnConfigRepository
) : VpnConfigApplier {

    override fun apply() {
        val vpnSetting = VpnAlwaysOnPolicy.VpnSetting(
            uid = vpnConfigRepository.vpnClientUid,
            lockdownEnabled = vpnConfigRepository.isVpnLockdownEnabled()
        )
        VpnAlwaysOnPolicy.configureAlwaysOnVpn(monitorInfo, vpnSetting)
    }
}
