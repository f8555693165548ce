/*
 * State reducer that discards the previous location settings view state and returns a new one
 * built from the captured resolution state and flag.
 */
package unnamed

class ResolutionStateUpdater(
    private val resolutionState: ResolutionState,
    private val flag: Boolean
) : (LocationSettingsChangeViewState) -> LocationSettingsChangeViewState {

    override fun invoke(ignored: LocationSettingsChangeViewState): LocationSettingsChangeViewState {
        return LocationSettingsChangeViewState(resolutionState, flag)
    }
}
