package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Suspending function object. The scope argument is never read, and only the stored transform is
 * emitted.
 */
class StateFlowCollectSuspendLambda(
    private val store: StateStore,
    private val transform: (StoreState) -> StoreState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Hands the state transformation over to the store's update flow.
        store.stateUpdates.emit(transform)
    }
}
