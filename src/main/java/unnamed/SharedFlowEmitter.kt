package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class SharedFlowEmitter(private val viewModel: SettingsFragment) : FlowCollector<BrightnessSettingsState> {
    override suspend fun emit(value: BrightnessSettingsState) {
        // Emission suspends until the UI update finishes, so states are applied one at a time.
        withContext(Dispatchers.Main) { // mediated to UI thread
            BrightnessViewStateUpdate(viewModel, value)
        }
    }
}
