/*
 * Gives the broadcast layer a fixed list of fourteen receivers and, for each one, the intent
 * filter to register it with. Each call to getIntentFilter builds a new filter by matching the
 * receiver's runtime type in a when. The first matching branch wins, and a receiver that matches
 * no branch gets an empty filter with no actions.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import ru.nortezo.mcc.UpgradeReceiver
import ru.nortezo.mcc.telephony.framework.receiver.SmsSentReceiver

/**
 * Collects every injected receiver and supplies the filter each is registered with; the receiver's
 * type, not its place in the list, picks the filter. The receivers not in the build yet wait in
 * ReceiverRegistry.2.kt.
 */
class ReceiverRegistry(
    appInstallReceiver: AppInstallReceiver,
    appStateReceiver: PackageChangeReceiver,
    connectivityStateReceiver: ConnectivityReceiver,
    networkStateReceiver: NetworkStateReceiver,
    shutdownReceiver: ShutdownReceiver,
    smsSentReceiver: SmsSentReceiver,
    timeChangedReceiver: TimeChangedReceiver,
    timeTickReceiver: TimeChangeReceiver,
    upgradeReceiver: UpgradeReceiver,
    sipCallStateReceiver: SipCallStateReceiver,
    callStateReceiver: CallStateReceiver,
    mobileServiceStateReceiver: MobileServiceStateReceiver,
    simStateReceiver: SimStateReceiver,
    batteryStateReceiver: BatteryStateReceiver,
) : BroadcastReceiverDataSource {

    /**
     * The order here does not affect the filters. Each entry needs a matching branch in
     * getIntentFilter, or its filter has no actions and it receives nothing.
     */
    override val receivers: List<BroadcastReceiver> = listOf(
        appInstallReceiver,
        appStateReceiver,
        connectivityStateReceiver,
        networkStateReceiver,
        shutdownReceiver,
        smsSentReceiver,
        timeChangedReceiver,
        timeTickReceiver,
        upgradeReceiver,
        sipCallStateReceiver,
        callStateReceiver,
        mobileServiceStateReceiver,
        simStateReceiver,
        batteryStateReceiver,
    )

    override fun getIntentFilter(receiver: BroadcastReceiver): IntentFilter {
        // A new filter is returned on each call, so callers may change it without affecting other
        // receivers.
        return IntentFilter().apply {
            when (receiver) {
                is AppInstallReceiver -> {
                    // Priority 1000 puts this receiver ahead of lower-priority ones for ordered
                    // broadcasts. The call state receiver uses the same value.
                    priority = 1000
                    addAction(Intent.ACTION_PACKAGE_ADDED)
                    addAction(Intent.ACTION_PACKAGE_REMOVED)
                    addAction(Intent.ACTION_PACKAGE_REPLACED)
                    // Package broadcasts carry package: URIs, so without this data scheme the
                    // filter would match none of them.
                    addDataScheme("package")
                }

                is PackageChangeReceiver -> {
                    addAction(Intent.ACTION_PACKAGE_CHANGED)
                    addDataScheme("package")
                }

                is ConnectivityReceiver -> {
                    addAction(ConnectivityManager.CONNECTIVITY_ACTION)
                }

                is NetworkStateReceiver -> {
                    // Wi-Fi network state is separate from the general connectivity action above
                    // and goes to its own receiver.
                    addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                }

                is ShutdownReceiver -> addAction(Intent.ACTION_SHUTDOWN)

                is SmsSentReceiver -> addAction("ru.nortezo.mcc.action.SMS_SENT")

                is TimeChangedReceiver -> {
                    // Both wall-clock changes and timezone changes reach the same receiver.
                    addAction(Intent.ACTION_TIME_CHANGED)
                    addAction(Intent.ACTION_TIMEZONE_CHANGED)
                }

                is TimeChangeReceiver -> addAction(Intent.ACTION_TIME_TICK)
                is UpgradeReceiver -> addAction(Intent.ACTION_MY_PACKAGE_REPLACED)
                is SipCallStateReceiver -> addAction("ru.nortezo.mcc.voipdialer.ACTION_SIP_STATE_CHANGED")
                is CallStateReceiver -> {
                    priority = 1000
                    addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                    // Outgoing calls arrive as a different action from phone state changes, so
                    // both actions are added.
                    addAction(Intent.ACTION_NEW_OUTGOING_CALL)
                }

                is MobileServiceStateReceiver -> {
                    // This action and the SIM state action are given as literal strings, not
                    // platform constants.
                    addAction("android.intent.action.SERVICE_STATE")
                }

                is SimStateReceiver -> addAction("android.intent.action.SIM_STATE_CHANGED")
                is BatteryStateReceiver -> addAction(Intent.ACTION_BATTERY_CHANGED)
            }
        }
    }
}
