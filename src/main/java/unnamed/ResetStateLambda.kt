package unnamed

/**
 * Clears logsExportInProgress to null and keeps every other field of the state.
 */
internal object ResetStateLambda : Function1<MonitorInfoViewState, MonitorInfoViewState> {
    override fun invoke(
        previous: MonitorInfoViewState
    ) = previous.copy(
        logsExportInProgress = null
    )
}
