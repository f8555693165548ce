/*
 * Builds an Sms for a SIM card. The address joins the card's IMSI and ICCID with a comma, and the
 * Sms is tied to the active subscription matching the card.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.telephony.SubscriptionManager

import ru.nortezo.mcc.telephony.domain.factory.SimCardFactory
import ru.nortezo.mcc.telephony.domain.model.SimCard
import ru.nortezo.mcc.telephony.domain.model.Sms

class SimCardSmsBuilder(
    private val context: Context,
    private val simCardFactory: SimCardFactory
) : NumberDetectionSmsFactory {
    override fun buildSms(card: SimCard): Sms {
        // A blank IMSI or ICCID throws IllegalArgumentException; this check also makes the
        // non-null assertion below hold.
        require (!card.imsi.isNullOrBlank() && !card.iccid.isNullOrBlank()) { "Invalid SIM: $card" }

        var subId = SubscriptionManager.INVALID_SUBSCRIPTION_ID

        // Below API 22 the subscription ID stays invalid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            val subscriptionManager =
                context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
            // Example: mcc 250, mnc 1 gives "25001", which the IMSI must contain, and the ICCID
            // rebuilt from the subscription must equal the card's. The first match is used, and a
            // null list means no match.
            val subscription = subscriptionManager.activeSubscriptionInfoList?.firstOrNull { info ->
                val infoImsi = info.mcc.toString() + info.mnc.toString().padStart(2, '0')
                card.imsi!!.contains(infoImsi)
                        && card.iccid == simCardFactory.createSimCard(card.imsi, info.iccId).iccid
            }
            subId = subscription?.subscriptionId ?: SubscriptionManager.INVALID_SUBSCRIPTION_ID
        }

        val smsAddress = "${card.imsi},${card.iccid}"

        return Sms(smsAddress, 123, subId)
    }
}
