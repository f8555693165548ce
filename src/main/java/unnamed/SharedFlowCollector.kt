package unnamed

/**
 * Wraps the fragment whose view model state flow is collected.
 */
internal class SharedFlowCollector(
    private val viewModel: SettingsFragment,
) {
    /**
     * Собирает состояния экрана и передаёт каждое из них в [SharedFlowEmitter].
     * Сбор не завершается сам по себе.
     */
    suspend fun collect() {
        // Cancel the surrounding coroutine to stop; otherwise this call never returns.
        viewModel.viewModel.displaySettingsProp.stateFlow.collect(SharedFlowEmitter(viewModel))
    }
}
