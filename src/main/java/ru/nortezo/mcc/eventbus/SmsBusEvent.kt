/*
 * SMS bus events sharing sender and body; only SmsResult adds an integer result code.
 */
package ru.nortezo.mcc.eventbus

import unnamed.BusEvent

sealed class SmsBusEvent(val sender: String, val body: String) : BusEvent() {

    class SmsNotice(sender: String, body: String): SmsBusEvent(sender, body)

    class SmsResult(sender: String, body: String, val resultCode: Int):
        SmsBusEvent(sender, body)

}
