/*
 * Reducer returning a copy of the previous state with emergencyButtonEnabled replaced.
 */
package unnamed

class AdminStateUpdate(private val enabled: Boolean): (FullLockdownViewState) -> FullLockdownViewState {
    override fun invoke(previous: FullLockdownViewState): FullLockdownViewState {
        return previous.copy(emergencyButtonEnabled = enabled)
    }
}
