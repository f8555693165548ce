/*
 * Runs the action for one row of the monitor info screen. It first marks the row in progress, then
 * runs the action, and on failure clears the flag and posts an error.
 */
package unnamed

internal class ExecuteActionCoroutine constructor(
    viewModel: MonitorInfoViewModel,
    key: SettingKey
) {

    private val viewModel = viewModel
    private val key = key

    suspend fun execute() {
        // If no row exists for the key, nothing is marked and no action runs.
        val item = viewModel.infoValues[key] ?: return
        viewModel.putInfo(
            infoKind = key,
            statusInfo = ListItem(
                displayAction = item.displayAction,
                actionInProgress = true,
                data = item.data
            )
        )
        // Only LAST_SYNC_TIME has an action. For any other key the block does nothing and counts
        // as a success.
        val actionResult = runCatching {
            if (key == SettingKey.LAST_SYNC_TIME) {
                AssignableScheduler.DefaultsHelper.requestSyncDefaults(viewModel.assignableSupervisor, false, false, 1, null)
                viewModel.startMonitorServiceUseCase.start(false)
            }
        }
        // The flag is cleared only on failure, and it is built from the row as it stands now, not
        // from the copy read at the start.
        if (actionResult.isFailure) {
            viewModel.putInfo(
                infoKind = key,
                statusInfo = viewModel.infoValues[key]
                    ?.let { item ->
                        ListItem(
                            displayAction = item.displayAction,
                            actionInProgress = false,
                            data = item.data
                        )
                    }
            )
        }
        actionResult.onFailure { error ->
            when (key) {
                SettingKey.LAST_SYNC_TIME -> {
                    // Sync failures are posted as blocking errors, with details mapped from the
                    // exception.
                    viewModel.postAction(SettingsCopyLambda(
                        ActionResult.ErrorResult(
                            action = AlertCategory.SYNC,
                            details = viewModel.exceptionToErrorDetailsMapper.map(error),
                            blocking = true
                        )
                    ))
                }
                else -> {}
            }
        }
    }
}
