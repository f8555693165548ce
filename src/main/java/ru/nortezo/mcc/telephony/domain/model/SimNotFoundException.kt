/*
 * Telephony error for a missing SIM, with an optional message that defaults to null.
 */
package ru.nortezo.mcc.telephony.domain.model

class SimNotFoundException(message: String? = null) : TelephonyException(message)
