/*
 * Reads and controls Wi-Fi state through WifiManager and ConnectivityManager, picking the API by
 * SDK level. On S and later the connected network comes from a network callback that resumes a
 * suspended coroutine; if nothing resumes it within five seconds the result is null, and
 * cancellation unregisters the callback. Below S it reads WifiManager.connectionInfo and converts
 * it with toNetworkInfo. toNetworkInfo maps supplicant state, security type, standard and signal
 * level into the domain model. Both system services are fetched from the application context on
 * each call.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.SupplicantState
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.wifi.domain.model.WifiConnectionStatus
import ru.nortezo.mcc.wifi.domain.model.WifiNetworkInfo
import ru.nortezo.mcc.wifi.domain.model.WifiSecurityType
import ru.nortezo.mcc.wifi.domain.model.WifiStandard
import java.util.concurrent.TimeUnit

class WifiStateSupervisorImpl(
    private val context: Context,
    private val deviceInfo: DeviceInfo,
    private val signalLevelMapper: SignalLevelMapper,
    private val wifiStandardMapper: WifiStandardMapper
) : DefaultWifiStateSupervisor {
    companion object {
        private val defaultFlags = 0
        /**
         * Five seconds, that is 5000 ms, is how long getConnectedNetwork waits before giving up
         * with null.
         */
        private val timeoutMillis = TimeUnit.SECONDS.toMillis(5)
        /**
         * Takes the instance as a parameter because companion code has no outer instance of its
         * own.
         */
        internal fun getConnectivityManager(instance: WifiStateSupervisorImpl): ConnectivityManager =
            instance.context.applicationContext.getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager
    }

    /**
     * Supplies the exception handed to requireOrThrow along with the result of setWifiEnabled.
     */
    private object PrivilegeErrorFactory : () -> SecurityException {
        override fun invoke(): SecurityException = SecurityException("Not enough privileges")
    }

    override val isWifiEnabled: Boolean
        get() = try {
            getWifiManager().isWifiEnabled


        } catch (th: Throwable) {
            // Any failure reading the state is reported as enabled.
            true
        }

    @get:SuppressLint("NewApi")
    override val maxSignalLevel: Int
        get() {
            deviceInfo.resetPasscode()

            // WifiManager.maxSignalLevel exists only from R; older devices use a fixed maximum of
            // 5.
            return if (VERSION.SDK_INT >= VERSION_CODES.R)
                getWifiManager().maxSignalLevel else 5
        }

    override fun setEnabled(isEnable: Boolean) {
        requireOrThrow(getWifiManager().setWifiEnabled(isEnable), PrivilegeErrorFactory)
    }

    @SuppressLint("NewApi")
    override suspend fun getConnectedNetwork(): WifiNetworkInfo? {
        Logger.info("WifiStateSupervisorImpl", "Get connected wifi network ssid")

        deviceInfo.resetPasscode()

        return if (VERSION.SDK_INT >= VERSION_CODES.S)
            // Yields null when no callback resumes the continuation within timeoutMillis; the
            // timeout cancels the inner coroutine.
            withTimeoutOrNull(timeoutMillis) {
                suspendCancellableCoroutine { cont: CancellableContinuation<WifiNetworkInfo?> ->
                    Logger.verbose("WifiStateSupervisorImpl", "[getWifiInfoViaConnectivityManager]")

                    val req = NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .build()
                    val callback = WifiNetworkCallback(cont, this@WifiStateSupervisorImpl)
                    // The unregister handler is attached before registering, so a timeout or
                    // cancellation always removes this callback.
                    cont.invokeOnCancellation(NetworkCallbackUnregisterer(this@WifiStateSupervisorImpl, callback))
                    getConnectivityManager(this@WifiStateSupervisorImpl).registerNetworkCallback(req, callback)
                }
            }
        else {
            Logger.verbose("WifiStateSupervisorImpl", "[getWifiInfoViaWifiManager]")
            getWifiManager().connectionInfo.toNetworkInfo()
        }
    }

    internal fun WifiInfo.toNetworkInfo(): WifiNetworkInfo? {
        Logger.debug("WifiStateSupervisorImpl", "Got info=$this")
        // Returns null only when both SSID and BSSID are unknown; an unknown SSID with a known
        // BSSID still yields a result carrying the placeholder text.
        if (ssid == "<unknown ssid>" && WifiNetworkInfo.isBssidUnknown(bssid))
            return null

        // Strips every double quote, so a quoted SSID such as "\"Home\"" becomes Home, and quotes
        // inside the name are removed too.
        val ssidPrepared = ssid.replace(oldValue = "\"", newValue = "")
        val networkIdPrepared = networkId

        deviceInfo.resetPasscode()
        val standardPrepared =
            if (VERSION.SDK_INT >= VERSION_CODES.R)
                // wifiStandard is available only from R; older devices report UNKNOWN.
                wifiStandardMapper.map(wifiStandard) else WifiStandard.UNKNOWN


        // ASSOCIATED already counts as connected, and states not listed here, such as INACTIVE or
        // INVALID, become UNKNOWN.
        val connectionStatusPrepared = when (supplicantState) {
            SupplicantState.ASSOCIATED,
            SupplicantState.COMPLETED -> WifiConnectionStatus.CONNECTED

            SupplicantState.ASSOCIATING,
            SupplicantState.AUTHENTICATING,
            SupplicantState.FOUR_WAY_HANDSHAKE,
            SupplicantState.GROUP_HANDSHAKE -> WifiConnectionStatus.CONNECTING

            SupplicantState.DISCONNECTED,
            SupplicantState.DORMANT,
            SupplicantState.INTERFACE_DISABLED -> WifiConnectionStatus.DISCONNECTED

            SupplicantState.SCANNING,
            SupplicantState.UNINITIALIZED -> WifiConnectionStatus.UNINITIALIZED

            else -> WifiConnectionStatus.UNKNOWN
        }

        // The mapper gets the level paired with the maximum. Below R the level runs 0 to 4 while
        // the paired maximum is 5; from R the level can reach the maximum itself.
        val levelPrepared = signalLevelMapper.map(
            normalizeSignalLevel(rssi) to maxSignalLevel
        )

        // currentSecurityType exists only from S. OSEN and any unlisted value map to UNKNOWN, as
        // do all older devices.
        val securityPrepared = if (VERSION.SDK_INT >= VERSION_CODES.S) {
            when (currentSecurityType) {
                WifiInfo.SECURITY_TYPE_EAP -> WifiSecurityType.EAP
                WifiInfo.SECURITY_TYPE_OPEN -> WifiSecurityType.OPEN
                WifiInfo.SECURITY_TYPE_OSEN -> WifiSecurityType.UNKNOWN
                WifiInfo.SECURITY_TYPE_OWE -> WifiSecurityType.OWE
                WifiInfo.SECURITY_TYPE_PASSPOINT_R1_R2 -> WifiSecurityType.PASSPOINT_R1_R2
                WifiInfo.SECURITY_TYPE_PASSPOINT_R3 -> WifiSecurityType.PASSPOINT_R3
                WifiInfo.SECURITY_TYPE_PSK -> WifiSecurityType.PSK
                WifiInfo.SECURITY_TYPE_SAE -> WifiSecurityType.SAE
                WifiInfo.SECURITY_TYPE_WAPI_CERT -> WifiSecurityType.WAPI_CERT
                WifiInfo.SECURITY_TYPE_WAPI_PSK -> WifiSecurityType.WAPI_PSK
                WifiInfo.SECURITY_TYPE_WEP -> WifiSecurityType.WEP
                WifiInfo.SECURITY_TYPE_DPP -> WifiSecurityType.DPP
                WifiInfo.SECURITY_TYPE_EAP_WPA3_ENTERPRISE -> WifiSecurityType.EAP_WPA3_ENTERPRISE
                WifiInfo.SECURITY_TYPE_EAP_WPA3_ENTERPRISE_192_BIT ->
                    WifiSecurityType.EAP_WPA3_ENTERPRISE_192_BIT
                else -> WifiSecurityType.UNKNOWN
            }
        } else WifiSecurityType.UNKNOWN


        // Fields are passed in order: SSID, network id, BSSID, standard, status, security, level.
        return WifiNetworkInfo(
            ssidPrepared,
            networkIdPrepared,
            bssid,
            standardPrepared,
            connectionStatusPrepared,
            securityPrepared,
            levelPrepared
        )
    }

    override fun normalizeSignalLevel(rssi: Int): Int {
        Logger.verbose("WifiStateSupervisorImpl", "Normalize wifi signal level rssi=$rssi")

        // Read first because the pre-R path needs it as the number of levels.
        val max = maxSignalLevel

        deviceInfo.resetPasscode()

        return if (VERSION.SDK_INT < VERSION_CODES.R)
            // With numLevels 5, the static call buckets the RSSI into 0 through 4.
            WifiManager.calculateSignalLevel(rssi, max)
        else getWifiManager().calculateSignalLevel(rssi)
    }

    private fun getWifiManager(): WifiManager {
        return context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }
}
