/*
 * Maps integer SIM state codes to the SimCardStatus domain model.
 */
package ru.nortezo.mcc.telephony.data.mapper

import ru.nortezo.mcc.telephony.domain.model.SimCardStatus

import unnamed.Mapper

interface SimCardStatusMapper : Mapper<Int, SimCardStatus>
