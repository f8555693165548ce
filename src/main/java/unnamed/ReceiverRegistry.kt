package unnamed

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.provider.Telephony
import android.telephony.TelephonyManager
import ru.nortezo.mcc.UpgradeReceiver
import ru.nortezo.mcc.telephony.framework.receiver.SmsSentReceiver

/**
 * Collects every injected receiver and supplies the filter each is registered with; the receiver's
 * type, not its place in the list, picks the filter.
 */
class ReceiverRegistry(
    appInstallReceiver: AppInstallReceiver,
    appStateReceiver: PackageChangeReceiver,
    batteryStateReceiver: BatteryStateReceiver,
    bluetoothStateReceiver: BluetoothStateReceiver,
    callStateReceiver: CallStateReceiver,
    connectivityStateReceiver: ConnectivityReceiver,
    mobileServiceStateReceiver: MobileServiceStateReceiver,
    networkStateReceiver: NetworkStateReceiver,
    secretCodeReceiver: SecretCodeReceiver,
    shutdownReceiver: ShutdownReceiver,
    simStateReceiver: SimStateReceiver,
    sipCallStateReceiver: SipCallStateReceiver,
    smsReceivedReceiver: SmsReceiver,
    smsSentReceiver: SmsSentReceiver,
    timeChangedReceiver: TimeChangedReceiver,
    timeTickReceiver: TimeChangeReceiver,
    upgradeReceiver: UpgradeReceiver,
) : BroadcastReceiverDataSource {

    /**
     * Each entry needs a matching branch in getIntentFilter; a receiver with no branch gets a
     * filter with no actions, which matches no broadcast.
     */
    override val receivers: List<BroadcastReceiver> = listOf(
        appInstallReceiver,
        appStateReceiver,
        batteryStateReceiver,
        bluetoothStateReceiver,
        callStateReceiver,
        connectivityStateReceiver,
        mobileServiceStateReceiver,
        networkStateReceiver,
        secretCodeReceiver,
        shutdownReceiver,
        simStateReceiver,
        sipCallStateReceiver,
        smsReceivedReceiver,
        smsSentReceiver,
        timeChangedReceiver,
        timeTickReceiver,
        upgradeReceiver,
    )

    override fun getIntentFilter(receiver: BroadcastReceiver): IntentFilter {
        return IntentFilter().apply {
            // Branches are tried top to bottom, so a receiver that is an instance of two listed
            // types takes the first matching branch.
            when (receiver) {
                is AppInstallReceiver -> {
                    // 1000 equals IntentFilter.SYSTEM_HIGH_PRIORITY; priority only orders delivery
                    // among receivers of an ordered broadcast.
                    priority = 1000
                    addAction(Intent.ACTION_PACKAGE_ADDED)
                    addAction(Intent.ACTION_PACKAGE_REMOVED)
                    addAction(Intent.ACTION_PACKAGE_REPLACED)
                    // Package broadcasts carry a package: URI, so without this scheme none of
                    // these actions would match.
                    addDataScheme("package")
                }

                is PackageChangeReceiver -> {
                    addAction(Intent.ACTION_PACKAGE_CHANGED)
                    addDataScheme("package")
                }

                is BatteryStateReceiver -> {
                    addAction(Intent.ACTION_BATTERY_CHANGED)
                }

                is BluetoothStateReceiver -> {
                    addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
                }

                is CallStateReceiver -> {
                    priority = 1000
                    addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                    addAction(Intent.ACTION_NEW_OUTGOING_CALL)
                }

                is ConnectivityReceiver -> {
                    addAction(ConnectivityManager.CONNECTIVITY_ACTION)
                }

                is MobileServiceStateReceiver -> {
                    // Matched by exact string, so a typo here silently means no deliveries.
                    addAction("android.intent.action.SERVICE_STATE")
                }

                is NetworkStateReceiver -> {
                    addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                }

                is SecretCodeReceiver -> {
                    addAction("android.provider.Telephony.SECRET_CODE")
                    // Secret code broadcasts carry an android_secret_code: URI, so the scheme is
                    // required for a match.
                    addDataScheme("android_secret_code")
                }

                is ShutdownReceiver -> addAction(Intent.ACTION_SHUTDOWN)

                is SimStateReceiver -> addAction("android.intent.action.SIM_STATE_CHANGED")

                is SipCallStateReceiver -> addAction("ru.nortezo.mcc.voipdialer.ACTION_SIP_STATE_CHANGED")

                is SmsReceiver -> {
                    priority = 1000
                    addAction(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                }

                is SmsSentReceiver -> addAction("ru.nortezo.mcc.action.SMS_SENT")

                is TimeChangedReceiver -> {
                    // Manual clock changes and time zone changes both go to the same receiver.
                    addAction(Intent.ACTION_TIME_CHANGED)
                    addAction(Intent.ACTION_TIMEZONE_CHANGED)
                }

                is TimeChangeReceiver -> addAction(Intent.ACTION_TIME_TICK)
                is UpgradeReceiver -> addAction(Intent.ACTION_MY_PACKAGE_REPLACED)
            }
        }
    }
}
