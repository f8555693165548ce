/*
 * Passes receiver lookups straight through to the injected data source, giving the receiver list
 * and each receiver's intent filter without adding logic.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.IntentFilter

class BroadcastReceiverRegistry(
    private val broadcastReceiverDataSource: BroadcastReceiverDataSource
) : BroadcastReceiverProvider {
    override fun getIntentFilter(
        receiver: BroadcastReceiver
    ): IntentFilter {
        return broadcastReceiverDataSource.getIntentFilter(receiver)
    }
    override fun getReceivers(): List<BroadcastReceiver> {
        return broadcastReceiverDataSource.receivers
    }
}
