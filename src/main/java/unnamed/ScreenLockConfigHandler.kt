/*
 * Turns a screen-lock config into a lockdown state and pushes it to the view model. Command
 * becomes Unlocked, Sim becomes Sim with its reason, and any other config becomes null. The state
 * is wrapped in FullLockdownReasonUpdater and emitted into the view model's eventFlow.
 */
package unnamed

import kotlinx.coroutines.runBlocking

import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

/**
 * Обработчик изменений конфигурации блокировки экрана.
 */
class ScreenLockConfigHandler(
    private val presenter: FullLockdownViewModel,
) : (ScreenLockConfig) -> Unit {

    override operator fun invoke(config: ScreenLockConfig) {
        val state = when (config) {
            is ScreenLockConfig.Command -> ScreenLockState.Unlocked
            is ScreenLockConfig.Sim -> ScreenLockState.Sim(config.reason)
            else -> null
        }
        val updater = FullLockdownReasonUpdater(state)

        // runBlocking blocks the calling thread until emit returns, so invoke finishes only after
        // the event is accepted.
        runBlocking {
            presenter.eventFlow.emit(updater)
        }
    }

}
