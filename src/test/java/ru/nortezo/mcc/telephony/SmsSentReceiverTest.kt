package ru.nortezo.mcc.telephony

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.telephony.SmsManager
import android.telephony.TelephonyManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.telephony.domain.model.SimCard
import ru.nortezo.mcc.telephony.domain.model.SmsSendFailedException
import ru.nortezo.mcc.telephony.domain.model.TelephonyConfig
import unnamed.Injector
import kotlin.concurrent.thread

/**
 * The number-detection SMS goes out through the telephony component; the platform's sent
 * status (RESULT_OK) reaches SmsSentReceiver from the manifest, which records the SIM as
 * recognized and posts the notice that completes the send; a failed status fails the send and records nothing.
 */
@RunWith(RobolectricTestRunner::class)
class SmsSentReceiverTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun simAndAdminPhone() {
        // The platform's SMS manager outlives a test: its last sent SMS is cleared first.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams()
        val telephony = shadowOf(context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        telephony.setSimState(TelephonyManager.SIM_STATE_READY)
        telephony.setNetworkOperator("25001")
        telephony.setSubscriberId("250011111111111")
        telephony.setSimSerialNumber("89701011111111111117")
        Injector.simComponent.getTelephonyConfigRepository()
            .setConfig(TelephonyConfig(registerSimPhoneNumber = "+79001234567"))
    }

    /** The sent SMS, once the platform has it, answered with the given result code as the platform does. */
    private fun answerSentSms(resultCode: Int): String {
        val sms = shadowOf(SmsManager.getDefault())
        val deadline = System.currentTimeMillis() + 10_000
        while (sms.lastSentTextMessageParams == null && System.currentTimeMillis() < deadline) Thread.sleep(10)
        val sent = sms.lastSentTextMessageParams
        assertNotNull(sent)
        context.sendOrderedBroadcast(shadowOf(sent.sentIntent).savedIntent, null, null, null, resultCode, null, null)
        shadowOf(Looper.getMainLooper()).idle()
        return sent.destinationAddress
    }

    @Test
    fun sentStatusOfOutgoingSmsIsRecorded() {
        simAndAdminPhone()
        val simStore = Injector.simComponent.getSimCardStore()
        assertEquals(emptyList<SimCard>(), simStore.recognizedSims)

        fun send(resultCode: Int): Throwable? {
            var failure: Throwable? = null
            val sender = thread {
                failure = runCatching {
                    Injector.telephonyComponent.sendNumberDetectionSmsUseCase().sendNumberDetectionSms(true)
                }.exceptionOrNull()
            }
            // The platform answers the send through its sent PendingIntent, with the result code.
            assertEquals("+79001234567", answerSentSms(resultCode))
            sender.join(10_000)
            shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams()
            return failure
        }

        // The mistake: the platform reports a failure; the send fails and the SIM is not recorded.
        assertTrue(send(SmsManager.RESULT_ERROR_GENERIC_FAILURE) is SmsSendFailedException)
        assertEquals(emptyList<SimCard>(), simStore.recognizedSims)
        assertNull(send(Activity.RESULT_OK))
        assertEquals(listOf(SimCard("250011111111111", "89701011111111111117")), simStore.recognizedSims)
    }
}
