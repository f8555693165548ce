/*
 * Factory methods wiring the telephony feature: data sources over Android services are wrapped by
 * repositories, which feed use cases and the call-state processor. Sending an SMS runs SmsApi into
 * SmsSendDataSource, SmsSendRepository and SendSmsUseCase, which the number-detection sender then
 * uses. Operator checks run TelephonyManager through MobileOperatorInfoDataSource and its
 * repository into MobileOperatorCheck. Each method builds a fresh object from its arguments. State
 * such as one SimCardInfoRepository or TelephonyConfigRepository is shared across the SMS sender,
 * detection policy and call processor only when the same instance is passed to each.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import ru.nortezo.mcc.eventbus.EventBus
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.telephony.data.datasource.MobileOperatorInfoDataSource
import ru.nortezo.mcc.telephony.data.datasource.MobileOperatorInfoDataSourceImpl
import ru.nortezo.mcc.telephony.data.datasource.SmsSendDataSource
import ru.nortezo.mcc.telephony.data.datasource.SmsSendDataSourceImpl
import ru.nortezo.mcc.telephony.data.datasource.TelephonyEventDataSource
import ru.nortezo.mcc.telephony.data.datasource.TelephonyEventDataSourceImpl
import ru.nortezo.mcc.telephony.data.datasource.TelephonyInfoDataSource
import ru.nortezo.mcc.telephony.data.datasource.TelephonyInfoDataSourceImpl
import ru.nortezo.mcc.telephony.data.repository.MobileOperatorInfoRepositoryImpl
import ru.nortezo.mcc.telephony.data.repository.SmsSendRepositoryImpl
import ru.nortezo.mcc.telephony.data.repository.TelephonyEventRepositoryImpl
import ru.nortezo.mcc.telephony.data.repository.TelephonyInfoRepositoryImpl
import ru.nortezo.mcc.telephony.domain.factory.SimCardFactory
import ru.nortezo.mcc.telephony.domain.repository.SimCardInfoRepository
import ru.nortezo.mcc.telephony.framework.api.SmsApi

class TelephonyModule {

    fun provideCheckMobileOperatorUseCase(mobileOperatorInfoRepository: MobileOperatorInfoRepository): MobileOperatorCheck {
        // The result goes to provideSendSmsUseCase as checkMobileOperatorAvailableUseCase.
        return MobileOperatorChecker(mobileOperatorInfoRepository)
    }

    fun provideMobileOperatorInfoDataSource(telephonyManager: TelephonyManager): MobileOperatorInfoDataSource {
        // The TelephonyManager is supplied by the caller rather than fetched from a Context here.
        return MobileOperatorInfoDataSourceImpl(telephonyManager)
    }


    fun provideMobileOperatorRepository(mobileOperatorInfoDataSource: MobileOperatorInfoDataSource): MobileOperatorInfoRepository {
        return MobileOperatorInfoRepositoryImpl(mobileOperatorInfoDataSource)
    }


    fun provideNumberDetectionSmsFactory(
        context: Context,
        simCardFactory: SimCardFactory
    ): NumberDetectionSmsFactory {
        // The builder feeds provideSendNumberDetectionSmsUseCase, which uses it to create the
        // detection messages.
        return SimCardSmsBuilder(context, simCardFactory)
    }

    fun providePhoneNumberDetectionUseCase(
        phoneNumberDetectionSupervisor: PhoneNumberDetectionPolicy
    ): PhoneNumberDetectionLifecycle {
        // The lifecycle is constructed directly and receives only the policy produced by
        // provideNumberDetectionSupervisor.
        return PhoneNumberDetectionLifecycle(phoneNumberDetectionSupervisor)
    }


    fun provideNumberDetectionSupervisor(
        eventBus: EventBus,
        simCardInfoRepository: SimCardInfoRepository,
        telephonyEventRepository: TelephonyEventRepository,
        sendNumberDetectionSmsUseCase: SendNumberDetectionSmsUseCase
    ): PhoneNumberDetectionPolicy {
        // The policy needs the detection SMS sender, so provideSendNumberDetectionSmsUseCase must
        // be resolved before this call.
        return PhoneNumberDetectionPolicyImpl(
            eventBus,
            simCardInfoRepository,
            telephonyEventRepository,
            sendNumberDetectionSmsUseCase
        )
    }

    fun provideSendNumberDetectionSmsUseCase(
        simCardInfoRepository: SimCardInfoRepository,
        simSettingsRepository: SimCardStore,
        numberDetectionSmsFactory: NumberDetectionSmsFactory,
        telephonyConfigRepository: TelephonyConfigRepository,
        validatePhoneNumberUseCase: ValidatePhoneNumberUseCase,
        sendSmsUseCase: SendSmsUseCase,
        monitorInfo: MonitorInfo
    ): SendNumberDetectionSmsUseCase {
        // Seven arguments are passed by position, so their order must match the constructor.
        // SendSmsUseCase and ValidatePhoneNumberUseCase come from their own providers in this
        // module.
        return NumberDetectionSmsSenderImpl(
            simCardInfoRepository,
            simSettingsRepository,
            numberDetectionSmsFactory,
            telephonyConfigRepository,
            validatePhoneNumberUseCase,
            sendSmsUseCase,
            monitorInfo
        )
    }

    fun provideSendSmsUseCase(
        validatePhoneNumberUseCase: ValidatePhoneNumberUseCase,
        checkMobileOperatorAvailableUseCase: MobileOperatorCheck,
        simCardInfoRepository: SimCardInfoRepository,
        smsSendRepository: SmsSendRepository
    ): SendSmsUseCase {
        // The validator given here is of the same type the detection sender receives, so both can
        // share one instance.
        return SendSmsUseCaseImpl(
            validatePhoneNumberUseCase,
            checkMobileOperatorAvailableUseCase,
            simCardInfoRepository,
            smsSendRepository
        )
    }

    /**
     * The name does not match the result: this returns SetTelephonyConfigUseCase. It wraps the
     * same TelephonyConfigRepository that the observers read, together with the event bus.
     */
    fun provideSmsSettingsRepository(
        repository: TelephonyConfigRepository,
        eventBus: EventBus
    ): SetTelephonyConfigUseCase {
        return TelephonyConfigUpdater(repository, eventBus)
    }

    fun provideSmsApi(
        context: Context
    ): SmsApi {
        // Lowest layer of the send chain; provideSmsSendDataSource wraps it together with the
        // event bus.
        return SmsSenderImpl(context)
    }

    fun provideSmsSendDataSource(
        smsApi: SmsApi,
        eventBus: EventBus
    ): SmsSendDataSource {
        return SmsSendDataSourceImpl(smsApi, eventBus)
    }

    fun provideSmsSendRepository(smsSendDataSource: SmsSendDataSource): SmsSendRepository {
        return SmsSendRepositoryImpl(smsSendDataSource)
    }

    fun provideTelephonyEventDataSource(
        context: Context,
    ): TelephonyEventDataSource {
        // Needs only a Context; the result is wrapped by provideTelephonyEventRepository and then
        // read by the detection policy.
        return TelephonyEventDataSourceImpl(context)
    }

    fun provideTelephonyEventRepository(telephonyEventDataSource: TelephonyEventDataSource): TelephonyEventRepository {
        return TelephonyEventRepositoryImpl(telephonyEventDataSource)
    }

    fun provideTelephonyInfoDataSource(
        context: Context,
    ): TelephonyInfoDataSource {
        return TelephonyInfoDataSourceImpl(context)
    }

    fun provideTelephonyInfoRepository(ds: TelephonyInfoDataSource): PrefsRecord {
        // The repository is exposed as PrefsRecord and reaches provideKioskScreenLockMonitor as
        // telephonyInfoRepository.
        return TelephonyInfoRepositoryImpl(ds)
    }

    fun provideValidatePhoneNumberUseCase(): ValidatePhoneNumberUseCase {
        // Takes no arguments; each call yields a new validator.
        return PhoneNumberValidator()
    }

    fun providePhoneCallApi(): CallService {
        // Takes no arguments; the result is the phoneCallApi that provideKioskScreenLockMonitor
        // expects.
        return PhoneCallApiImpl()
    }

    fun provideKioskScreenLockMonitor(
        context: Context,
        checkIsScreenLockActiveUseCase: ScreenLockChecker,
        checkIsKioskScreenLockActiveUseCase: CheckIsKioskScreenLockActiveUseCase,
        phoneCallApi: CallService,
        telephonyConfigRepository: TelephonyConfigRepository,
        simSettingsRepository: SimCardStore,
        sendUniversalEventUseCase: SendUniversalEventUseCase,
        monitorInfo: MonitorInfo,
        roamingRepository: RoamingProvider,
        telephonyInfoRepository: PrefsRecord
    ): IntentLauncher {
        // Builds a CallStateProcessor typed as IntentLauncher from ten positional arguments. It
        // sees the same TelephonyConfigRepository and SimCardStore as the detection sender only if
        // the same instances are supplied.
        return CallStateProcessor(
            context,
            checkIsScreenLockActiveUseCase,
            checkIsKioskScreenLockActiveUseCase,
            phoneCallApi,
            telephonyConfigRepository,
            simSettingsRepository,
            sendUniversalEventUseCase,
            monitorInfo,
            roamingRepository,
            telephonyInfoRepository
        )
    }
}
