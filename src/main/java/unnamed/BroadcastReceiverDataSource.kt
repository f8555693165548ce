package unnamed

import android.content.BroadcastReceiver
import android.content.IntentFilter

/** The injected runtime receivers and their filters (ReceiverRegistry). */
interface BroadcastReceiverDataSource {
    val receivers: List<BroadcastReceiver>

    fun getIntentFilter(receiver: BroadcastReceiver): IntentFilter
}
