/*
 * Sends a text SMS and uses a broadcast to SmsSentReceiver as the sent callback, passing number,
 * text and what as extras. The subscription is the SMS's own subId when that is valid; otherwise,
 * on Android N and later, the default SMS subscription is used. A valid id on Lollipop MR1 and
 * later selects a per-subscription SmsManager; in every other case the default SmsManager is used.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.telephony.SmsManager
import android.telephony.SubscriptionManager
import java.util.concurrent.atomic.AtomicInteger

import ru.nortezo.mcc.telephony.domain.model.Sms
import ru.nortezo.mcc.telephony.framework.api.SmsApi
import ru.nortezo.mcc.telephony.framework.receiver.SmsSentReceiver

/**
 * Shared by all SmsSenderImpl instances in the process, so request codes stay distinct even with
 * several senders; it starts at 0, so the first send uses 1.
 */
private val sentRequestCodes = AtomicInteger()

internal class SmsSenderImpl(private val context: Context) : SmsApi {
    override fun sendSms(toNumber: String, sms: Sms) {
        val sentIntent = Intent(context, SmsSentReceiver::class.java)
            .setAction("ru.nortezo.mcc.action.SMS_SENT")
            .putExtra("number", toNumber)
            .putExtra("text", sms.text)
            .putExtra("what", sms.what)

        // PendingIntent matching ignores extras, so each send uses its own request code
        // to get its own PendingIntent identity with its own extras.
        val sentPI = PendingIntent.getBroadcast(context, sentRequestCodes.incrementAndGet(), sentIntent, IntentFlags.pendingIntentFlags())

        val subId = when {
            sms.subId != SubscriptionManager.INVALID_SUBSCRIPTION_ID -> sms.subId
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> SubscriptionManager.getDefaultSmsSubscriptionId()
            else -> SubscriptionManager.INVALID_SUBSCRIPTION_ID
        }

        val smsManager = when {
            subId != SubscriptionManager.INVALID_SUBSCRIPTION_ID &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 ->
                SmsManager.getSmsManagerForSubscriptionId(subId)

            else -> SmsManager.getDefault()
        }

        smsManager.sendTextMessage(toNumber, null, sms.text, sentPI, null)
    }
}
