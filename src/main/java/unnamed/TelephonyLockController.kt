package unnamed

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.Singles
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Executors
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig
import ru.nortezo.mcc.telephony.domain.model.SimCard
import ru.nortezo.mcc.telephony.domain.model.TelephonyConfig

class TelephonyLockController(
    private val monitorInfo: MonitorInfo,
    private val getSimCardInfoUseCase: GetSimCardInfoUseCase,
    private val telephonyInfoRepository: PrefsRecord,
    internal val telephonyConfigRepository: TelephonyConfigRepository,
    private val simSettingsRepository: SimCardStore,
    private val lockScreenUseCase: LockScreenUseCase,
    private val unlockScreenUseCase: UnlockScreenUseCase,
) : AsyncAction {
    /** One check at a time, in order: two at once (a SIM change and a config change) could leave the older one's result. */
    private val checks = Schedulers.from(Executors.newSingleThreadExecutor())

    override fun execute(): Single<Unit> {
        // While paused, completes at once without reading config or touching the lock state.
        if (monitorInfo.isPaused) {
            return Single.just(Unit)
        }
        // Config and SIM settings are read together, and takeRecord runs only after both arrive.
        // Each run ends in one step: lock if the SIM is reported changed, otherwise unlock.
        return Singles.zip(
            Single.fromCallable { telephonyConfigRepository.getConfig() },
            Single.fromCallable { simSettingsRepository },
        )
            .map { (config, settings) ->
                getSimCardInfoUseCase.execute()
                    .simLock(telephonyInfoRepository.canHaveSim, config, settings)
            }
            .map { lock -> if (lock is ScreenLockConfig.Sim) lockScreenUseCase.execute(lock) else unlockScreenUseCase.execute(SIM_UNLOCK) }
            // In the background, whichever thread posted the change: the lock's policies are stored in databases.
            .subscribeOn(checks)
    }

    /**
     * The SIM lock this card calls for under the config, or None. Reasons are checked in priority order, so a
     * missing SIM wins over the others, and an empty card never yields PERSONAL_SIM or NOT_ORIGINAL_CORPORATE_SIM.
     * A null canHaveSim counts as false.
     */
    private fun SimCard.simLock(canHaveSim: Boolean?, config: TelephonyConfig, settings: SimCardStore) =
        if (!config.allowNoSim && isEmpty() && canHaveSim == true) {
            ScreenLockConfig.Sim(ScreenLockConfig.Sim.Reason.NO_SIM)
        } else if (!isEmpty() && !config.allowPersonalSim && !settings.corporateSims.orEmpty().contains(this)) {
            ScreenLockConfig.Sim(ScreenLockConfig.Sim.Reason.PERSONAL_SIM)
        } else if (!isEmpty() && !config.allowOtherCorporateSim && this != settings.originalSim) {
            ScreenLockConfig.Sim(ScreenLockConfig.Sim.Reason.NOT_ORIGINAL_CORPORATE_SIM)
        } else {
            ScreenLockConfig.None
        }

    private companion object {
        val SIM_UNLOCK = ScreenLockConfig.Sim(ScreenLockConfig.Sim.Reason.DEFAULT)
    }
}
