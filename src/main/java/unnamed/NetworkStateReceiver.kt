package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import javax.inject.Inject
import ru.nortezo.mcc.eventbus.EventBus

/**
 * Транслирует событие об изменении состояния подключения к wifi приложению
 *
 * BroadcastReceiver, который принимает системные события, особенно связанные с изменением состояния сети.
 */
class NetworkStateReceiver : BroadcastReceiver() {

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var ipAddressManager: IpAddressTracker

    init {
        // Injection runs in the constructor, so both fields are set before onReceive can use them.
        AppContext.instance.getInventoryComponent().inject(this)
    }

    override fun onReceive(context: Context, intent: Intent) {
        AppLogger.verbose(TAG, "[onReceive]")
        // Each broadcast first refreshes the IP address and then posts the event, so subscribers
        // see the new address.
        ipAddressManager.updateIpAddress(false)
        eventBus.post(WifiConnectionChangedEvent)
    }

    companion object {
        private const val TAG = "NetworkStateReceiver"
    }
} // NetworkStateReceiver
