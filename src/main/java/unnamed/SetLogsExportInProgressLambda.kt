/*
 * Reducer that copies the previous state with logsExportInProgress set to true and leaves the
 * other fields unchanged.
 */
package unnamed

internal object SetLogsExportInProgressLambda : (MonitorInfoViewState) -> MonitorInfoViewState {
    override fun invoke(previous: MonitorInfoViewState): MonitorInfoViewState {
        return previous.copy(
            logsExportInProgress = true,
        )
    }
}
