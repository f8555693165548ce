package unnamed

import ru.nortezo.mcc.assignables.model.holder.AssignableHolder

// mode selects which of the holder rules this filter checks
// (the monitor's owner modes: isClosed device owner, isPaused profile owner; knoxInfo the Knox adapter)
class KioskHolderFilter(private val owner: AssignableHandlerResolver, private val mode: Int) : AssignableHandler {
    override fun isSatisfiedBy(holder: AssignableHolder): Boolean {
        // Modes other than 0 to 3 fall back to the mode 3 rule.
        return when(mode) {
            0 -> with(owner) {
                !monitorInfo.isPaused && (monitorInfo.isClosed || knoxInfo.isEnabled())
            }
            1 -> !owner.monitorInfo.isPaused
            2 -> with(owner) {
                // In mode 2 a closed or paused monitor accepts every holder; only otherwise must
                // the adapter be connected and the holder assignable.
                when (monitorInfo.isClosed || monitorInfo.isPaused) {
                    true -> true
                    false -> knoxInfo.isKnoxAvailable() && holder.isPasswordProtectionSatisfied()
                }
            }
            3 -> with(owner) {
                !monitorInfo.isPaused && knoxInfo.isEnabled()
            }
            else -> with(owner) {
                !monitorInfo.isPaused && knoxInfo.isEnabled()
            }
        }
    }
}
