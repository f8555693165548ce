/*
 * Declares how to build a SimCard from an IMSI and an ICCID, either of which may be null.
 */
package ru.nortezo.mcc.telephony.domain.factory

import ru.nortezo.mcc.telephony.domain.model.SimCard

interface SimCardFactory {
    fun createSimCard(imsi: String?, iccid: String?): SimCard
}
