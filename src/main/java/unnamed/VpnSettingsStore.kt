/*
 * Persists VPN lockdown and the VPN client uid in a shared-preferences source fetched from a
 * direct-boot-aware lazy factory.
 */
package unnamed

import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSource

class VpnSettingsStore(val dataSourceFactory: DirectBootAwareLazyFactory<SharedPrefsDataSource>) : VpnConfigRepository {
    override fun setVpnLockdownEnabled(enabled: Boolean) {
        settings.put("connectivity.vpn.vpnLockdownEnabled", enabled)
    }

    override var vpnClientUid: String?
        get() {
            // Checking hasKey first makes an absent uid read as null rather than the fallback
            // passed to get.
            return if (settings.hasKey("connectivity.vpn.vpnClientUid")) {
                settings.get<String>("connectivity.vpn.vpnClientUid", "undefined")
            } else {
                null
            }
        }
        set(value) {
            // Assigning null deletes the key, so the getter returns null again.
            if (value == null) {
                settings.delete("connectivity.vpn.vpnClientUid")
            } else {
                settings.put("connectivity.vpn.vpnClientUid", value)
            }
        }

    override fun isVpnLockdownEnabled(): Boolean {
        // Reads false until a lockdown value has been stored.
        return settings.get<Boolean>("connectivity.vpn.vpnLockdownEnabled", false)
    }

    /**
     * Fetched from the factory on every access, not held in a field.
     */
    val settings: SharedPrefsDataSource
        get() = dataSourceFactory.get()
}
