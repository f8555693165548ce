/*
 * Exposes the current SIM card, its phone number and its status.
 */
package ru.nortezo.mcc.telephony.domain.repository

import ru.nortezo.mcc.telephony.domain.model.SimCard
import ru.nortezo.mcc.telephony.domain.model.SimCardStatus

interface SimCardInfoRepository {

    val sim: SimCard?
    val simPhoneNumber: String?
    val simStatus: SimCardStatus

}
