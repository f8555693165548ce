package unnamed

import ru.nortezo.mcc.telephony.domain.model.SimCard
import ru.nortezo.mcc.telephony.domain.model.Sms

/** The SMS that tells the administrator's phone a SIM's IMSI and ICCID (SimCardSmsBuilder). */
interface NumberDetectionSmsFactory {
    fun buildSms(card: SimCard): Sms
}
