/*
 * Wraps a default Wi-Fi supervisor. Reads of signal level, enabled state and the connected network
 * pass through to it unchanged. Switching Wi-Fi on or off goes through the Knox custom settings
 * manager instead. setEnabled checks the Knox API level and the premium license first, and reports
 * every failure by throwing.
 */
package unnamed

import com.samsung.android.knox.custom.CustomDeviceManager

import ru.nortezo.mcc.wifi.domain.model.WifiNetworkInfo

class KnoxWifiStateSupervisorImpl(
    private val defaultWifiStateSupervisor: DefaultWifiStateSupervisor,
    private val knoxInfo: KnoxInfo
) : KnoxWifiStateSupervisor {

    override val maxSignalLevel: Int
        get() = defaultWifiStateSupervisor.maxSignalLevel

    override val isWifiEnabled: Boolean
        get() = defaultWifiStateSupervisor.isWifiEnabled

    override suspend fun getConnectedNetwork(): WifiNetworkInfo? {
        return defaultWifiStateSupervisor.getConnectedNetwork()
    }

    override fun normalizeSignalLevel(rssi: Int): Int {
        return defaultWifiStateSupervisor.normalizeSignalLevel(rssi)
    }

    override fun setEnabled(
        isEnable: Boolean
    ) {
        val enabled = isEnable
        // API levels 17 and below are rejected before the license is checked, so an old device
        // reports the version error even when it has no license.
        if (knoxInfo.getKnoxApiLevel() <= 17) {
            throw UnsupportedOperationException("Higher knox api level required (2.5+)")
        }

        if (!knoxInfo.hasPremiumLicense()) {
            throw SecurityException("Premium knox license required")
        }

        // runCatching also catches the SecurityException thrown for a non-zero result code. Every
        // failure inside therefore reaches onFailure and is rethrown as "Not enough privileges".
        runCatching {
            val resultCode = CustomDeviceManager.getInstance()
                .settingsManager
                .setWifiState(enabled, null,  null)

            Logger.debug(TAG, "knox setWifiState state=$enabled result=$resultCode")

            if (resultCode != NO_ERROR) {
                throw SecurityException("Error setting Wi-Fi using knox, error code=$resultCode")
            }
        }.onFailure { e ->
            Logger.debug(TAG, "Error setting Wi-Fi using knox, state=$enabled error=$e")
            throw SecurityException("Not enough privileges")
        }
    }

    companion object {
        private const val TAG = "KnoxWifiStateSupervisorImpl"

        private const val NO_ERROR = 0
    }

}
