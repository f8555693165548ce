package unnamed

import kotlinx.coroutines.flow.filterNotNull

class PasswordStateCollector(private val provider: ProgressFormFragment) {
    /**
     * Collects changes to the exit password field and passes them to the view model
     */
    suspend operator fun invoke() {
        // Null texts are dropped, and this suspends until the flow ends or the coroutine is
        // cancelled.
        ExitPasswordTextFlow(TextInputChangesProducer(screen = provider).asFlow(), provider)
            .filterNotNull()
            .collect {
                provider.viewModel.onExitPasswordChanged(it)
            }
    }
}
