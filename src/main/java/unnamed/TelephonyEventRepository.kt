package unnamed

import ru.nortezo.mcc.telephony.domain.model.SimCard

/** Reports telephony events to the server (TelephonyEventRepositoryImpl). */
interface TelephonyEventRepository {
    fun registerPhoneNumber(sim: SimCard, phoneNumber: String)
}
