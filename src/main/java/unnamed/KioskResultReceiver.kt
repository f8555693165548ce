/*
 * Completes a single with the outcome of a kiosk mode change broadcast. onReceive reads the action
 * and the status extra, maps the action to enabled or disabled, and checks both against the state
 * the caller expected. The emitter gets an error for an unknown action, a mismatched state or a
 * failing status, and success otherwise.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.reactivex.rxjava3.core.SingleEmitter

internal class KioskResultReceiver(
    private val callback: SingleEmitter<Unit>,
    private val expectedEnabled: Boolean
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        // A missing extra reads as 0, which the checks below treat as success.
        val status = intent.getIntExtra("com.samsung.android.knox.intent.extra.KIOSK_RESULT", 0)
        AppLogger.instance.verbose("KnoxScreenLockSettingsSupervisorImpl", "[onReceive] action=$action, extra=$status (${ScreenLockSupervisor.errorNames[status]})")
        val enabled = when (action) {
            "com.samsung.android.knox.intent.action.ENABLE_KIOSK_MODE_RESULT" -> true
            "com.samsung.android.knox.intent.action.DISABLE_KIOSK_MODE_RESULT" -> false
            else -> null
        }
        when {
            enabled == null -> callback.onError(IllegalArgumentException("Unknown action: $action"))
            enabled != expectedEnabled -> callback.onError(IllegalStateException("Kiosk state enabled $enabled, should be $expectedEnabled"))
            // A status of -1 still counts as success when kiosk mode was being enabled
            status != 0 && (status != -1 || !enabled) -> callback.onError(IllegalStateException("Kiosk state not changed: ${ScreenLockSupervisor.errorNames[status]}"))
            else -> callback.onSuccess(Unit)
        }
    }
}
