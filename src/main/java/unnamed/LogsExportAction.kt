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
        // Progress is posted before the export starts; the state posted at the end replaces it.
        viewModel.postAction(SetLogsExportInProgressLambda.Instance)

        // Export failures become an ErrorResult with inProgress = false, so progress is cleared;
        // success maps to EmptyResult.
        val state: ActionState = runCatching { viewModel.exportLogFilesToDownloadsUseCase() }.fold(
            onSuccess = { ActionState.EmptyResult },
            onFailure = { cause ->
                ActionState.ErrorResult(
                    actionType = ActionType.LOGS_EXPORT,
                    errorDetails = viewModel.exceptionToErrorDetailsMapper.map(cause),
                    inProgress = false
                )
            }
        )
        viewModel.postAction(UpdateStateLambda2(state))
    }
}
