/*
 * States a SIM card can report, ranging from absent or locked to ready or restricted by the
 * carrier.
 */
package ru.nortezo.mcc.telephony.domain.model

enum class SimCardStatus {
    UNKNOWN,
    ABSENT,
    PIN_REQUIRED,
    PUK_REQUIRED,
    NETWORK_LOCKED,
    READY,
    NOT_READY,
    PERMANENTLY_DISABLED,
    IO_ERROR,
    RESTRICTED_BY_CARRIER
}
