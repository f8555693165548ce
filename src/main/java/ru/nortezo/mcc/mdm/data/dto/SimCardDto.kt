/*
 * Holds a SIM card's IMSI and ICCID, either of which may be null, and copies them unchanged into
 * the domain SimCard.
 */
package ru.nortezo.mcc.mdm.data.dto

import com.google.gson.annotations.JsonAdapter
import ru.nortezo.mcc.telephony.domain.model.SimCard

@JsonAdapter(SimCardDtoDeserializer::class)
data class SimCardDto(
    val imsi: String?,
    val iccid: String?
) {

    fun toSimCard(): SimCard {
        return SimCard(
            imsi = imsi,
            iccid = iccid
        )
    }

}
