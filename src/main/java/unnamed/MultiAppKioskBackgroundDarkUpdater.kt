package unnamed

class MultiAppKioskBackgroundDarkUpdater(val enabled: Boolean) : (MultiAppKioskViewState) -> MultiAppKioskViewState {
    /**
     * Only isBackgroundDark changes, and every other field is copied from the previous state.
     */
    override fun invoke(previous: MultiAppKioskViewState) = previous.copy(isBackgroundDark = enabled)
}
