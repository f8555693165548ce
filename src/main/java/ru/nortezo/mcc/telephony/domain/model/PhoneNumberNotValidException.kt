/*
 * Telephony error whose message is the rejected number, which is also kept in number.
 */
package ru.nortezo.mcc.telephony.domain.model

class PhoneNumberNotValidException(val number: String) : TelephonyException(number)
