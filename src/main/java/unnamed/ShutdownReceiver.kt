/*
 * Broadcast receiver that logs at error level and then calls the security service's shutdown
 * handler for every broadcast it receives. The intent plays no part in this.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ShutdownReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        AppLog.e(TAG, "[onReceive]")
        AppComponentHolder.securityServiceComponent.shutdownHandler().shutdown()
    }

    private companion object {
        private const val TAG = "ShutdownReceiver"
    }
}
