/*
 * Answers true only when no screen lock is currently set and the recoverable config is a kiosk
 * one; every other pair gives false.
 */
package unnamed

import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

internal class KioskRecoveryPredicate(private val combiner: ScreenLockCombiner) : BiMapper<ScreenLockConfig, ScreenLockConfig, Boolean> {

    override fun apply(currentConfig: ScreenLockConfig, recoverableConfig: ScreenLockConfig): Boolean {
        return currentConfig is ScreenLockConfig.None && recoverableConfig is ScreenLockConfig.Kiosk
    }

} // KioskRecoveryPredicate
