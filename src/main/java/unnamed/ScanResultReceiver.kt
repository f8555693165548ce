/*
 * Bridges a Wi-Fi scan-results broadcast into a suspended coroutine. On delivery, the receiver
 * unregisters itself. If the broadcast reports updated results, it resumes the continuation with
 * the WifiManager's scanResults; otherwise it resumes with an IllegalStateException.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import kotlinx.coroutines.CancellableContinuation
import unnamed.CoroutineUtils.Companion.resumeSafely
import unnamed.CoroutineUtils.Companion.resumeWithExceptionSafely

internal class ScanResultReceiver(
  private val continuation: CancellableContinuation<List<ScanResult>>,
  private val wifiSupervisor: WifiScanSupervisorImpl
) : BroadcastReceiver() {

  @SuppressLint("InlinedApi", "MissingPermission")
  override fun onReceive(context: Context, intent: Intent) {
    // An intent without EXTRA_RESULTS_UPDATED reads as false and is handled as a failed scan.
    val result = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)
    logger.debug("WifiScanSupervisorImpl", "onReceive result=$result")
    // A failure to unregister, for example when the receiver is already gone, is swallowed so the
    // continuation is still resumed.
    kotlin.runCatching { context.unregisterReceiver(this) }
    if (result) {
      continuation.resumeSafely(wifiSupervisor.wifiManager.scanResults)
    } else {
      continuation.resumeWithExceptionSafely(IllegalStateException("Scan request failed"))
    }
  }
}
