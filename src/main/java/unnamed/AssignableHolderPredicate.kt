package unnamed

import android.os.Build
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder

class AssignableHolderPredicate(
    private val rules: AssignableHandlerResolver,
    private val type: Int
) : AssignableHandler {

    /**
     * (Joined to the preconditions table as KioskHolderFilter is: paused/closed the monitor's owner modes, the
     * feature the Knox adapter, the holder rule its certificates' password check.)
     * Type 0 rejects while paused. Other types accept everything while closed or paused, and apply
     * the holder rules only when the feature is available.
     */
    override fun isSatisfiedBy(holder: AssignableHolder): Boolean {
        return when (type) {
            // 0 — проверяются только пауза и включённость функции, иначе — все правила
            0 -> !rules.monitorInfo.isPaused
                    && rules.knoxInfo.isEnabled()
            else -> when {
                rules.monitorInfo.isClosed -> true
                rules.monitorInfo.isPaused -> true
                rules.knoxInfo.isKnoxAvailable() -> with(rules) { holder.isPasswordProtectionSatisfied() }
                else -> {
                    // With the feature unavailable, reads the platform API level (resetPasscode
                    // changes nothing), then accepts only on Android R or newer.
                    rules.deviceInfo.resetPasscode()
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                }
            }
        }
    }
}
