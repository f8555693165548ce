package unnamed

internal object ReducerFactory {
    /**
     * The reducer replaces only logsExportState and copies every other field from the previous
     * state.
     */
    fun reducerFor(state: LoadState) = { previous: MonitorUiViewState ->
        previous.copy(logsExportState = state)
    }
}
