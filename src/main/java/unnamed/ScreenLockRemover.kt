/*
 * Declares a screen-lock removal contract and a config listener that, for each incoming config,
 * writes back only the stored configs of lower priority, swaps it in among the recoverable configs
 * when that priority is present, then applies settings and sends the state.
 */
package unnamed

import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

/** Removes the kiosk's screen lock (ScreenLockRemoverImpl sets ScreenLockConfig.None). */
interface ScreenLockRemover {
    fun removeScreenLock()
}

internal class RemoveScreenLockUseCaseImpl(
    private val screenLockConfigRepository: ScreenLockConfigRepository,
    private val applyScreenLockSettingsUseCase: ApplyScreenLockSettingsUseCase,
    private val maybeChangeScreenLockComponentStateUseCase: MaybeChangeScreenLockComponentStateUseCase,
    private val sendCurrentScreenLockStateEventUseCase: SendCurrentScreenLockStateEventUseCase,
) : ScreenLockConfigListener {

    override fun setScreenLock(configIncluding: ScreenLockConfig, updateRecovery: Boolean) {
        AppLog.info(TAG, "[execute] updateRecovery=$updateRecovery")

        // Example: stored priorities 1, 3 and 5 with incoming 3 write back only the priority-1
        // config.
        val lowerPriorityConfigs = screenLockConfigRepository.getConfigs()
            .filter { it.priority < configIncluding.priority }

        screenLockConfigRepository.putAllConfigs(
            lowerPriorityConfigs, updateRecovery
        )

        // With no match the recovery configs are untouched; recoverable priorities 1 and 3 with
        // incoming 3 become priority 1 followed by the incoming config.
        val currentConfigs = screenLockConfigRepository.getRecoverableConfigs()
        // replace the current config of the same priority, if there is one
        if (currentConfigs.find { it.priority == configIncluding.priority } != null) {
            (currentConfigs.filter {
                it.priority != configIncluding.priority
            } +
            configIncluding)
            .also(
                screenLockConfigRepository::updateRecoveryConfigs
            )
        }

        applyScreenLockSettingsUseCase.execute()
        maybeChangeScreenLockComponentStateUseCase.execute()
        sendCurrentScreenLockStateEventUseCase.execute()
    }

    private companion object {
        const val TAG = "RemoveScreenLockUseCaseImpl"
    }
}
