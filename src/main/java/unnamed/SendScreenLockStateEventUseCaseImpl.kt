/*
 * Reports the screen-lock state only when it changes. After refreshing kiosk inventory, it
 * compares the current lock configs with the last saved ones, with kiosk entries left out of both.
 * On a difference it stores the new list and emits a locked or unlocked event. A repeat call with
 * unchanged configs emits nothing.
 */
package unnamed

import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

class SendScreenLockStateEventUseCaseImpl(
    private val screenLockConfigRepository: ScreenLockConfigRepository,
    private val screenLockEventRepository: ScreenLockEventRepository
) : SendCurrentScreenLockStateEventUseCase {

    override fun execute() {
        Logger.info(TAG, "[execute]")
        Logger.verbose(TAG, "[sendKioskInventory]")

        // Runs on every call, before the change check, so inventory is refreshed even when no
        // event follows.
        ComponentHolder.instance.sendKioskInventoryUseCase().update()
        val currentConfigs = screenLockConfigRepository.getConfigs()
            .filterNot { it is ScreenLockConfig.Kiosk }

        val savedConfigs = screenLockConfigRepository.getLastConfigs()
            .filterNot { it is ScreenLockConfig.Kiosk }

        // List equality depends on order, so the same configs in another order count as a change
        // and trigger an event.
        if (currentConfigs == savedConfigs) {
            return
        }

        // Stored before the event is sent, so an exception from the event repository still leaves
        // this list saved and the next call sees no change.
        screenLockConfigRepository.putLastConfigs(currentConfigs)

        // Kiosk entries were already removed, so the kiosk branch is never reached; None maps to
        // null and is dropped, e.g. [Command, None, Sim] gives [command, policy].
        val locks = currentConfigs.filterNot { it is ScreenLockConfig.Kiosk }
            .map {
                when (it) {
                    is ScreenLockConfig.Command -> "command"
                    is ScreenLockConfig.Kiosk -> "kiosk"
                    is ScreenLockConfig.PasswordChange -> "password"
                    is ScreenLockConfig.Sim -> "policy"
                    is ScreenLockConfig.None -> null
                }
            }
            .filterNotNull()

        Logger.verbose(TAG, "Locks=$locks")

        // An empty config list, or one holding only None entries, yields no locks and reports
        // unlocked.
        if (locks.isEmpty()) {
            screenLockEventRepository.onScreenUnlocked()
        } else {
            screenLockEventRepository.onScreenLocked(locks)
        }
    }

    private companion object {
        const val TAG = "SendCurrentScreenLockStateEventUseCaseImpl"
    }
}
