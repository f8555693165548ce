package unnamed

import android.os.Build
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder

// (the monitor's owner modes: isClosed device owner, isPaused profile owner; knoxInfo the Knox adapter)
class HolderFilter(
    private val owner: AssignableHandlerResolver,
    private val kind: Int,
) : AssignableHandler {
    override fun isSatisfiedBy(holder: AssignableHolder): Boolean {
        // kind selects the check: 0, 1 and 2 are fixed checks, and any other value falls to the
        // default rule.
        return when (kind) {
            0 -> {
                owner.monitorInfo.isPaused.not() &&
                        owner.knoxInfo.isContainerSupported() &&
                        owner.knoxInfo.isEnabled()
            }

            1 -> owner.monitorSettingsRepository.shortcutsFeatureEnabled

            2 -> {
                // The device info is read on every test before the SDK and owner checks, so it
                // happens even when the filter rejects.
                owner.deviceInfo.getSdkVersion()
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                        (owner.monitorInfo.isClosed || owner.monitorInfo.isPaused)
            }

            else -> {
                // && binds tighter than ||: device owner or managed passes alone; otherwise
                // canApply and isAllowed must both hold.
                owner.monitorInfo.isClosed || owner.monitorInfo.isPaused ||
                        owner.knoxInfo.isKnoxAvailable() && with(owner) { holder.isPasswordProtectionSatisfied() }
            }
        }
    }
}
