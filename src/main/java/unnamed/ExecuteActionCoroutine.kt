package unnamed

internal class ExecuteActionCoroutine constructor(
    viewModel: MonitorInfoViewModel,
    key: SettingKey
) {

    private val viewModel = viewModel
    private val key = key

    suspend fun execute() {
        // A key with no info value shows no loading state and runs nothing.
        val item = viewModel.infoValues[key] ?: return
        viewModel.updateItem(
            key = key,
            item = ListItem(
                title = item.displayAction,
                isActionLoading = true,
                data = item.data
            )
        )
        val actionResult = runCatching {
            // Only SYNCHRONIZATION does any work; for other keys the block succeeds without
            // acting.
            if (key == SettingKey.SYNCHRONIZATION) {
                defaultRequestSync(viewModel.assignableSupervisor)
                viewModel.startMonitorServiceUseCase.execute(false)
            }
        }
        // On failure the loading flag is cleared, rebuilt from infoValues as they are now rather
        // than from the item read above.
        if (actionResult.isFailure) {
            viewModel.updateItem(
                key = key,
                item = viewModel.infoValues[key]
                    ?.let { item ->
                        ListItem(
                            title = item.displayAction,
                            isActionLoading = false,
                            data = item.data
                        )
                    }
            )
        }
        // Only synchronization failures are posted to the user, as a toast with mapped error
        // details.
        actionResult.onFailure { error ->
            when (key) {
                SettingKey.SYNCHRONIZATION -> {
                    viewModel.postAction(action = SettingsCopyLambda(
                        actionResult = ActionResult.ErrorResult(
                            category = AlertCategory.SYNCHRONIZATION,
                            errorDetails = viewModel.exceptionToErrorDetailsMapper.map(throwable = error),
                            notifyByToast = true
                        )
                    ))
                }
                else -> {}
            }
        }
    }
}
