package unnamed

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class PasswordStateCollector(private val provider: ScreenLockExitScreen) {
    /**
     * Collects changes to the exit password field and passes them to the view model
     */
    suspend operator fun invoke() {
        // Null texts are dropped, and this suspends until the flow ends or the coroutine is
        // cancelled.
        TextInputChangesProducer(messageProvider = provider).asFlow()
            .map { it.text }
            .filterNotNull()
            .collect {
                provider.viewModel.onExitPasswordChanged(it)
            }
    }
}
