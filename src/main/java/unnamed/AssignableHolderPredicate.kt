package unnamed

import android.os.Build
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder

class AssignableHolderPredicate(
    private val rules: AssignableHolderRules,
    private val type: Int
) : AssignableFilter {

    /**
     * Type 0 rejects while paused. Other types accept everything while closed or paused, and apply
     * the holder rules only when the feature is available.
     */
    override fun accepts(holder: AssignableHolder): Boolean {
        return when (type) {
            // 0 — проверяются только пауза и включённость функции, иначе — все правила
            0 -> !rules.monitorInfo.isPaused()
                    && rules.assignableSettings.isFeatureEnabled()
            else -> when {
                rules.monitorInfo.isClosed() -> true
                rules.monitorInfo.isPaused() -> true
                rules.assignableSettings.isFeatureAvailable() -> rules.acceptsHolder(holder)
                else -> {
                    // With the feature unavailable, every call resets the passcode, then accepts
                    // only on Android R or newer.
                    rules.deviceInfo.resetPasscode()
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                }
            }
        }
    }
}
