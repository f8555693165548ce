package unnamed

import ru.nortezo.mcc.telephony.domain.model.Sms

/** Sends an SMS after checking the number, the operator and the SIM (SendSmsUseCaseImpl). */
interface SendSmsUseCase {
    suspend fun sendSms(phoneNumber: String, sms: Sms)
}
