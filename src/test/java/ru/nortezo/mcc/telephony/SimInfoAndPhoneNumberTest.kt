package ru.nortezo.mcc.telephony

import android.app.Application
import android.content.Context
import android.telephony.SmsManager
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSubscriptionManager
import org.robolectric.shadows.ShadowTelephonyManager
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
import ru.nortezo.mcc.telephony.domain.repository.SimCardInfoRepository
import unnamed.ConfigChangedBusEvent
import unnamed.Injector
import unnamed.PhoneNumberDetectionLifecycle
import unnamed.PhoneNumberDetectionPolicyImpl
import unnamed.SimState
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.io.File
import java.util.concurrent.TimeUnit
import ru.nortezo.mcc.commands.CommandQueue
import ru.nortezo.mcc.telephony.data.datasource.TelephonyEventDataSourceImpl
import ru.nortezo.mcc.telephony.data.repository.TelephonyEventRepositoryImpl
import unnamed.MobileOperatorChecker
import unnamed.NumberDetectionSmsSenderImpl
import unnamed.PhoneNumberValidator
import unnamed.SendSmsUseCaseImpl
import unnamed.SimAndTelephonyModule
import unnamed.SimCardFactoryImpl
import unnamed.SimCardSmsBuilder
import unnamed.SimCardStore
import unnamed.SmsSenderImpl
import unnamed.TelephonyConfigRepository

/**
 * The SIM info SMS rules: the active SIM's IMSI and ICCID go by SMS to the administrator's number from the
 * telephony config; the send waits for the sent status on the event bus (a failed status fails it);
 * an invalid administrator number is refused before anything is sent; without force a recognized
 * SIM is not reported again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SimInfoAndPhoneNumberTest {

    private val context = RuntimeEnvironment.getApplication()
    private lateinit var telephonyManager: TelephonyManager
    private lateinit var shadowTm: ShadowTelephonyManager
    private lateinit var configRepository: TelephonyConfigRepository
    private lateinit var simCardStore: SimCardStore
    private lateinit var simRepository: SimCardInfoRepository
    private lateinit var sender: NumberDetectionSmsSenderImpl
    private val eventBus get() = Injector.eventBus
    private val sent = mutableListOf<Pair<String, Sms>>()
    private var resultCode = -1

    @Before
    fun setUp() {
        Injector.initialize(context)
        telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowTm = shadowOf(telephonyManager)
        shadowTm.setSimState(TelephonyManager.SIM_STATE_READY)
        shadowTm.setNetworkOperator("25001")

        val module = SimAndTelephonyModule()
        configRepository = module.provideTelephonyConfigRepository(
            module.createTelephonyConfigDataSourceFactory(
                context, Injector.infoComponent.getDeviceInfo(), Injector.bootInfoComponent.getBootInfoRepository()
            )
        )
        configRepository.setConfig(TelephonyConfig(registerSimPhoneNumber = "+79001234567"))
        simCardStore = Injector.simComponent.getSimCardStore()

        // The platform's sent status, as SmsSentReceiver posts it: the test decides the result code.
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
        simRepository = SimCardInfoRepositoryImpl(
            SimCardInfoDataSourceImpl(telephonyManager, SimCardStatusMapperImpl(), simFactory)
        )
        val validator = PhoneNumberValidator()
        sender = NumberDetectionSmsSenderImpl(
            simRepository, simCardStore, SimCardSmsBuilder(context, simFactory), configRepository, validator,
            SendSmsUseCaseImpl(
                validator,
                MobileOperatorChecker(MobileOperatorInfoRepositoryImpl(MobileOperatorInfoDataSourceImpl(telephonyManager))),
                simRepository,
                SmsSendRepositoryImpl(SmsSendDataSourceImpl(smsApi, eventBus))
            ),
            Injector.infoComponent.getMonitorInfo()
        )

    }

    @Test
    fun simInfoIsSentToAdminPhoneAndSentStatusDecides() {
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

    /**
     * On a SIM inserted or a telephony config change, the policy (after its 20 s wait) registers the SIM's number
     * (a CommandRegisterPhoneNumber queued for the server); a SIM without a number gets the
     * detection SMS instead; other events and a disabled policy do nothing.
     */
    @Test
    fun phoneNumberIsRegisteredOnSimAndConfigEvents() {
        CommandQueue.clear(context)
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        fun wait(seconds: Long) = clock.advanceTimeBy(seconds, TimeUnit.SECONDS)
        val policy = PhoneNumberDetectionPolicyImpl(
            eventBus, simRepository, TelephonyEventRepositoryImpl(TelephonyEventDataSourceImpl(context)), sender
        )
        PhoneNumberDetectionLifecycle(policy).onServiceCreate(context)

        shadowTm.setSubscriberId("250011111111111")
        shadowTm.setSimSerialNumber("89701011111111111117")
        shadowTm.setLine1Number("+79001112233")
        eventBus.post(SimState.SimInserted(simRepository.sim))
        wait(20)
        assertEquals(1, CommandQueue.size())
        shadowTm.setSubscriberId("250012222222222")
        shadowTm.setSimSerialNumber("89701022222222222227")
        shadowTm.setLine1Number("+79004445566")
        eventBus.post(ConfigChangedBusEvent.Telephony)
        wait(20)
        eventBus.post(SimState.SimRemoved(null))
        wait(600)
        assertEquals(2, CommandQueue.size())
        val queued = File(CommandQueue.directory(context)).listFiles()!!.joinToString { String(it.readBytes(), Charsets.ISO_8859_1) }
        assertTrue(queued.contains("+79001112233") && queued.contains("+79004445566"))

        // No number on the SIM: the detection SMS goes to the administrator instead.
        shadowTm.setLine1Number(null)
        eventBus.post(SimState.SimInserted(simRepository.sim))
        wait(20)
        assertEquals(2, CommandQueue.size())
        assertEquals("250012222222222,89701022222222222227", sent.single().second.text)

        PhoneNumberDetectionLifecycle(policy).onServiceDestroy(context)
        eventBus.post(ConfigChangedBusEvent.Telephony)
        wait(600)
        assertEquals(1, sent.size)
        RxJavaPlugins.reset()
        CommandQueue.clear(context)
    }

    /** The detection SMS goes out on the card's own subscription, found by its MCC and MNC (250 01) in the IMSI. */
    @Test
    fun detectionSmsUsesTheCardsSubscription() {
        shadowTm.setSubscriberId("250011111111111")
        shadowTm.setSimSerialNumber("89701011111111111117")
        shadowOf(context.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(
            ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder()
                .setId(2).setMcc("250").setMnc("01").setIccId("89701011111111111117").buildSubscriptionInfo()
        )
        sender.sendNumberDetectionSms(true)
        assertEquals(2, sent.single().second.subId)
    }

    /** Each SMS's sent status carries its own number and text, also while an earlier one still waits for its status. */
    @Test
    fun eachSentStatusCarriesItsOwnSms() {
        val smsManager = shadowOf(SmsManager.getSmsManagerForSubscriptionId(2))
        SmsSenderImpl(context).sendSms("+79001234567", Sms("first", 123, 2))
        val first = smsManager.lastSentTextMessageParams.sentIntent
        SmsSenderImpl(context).sendSms("+79007654321", Sms("second", 123, 2))
        assertEquals("first", shadowOf(first).savedIntent.getStringExtra("text"))
    }
}
