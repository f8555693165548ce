/*
 * Scans Wi-Fi with location enabled through LocationStatePolicy and maps each ScanResult to
 * WifiNetworkInfo, dropping results the mapper maps to null. scan registers a SCAN_RESULTS
 * receiver that holds the continuation, then starts a scan. It stays suspended until the
 * continuation is resumed, cancelled or timed out. lastScanResults only reads the results already
 * held by WifiManager.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.IntentFilter
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import ru.nortezo.mcc.wifi.domain.model.WifiNetworkInfo
import unnamed.CoroutineUtils.Companion.resumeWithExceptionSafely

class WifiScanSupervisorImpl(
    internal val context: Context,
    private val mapper: WifiNetworkMapper<ScanResult>,
    private val locationStatePolicy: LocationStatePolicy
) : WifiScanSupervisor {
    override suspend fun scan(): List<WifiNetworkInfo> {
        Logger2.v(TAG, "Scan initiated")
        return locationStatePolicy.runWithLocationEnabled(true) {
            // After 30 seconds withTimeout throws TimeoutCancellationException, and the
            // cancellation runs the invokeOnCancellation handler.
            withTimeout(SCAN_TIMEOUT) {
                suspendCancellableCoroutine<List<ScanResult>> { continuation ->
                    val scanScanResultReceiver =  ScanResultReceiver(continuation, this@WifiScanSupervisorImpl)

                    val intentFilter = IntentFilter()
                    intentFilter.addAction("android.net.wifi.SCAN_RESULTS")
                    // The receiver is registered before startScan, so a broadcast that arrives
                    // right after the call is not missed.
                    context.registerReceiverCompat(scanScanResultReceiver, intentFilter)

                    val scanResult = runCatching { wifiManager.startScan() }.onFailure {
                        Logger2.d(TAG, "Failed to initiate wifi networks scan: $it")
                    }
                    // If startScan throws, the receiver is removed and the exception resumes the
                    // continuation, so scan rethrows it rather than waiting for the timeout.
                    scanResult.onFailure { it ->
                        context.unregisterReceiver(scanScanResultReceiver)
                        continuation.resumeWithExceptionSafely(it)
                    }
                    continuation.invokeOnCancellation(
                        UnregisterReceiverAction(this@WifiScanSupervisorImpl, scanScanResultReceiver)
                    )
                }
            }
        }.mapNotNull { mapper.map(it) }
    }

    @SuppressLint("MissingPermission")
    override suspend fun lastScanResults(): List<WifiNetworkInfo> {
        Logger2.v(TAG, "Get last scan results")
        return locationStatePolicy.runWithLocationEnabled(true) { wifiManager.scanResults }.mapNotNull { mapper.map(it) }
    }

    /**
     * Looked up from the application context on every access.
     */
    internal val wifiManager: WifiManager get() = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    companion object {
        private const val TAG = "WifiScanSupervisorImpl"
        private val SCAN_TIMEOUT = 30.seconds
    }
}
