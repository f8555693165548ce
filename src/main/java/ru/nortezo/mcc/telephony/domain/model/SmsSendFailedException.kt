/*
 * Telephony error keeping the target number and the SMS, with a message that quotes the SMS text.
 */
package ru.nortezo.mcc.telephony.domain.model

class SmsSendFailedException(val number: String, val sms: Sms) : TelephonyException("Unable to send '${sms.text}' to $number")
