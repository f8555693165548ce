package unnamed

import java.util.concurrent.Callable
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

/**
 * Задача применения указанной конфигурации переключения блокировки экрана при необходимости.
 *
 * @property config новая конфигурация блокировки экрана
 * @property owner отправитель задачи
 * @property unlockConfig конфигурация отключения блокировки экрана
 */
class ScreenLockApplyTask(
    private val config: ScreenLockConfig,
    private val owner: ScreenLockSupervisorApi28,
    private val unlockConfig: ScreenLockConfig
): Callable<Unit> {

    /**
     * None means switching the lock off. unlockConfig then goes to the unlock applier, and config
     * itself is never handed to either applier.
     */
    override fun call() {
        if (config is ScreenLockConfig.None) {
            owner.screenUnlockApplier.apply(unlockConfig)
            return
        }

        owner.screenLockApplier.apply(config)
    }
}
