/*
 * Holds the location settings resolution screen state as a fold of reducer functions. Reducers are
 * emitted into resolutionRequests, and stateFlow applies each one to the previous state, starting
 * from a default. A pending resolution seeds the first reducer. onSettingsResolved posts an event
 * on the bus and emits the matching state.
 */
package unnamed

import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.runningFold

import ru.nortezo.mcc.eventbus.EventBus

class ResolveLocationSettingsViewModel(
    private val locationSettingsResolutionRepository: LocationSettingsResolutionRepository,
    private val eventBus: EventBus
) : BaseViewModel() {

    private val resolutionRequests =
        StateEmitter<(LocationSettingsChangeViewState) -> LocationSettingsChangeViewState>()
    /**
     * Updated only while stateFlow is collected, and holds the default until then.
     */
    var state = LocationSettingsChangeViewState()
        private set
    val stateFlow = resolutionRequests
        .asFlow()
        .runningFold(LocationSettingsChangeViewState()) { previous, transform -> transform(previous) }
        .onEach { state = it }

    init {
        // The resolution the settings check left pending is the screen's first state.
        locationSettingsResolutionRepository.pendingResolution?.let {
            resolutionRequests.emit(ResolutionStateUpdater(ResolutionState.PendingState(it), false))
        }
    }

    fun onSettingsResolved(resolved: Boolean) {
        Logger.d(TAG, "[onSettingsResolved] resolved=$resolved")
        // true posts Resolved and yields DismissedState, while false posts Rejected and yields
        // UnresolvedState. The event is posted before the reducer is emitted.
        val resolutionState =
            if (resolved) {
                eventBus.post(LocationSettingsResolutionBusEvent.Resolved)
                ResolutionState.DismissedState
            } else {
                eventBus.post(LocationSettingsResolutionBusEvent.Rejected)
                ResolutionState.UnresolvedState
            }
        val setResolutionStateReducer: (LocationSettingsChangeViewState) -> LocationSettingsChangeViewState =
            ResolutionStateUpdater(resolutionState, true)
        resolutionRequests.emit(setResolutionStateReducer)
    }

    companion object {

        private const val TAG = "ResolveLocationSettingsViewModel"
    }
}
