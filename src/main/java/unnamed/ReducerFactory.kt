package unnamed

import ru.nortezo.mcc.monitorui.presentation.model.Stage

internal object ReducerFactory {
    /**
     * Sets the stage, the toolbar's back arrow and, when given, the tabs' visibility and the
     * denied permissions count.
     */
    fun stageReducerFor(stage: Stage, isProgress: Boolean, isSubStage: Boolean?, progress: Int?) =
        { previous: MonitorUiViewState ->
            previous.copy(
                stage = stage,
                toolbarNavigationVisible = isProgress,
                tabNavigationVisible = isSubStage ?: previous.tabNavigationVisible,
                deniedPermissionsCount = progress ?: previous.deniedPermissionsCount,
            )
        }

    /**
     * The reducer replaces only logsExportState and copies every other field from the previous
     * state.
     */
    fun reducerFor(state: LoadState) = { previous: MonitorUiViewState ->
        previous.copy(logsExportState = state)
    }
}
