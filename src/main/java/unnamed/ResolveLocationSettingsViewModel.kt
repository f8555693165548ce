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
    private var state = LocationSettingsChangeViewState()
    /**
     * Each emitted reducer is applied to the previous state, starting from the default state.
     * Flows are cold, so state tracks the latest value only while stateFlow is collected.
     */
    private val stateFlow = resolutionRequests
        .asFlow()
        .runningFold(LocationSettingsChangeViewState()) { previous, transform -> transform(previous) }
        .onEach { state = it }

    /**
     * Posts Resolved or Rejected on the event bus before the view state changes.
     */
    fun onSettingsResolved(resolved: Boolean) {
        Logger.d(TAG, "[onSettingsResolved] resolved=$resolved")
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
