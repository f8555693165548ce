/*
 * View state that defaults to a resolved state with the view kept open.
 */
package unnamed

data class LocationSettingsChangeViewState(
    val resolutionState: ResolutionState = ResolutionState.ResolvedState,
    val closeView: Boolean = false
)
