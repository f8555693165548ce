/*
 * Models screen lock as either Unlocked or Sim, which carries a ScreenLockConfig SIM reason.
 */
package unnamed

import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

sealed class ScreenLockState {
    object Unlocked : ScreenLockState()
    data class Sim(val reason: ScreenLockConfig.Sim.Reason) : ScreenLockState()
}
