/*
 * A suspending callback that emits its GrayScreenViewState transform to the owner's commandResults
 * and ignores the scope it is given.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class StateUpdateCollector(
    private val owner: GrayScreenViewModel,
    private val transform: GrayScreenViewState.() -> GrayScreenViewState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.commandResults.emit(transform)
    }
}
