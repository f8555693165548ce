/*
 * Sends one Sms to a given phone number.
 */
package ru.nortezo.mcc.telephony.framework.api

import ru.nortezo.mcc.telephony.domain.model.Sms

interface SmsApi {
    fun sendSms(number: String, sms: Sms)
}
