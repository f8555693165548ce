package unnamed

import ru.nortezo.mcc.telephony.domain.model.Sms

/** Sends an SMS and suspends until its result is known (SmsSendRepositoryImpl). */
interface SmsSendRepository {
    suspend fun send(address: String, sms: Sms)
}
