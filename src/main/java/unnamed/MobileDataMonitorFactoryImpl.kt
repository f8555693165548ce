/*
 * Picks the cellular monitor by OS level: a network-callback monitor from Android 7.0 (N) on,
 * otherwise a broadcast receiver, each bound to the given supervisor.
 */
package unnamed

import android.content.Context
import android.os.Build

class MobileDataMonitorFactoryImpl(private val context: Context) : MobileDataMonitorFactory {

    override fun create(mobileDataSupervisor: MobileDataSupervisor): MobileDataMonitor =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) CellularNetworkCallback(context, mobileDataSupervisor)
            else BroadcastCellularNetworkStateReceiver(context, mobileDataSupervisor)
}
