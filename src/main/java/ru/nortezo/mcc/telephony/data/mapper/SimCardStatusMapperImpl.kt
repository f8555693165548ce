/*
 * Translates TelephonyManager SIM_STATE codes one-to-one into SimCardStatus values, renaming a few
 * such as PERM_DISABLED and CARD_RESTRICTED. Any code outside the ten listed constants throws
 * IllegalArgumentException, so callers that must not fail need to catch it or check the code
 * first.
 */
package ru.nortezo.mcc.telephony.data.mapper

import android.telephony.TelephonyManager

import ru.nortezo.mcc.telephony.domain.model.SimCardStatus

internal class SimCardStatusMapperImpl : SimCardStatusMapper {

    override fun map(code: Int): SimCardStatus =
        when (code) {
            TelephonyManager.SIM_STATE_UNKNOWN -> SimCardStatus.UNKNOWN
            TelephonyManager.SIM_STATE_ABSENT -> SimCardStatus.ABSENT
            TelephonyManager.SIM_STATE_PIN_REQUIRED -> SimCardStatus.PIN_REQUIRED
            TelephonyManager.SIM_STATE_PUK_REQUIRED -> SimCardStatus.PUK_REQUIRED
            TelephonyManager.SIM_STATE_NETWORK_LOCKED -> SimCardStatus.NETWORK_LOCKED
            TelephonyManager.SIM_STATE_READY -> SimCardStatus.READY
            TelephonyManager.SIM_STATE_NOT_READY -> SimCardStatus.NOT_READY
            TelephonyManager.SIM_STATE_PERM_DISABLED -> SimCardStatus.PERMANENTLY_DISABLED
            TelephonyManager.SIM_STATE_CARD_IO_ERROR -> SimCardStatus.IO_ERROR
            TelephonyManager.SIM_STATE_CARD_RESTRICTED -> SimCardStatus.RESTRICTED_BY_CARRIER
            else -> throw IllegalArgumentException("Unknown sim state=$code")
        }

}
