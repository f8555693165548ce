/*
 * Starts a socket connection attempt on an IO coroutine when a broadcast arrives, unless an
 * earlier attempt is still running, then asks the IP tracker to update. Both dependencies are
 * injected in the init block, so they are set before onReceive reads them.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory

class ConnectivityReceiver : BroadcastReceiver() {

    companion object {
        private const val TAG = "ConnectivityReceiver"
    }

    @Inject
    lateinit var ipAddressManager: IpAddressTracker

    @Inject
    lateinit var socketServerConnectionFactory: DirectBootAwareLazyFactory<SocketServerConnection>

    private val scope = CoroutineUtils.createScope(TAG, Dispatchers.IO)

    private var connectivityJob: Job? = null

    init {
        AppComponentHolder.getInventoryComponent().injectLazyFactory(this)
    }

    override fun onReceive(context: Context, intent: Intent) {
        ConsoleLogger.info(TAG, "[onReceive]")

        val jobActive = connectivityJob?.isActive == true
        // A new attempt starts when no job is running, or when a job is running but the
        // connection's state equals 3.
        val connectionActive = jobActive &&
                socketServerConnectionFactory.get().state != 3

        if (!connectionActive) {
            connectivityJob = scope.launch {
                socketServerConnectionFactory.get().connect()
            }
        }

        ipAddressManager.updateIpAddress(false)
    }
}
