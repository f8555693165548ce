/*
 * Applies each emitted brightness settings state to the fragment through BrightnessViewStateUpdate
 * on the main dispatcher. The upstream emitter suspends until each update returns.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class SharedFlowEmitter(private val viewModel: SettingsFragment) : FlowCollector<BrightnessSettingsViewState> {
    override suspend fun emit(value: BrightnessSettingsViewState) {
        withContext(Dispatchers.Main) { // mediated to UI thread
            BrightnessViewStateUpdate(viewModel, value).update()
        }
    }
}
