/*
 * Unregisters every broadcast receiver the provider lists from the context, logging once
 * beforehand.
 */
package unnamed

import android.content.Context

class UnregisterReceiversTask(
    val context: Context,
    val broadcastReceiverRepository: BroadcastReceiverProvider
) : UnregisterBroadcastReceiversTask {

    override fun unregisterReceivers() {
        AppLogger.instance.d(TAG, "Unregister broadcast receivers")

        broadcastReceiverRepository.receivers.forEach {
            // Android throws IllegalArgumentException for a receiver that is not registered, which
            // stops the loop.
            context.unregisterReceiver(it)
        }
    }

    companion object {
        private const val TAG = "UnregisterBroadcastReceiversTaskImpl"
    }

}
