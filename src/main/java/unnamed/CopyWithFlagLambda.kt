package unnamed

class CopyWithFlagLambda(private val value: Boolean): (MonitorInfoViewState) -> MonitorInfoViewState {
    override fun invoke(previous: MonitorInfoViewState): MonitorInfoViewState {
        // Only returnToKioskAvailable changes; every other field is copied from the previous state.
        return previous.copy(returnToKioskAvailable = value)
    }
}
