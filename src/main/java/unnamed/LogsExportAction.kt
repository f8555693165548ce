/*
 * Runs a log export in the given scope. It marks the export as in progress, runs the use case,
 * posts the outcome as an ActionResult, and then resets the state.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Exports the log files and posts the resulting state to [viewModel].
 */
class LogsExportAction(
    private val scope: CoroutineScope,
    private val viewModel: MonitorInfoViewModel,
) {

    operator fun invoke() = scope.launch {
        viewModel.postAction(SetLogsExportInProgressLambda)

        // A failure becomes a non-blocking LOGS_EXPORT error with mapped details; success becomes
        // EmptyResult.
        val state: ActionResult = runCatching { viewModel.exportLogFilesToDownloadsUseCase.exportLogFiles() }.fold(
            onSuccess = { ActionResult.EmptyResult },
            onFailure = { cause ->
                ActionResult.ErrorResult(
                    action = AlertCategory.LOGS_EXPORT,
                    details = viewModel.exceptionToErrorDetailsMapper.map(cause),
                    blocking = false
                )
            }
        )
        viewModel.postAction(SettingsCopyLambda(state))
        viewModel.postAction(ResetStateLambda)
    }
}
