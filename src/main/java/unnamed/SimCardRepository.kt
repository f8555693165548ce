package unnamed

import ru.nortezo.mcc.telephony.domain.model.SimCard

/** The SIM card of an active subscription (SimCardProvider). */
interface SimCardRepository {
    fun getSimCardBySubscriptionId(subscriptionId: Int): SimCard
}
