/*
 * Disables saved WiFi networks whose SSIDs are not in the trusted list. startEnforcement runs
 * applyRestrictions at once and then every 10 seconds, and registers a monitor that is given this
 * supervisor. stopEnforcement tears both down, and both methods are synchronized. A true flag only
 * logs, false disables untrusted networks, null does nothing, and any error is logged instead of
 * thrown.
 */
package unnamed

import android.content.Context
import android.net.wifi.WifiManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import unnamed.LogUtils.logError
import ru.nortezo.mcc.wifi.domain.model.WifiNetwork
import ru.nortezo.mcc.wifi.domain.model.exception.FailedToForbidUntrustedWifiNetworksException
import ru.nortezo.mcc.wifi.domain.model.ssid

class WifiNetworksSupervisor(

    private val context: Context,
    private val restrictionsRepository: WifiRestrictionsRepository,
    private val networksRepository: WifiNetworksRepository,
    private val stateReceiverFactory: WifiTrustedNetworksMonitorFactory
) : WifiTrustedNetworksSupervisor {

    /**
     * Both fields are null while enforcement is off and are changed only by the synchronized start
     * and stop methods.
     */
    private var timerSubscription: Disposable? = null
    private var stateReceiver: WifiTrustedNetworksMonitor? = null

    @Synchronized
    override fun startEnforcement() {
        AppLogger.log(TAG, "Enable WiFi restriction enforcement")
        // Disposing first means a repeated start restarts the timer instead of stacking intervals.
        timerSubscription?.dispose()
        timerSubscription = Observable.interval(0L, CHECK_INTERVAL_MILLIS, TimeUnit.MILLISECONDS)
            .launch {
                applyRestrictions()
            }
        // The monitor is created once and kept across restarts until stopEnforcement clears it.
        if (stateReceiver == null) {
            stateReceiver = stateReceiverFactory.create(this)
            stateReceiver!!.register()
        }
    }

    @Synchronized
    override fun stopEnforcement() {
        AppLogger.log(TAG, "Disable WiFi restriction enforcement")
        timerSubscription?.dispose()
        timerSubscription = null
        stateReceiver?.unregister()
        stateReceiver = null
    }

    override fun applyRestrictions() {
        try {
            when (restrictionsRepository.getUntrustedNetworks()) {
                true -> allowUntrustedNetworks()
                false -> forbidUntrustedNetworks()
                else -> Unit
            }
        } catch (error: Throwable) {
            logError("Failed to apply WiFi restrictions: ", error, AppLogger, TAG)
        }
    }

    override fun allowUntrustedNetworks() {
        AppLogger.log(TAG, "Allow untrusted WiFi networks")
    }

    @Suppress("DEPRECATION")
    fun forbidUntrustedNetworks() {
        AppLogger.log(TAG, "Forbid untrusted WiFi networks")

        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Saved SSIDs come wrapped in quotes, so the quotes are stripped to match trusted names:
        // "\"Office\"" becomes Office.
        val disabledNetworks = wifiManager.configuredNetworks.map { config ->
            config.SSID.removeSurrounding("\"") to config
        }
        val trustedNetworks = networksRepository.getAll().mapTo(mutableListOf(), WifiNetwork::ssid)

        // toMap keeps only the last configuration for each SSID, and minus drops the trusted
        // SSIDs. Each remaining network is disabled, and its quoted SSID is collected when
        // disabling fails. All failures end in one exception, which applyRestrictions logs.
        disabledNetworks
            .toMap()
            .minus(trustedNetworks)
            .mapNotNull { (_, config) ->
                val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                config.SSID.takeIf { wifiManager.disableNetwork(config.networkId).not() }
            }
            .takeIf(List<String>::isNotEmpty)
            ?.let { failedNetworks ->
                throw FailedToForbidUntrustedWifiNetworksException(failedNetworks.toString())
            }
    }

    companion object {

        private val CHECK_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(10)

        private const val TAG = "OwnerWifiNetworksSupervisor"
    }
}
