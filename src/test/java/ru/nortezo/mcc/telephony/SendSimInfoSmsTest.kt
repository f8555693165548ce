package ru.nortezo.mcc.telephony

import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.nortezo.mcc.eventbus.SmsBusEvent
import ru.nortezo.mcc.telephony.data.datasource.MobileOperatorInfoDataSourceImpl
import ru.nortezo.mcc.telephony.data.datasource.SimCardInfoDataSourceImpl
import ru.nortezo.mcc.telephony.data.datasource.SmsSendDataSourceImpl
import ru.nortezo.mcc.telephony.data.mapper.SimCardStatusMapperImpl
import ru.nortezo.mcc.telephony.data.repository.MobileOperatorInfoRepositoryImpl
import ru.nortezo.mcc.telephony.data.repository.SimCardInfoRepositoryImpl
import ru.nortezo.mcc.telephony.data.repository.SmsSendRepositoryImpl
import ru.nortezo.mcc.telephony.domain.model.PhoneNumberNotValidException
import ru.nortezo.mcc.telephony.domain.model.SimAlreadyRecognizedException
import ru.nortezo.mcc.telephony.domain.model.Sms
import ru.nortezo.mcc.telephony.domain.model.SmsSendFailedException
import ru.nortezo.mcc.telephony.domain.model.TelephonyConfig
import ru.nortezo.mcc.telephony.framework.api.SmsApi
import unnamed.Injector
import unnamed.MobileOperatorChecker
import unnamed.NumberDetectionSmsSenderImpl
import unnamed.PhoneNumberValidator
import unnamed.SendSmsUseCaseImpl
import unnamed.SimAndTelephonyModule
import unnamed.SimCardFactoryImpl
import unnamed.SimCardSmsBuilder

/**
 * S14 rules: the active SIM's IMSI and ICCID go by SMS to the administrator's number from the
 * telephony config; the send waits for the sent status on the event bus (a failed status fails it);
 * an invalid administrator number is refused before anything is sent; without force a recognized
 * SIM is not reported again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SendSimInfoSmsTest {

    @Test
    fun simInfoIsSentToAdminPhoneAndSentStatusDecides() {
        val context = RuntimeEnvironment.getApplication()
        Injector.initialize(context)
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val shadowTm = shadowOf(telephonyManager)
        shadowTm.setSimState(TelephonyManager.SIM_STATE_READY)
        shadowTm.setNetworkOperator("25001")

        val module = SimAndTelephonyModule()
        val configRepository = module.provideTelephonyConfigRepository(
            module.createTelephonyConfigDataSourceFactory(
                context, Injector.infoComponent.getDeviceInfo(), Injector.bootInfoComponent.getBootInfoRepository()
            )
        )
        configRepository.setConfig(TelephonyConfig(registerSimPhoneNumber = "+79001234567"))
        val simCardStore = Injector.simComponent.getSimCardStore()
        val eventBus = Injector.eventBus

        // The platform's sent status, as SmsSentReceiver posts it: the test decides the result code.
        val sent = mutableListOf<Pair<String, Sms>>()
        var resultCode = -1
        val smsApi = object : SmsApi {
            override fun sendSms(number: String, sms: Sms) {
                sent += number to sms
                eventBus.post(
                    if (resultCode == -1) SmsBusEvent.SmsNotice(number, sms.text)
                    else SmsBusEvent.SmsResult(number, sms.text, resultCode)
                )
            }
        }
        val simFactory = SimCardFactoryImpl()
        val simRepository = SimCardInfoRepositoryImpl(
            SimCardInfoDataSourceImpl(telephonyManager, SimCardStatusMapperImpl(), simFactory)
        )
        val validator = PhoneNumberValidator()
        val sender = NumberDetectionSmsSenderImpl(
            simRepository, simCardStore, SimCardSmsBuilder(context, simFactory), configRepository, validator,
            SendSmsUseCaseImpl(
                validator,
                MobileOperatorChecker(MobileOperatorInfoRepositoryImpl(MobileOperatorInfoDataSourceImpl(telephonyManager))),
                simRepository,
                SmsSendRepositoryImpl(SmsSendDataSourceImpl(smsApi, eventBus))
            ),
            Injector.infoComponent.getMonitorInfo()
        )

        shadowTm.setSubscriberId("250011111111111")
        shadowTm.setSimSerialNumber("89701011111111111117")
        sender.sendNumberDetectionSms(true)
        shadowTm.setSubscriberId("250012222222222")
        shadowTm.setSimSerialNumber("89701022222222222227")
        sender.sendNumberDetectionSms(true)
        assertEquals(listOf("+79001234567", "+79001234567"), sent.map { it.first })
        assertTrue(sent.toString(), sent[0].second.text.startsWith("250011111111111,"))
        assertTrue(sent[1].second.text.startsWith("250012222222222,"))
        assertEquals(123, sent[1].second.what)

        // A failed sent status fails the send.
        resultCode = 1
        val failure = runCatching { sender.sendNumberDetectionSms(true) }.exceptionOrNull()
        assertTrue(failure.toString(), failure is SmsSendFailedException)

        // Without force, a recognized SIM is not reported again.
        simCardStore.recognizedSims = listOf(simRepository.sim!!)
        assertTrue(runCatching { sender.sendNumberDetectionSms(false) }.exceptionOrNull() is SimAlreadyRecognizedException)

        // An administrator number of the wrong form is refused before sending.
        configRepository.setConfig(TelephonyConfig(registerSimPhoneNumber = "12-34"))
        assertTrue(runCatching { sender.sendNumberDetectionSms(true) }.exceptionOrNull() is PhoneNumberNotValidException)
        assertEquals(3, sent.size)
    }
}
