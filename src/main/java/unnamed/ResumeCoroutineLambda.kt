/*
 * Suspending callback that ignores its scope and asks the view model to load the connection state.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class ResumeCoroutineLambda(
    private val coordinator: WifiSettingsNetworkInfoViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        coordinator.loadConnectionState()
    }
}
