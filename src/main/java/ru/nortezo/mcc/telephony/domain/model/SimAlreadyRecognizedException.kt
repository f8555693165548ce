/*
 * Telephony error holding the SIM involved, with the SIM's text form (IMSI and ICCID) as its
 * message.
 */
package ru.nortezo.mcc.telephony.domain.model

class SimAlreadyRecognizedException(val sim: SimCard) : TelephonyException(sim.toString())
