/*
 * Handles the broadcast that follows an outgoing SMS send attempt. It reads the destination
 * number, the text and a "what" tag from the intent extras, turns the broadcast result code into a
 * readable label, and logs it. Only broadcasts tagged 123 go further. On success, the current SIM
 * is added to the store's recognized SIMs and an SmsNotice is posted. On any other code, an
 * SmsResult carrying that code is posted. Both events go through the injected event bus.
 * Dependencies are injected at the start of every onReceive, so the fields are usable only after
 * that call.
 */
package ru.nortezo.mcc.telephony.framework.receiver

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.SmsManager
import javax.inject.Inject
import ru.nortezo.mcc.eventbus.EventBus
import ru.nortezo.mcc.eventbus.SmsBusEvent
import ru.nortezo.mcc.telephony.domain.repository.SimCardInfoRepository
import unnamed.AppContext
import unnamed.DaggerTelephonyComponent
import unnamed.MonitorLogger
import unnamed.SimCardStore

class SmsSentReceiver : BroadcastReceiver() {

    /**
     * Supplies the SIM card that is current when a successful send is reported.
     */
    @Inject lateinit var simCardInfoRepository: SimCardInfoRepository
    /**
     * Holds recognizedSims, which grows by one entry after each successful tagged send while a SIM
     * is readable.
     */
    @Inject lateinit var simSettingsRepository: SimCardStore
    @Inject lateinit var eventBus: EventBus

    /**
     * The component cast and injection must run before any injected field is touched; reading a
     * lateinit field earlier throws.
     */
    override fun onReceive(context: Context, intent: Intent) {
        (AppContext.instance.mdmComponent as DaggerTelephonyComponent).injectSmsSentReceiver(this)

        // Missing extras become empty strings, so neither the log line nor the posted events ever
        // carry a null number or text.
        val number = intent.getStringExtra("number").orEmpty()
        val text = intent.getStringExtra("text").orEmpty()
        // The default of -1 matches no branch of the when below, so a broadcast without this extra
        // is only logged.
        val what = intent.getIntExtra("what", -1)

        // The radio's error code is appended only for the generic failure or codes at or above
        // RESULT_RIL_RADIO_NOT_AVAILABLE. For example, a generic failure with errorCode 5 yields
        // ", radioErrorCode=5". If the extra is absent, string concatenation yields ",
        // radioErrorCode=null".
        val radioErrorCode = if (resultCode == SmsManager.RESULT_ERROR_GENERIC_FAILURE || resultCode >= SmsManager.RESULT_RIL_RADIO_NOT_AVAILABLE) {
            ", radioErrorCode=" + intent.extras?.get("errorCode")
        } else {
            ""
        }

        // resultCode is the result set on this broadcast by whoever sent it. Here -1 is the value
        // of Activity.RESULT_OK. Any code not listed falls to else, so 999 would be logged as
        // "resultCode=999".
        val resultCodeText = when (resultCode) {
            -1 -> "RESULT_OK (operation succeeded)"
            SmsManager.RESULT_ERROR_GENERIC_FAILURE -> "RESULT_ERROR_GENERIC_FAILURE (Generic failure cause)"
            SmsManager.RESULT_ERROR_RADIO_OFF -> "RESULT_ERROR_RADIO_OFF (radio was explicitly turned off)"
            SmsManager.RESULT_ERROR_NULL_PDU -> "RESULT_ERROR_NULL_PDU (no pdu provided)"
            SmsManager.RESULT_ERROR_NO_SERVICE -> "RESULT_ERROR_NO_SERVICE (service is currently unavailable)"
            SmsManager.RESULT_ERROR_LIMIT_EXCEEDED -> "RESULT_ERROR_LIMIT_EXCEEDED (we reached the sending queue limit)"
            SmsManager.RESULT_ERROR_FDN_CHECK_FAILURE -> "RESULT_ERROR_FDN_CHECK_FAILURE (FDN is enabled)"
            SmsManager.RESULT_ERROR_SHORT_CODE_NOT_ALLOWED -> "RESULT_ERROR_SHORT_CODE_NOT_ALLOWED (user denied the sending of this short code)"
            SmsManager.RESULT_ERROR_SHORT_CODE_NEVER_ALLOWED -> "RESULT_ERROR_SHORT_CODE_NEVER_ALLOWED (user has denied this app ever send premium short codes)"
            SmsManager.RESULT_RADIO_NOT_AVAILABLE -> "RESULT_RADIO_NOT_AVAILABLE (radio was not available)"
            SmsManager.RESULT_NETWORK_REJECT -> "RESULT_NETWORK_REJECT (network rejection)"
            SmsManager.RESULT_INVALID_ARGUMENTS -> "RESULT_INVALID_ARGUMENTS (FDN is enabled)"
            SmsManager.RESULT_INVALID_STATE -> "RESULT_INVALID_STATE (FDN is enabled)"
            SmsManager.RESULT_NO_MEMORY -> "RESULT_NO_MEMORY (there is no memory)"
            SmsManager.RESULT_INVALID_SMS_FORMAT -> "RESULT_INVALID_SMS_FORMAT (sms format is not valid)"
            SmsManager.RESULT_SYSTEM_ERROR -> "RESULT_SYSTEM_ERROR (system error)"
            SmsManager.RESULT_MODEM_ERROR -> "RESULT_MODEM_ERROR (modem error)"
            SmsManager.RESULT_NETWORK_ERROR -> "RESULT_NETWORK_ERROR (network error)"
            SmsManager.RESULT_ENCODING_ERROR -> "RESULT_ENCODING_ERROR (encoding error)"
            SmsManager.RESULT_INVALID_SMSC_ADDRESS -> "RESULT_INVALID_SMSC_ADDRESS (invalid smsc address)"
            SmsManager.RESULT_OPERATION_NOT_ALLOWED -> "RESULT_OPERATION_NOT_ALLOWED (operation is not allowed)"
            SmsManager.RESULT_INTERNAL_ERROR -> "RESULT_INTERNAL_ERROR (internal error)"
            SmsManager.RESULT_NO_RESOURCES -> "RESULT_NO_RESOURCES (there are no resources)"
            SmsManager.RESULT_CANCELLED -> "RESULT_CANCELLED (operation was cancelled)"
            SmsManager.RESULT_REQUEST_NOT_SUPPORTED -> "RESULT_REQUEST_NOT_SUPPORTED (request is not supported)"
            SmsManager.RESULT_NO_BLUETOOTH_SERVICE -> "RESULT_NO_BLUETOOTH_SERVICE (bluetooth disconnected)"
            SmsManager.RESULT_INVALID_BLUETOOTH_ADDRESS -> "RESULT_INVALID_BLUETOOTH_ADDRESS (bluetooth device address is invalid)"
            SmsManager.RESULT_BLUETOOTH_DISCONNECTED -> "RESULT_BLUETOOTH_DISCONNECTED (bluetooth disconnected)"
            SmsManager.RESULT_UNEXPECTED_EVENT_STOP_SENDING -> "RESULT_UNEXPECTED_EVENT_STOP_SENDING (user denied or canceled the dialog displayed for a premium shortcode sms or rate-limited sms)"
            SmsManager.RESULT_SMS_BLOCKED_DURING_EMERGENCY -> "RESULT_SMS_BLOCKED_DURING_EMERGENCY (Failed sending during an emergency call)"
            SmsManager.RESULT_SMS_SEND_RETRY_FAILED -> "RESULT_SMS_SEND_RETRY_FAILED (Failed to send an sms retry)"
            SmsManager.RESULT_REMOTE_EXCEPTION -> "RESULT_REMOTE_EXCEPTION (remote exception while handling a message)"
            SmsManager.RESULT_NO_DEFAULT_SMS_APP -> "RESULT_NO_DEFAULT_SMS_APP (no default sms app)"

            SmsManager.RESULT_RIL_RADIO_NOT_AVAILABLE -> "RESULT_RIL_RADIO_NOT_AVAILABLE (The radio did not start or is resetting)"
            SmsManager.RESULT_RIL_SMS_SEND_FAIL_RETRY -> "RESULT_RIL_SMS_SEND_FAIL_RETRY (The radio failed to send the sms and needs to retry)"
            SmsManager.RESULT_RIL_NETWORK_REJECT -> "RESULT_RIL_NETWORK_REJECT (The sms request was rejected by the network)"
            SmsManager.RESULT_RIL_INVALID_STATE -> "RESULT_RIL_INVALID_STATE (The radio returned an unexpected request for the current state)"
            SmsManager.RESULT_RIL_INVALID_ARGUMENTS -> "RESULT_RIL_INVALID_ARGUMENTS (The radio received invalid arguments in the request)"
            SmsManager.RESULT_RIL_NO_MEMORY -> "RESULT_RIL_NO_MEMORY (The radio didn't have sufficient memory to process the request)"
            SmsManager.RESULT_RIL_REQUEST_RATE_LIMITED -> "RESULT_RIL_REQUEST_RATE_LIMITED (The radio denied the operation due to overly-frequent requests)"
            SmsManager.RESULT_RIL_INVALID_SMS_FORMAT -> "RESULT_RIL_INVALID_SMS_FORMAT (The radio returned an error indicating invalid sms format)"
            SmsManager.RESULT_RIL_SYSTEM_ERR -> "RESULT_RIL_SYSTEM_ERR (The radio encountered a platform or system error)"
            SmsManager.RESULT_RIL_ENCODING_ERR -> "RESULT_RIL_ENCODING_ERR (The SMS message was not encoded properly)"
            SmsManager.RESULT_RIL_INVALID_SMSC_ADDRESS -> "RESULT_RIL_INVALID_SMSC_ADDRESS (The specified SMSC address was invalid)"
            SmsManager.RESULT_RIL_MODEM_ERR -> "RESULT_RIL_MODEM_ERR (The vendor RIL received an unexpected or incorrect response)"
            SmsManager.RESULT_RIL_NETWORK_ERR -> "RESULT_RIL_NETWORK_ERR (The radio received an error from the network)"
            SmsManager.RESULT_RIL_INTERNAL_ERR -> "RESULT_RIL_INTERNAL_ERR (The modem encountered an unexpected error scenario while handling the request)"
            SmsManager.RESULT_RIL_REQUEST_NOT_SUPPORTED -> "RESULT_RIL_REQUEST_NOT_SUPPORTED (The request was not supported by the radio)"
            SmsManager.RESULT_RIL_INVALID_MODEM_STATE -> "RESULT_RIL_INVALID_MODEM_STATE (The radio cannot process the request in the current modem state)"
            SmsManager.RESULT_RIL_NETWORK_NOT_READY -> "RESULT_RIL_NETWORK_NOT_READY (The network is not ready to perform the request)"
            SmsManager.RESULT_RIL_OPERATION_NOT_ALLOWED -> "RESULT_RIL_OPERATION_NOT_ALLOWED (The radio reports the request is not allowed)"
            SmsManager.RESULT_RIL_NO_RESOURCES -> "RESULT_RIL_NO_RESOURCES (There are insufficient resources to process the request)"
            SmsManager.RESULT_RIL_CANCELLED -> "RESULT_RIL_CANCELLED (The request has been cancelled)"
            SmsManager.RESULT_RIL_SIM_ABSENT -> "RESULT_RIL_SIM_ABSENT (The radio failed to set the location where the CDMA subscription can be retrieved because the SIM or RUIM is absent)"

            else -> "resultCode=$resultCode"
        }

        // Every broadcast is logged, whatever its tag, before deciding whether to post an event.
        MonitorLogger.console.log(
            tag = "SendSmsStateReceiver",
            message = "Received $resultCodeText$radioErrorCode, toNumber=$number",
        )

        when (what) {
            // This is the only tag that leads to an event; all other values end the handling after
            // the log.
            123 -> {
                val smsBusEvent = if (resultCode == Activity.RESULT_OK) {
                    // The SIM is read at receive time, not at send time, so a card swapped in
                    // between would be the one recorded.
                    val sim = simCardInfoRepository.sim
                    // With no readable SIM, nothing is recorded, but the success notice is still
                    // posted.
                    if (sim != null) {
                        // plus returns a new collection with sim added, and assigning it back
                        // through the property is what changes the store's value.
                        simSettingsRepository.recognizedSims = simSettingsRepository.recognizedSims + sim
                    }

                    SmsBusEvent.SmsNotice(
                        sender = number,
                        body = text,
                    )
                } else {
                    // Any non-OK code, including an unlisted one, ends up here, and the raw
                    // resultCode is kept so subscribers can tell the causes apart.
                    SmsBusEvent.SmsResult(
                        sender = number,
                        body = text,
                        resultCode = resultCode,
                    )
                }
                // Exactly one event is posted per tagged broadcast, either the notice or the
                // result.
                eventBus.post(smsBusEvent)
            }
        }
    }
}
