package unnamed

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow

class PasswordStateCollector(private val provider: ProgressFormFragment) {
    /**
     * Collects changes to the exit password field and passes them to the view model
     */
    suspend operator fun invoke() {
        // Null texts are dropped, and this suspends until the flow ends or the coroutine is
        // cancelled.
        flow<String?> { TextInputChangesProducer(screen = provider).asFlow().collect(EditTextFlowCollector(this, provider)) }
            .filterNotNull()
            .collect {
                provider.viewModel.onExitPasswordChanged(it)
            }
    }
}
