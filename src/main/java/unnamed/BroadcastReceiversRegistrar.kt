/*
 * Registers every receiver listed by the provider on the given Context, asking the same provider
 * for each receiver's intent filter.
 */
package unnamed

import android.content.Context
import android.os.Build

class BroadcastReceiversRegistrar(
    private val context: Context,
    private val broadcastReceiverRepository: BroadcastReceiverProvider,
) : RegisterBroadcastReceiversTask {

    override fun registerReceivers() {
        AppLog.debug(TAG, "Register broadcast receivers")
        // Each receiver is paired with its filter before registration. On API 33 and above the
        // RECEIVER_EXPORTED flag is passed; below that the flag argument is null.
        broadcastReceiverRepository.receivers
            .map { receiver ->
                receiver to broadcastReceiverRepository.getIntentFilter(receiver)
            }
            .forEach { (receiver, intentFilter) ->
                context.registerReceiverCompat(
                    receiver,
                    intentFilter,
                    if (Build.VERSION.SDK_INT >= 33) Context.RECEIVER_EXPORTED else null,
                )
            }
    }

    companion object {
        private const val TAG = "RegisterBroadcastReceiversTaskImpl"
    }
}
