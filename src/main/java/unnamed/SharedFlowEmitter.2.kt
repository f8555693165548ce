/*
 * Emits the given state transform into the owner's events; the scope argument is not read.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class SharedFlowEmitter2(
    private val owner: WifiNetworkConfigurationViewModel,
    private val transform: (SettingsUiState) -> SettingsUiState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.events.emit(transform)
    }
}
