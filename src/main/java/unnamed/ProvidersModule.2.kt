package unnamed

import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
import ru.nortezo.mcc.info.domain.MonitorInfo

/**
 * Parked members of ProvidersModule (not built): the telephony lock controller's
 * ScreenLockSupervisor2 needs PrefsSnapshot and LogWriter2, written nowhere (the Knox container apps checker is in
 * ProvidersModule.kt now).
 */
class ProvidersModule {

    fun provideTelephonyLockController(
        monitorInfo: MonitorInfo,
        getSimCardInfoUseCase: GetSimCardInfoUseCase,
        telephonyInfoRepository: PrefsRecord,
        telephonyConfigRepository: PrefsSnapshot,
        simSettingsRepository: SimCardStore,
        lockScreenUseCase: LockScreenUseCase,
        unlockScreenUseCase: LogWriter2,
    ): AsyncAction =
        ScreenLockSupervisor2(
            monitorInfo,
            getSimCardInfoUseCase,
            telephonyInfoRepository,
            telephonyConfigRepository,
            simSettingsRepository,
            lockScreenUseCase,
            unlockScreenUseCase,
        )

}
