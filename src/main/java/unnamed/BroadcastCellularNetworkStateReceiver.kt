/*
 * Applies the mobile data restriction from MobileDataSupervisor whenever a connectivity-change
 * broadcast carries a "networkType" extra of 0. register listens for that single action through
 * registerReceiverCompat, and unregister stops listening. onReceive only runs while the receiver
 * is registered.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class BroadcastCellularNetworkStateReceiver(
    private val context: Context,
    private val mobileDataSupervisor: MobileDataSupervisor
) : BroadcastReceiver(), MobileDataMonitor {
    companion object {
        private const val tag = "BroadcastCellularNetworkStateReceiver"
    }

    override fun unregister() {
        LogDispatcher.instance.debug(tag, "[unregister]")
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered;
        // runCatching wraps the call so unregister can be called either way.
        runCatching { context.unregisterReceiver(this) }
    }

    @Suppress("DEPRECATION")
    override fun register() {
        LogDispatcher.instance.debug(tag, "[register]")
        val intentFilter = IntentFilter().apply {
            addAction("android.net.conn.CONNECTIVITY_CHANGE")
        }
        context.registerReceiverCompat(this, intentFilter)
    }

    override fun onReceive(ctx: Context?, intent: Intent?) {
        // A null intent carries no extra, so it is ignored.
        intent ?: return

        // A missing extra reads as -1, which, like every value other than 0, leaves the
        // restriction untouched.
        val networkId = intent.getIntExtra("networkType", -1)
        LogDispatcher.instance.debug(tag, "[onReceive] networkType=$networkId")
        if (networkId == 0) mobileDataSupervisor.applyMobileDataRestriction()
    }

}
