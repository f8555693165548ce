/*
 * Looks up a SIM card for an active subscription id, reading the subscriber id through the
 * telephony manager and passing it with the subscription's ICCID to the SIM card factory. Every
 * failure path throws rather than returning null: an API level below 22, a missing service, no
 * active subscriptions, no matching subscription or a failed subscriber-id lookup.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import ru.nortezo.mcc.telephony.domain.factory.SimCardFactory
import ru.nortezo.mcc.telephony.domain.model.SimCard

class SimCardProvider(
    private val context: Context,
    private val simCardFactory: SimCardFactory,
) : SimCardRepository {

    override fun getSimCardBySubscriptionId(subscriptionId: Int): SimCard {
        // SubscriptionManager and its active subscription list need API 22.
        if (Build.VERSION.SDK_INT < 22) {
            throw UnsupportedOperationException("Requires API 22")
        }
        val subscriptionManager = context.getSystemService("telephony_subscription_service") as? SubscriptionManager
            ?: throw IllegalStateException("Could not get telephony subscription manager")
        val activeSubscriptionInfoList = subscriptionManager.activeSubscriptionInfoList
            ?: throw IllegalStateException("Active telephony subscriptions not found")
        // With no matching subscription, simCard stays null and the final line throws.
        val subscriptionInfo = activeSubscriptionInfoList.firstOrNull { it.subscriptionId == subscriptionId }
        val simCard = subscriptionInfo?.let { info ->
            val telephonyManager = context.getSystemService("phone") as? TelephonyManager
                ?: throw IllegalStateException("Could not get telephony manager")
            // createForSubscriptionId needs API 24; below it, the per-subscription getter is
            // reached by reflection.
            val subscriberId: String = if (Build.VERSION.SDK_INT >= 24) {
                telephonyManager.createForSubscriptionId(subscriptionId).subscriberId
            } else {
                // Below API 24, getSubscriberId(int) is looked up reflectively.
                try {
                    val method = Class.forName(telephonyManager.javaClass.name)
                        .getMethod("getSubscriberId", *arrayOf(Int::class.javaPrimitiveType))
                    method.isAccessible = true
                    // The method runs on a freshly fetched TelephonyManager; a null result throws,
                    // and the catch below wraps that too.
                    val result = method.invoke(context.getSystemService("phone") as? TelephonyManager, subscriptionId)
                        ?: throw IllegalStateException("Could not get IMSI for subscription ID $subscriptionId")
                    result.toString()
                } catch (e: Throwable) {
                    // Every failure here, including the IllegalStateException above, surfaces as a
                    // RuntimeException around the cause.
                    throw RuntimeException(e)
                }
            }
            simCardFactory.createSimCard(subscriberId, info.iccId)
        }
        return simCard ?: throw IllegalStateException("SIM card not found for subscription ID $subscriptionId")
    }
}
