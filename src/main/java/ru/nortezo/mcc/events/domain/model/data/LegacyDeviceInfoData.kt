/*
 * Groups non-null device strings such as os, model, imei and serial with SimCard and Roaming
 * values in one value-compared record.
 */
package ru.nortezo.mcc.events.domain.model.data

import ru.nortezo.mcc.telephony.domain.model.Roaming
import ru.nortezo.mcc.telephony.domain.model.SimCard

data class LegacyDeviceInfoData (
    val os: String,
    val model: String,
    val version: String,
    val imei: String,
    val deviceId: String,
    val sim: SimCard,
    val phoneNumber: String,
    val roaming: Roaming,
    val serial: String
)
