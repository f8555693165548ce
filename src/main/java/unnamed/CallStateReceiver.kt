/*
 * Handles phone-call broadcasts. It logs the call state and both number extras from the intent,
 * then hands the intent to the telephony watcher taken from the app's component, together with a
 * callback that clears the ordered broadcast's result data. Any exception on this path is caught
 * and logged, so onReceive does not throw.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager

class CallStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        runCatching {
            val state = intent.getStringExtra(TelephonyManager.EXTRA_STATE)
            val phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER)
            val incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)
            // Number extras are often absent; string templates then print them as "null".
            Logger2.console.log(TAG, "onReceive: action=${intent.action} state=$state" +
                    " PHONE_NUMBER=$phoneNumber incoming_number=$incomingNumber")
            (AppContext.instance.mdmComponent as DaggerTelephonyComponent).telephonyWatcher().startWithCallback(intent) {
                // Clears the result data of the ordered broadcast.
                setResultData(null)
            }
        }.onFailure {
            Logger2.console.log(TAG, "Error: $it")
        }
    }

    companion object {
        private const val TAG = "CallStateReceiver"
    }
}
