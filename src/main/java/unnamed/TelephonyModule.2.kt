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

/**
 * The rest of TelephonyModule (not built): the provide methods whose types are not in the build
 * yet (the mobile data supervisors, the outgoing SMS observer). They move back into
 * TelephonyModule.kt when those types come in.
 */
class TelephonyModule {

    fun provideMobileDataSupervisor(
        apiResolutionFactory: FrameworkApiResolver3,
        defaultMobileDataSupervisor: DefaultMobileDataSupervisor,
        knoxMobileDataSupervisor: KnoxMobileDataSupervisor
    ): MobileDataSupervisorFactory {
        // Both supervisor implementations are created before this call, so both must be
        // constructible on every device, whichever one ends up being used.
        return FrameworkApiResolver2(
            apiResolutionFactory,
            defaultMobileDataSupervisor,
            knoxMobileDataSupervisor
        )
    }


    /**
     * The name does not match what this returns: the result is an OutgoingSmsObserver, and the
     * SimCardApi is only one of its inputs.
     */
    fun provideSimCardApi(
        context: Context,
        telephonyConfigRepository: PrefsSnapshot,
        simSettingsRepository: SimCardStore,
        sendUniversalEventUseCase: SendUniversalEventUseCase,
        monitorInfo: MonitorInfo,
        getSimCardInfoUseCase: GetSimCardInfoUseCase,
        roamingRepository: RoamingProvider,
        simCardApi: SimCardApi,
        telephonyInfoRepository: PrefsRecord
    ): OutgoingSmsObserver {
        return OutgoingSmsObserver(
            Handler(Looper.getMainLooper()),
            context,
            telephonyConfigRepository,
            simSettingsRepository,
            sendUniversalEventUseCase,
            monitorInfo,
            getSimCardInfoUseCase,
            roamingRepository,
            simCardApi,
            telephonyInfoRepository
        )
    }
}
