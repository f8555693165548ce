/*
 * Telephony error for an unusable SIM status, with the status name as its message and UNKNOWN by
 * default.
 */
package ru.nortezo.mcc.telephony.domain.model

class SimIllegalStateException(val status: SimCardStatus = SimCardStatus.UNKNOWN) : TelephonyException(status.toString())
