package unnamed

import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.info.domain.MonitorInfo

class ScreenLockSupervisor2(
    private val monitorInfo: MonitorInfo,
    private val getSimCardInfoUseCase: GetSimCardInfoUseCase,
    private val telephonyInfoRepository: PrefsRecord,
    private val telephonyConfigRepository: PrefsSnapshot,
    private val simSettingsRepository: SimCardStore,
    private val lockScreenUseCase: LockScreenUseCase,
    private val unlockScreenUseCase: LogWriter2,
) : AsyncAction {
    override fun execute(): Single<Unit> {
        // While paused, completes at once without reading config or touching the lock state.
        if (monitorInfo.isPaused) {
            return Single.just(Unit)
        }
        // Config and SIM settings are read together, and takeRecord runs only after both arrive.
        // Each run ends in one step: lock if the SIM is reported changed, otherwise unlock.
        return RxSingles.zip(
            Single.fromCallable { telephonyConfigRepository.getTelephonyConfig() },
            Single.fromCallable { simSettingsRepository.getSimSettings() },
        )
            .g { (config, settings) -> config to settings }
            .m { (config, settings) ->
                getSimCardInfoUseCase()
                    .isSimChanged(telephonyInfoRepository.takeRecord(), config, settings)
            }
            .j { changed: Boolean -> if (changed) lockScreenUseCase() else unlockScreenUseCase() }
    }
}
