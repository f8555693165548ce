/*
 * Roaming states, each tied to a fixed integer legacyValue from 2 down to -2.
 */
package ru.nortezo.mcc.telephony.domain.model

enum class Roaming(val legacyValue: Int) { ROAMING(2), HOME(1), UNKNOWN(0), GSM_NOT_SUPPORTED(-1), NULL(-2) }
