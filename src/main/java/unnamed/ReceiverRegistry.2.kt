package unnamed

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.provider.Telephony
import android.telephony.TelephonyManager

/**
 * The rest of [ReceiverRegistry]: the receivers that are not in the build yet, in their places of
 * the constructor and the list (DependencyModule.createBroadcastReceiverDataSource), and their
 * branches of getIntentFilter. They join ReceiverRegistry as they come in.
 */
class ReceiverRegistry(
    bluetoothStateReceiver: BluetoothStateReceiver,
    secretCodeReceiver: SecretCodeReceiver,
    smsReceivedReceiver: SmsReceiver,
) : BroadcastReceiverDataSource {

    override val receivers: List<BroadcastReceiver> = listOf(
        bluetoothStateReceiver,
        secretCodeReceiver,
        smsReceivedReceiver,
    )

    override fun getIntentFilter(receiver: BroadcastReceiver): IntentFilter {
        return IntentFilter().apply {
            when (receiver) {
                is BluetoothStateReceiver -> {
                    addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
                }

                is SecretCodeReceiver -> {
                    addAction("android.provider.Telephony.SECRET_CODE")
                    // Secret code broadcasts carry an android_secret_code: URI, so the scheme is
                    // required for a match.
                    addDataScheme("android_secret_code")
                }

                is SmsReceiver -> {
                    priority = 1000
                    addAction(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                }
            }
        }
    }
}
