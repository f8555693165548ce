/*
 * Telephony error that carries no message, so only its type signals the failure.
 */
package ru.nortezo.mcc.telephony.domain.model

class MobileOperatorNotAvailableException : TelephonyException()
