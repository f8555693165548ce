package unnamed

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.os.Build
import androidx.annotation.RequiresApi
import kotlinx.coroutines.CancellableContinuation
import ru.nortezo.mcc.wifi.domain.model.WifiNetworkInfo
import unnamed.CoroutineUtils.Companion.resumeSafely

/**
 * Answers WifiStateSupervisorImpl's wait for the connected network (API 31+): the first Wi-Fi capabilities carry the
 * WifiInfo (with location info), which resumes the wait once; the callback unregisters itself then.
 */
@RequiresApi(Build.VERSION_CODES.S)
class WifiNetworkCallback(
    private val continuation: CancellableContinuation<WifiNetworkInfo?>,
    private val supervisor: WifiStateSupervisorImpl,
) : ConnectivityManager.NetworkCallback(FLAG_INCLUDE_LOCATION_INFO) {

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        val wifiInfo = networkCapabilities.transportInfo as? WifiInfo ?: return
        NetworkCallbackUnregisterer(supervisor, this).invoke(null)
        continuation.resumeSafely(with(supervisor) { wifiInfo.toNetworkInfo() })
    }
}
