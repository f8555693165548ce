/*
 * Enforces a Wi-Fi SSID allowlist through the device policy manager on Android 13 and later.
 * Starting enforcement applies the policy once. A coroutine on an IO scope then reapplies it each
 * time the trusted-network list emits an update. The untrusted-networks setting decides whether
 * the policy is cleared or replaced by an allowlist of the trusted SSIDs. Stopping cancels that
 * coroutine.
 */
package unnamed

import android.app.admin.DevicePolicyManager
import android.app.admin.WifiSsidPolicy
import android.content.Context
import android.net.wifi.WifiSsid
import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.wifi.domain.model.ssid
import java.util.UUID

class TiramisuWifiNetworksSupervisor(
    private val context: Context,
    private val deviceInfo: DeviceInfo,
    private val wifiNetworksRepository: WifiNetworksRepository,
    private val wifiRestrictionsRepository: WifiRestrictionsRepository
) : WifiTrustedNetworksSupervisor {
    private val scope = createScope(
        TAG,
        Dispatchers.IO
    )
    /**
     * Holds the update-watching coroutine. It is replaced on every start and cancelled on stop.
     */
    private var job: Job? = null

    override fun startEnforcement() {
        Logger.info(TAG, "Enable trusted networks restriction enforcement")
        deviceInfo.resetPasscode()
        // On older SDKs this throws after the passcode call but before any existing job is
        // touched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            throw UnsupportedOperationException("Android 13 required")
        }
        // Cancelling first keeps a single collector running when start is called repeatedly.
        job?.cancel()
        job = scope.launch {
            // Applies the policy immediately instead of waiting for the first emitted update.
            applyRestrictions()
            wifiNetworksRepository.observeUpdates().onEach {
                Logger.info(TAG, "Trusted networks updated")
            }.collect {
                applyRestrictions()
            }
        }
    }

    /**
     * Failures are logged as warnings and not rethrown. This keeps the collecting coroutine alive
     * after one failed attempt.
     */
    override fun applyRestrictions() {
        Logger.debug(TAG, "Apply restrictions")
        runCatching {
            val untrustedNetworks = wifiRestrictionsRepository.getUntrustedNetworks()
            when (untrustedNetworks) {
                true -> allowUntrustedNetworks()
                false -> forbidUntrustedNetworks()
                else -> {}
            }
        }.onFailure { ex ->
            Logger.warning(TAG, "Failed to apply WiFi restrictions: $ex")
        }
    }

    override fun allowUntrustedNetworks() {
        Logger.debug(TAG, "Allow untrusted WiFi networks")
        val dpc: DevicePolicyManager = AdminReceiver.getDevicePolicyManager(context)
        // A null policy removes any SSID restriction.
        dpc.setWifiSsidPolicy(null)
    }

    fun forbidUntrustedNetworks() {
        Logger.debug(TAG, "Forbid untrusted WiFi networks")
        val dpc: DevicePolicyManager = AdminReceiver.getDevicePolicyManager(context)
        val trusted = wifiNetworksRepository.getAll()
        // With no trusted networks, only a random SSID that matches no real network is allowed
        val ssids = if (trusted.isEmpty()) {
            listOf(UUID.randomUUID().toString().replace("-", ""))
        } else {
            // Duplicate SSIDs collapse once they are put into the set below.
            trusted.map { it.ssid() }
        }
        val policy = WifiSsidPolicy(
            WifiSsidPolicy.WIFI_SSID_POLICY_TYPE_ALLOWLIST,
            ssids.map { WifiSsid.fromBytes(it.toByteArray()) }.toSet()
        )
        dpc.setWifiSsidPolicy(policy)
    }

    override fun stopEnforcement() {
        Logger.info(TAG, "Disable WiFi restriction enforcement")
        // This only stops reacting to updates. The policy last set stays in effect.
        job?.cancel()
    }

    companion object {
        private const val TAG = "TiramisuOwnerWifiNetworksSupervisorImpl"
    }

}
